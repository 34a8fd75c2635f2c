package com.netease.next.tvgame.bridge.inner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Hand-written AIDL-style interface of the hall's controller-input service.
 */
public interface IInputEvent extends IInterface {
    /**
     * The listener travels as a binder, followed by the flag as an int.
     */
    void register(IEventListener listener, boolean flag) throws RemoteException;

    void unregister(IEventListener listener) throws RemoteException;

    void dumpDevices() throws RemoteException;

    static abstract class Stub extends Binder implements IInputEvent {
        /**
         * The descriptor and transaction codes must match on both sides of the connection.
         */
        private static final String DESCRIPTOR = "com.netease.next.tvgame.bridge.inner.IInputEvent";
        static final int TRANSACTION_register = 1;
        static final int TRANSACTION_unregister = 2;
        static final int TRANSACTION_dumpDevices = 3;

        public Stub() {
            // Lets asInterface in the same process return this object instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IInputEvent asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // A local object is used directly; a remote binder is wrapped in a new Proxy.
            return iin instanceof IInputEvent ? (IInputEvent) iin : new IInputEvent.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_register:
                    data.enforceInterface(DESCRIPTOR);
                    // A null binder written by the caller arrives here as a null listener.
                    IEventListener _arg0 = IEventListener.Stub.asInterface(data.readStrongBinder());
                    this.register(_arg0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_unregister:
                    data.enforceInterface(DESCRIPTOR);
                    // For a remote listener this is a new Proxy, not the object passed to
                    // register, so implementations must match listeners by asBinder() rather than
                    // by reference.
                    this.unregister(IEventListener.Stub.asInterface(data.readStrongBinder()));
                    reply.writeNoException();
                    return true;
                case TRANSACTION_dumpDevices:
                    data.enforceInterface(DESCRIPTOR);
                    this.dumpDevices();
                    reply.writeNoException();
                    return true;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes fall back to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IInputEvent {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IInputEvent.Stub.DESCRIPTOR;
            }

            public void register(IEventListener listener, boolean flag) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IInputEvent.Stub.DESCRIPTOR);
                    // A null listener is sent as a null binder.
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    _data.writeInt(flag ? 1 : 0);
                    // Synchronous: waits for the receiver and rethrows any exception it wrote.
                    this.mRemote.transact(TRANSACTION_register, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void unregister(IEventListener listener) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IInputEvent.Stub.DESCRIPTOR);
                    _data.writeStrongBinder(listener != null ? listener.asBinder() : null);
                    this.mRemote.transact(TRANSACTION_unregister, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when the call throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public void dumpDevices() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IInputEvent.Stub.DESCRIPTOR);
                    // No arguments or result; only the token is sent and the exception header is
                    // read.
                    this.mRemote.transact(TRANSACTION_dumpDevices, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
