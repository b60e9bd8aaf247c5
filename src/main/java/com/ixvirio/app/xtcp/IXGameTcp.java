/*
 * Defines a Binder IPC contract for a game TCP service: a caller registers its identity and a
 * callback, sends packs, pauses or resumes, and attaches one push listener. Stub turns incoming
 * transactions into calls on a local implementation, while Proxy marshals calls from another
 * process into Parcels. _Parcel supplies the null-flag encoding that both sides use for XTcpPack.
 * asInterface picks between the in-process object and a Proxy, and Default does nothing. Proxy
 * writes arguments in exactly the order Stub reads them, so the two sides must change together.
 */
package com.ixvirio.app.xtcp;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

public interface IXGameTcp extends IInterface {
    /**
     * Interface token that each Proxy call writes first and Stub checks; the string literals
     * repeated below must stay identical to it.
     */
    String DESCRIPTOR = "com.ixvirio.app.xtcp.IXGameTcp";
    /**
     * Arguments cross the process boundary in declaration order, and the callback travels as a
     * binder so the service can call back into this process.
     */
    void register(String appId, String userId, long tcpId, String gameId, int tcpKey, IOnXtcpCallBack callBack) throws RemoteException;

    void unRegister() throws RemoteException;

    void gameSend(XTcpPack pack, IOnXtcpCallBack callBack) throws RemoteException;

    void gameResume() throws RemoteException;

    void gamePause() throws RemoteException;

    void registerReceiveListener(IPushListener listener) throws RemoteException;

    void unregisterReceiveListener() throws RemoteException;

    class _Parcel {
        /**
         * Reads the one-int presence flag written by writeTypedObject: 0 yields null, and any
         * other value makes the creator read the object from the bytes that follow.
         */
        private static <T> T readTypedObject(Parcel parcel, Parcelable.Creator<T> pcreator) {
            return (parcel.readInt() != 0) ? pcreator.createFromParcel(parcel) : null;
        }

        /**
         * Writes 1 followed by the object's fields, or only 0 for null, so the reader can tell an
         * absent pack from a present one.
         */
        private static <T extends Parcelable> void writeTypedObject(Parcel parcel, T pparcelable, int parg2) {
            if (pparcelable != null) {
                parcel.writeInt(1);
                pparcelable.writeToParcel(parcel, parg2);
            } else {
                parcel.writeInt(0);
            }
        }
    }

    abstract class Stub extends Binder implements IXGameTcp {
        /**
         * Proxy sends these codes and onTransact switches on them, so changing a value on only one
         * side makes the service run a different method than the one the caller asked for.
         */
        static final int TRANSACTION_register = 1;
        static final int TRANSACTION_unRegister = 2;
        static final int TRANSACTION_gameSend = 3;
        static final int TRANSACTION_gameResume = 4;
        static final int TRANSACTION_gamePause = 5;
        static final int TRANSACTION_registerReceiveListener = 6;
        static final int TRANSACTION_unregisterReceiveListener = 7;

        public Stub() {
            // Registering under the descriptor lets queryLocalInterface in asInterface return this
            // object directly when caller and service share a process.
            attachInterface(this, "com.ixvirio.app.xtcp.IXGameTcp");
        }

        /**
         * Returns null for a null binder and the local object itself when the binder lives in this
         * process, so no marshalling happens. Any other binder is wrapped in a Proxy that sends
         * transactions.
         */
        public static IXGameTcp asInterface(IBinder pbinder) {
            if (pbinder == null) {
                return null;
            }
            IInterface iin = pbinder.queryLocalInterface("com.ixvirio.app.xtcp.IXGameTcp");
            return ((iin != null) && (iin instanceof IXGameTcp)) ? ((IXGameTcp) iin) : new Proxy(pbinder);
        }

