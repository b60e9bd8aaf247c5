package com.ixvirio.app.xtcp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The game's side of the push service: the client's calls plus the game's pause and resume.
 */
public interface IPushGame extends IInterface {

    void register(String token, String secretKey, long offsetTs, String serverUrl, int uid, PackCallback responder) throws RemoteException;

    void unregister() throws RemoteException;

    void send(XTcpPack pack, PackCallback responder) throws RemoteException;

    void setPushCallback(PushCallback pushCallback) throws RemoteException;

    void removePushCallback() throws RemoteException;

    void onGameResume() throws RemoteException;

    void onGamePause() throws RemoteException;

    /**
     * The binder the service hands out for the game action; a caller in the same process gets it
     * back through queryLocalInterface.
     */
    abstract class GameStub extends Binder implements IPushGame {

        public static final String DESCRIPTOR = "com.ixvirio.app.xtcp.IPushGame";

        public GameStub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
