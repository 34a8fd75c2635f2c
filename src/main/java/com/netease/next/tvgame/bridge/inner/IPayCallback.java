package com.netease.next.tvgame.bridge.inner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hand-written AIDL-style interface: the hall reports the result of an order through it.
 */
public interface IPayCallback extends IInterface {
    void onPaySuccess(String orderId) throws RemoteException;

    void onPayFailed(String orderId) throws RemoteException;

    static abstract class Stub extends Binder implements IPayCallback {
        /**
         * Both sides must use this same descriptor string. A transaction whose interface token
         * differs is rejected by enforceInterface.
         */
        private static final String DESCRIPTOR = "com.netease.next.tvgame.bridge.inner.IPayCallback";
        /**
         * The transaction codes are part of the wire contract with the other process. Renumbering
         * them on one side makes calls reach the wrong method.
         */
        static final int TRANSACTION_onPaySuccess = 1;
        static final int TRANSACTION_onPayFailed = 2;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IPayCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In the same process the local Stub is returned directly, so calls skip parceling.
            // Otherwise a Proxy wraps the remote binder.
            return iin instanceof IPayCallback ? (IPayCallback) iin : new IPayCallback.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onPaySuccess:
                    // The token is checked before the argument is read. A parcel written for
                    // another interface throws SecurityException here.
                    data.enforceInterface(DESCRIPTOR);
                    this.onPaySuccess(data.readString());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onPayFailed:
                    data.enforceInterface(DESCRIPTOR);
                    this.onPayFailed(data.readString());
                    reply.writeNoException();
                    return true;
                // The descriptor query is answered without an interface token, as the framework
                // sends none for it.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IPayCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IPayCallback.Stub.DESCRIPTOR;
            }

            public void onPaySuccess(String orderId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IPayCallback.Stub.DESCRIPTOR);
                    _data.writeString(orderId);
                    // Flags 0 make this a blocking two-way call, and readException rethrows any
                    // exception the remote side reported.
                    this.mRemote.transact(TRANSACTION_onPaySuccess, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Recycling sits in finally so both parcels go back to the pool even when
                    // transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onPayFailed(String orderId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IPayCallback.Stub.DESCRIPTOR);
                    _data.writeString(orderId);
                    this.mRemote.transact(TRANSACTION_onPayFailed, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
