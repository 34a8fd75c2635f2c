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
 * BindHelper2, and hands the hall the exit callback.
 */
public class ServiceBindManagerImpl extends ServiceBindManagerImplBase {
    private static final String TAG = "TvGameHall-" + ServiceBindManagerImpl.class.getSimpleName();

    public static final String ACTION_NETWORK_REQUEST = HALL_PACKAGE + ".action.NETWORK_REQUEST";

    INetworkRequest mINetworkRequestBinder;

    private BindHelper2 mBindHelper2;
    private ExitCallbackBinder mExitCallbackBinder;

    private final ServiceConnection mNetworkRequestConnection = new HallConnection() {
        @Override
        void setBinder(IBinder service) {
            mINetworkRequestBinder = INetworkRequest.Stub.asInterface(service);
        }
    };

    public ServiceBindManagerImpl(Context context) {
        super(context);
        mBindHelper2 = new BindHelper2(context, this);
        mExitCallbackBinder = new ExitCallbackBinder();
    }

    @Override
    public boolean isBindReady() {
        return super.isBindReady() && mINetworkRequestBinder != null;
    }

    @Override
    public void onGameActivityCreate() {
        mBindHelper2.bindService();
        super.onGameActivityCreate();
    }

    @Override
    public void onGameActivityDestroy() {
        mBindHelper2.unBindService();
        super.onGameActivityDestroy();
    }

    @Override
    protected void bindServices() {
        super.bindServices();
        bindService(ACTION_NETWORK_REQUEST, mNetworkRequestConnection);
    }

    @Override
    protected void unbindServices() {
        super.unbindServices();
        mContext.unbindService(mNetworkRequestConnection);
        mINetworkRequestBinder = null;
    }

    @Override
    protected void onBindReady() {
        super.onBindReady();
        mBindHelper2.doConnectCompensate();
        try {
            mINetworkRequestBinder.setExitCallback(mExitCallbackBinder);
        } catch (RemoteException e) {
            Log.e(TAG, "setExitCallback", e);
        }
        mBindHelper2.onProbeAutoLogin();
    }

    @Override
    protected void onBindLost() {
        super.onBindLost();
        mBindHelper2.doDisconnectClean();
        mBindHelper2.onAssistDisconnect();
    }

    @Override
    public void setINtvAuthCallback(INtvAuthenticationCallback cb) {
        mBindHelper2.setINtvAuthCallback(cb);
    }

    @Override
    public void login(String gameId, String keyId) {
        mBindHelper2.login(gameId, keyId);
    }

    @Override
    public void logout() {
        mBindHelper2.logout();
    }

    @Override
    public UserInfo getAuthenticatedUser() {
        return mBindHelper2.getAuthenticatedUser();
    }

    @Override
    public void bindGuestUser() {
        mBindHelper2.bindGuestUser();
    }

    @Override
    public void payment(String gameId, String userId, String serverId, String gameData,
                        OrderInfo orderInfo, INTvPaymentCallBack callBack) {
        mBindHelper2.payment(gameId, userId, serverId, gameData, orderInfo, callBack);
    }

    @Override
    public boolean prepayNeteaseCoin() {
        return mBindHelper2.prepayNeteaseCoin();
    }

    @Override
    public void showUserDialog() {
        mBindHelper2.showUserDialog();
    }

    @Override
    public boolean hasNotification() {
        return mBindHelper2.hasNotification();
    }

    @Override
    public void exitGame(INtvExitCallback callback) {
        mExitCallbackBinder.setINtvExitCallback(callback);
        mBindHelper2.exitGame();
    }
}
