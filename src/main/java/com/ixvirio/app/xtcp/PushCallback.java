package com.ixvirio.app.xtcp;

import android.os.RemoteException;

/**
 * Receives what the push service's connection reports: pushed packets, its state and its delay.
 */
public interface PushCallback {

    void onPush(XTcpPack pack) throws RemoteException;

    void onConnectionState(int status) throws RemoteException;

    void onNetworkDelay(long delay) throws RemoteException;
}
