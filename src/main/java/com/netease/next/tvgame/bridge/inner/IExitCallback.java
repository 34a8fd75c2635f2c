package com.netease.next.tvgame.bridge.inner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hand-written AIDL-style interface: the hall answers its exit dialog through it.
 */
public interface IExitCallback extends IInterface {
    /**
     * Neither call carries arguments; the receiver learns the outcome from which method is
     * invoked.
     */
    void onExit() throws RemoteException;

    void onCancel() throws RemoteException;

    static abstract class Stub extends Binder implements IExitCallback {
        private static final String DESCRIPTOR = "com.netease.next.tvgame.bridge.inner.IExitCallback";
        /**
         * These codes and the descriptor must match on both sides of the connection.
         */
        static final int TRANSACTION_onExit = 1;
        static final int TRANSACTION_onCancel = 2;

        public Stub() {
            // Lets asInterface in the same process return this object instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IExitCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is used directly; a remote binder is wrapped in a new Proxy.
            return iin instanceof IExitCallback ? (IExitCallback) iin : new IExitCallback.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_onExit:
                    // Only the interface token is in the parcel; a mismatched token makes
                    // enforceInterface throw before onExit runs.
                    data.enforceInterface(DESCRIPTOR);
                    this.onExit();
                    reply.writeNoException();
                    return true;
                case TRANSACTION_onCancel:
                    data.enforceInterface(DESCRIPTOR);
                    this.onCancel();
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes fall back to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IExitCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IExitCallback.Stub.DESCRIPTOR;
            }

            public void onExit() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IExitCallback.Stub.DESCRIPTOR);
                    // Synchronous: the caller waits until the receiver's onExit has returned.
                    this.mRemote.transact(TRANSACTION_onExit, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void onCancel() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IExitCallback.Stub.DESCRIPTOR);
                    this.mRemote.transact(TRANSACTION_onCancel, _data, _reply, 0);
                    // Rethrows an exception the receiver wrote into the reply.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
