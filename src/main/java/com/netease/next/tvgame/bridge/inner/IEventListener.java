package com.netease.next.tvgame.bridge.inner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

/**
 * Hand-written AIDL-style interface: the hall delivers controller input to the game through it.
 */
public interface IEventListener extends IInterface {
    /**
     * The flag travels as an int after the event; its meaning is left to the implementation.
     */
    void deliverKeyEvent(KeyEvent event, boolean needRecycle) throws RemoteException;

    void deliverMotionEvent(MotionEvent event, boolean needRecycle) throws RemoteException;

    void deliverGenericMotionEvent(MotionEvent event, boolean needRecycle) throws RemoteException;

    static abstract class Stub extends Binder implements IEventListener {
        private static final String DESCRIPTOR = "com.netease.next.tvgame.bridge.inner.IEventListener";
        /**
         * The descriptor and these codes are the wire contract; both processes must use the same
         * values.
         */
        static final int TRANSACTION_deliverKeyEvent = 1;
        static final int TRANSACTION_deliverMotionEvent = 2;
        static final int TRANSACTION_deliverGenericMotionEvent = 3;

        public Stub() {
            // Registers this object under the descriptor so asInterface in the same process finds
            // it and skips the proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        public static IEventListener asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            // In-process callers get the object itself; calls on it run directly. Others get a
            // Proxy that marshals each call through transact.
            return iin instanceof IEventListener ? (IEventListener) iin : new IEventListener.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_deliverKeyEvent:
                    data.enforceInterface(DESCRIPTOR);
                    // Layout: an int marker (0 means a null event), then the event, then the flag
                    // as an int. Reads must follow the order transactEvent writes.
                    KeyEvent _arg0 = data.readInt() != 0 ? KeyEvent.CREATOR.createFromParcel(data) : null;
                    this.deliverKeyEvent(_arg0, data.readInt() != 0);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_deliverMotionEvent:
                // Both motion calls share one layout; only the method dispatched to differs.
                case TRANSACTION_deliverGenericMotionEvent:
                    data.enforceInterface(DESCRIPTOR);
                    MotionEvent _arg1 = data.readInt() != 0 ? MotionEvent.CREATOR.createFromParcel(data) : null;
                    if (code == TRANSACTION_deliverMotionEvent) {
                        this.deliverMotionEvent(_arg1, data.readInt() != 0);
                    } else {
                        this.deliverGenericMotionEvent(_arg1, data.readInt() != 0);
                    }
                    reply.writeNoException();
                    return true;
                // Answers the descriptor query without requiring an interface token.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
            }
            // Unknown codes fall back to the default Binder handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IEventListener {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return IEventListener.Stub.DESCRIPTOR;
            }

            public void deliverKeyEvent(KeyEvent event, boolean needRecycle) throws RemoteException {
                transactEvent(TRANSACTION_deliverKeyEvent, event, needRecycle);
            }

            public void deliverMotionEvent(MotionEvent event, boolean needRecycle) throws RemoteException {
                transactEvent(TRANSACTION_deliverMotionEvent, event, needRecycle);
            }

            public void deliverGenericMotionEvent(MotionEvent event, boolean needRecycle) throws RemoteException {
                transactEvent(TRANSACTION_deliverGenericMotionEvent, event, needRecycle);
            }

            /**
             * Shared by all three calls, so every event transaction has the same layout.
             */
            private void transactEvent(int code, InputEvent event, boolean needRecycle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken(IEventListener.Stub.DESCRIPTOR);
                    if (event != null) {
                        _data.writeInt(1);
                        event.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    _data.writeInt(needRecycle ? 1 : 0);
                    // Flags 0 make the call synchronous: it waits for the reply, and readException
                    // rethrows an exception written by the remote side.
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                } finally {
                    // Both parcels are recycled even when transact or readException throws.
                    _reply.recycle();
                    _data.recycle();
                }
            }
        }
    }
}
