package com.netease.next.tvgame.bridge.inner;

import android.content.Context;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.RemoteException;
import android.util.Log;

import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.ntvs.INTvPaymentCallBack;
import com.netease.next.tvgame.ntvs.INtvAuthenticationCallback;
import com.netease.next.tvgame.ntvs.INtvExitCallback;

/**
 * Adds the hall's account, payment and exit service to the base's bindings, driven through
 * NetworkRequestBindHelper, and hands the hall the exit callback.
 */
public class ServiceBindManagerImpl extends ServiceBindManagerImplBase {
    private static final String TAG = "TvGameHall-" + ServiceBindManagerImpl.class.getSimpleName();

    public static final String ACTION_NETWORK_REQUEST = HALL_PACKAGE + ".action.NETWORK_REQUEST";

    INetworkRequest mINetworkRequestBinder;

    private NetworkRequestBindHelper mNetworkRequestBindHelper;
    private ExitCallbackBinder mExitCallbackBinder;

    /**
     * Network-request connection kept apart from the base's two; unbindServices releases it.
     */
    private final ServiceConnection mNetworkRequestConnection = new HallConnection() {
        @Override
        void setBinder(IBinder service) {
            mINetworkRequestBinder = INetworkRequest.Stub.asInterface(service);
        }
    };

    public ServiceBindManagerImpl(Context context) {
        super(context);
        mNetworkRequestBindHelper = new NetworkRequestBindHelper(context, this);
        mExitCallbackBinder = new ExitCallbackBinder();
    }

    @Override
    public boolean isBindReady() {
        // onBindReady fires only when this third binder has also connected, on top of the base's
        // two.
        return super.isBindReady() && mINetworkRequestBinder != null;
    }

    @Override
    public void onGameActivityCreate() {
        // The helper binds before super, which on the first screen starts the bindings that end in
        // onBindReady calling this helper.
        mNetworkRequestBindHelper.bindService();
        super.onGameActivityCreate();
    }

    @Override
    public void onGameActivityDestroy() {
        // The helper unbinds before super, which on the last screen releases every connection.
        mNetworkRequestBindHelper.unBindService();
        super.onGameActivityDestroy();
    }

    @Override
    protected void bindServices() {
        super.bindServices();
        // Bound together with the base's services, so only when the first screen is created.
        bindService(ACTION_NETWORK_REQUEST, mNetworkRequestConnection);
    }

    @Override
    protected void unbindServices() {
        super.unbindServices();
        mContext.unbindService(mNetworkRequestConnection);
        // unbindService triggers no onServiceDisconnected, so the binder is cleared here to make
        // isBindReady false.
        mINetworkRequestBinder = null;
    }

    @Override
    protected void onBindReady() {
        // Base helpers catch up first, then this helper, then the exit callback goes to the binder
        // just connected. The binder is non-null because onBindReady runs only when isBindReady
        // holds.
        super.onBindReady();
        mNetworkRequestBindHelper.doConnectCompensate();
        try {
            // Registered on every completed connection, since a hall that came back hands out a
            // new binder.
            mINetworkRequestBinder.setExitCallback(mExitCallbackBinder);
        } catch (RemoteException e) {
            // A failed registration is only logged; the connection stays usable.
            Log.e(TAG, "setExitCallback", e);
        }
        // Auto-login is probed last, after the exit callback is in place.
        mNetworkRequestBindHelper.onProbeAutoLogin();
    }

    @Override
    protected void onBindLost() {
        super.onBindLost();
        // Helper state is cleaned up before the helper is told the hall is gone.
        mNetworkRequestBindHelper.doDisconnectClean();
        mNetworkRequestBindHelper.onAssistDisconnect();
    }

    @Override
    public void setINtvAuthCallback(INtvAuthenticationCallback cb) {
        mNetworkRequestBindHelper.setINtvAuthCallback(cb);
    }

    @Override
    public void login(String gameId, String keyId) {
        mNetworkRequestBindHelper.login(gameId, keyId);
    }

    @Override
    public void logout() {
        mNetworkRequestBindHelper.logout();
    }

    @Override
    public UserInfo getAuthenticatedUser() {
        return mNetworkRequestBindHelper.getAuthenticatedUser();
    }

    @Override
    public void bindGuestUser() {
        mNetworkRequestBindHelper.bindGuestUser();
    }

    @Override
    public void payment(String gameId, String userId, String serverId, String gameData,
                        OrderInfo orderInfo, INTvPaymentCallBack callBack) {
        mNetworkRequestBindHelper.payment(gameId, userId, serverId, gameData, orderInfo, callBack);
    }

    @Override
    public boolean prepayNeteaseCoin() {
        return mNetworkRequestBindHelper.prepayNeteaseCoin();
    }

    @Override
    public void showUserDialog() {
        mNetworkRequestBindHelper.showUserDialog();
    }

    @Override
    public boolean hasNotification() {
        return mNetworkRequestBindHelper.hasNotification();
    }

    @Override
    public void exitGame(INtvExitCallback callback) {
        // Stored before the request, so the hall's answer finds it. Each call replaces the
        // previous callback.
        mExitCallbackBinder.setINtvExitCallback(callback);
        mNetworkRequestBindHelper.exitGame();
    }
}
