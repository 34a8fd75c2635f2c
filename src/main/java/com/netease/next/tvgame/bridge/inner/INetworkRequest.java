package com.netease.next.tvgame.bridge.inner;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;

/**
 * Hand-written AIDL-style interface of the hall's account, payment and exit service.
 */
public interface INetworkRequest extends IInterface {
    void initApi(String gameId) throws RemoteException;

    void login(String gameId) throws RemoteException;

    void logout() throws RemoteException;

    void bindGuestUser() throws RemoteException;

    UserInfo getAuthenticatedUser() throws RemoteException;

    boolean hasNotification() throws RemoteException;

    boolean prepayNeteaseCoin() throws RemoteException;

    void showUserDialog() throws RemoteException;

    void exitGame() throws RemoteException;

    /**
     * The callback is sent as a binder after the order, so the result of the payment can be
     * delivered back to the caller.
     */
    void payment(String gameId, String userId, String serverId, String gameData, OrderInfo orderInfo,
                 IPayCallback callback) throws RemoteException;

    void setAuthCallback(IAuthCallback callback) throws RemoteException;

    void setExitCallback(IExitCallback callback) throws RemoteException;

    static abstract class Stub extends Binder implements INetworkRequest {
        private static final String DESCRIPTOR = "com.netease.next.tvgame.bridge.inner.INetworkRequest";
        /**
         * The codes run without gaps from 1 to 12, and the token check in onTransact relies on
         * that range; a new code outside it would skip the check.
         */
        static final int TRANSACTION_initApi = 1;
        static final int TRANSACTION_login = 2;
        static final int TRANSACTION_logout = 3;
        static final int TRANSACTION_bindGuestUser = 4;
        static final int TRANSACTION_getAuthenticatedUser = 5;
        static final int TRANSACTION_hasNotification = 6;
        static final int TRANSACTION_prepayNeteaseCoin = 7;
        static final int TRANSACTION_showUserDialog = 8;
        static final int TRANSACTION_exitGame = 9;
        static final int TRANSACTION_payment = 10;
        static final int TRANSACTION_setAuthCallback = 11;
        static final int TRANSACTION_setExitCallback = 12;

        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        public static INetworkRequest asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            return iin instanceof INetworkRequest ? (INetworkRequest) iin : new INetworkRequest.Stub.Proxy(obj);
        }

