package com.ixvirio.app.xtcp;

import android.os.RemoteException;

/**
 * Receives the answer to a packet sent through the push service.
 */
public interface PackCallback {

    void onReceive(XTcpPack pack) throws RemoteException;
}
