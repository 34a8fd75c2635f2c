package com.netease.next.tvgame.bridge.inner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.netease.next.tvgame.dualcommon.UserInfo;

/**
 * Hand-written AIDL-style interface. Stub and Proxy must agree on the descriptor, the transaction
 * codes and the order of parcel fields.
 */
public interface IAuthCallback extends IInterface {
    void onLogout(String reason) throws RemoteException;

    void onLoginSuccess(UserInfo userInfo) throws RemoteException;

    void onLoginFailed() throws RemoteException;

    void onBindGuestSuccess(UserInfo userInfo) throws RemoteException;

    void onBindGuestFailed() throws RemoteException;

    static abstract class Stub extends Binder implements IAuthCallback {
        /**
         * Must be the same string on both processes, or enforceInterface rejects the call.
         */
        private static final String DESCRIPTOR = "com.netease.next.tvgame.bridge.inner.IAuthCallback";
        /**
         * Changing any code breaks compatibility with peers built against the old numbering.
         */
        static final int TRANSACTION_onLoginSuccess = 1;
        static final int TRANSACTION_onLoginFailed = 2;
        static final int TRANSACTION_onBindGuestSuccess = 3;
        static final int TRANSACTION_onBindGuestFailed = 4;
        static final int TRANSACTION_onLogout = 5;

        /**
         * Registering the descriptor lets asInterface return this object directly within the same
         * process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns the local object when the binder belongs to this process. Otherwise it wraps the
         * binder in a Proxy that marshals each call.
         */
        public static IAuthCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            } else {
                IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
                return iin != null && iin instanceof IAuthCallback ?
                        (IAuthCallback)iin :
                        new IAuthCallback.Stub.Proxy(obj);
            }
        }

        public IBinder asBinder() {
            return this;
        }

        /**
         * Each case must read fields in the order the matching Proxy method writes them. Unknown
         * codes go to Binder's default handling.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onLoginSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo _arg0;
                    // An int flag comes first. 0 means the Proxy sent null, and any other value
                    // means a UserInfo parcel follows.
                    if (data.readInt() != 0) {
                        _arg0 = UserInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }

                    this.onLoginSuccess(_arg0);
                    // writeNoException lets the caller's readException complete without an error.
                    // An exception thrown by the handler propagates before it is written.
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onLoginFailed:
                    data.enforceInterface(DESCRIPTOR);
                    this.onLoginFailed();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onBindGuestSuccess:
                    data.enforceInterface(DESCRIPTOR);
                    UserInfo _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = UserInfo.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }

                    this.onBindGuestSuccess(_arg1);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onBindGuestFailed:
                    data.enforceInterface(DESCRIPTOR);
                    this.onBindGuestFailed();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onLogout:
                    data.enforceInterface(DESCRIPTOR);
                    // The reason may be null, since writeString and readString carry null.
                    String _arg2 = data.readString();
                    this.onLogout(_arg2);
                    reply.writeNoException();
                    return true;
                // Answers the framework's descriptor query.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IAuthCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IAuthCallback.Stub.DESCRIPTOR;
            }

            /**
             * Each method makes a synchronous transact (flags 0), so the caller blocks until the
             * remote handler returns. readException rethrows any exception the remote side
             * reported.
             */
            public void onLogout(String reason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IAuthCallback.Stub.DESCRIPTOR);
                    _data.writeString(reason);
                    this.mRemote.transact(TRANSACTION_onLogout, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onLoginSuccess(UserInfo userInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IAuthCallback.Stub.DESCRIPTOR);
                    // Writes the 1/0 null flag that onTransact reads before creating the UserInfo.
                    if (userInfo != null) {
                        _data.writeInt(1);
                        userInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_onLoginSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onLoginFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IAuthCallback.Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onLoginFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onBindGuestSuccess(UserInfo userInfo) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IAuthCallback.Stub.DESCRIPTOR);
                    if (userInfo != null) {
                        _data.writeInt(1);
                        userInfo.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }

                    this.mRemote.transact(TRANSACTION_onBindGuestSuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public void onBindGuestFailed() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IAuthCallback.Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onBindGuestFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }
}