        @Override
        public boolean onTransact(int pcode, Parcel pdata, Parcel preply, int pflags) throws RemoteException {
            // Only user transaction codes, up to IBinder.LAST_CALL_TRANSACTION, carry an interface
            // token; a mismatched token makes enforceInterface throw before any argument is read.
            if ((pcode >= 1) && (pcode <= 16777215)) {
                pdata.enforceInterface("com.ixvirio.app.xtcp.IXGameTcp");
            }
            switch (pcode) {
                // Answers a descriptor query by writing the interface name to the reply, with no
                // token check.
                case IBinder.INTERFACE_TRANSACTION: {
                    preply.writeString("com.ixvirio.app.xtcp.IXGameTcp");
                    return true;
                }
            }
            switch (pcode) {
                case TRANSACTION_register: {
                    // Reads the strings, long, int and callback binder in the same order
                    // Proxy.register writes them, and converts the binder back into a callback
                    // interface.
                    register(pdata.readString(), pdata.readString(), pdata.readLong(), pdata.readString(), pdata.readInt(), IOnXtcpCallBack.Stub.asInterface(pdata.readStrongBinder()));
                    // The success marker written here is what Proxy's readException consumes
                    // before returning normally.
                    preply.writeNoException();
                    return true;
                }
                case TRANSACTION_unRegister: {
                    unRegister();
                    preply.writeNoException();
                    return true;
                }
                case TRANSACTION_gameSend: {
                    // Because the pack goes through the presence flag, a null pack sent by Proxy
                    // arrives here as null.
                    gameSend(_Parcel.readTypedObject(pdata, XTcpPack.CREATOR), IOnXtcpCallBack.Stub.asInterface(pdata.readStrongBinder()));
                    preply.writeNoException();
                    return true;
                }
                case TRANSACTION_gameResume: {
                    gameResume();
                    preply.writeNoException();
                    return true;
                }
                case TRANSACTION_gamePause: {
                    gamePause();
                    preply.writeNoException();
                    return true;
                }
                case TRANSACTION_registerReceiveListener: {
                    registerReceiveListener(IPushListener.Stub.asInterface(pdata.readStrongBinder()));
                    preply.writeNoException();
                    return true;
                }
                case TRANSACTION_unregisterReceiveListener: {
                    unregisterReceiveListener();
                    preply.writeNoException();
                    return true;
                }
            }
            // Codes not handled above go to Binder's own handling, which covers the remaining
            // system transactions and returns false for unknown ones.
            return super.onTransact(pcode, pdata, preply, pflags);
        }

        public IBinder asBinder() {
            return this;
        }

        private static class Proxy implements IXGameTcp {
            /**
             * The remote binder that every call is sent through; asBinder exposes it.
             */
            private IBinder mRemote;

            Proxy(IBinder premote) {
                mRemote = premote;
            }

            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.ixvirio.app.xtcp.IXGameTcp";
            }

            @Override
            public void register(String pappId, String puserId, long ptcpId, String pgameId, int ptcpKey, IOnXtcpCallBack pcallBack) throws RemoteException {
                // Each Proxy call obtains a request Parcel and a reply Parcel and recycles both in
                // finally, so they go back to the pool even when transact or readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ixvirio.app.xtcp.IXGameTcp");
                    _data.writeString(pappId);
                    _data.writeString(puserId);
                    _data.writeLong(ptcpId);
                    _data.writeString(pgameId);
                    _data.writeInt(ptcpKey);
                    _data.writeStrongInterface(pcallBack);
                    // Flag 0 makes this a synchronous call: transact blocks until the service's
                    // onTransact returns, and readException then rethrows any exception the
                    // service wrote into the reply.
                    mRemote.transact(TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unRegister() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ixvirio.app.xtcp.IXGameTcp");
                    mRemote.transact(TRANSACTION_unRegister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void gameSend(XTcpPack ppack, IOnXtcpCallBack pcallback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ixvirio.app.xtcp.IXGameTcp");
                    // Writes the presence flag and then the pack fields; onTransact reads them
                    // back with _Parcel.readTypedObject.
                    _Parcel.writeTypedObject(_data, ppack, 0);
                    _data.writeStrongInterface(pcallback);
                    mRemote.transact(TRANSACTION_gameSend, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void gameResume() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ixvirio.app.xtcp.IXGameTcp");
                    mRemote.transact(TRANSACTION_gameResume, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void gamePause() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ixvirio.app.xtcp.IXGameTcp");
                    mRemote.transact(TRANSACTION_gamePause, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void registerReceiveListener(IPushListener plistener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ixvirio.app.xtcp.IXGameTcp");
                    _data.writeStrongInterface(plistener);
                    mRemote.transact(TRANSACTION_registerReceiveListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterReceiveListener() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.ixvirio.app.xtcp.IXGameTcp");
                    mRemote.transact(TRANSACTION_unregisterReceiveListener, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }

    /**
     * Each method returns without doing anything and asBinder returns null, so this can fill a
     * slot that needs an IXGameTcp when no service is bound.
     */
    class Default implements IXGameTcp {
        public void register(String pappId, String puserId, long ptcpId, String pgameId, int ptcpKey, IOnXtcpCallBack pcallBack) throws RemoteException {
        }

        public void unRegister() throws RemoteException {
        }

        public void gameSend(XTcpPack ppack, IOnXtcpCallBack pcallback) throws RemoteException {
        }

        public void gameResume() throws RemoteException {
        }

        public void gamePause() throws RemoteException {
        }

        public void registerReceiveListener(IPushListener plistener) throws RemoteException {
        }

        public void unregisterReceiveListener() throws RemoteException {
        }

        public IBinder asBinder() {
            return null;
        }
    }
}
