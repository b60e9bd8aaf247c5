package com.ixvirio.app.xtcp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.RemoteException;

/**
 * The app's side of the push service: register on the connection, send packets and receive
 * pushes.
 */
public interface IPushClient extends IInterface {

    void register(String token, String secretKey, long offsetTs, String serverUrl, int uid, PackCallback responder) throws RemoteException;

    void setBackground(boolean isBackground) throws RemoteException;

    void unregister() throws RemoteException;

    void send(XTcpPack pack, PackCallback responder) throws RemoteException;

    void setPushCallback(PushCallback pushCallback) throws RemoteException;

    void removePushCallback() throws RemoteException;

    /**
     * The binder the service hands out for the client action; a caller in the same process gets
     * it back through queryLocalInterface.
     */
    abstract class Stub extends Binder implements IPushClient {

        public static final String DESCRIPTOR = "com.ixvirio.app.xtcp.IPushClient";

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }
    }
}