        public IBinder asBinder() {
            return this;
        }

        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // The token is checked once for codes 1 to 12; INTERFACE_TRANSACTION and unknown codes
            // are not checked.
            if (code >= TRANSACTION_initApi && code <= TRANSACTION_setExitCallback) {
                data.enforceInterface(DESCRIPTOR);
            }
            // Calls without a result break to the shared exception header after the switch; calls
            // with a result write their own reply and return.
            switch (code) {
                case TRANSACTION_initApi:
                    this.initApi(data.readString());
                    break;
                case TRANSACTION_login:
                    this.login(data.readString());
                    break;
                case TRANSACTION_logout:
                    this.logout();
                    break;
                case TRANSACTION_bindGuestUser:
                    this.bindGuestUser();
                    break;
                case TRANSACTION_getAuthenticatedUser:
                    UserInfo _result = this.getAuthenticatedUser();
                    // The exception header goes before the result because call() reads it before
                    // the caller reads the value.
                    reply.writeNoException();
                    // A marker of 1 is followed by the user; 0 stands for no user.
                    if (_result != null) {
                        reply.writeInt(1);
                        // Marks the user as written as a return value.
                        _result.writeToParcel(reply, android.os.Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_hasNotification:
                    boolean _hasNotification = this.hasNotification();
                    reply.writeNoException();
                    // The result travels as an int, 1 for true and 0 for false.
                    reply.writeInt(_hasNotification ? 1 : 0);
                    return true;
                case TRANSACTION_prepayNeteaseCoin:
                    boolean _prepay = this.prepayNeteaseCoin();
                    reply.writeNoException();
                    reply.writeInt(_prepay ? 1 : 0);
                    return true;
                case TRANSACTION_showUserDialog:
                    this.showUserDialog();
                    break;
                case TRANSACTION_exitGame:
                    this.exitGame();
                    break;
                case TRANSACTION_payment:
                    // Reads follow the proxy's write order: four strings, then the order marker
                    // and order, then the callback binder.
                    String _gameId = data.readString();
                    String _userId = data.readString();
                    String _serverId = data.readString();
                    String _gameData = data.readString();
                    // A marker of 0 yields a null order.
                    OrderInfo _orderInfo = data.readInt() != 0 ? OrderInfo.CREATOR.createFromParcel(data) : null;
                    this.payment(_gameId, _userId, _serverId, _gameData, _orderInfo,
                            IPayCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setAuthCallback:
                    this.setAuthCallback(IAuthCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case TRANSACTION_setExitCallback:
                    this.setExitCallback(IExitCallback.Stub.asInterface(data.readStrongBinder()));
                    break;
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                // Unknown codes fall back to the default Binder handling.
                default:
                    return super.onTransact(code, data, reply, flags);
            }
            // Written only after the method has returned.
            reply.writeNoException();
            return true;
        }

        private static class Proxy implements INetworkRequest {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return INetworkRequest.Stub.DESCRIPTOR;
            }

            /**
             * Every request starts with the interface token that onTransact checks.
             */
            private Parcel newData() {
                Parcel _data = Parcel.obtain();
                _data.writeInterfaceToken(INetworkRequest.Stub.DESCRIPTOR);
                return _data;
            }

            /**
             * Sends the arguments written into _data and returns the reply, past its exception
             * header, for the caller to read its result from and recycle.
             */
            private Parcel call(int code, Parcel _data) throws RemoteException {
                Parcel _reply = Parcel.obtain();

                try {
                    this.mRemote.transact(code, _data, _reply, 0);
                    _reply.readException();
                    return _reply;
                } catch (RuntimeException | RemoteException e) {
                    _reply.recycle();
                    throw e;
                } finally {
                    // The request parcel is recycled on every path, so callers must not use it
                    // after this call.
                    _data.recycle();
                }
            }

            public void initApi(String gameId) throws RemoteException {
                Parcel _data = newData();
                _data.writeString(gameId);
                // The reply holds no result and is recycled at once.
                call(TRANSACTION_initApi, _data).recycle();
            }

            public void login(String gameId) throws RemoteException {
                Parcel _data = newData();
                _data.writeString(gameId);
                call(TRANSACTION_login, _data).recycle();
            }

            public void logout() throws RemoteException {
                call(TRANSACTION_logout, newData()).recycle();
            }

            public void bindGuestUser() throws RemoteException {
                call(TRANSACTION_bindGuestUser, newData()).recycle();
            }

            public UserInfo getAuthenticatedUser() throws RemoteException {
                Parcel _reply = call(TRANSACTION_getAuthenticatedUser, newData());
                try {
                    // The marker is read first; 0 means no user and returns null.
                    return _reply.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(_reply) : null;
                } finally {
                    // Recycled even when reading the user throws.
                    _reply.recycle();
                }
            }

            public boolean hasNotification() throws RemoteException {
                Parcel _reply = call(TRANSACTION_hasNotification, newData());
                try {
                    // Any non-zero int reads as true.
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public boolean prepayNeteaseCoin() throws RemoteException {
                Parcel _reply = call(TRANSACTION_prepayNeteaseCoin, newData());
                try {
                    return _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                }
            }

            public void showUserDialog() throws RemoteException {
                call(TRANSACTION_showUserDialog, newData()).recycle();
            }

            public void exitGame() throws RemoteException {
                call(TRANSACTION_exitGame, newData()).recycle();
            }

            public void payment(String gameId, String userId, String serverId, String gameData,
                                OrderInfo orderInfo, IPayCallback callback) throws RemoteException {
                Parcel _data = newData();
                _data.writeString(gameId);
                _data.writeString(userId);
                _data.writeString(serverId);
                _data.writeString(gameData);
                // The marker tells the receiver whether an order follows; 0 means null.
                if (orderInfo != null) {
                    _data.writeInt(1);
                    // Flags 0: the order is written as an argument, not as a return value.
                    orderInfo.writeToParcel(_data, 0);
                } else {
                    _data.writeInt(0);
                }
                // A null callback is sent as a null binder, which reaches the receiver as a null
                // callback.
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_payment, _data).recycle();
            }

            public void setAuthCallback(IAuthCallback callback) throws RemoteException {
                Parcel _data = newData();
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_setAuthCallback, _data).recycle();
            }

            public void setExitCallback(IExitCallback callback) throws RemoteException {
                Parcel _data = newData();
                _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                call(TRANSACTION_setExitCallback, _data).recycle();
            }
        }
    }
}
