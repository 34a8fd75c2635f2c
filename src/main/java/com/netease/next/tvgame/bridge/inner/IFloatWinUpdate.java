package com.netease.next.tvgame.bridge.inner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hand-written AIDL-style interface of the hall's floating-window service.
 */
public interface IFloatWinUpdate extends IInterface {
    /**
     * The boolean travels as an int, 1 for true and 0 for false.
     */
    void setForegroundFlag(boolean foreground) throws RemoteException;

    void setPosition(float xPos, float yPos) throws RemoteException;

    /**
     * The mode is passed through as an int with no range check on either side.
     */
    void setTouchMode(int touchMode) throws RemoteException;

    static abstract class Stub extends Binder implements IFloatWinUpdate {
        /**
         * The descriptor and transaction codes must match on both sides of the connection.
         */
        private static final String DESCRIPTOR = "com.netease.next.tvgame.bridge.inner.IFloatWinUpdate";
        static final int TRANSACTION_setForegroundFlag = 1;
        static final int TRANSACTION_setPosition = 2;
        static final int TRANSACTION_setTouchMode = 3;

        public Stub() {
            // Lets asInterface in the same process return this object instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IFloatWinUpdate asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is used directly; a remote binder is wrapped in a new Proxy.
            return iin instanceof IFloatWinUpdate ? (IFloatWinUpdate) iin : new IFloatWinUpdate.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_setForegroundFlag:
                    data.enforceInterface(DESCRIPTOR);
                    // Any non-zero int reads as true.
                    this.setForegroundFlag(data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setPosition:
                    data.enforceInterface(DESCRIPTOR);
                    // x is read before y, matching the order the proxy writes them; swapping the
                    // reads would swap the coordinates.
                    float _arg0 = data.readFloat();
                    this.setPosition(_arg0, data.readFloat());
                    reply.writeNoException();
                    return true;
                case TRANSACTION_setTouchMode:
                    data.enforceInterface(DESCRIPTOR);
                    // The raw int is handed on unchecked.
                    this.setTouchMode(data.readInt());
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes fall back to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IFloatWinUpdate {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IFloatWinUpdate.Stub.DESCRIPTOR;
            }

            public void setForegroundFlag(boolean foreground) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IFloatWinUpdate.Stub.DESCRIPTOR);
                    // Must stay in step with the readInt in onTransact.
                    _data.writeInt(foreground ? 1 : 0);
                    this.mRemote.transact(TRANSACTION_setForegroundFlag, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setPosition(float xPos, float yPos) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IFloatWinUpdate.Stub.DESCRIPTOR);
                    // x then y; onTransact reads them in the same order.
                    _data.writeFloat(xPos);
                    _data.writeFloat(yPos);
                    // Synchronous: waits for the receiver and rethrows any exception it wrote.
                    this.mRemote.transact(TRANSACTION_setPosition, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void setTouchMode(int touchMode) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IFloatWinUpdate.Stub.DESCRIPTOR);
                    _data.writeInt(touchMode);
                    this.mRemote.transact(TRANSACTION_setTouchMode, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
