/*
 * Wraps the remote mINetworkRequestBinder from ServiceBindManagerImpl for login, logout, guest
 * binding, user queries, payment and exit. Most calls return early with null or false when
 * isBindReady is false, and return the same defaults after logging a RemoteException. Login state
 * lives in two flags: mHasLogin blocks repeat logins, and mNeedAutoLogin with the cached ids lets
 * onProbeAutoLogin resend login after onAssistDisconnect clears mHasLogin. Auth events reach the
 * game through an AuthCallbackBinder that doConnectCompensate registers with the service. Payment
 * results go through a PayCallbackBinder keyed by order id.
 */
package com.netease.next.tvgame.bridge.inner;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.ntvs.INTvPaymentCallBack;
import com.netease.next.tvgame.ntvs.INtvAuthenticationCallback;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * assist帮助类，主要封装了对assist接口的调用
 *
 */
public class NetworkRequestBindHelper {
   private static final String TAG = "TvGameHall-" + NetworkRequestBindHelper.class.getSimpleName();

    private Context mApplicationContext;
    private ServiceBindManagerImpl mServiceBindManager;
    
    private AtomicInteger mBindCounter;
    /**
     * True once initApi or login succeeded; cleared on logout, on disconnect and when login fails.
     */
    private boolean mHasLogin;
    /**
     * Set only after a remote login call succeeds and cleared only by a successful logout. While
     * it is true and mHasLogin is false, onProbeAutoLogin retries the login.
     */
    private boolean mNeedAutoLogin;
    /**
     * Ids from the last login attempt, saved before initApi so auto-login replays the same
     * arguments.
     */
    private String mCacheKeyId;
    private String mCacheGameId;

    private AuthCallbackBinder mAuthCallbackBinder;
    private PayCallbackBinder mPayCallbackBinder;
    
    NetworkRequestBindHelper(Context context, ServiceBindManagerImpl serviceBindManager) {
        mApplicationContext = context.getApplicationContext();
        mAuthCallbackBinder = new AuthCallbackBinder();
        mPayCallbackBinder = new PayCallbackBinder(context);
        mBindCounter = new AtomicInteger(0);
        mServiceBindManager = serviceBindManager;

        mHasLogin = false;
        mNeedAutoLogin = false;

        Log.i(TAG, "mAuthCallbackBinder: " + mAuthCallbackBinder.asBinder());
        Log.i(TAG, "mPayCallbackBinder: " + mPayCallbackBinder.asBinder());
    }

    /**
     * Returns false on RemoteException and leaves mHasLogin unchanged, so login stops before
     * sending the login call.
     */
    private boolean initApi(String gameId) {
        try {
            mServiceBindManager.mINetworkRequestBinder.initApi(gameId);
            // Marks logged in as soon as initApi succeeds, before login itself is sent; login
            // clears it again if that call fails.
            mHasLogin = true;
            return true;
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 游客登录
     */
    public void bindGuestUser() {
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }
        
        try {
            mServiceBindManager.mINetworkRequestBinder.bindGuestUser();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 绑定service，增加activity计数
     */
    public void bindService() {
        mBindCounter.getAndIncrement();
    }

    /**
     * Registers the single AuthCallbackBinder with the service without an isBindReady check. A
     * RemoteException is logged and otherwise ignored.
     */
    public void doConnectCompensate() {
        try {
            mServiceBindManager.mINetworkRequestBinder.setAuthCallback(mAuthCallbackBinder);
        } catch (RemoteException e) {
            Log.i(TAG, "doConnectCompensate setAuthCallback exception", e);
        }
    }

    public void doDisconnectClean() {

    }

    /**
     * 退出游戏
     */
    void exitGame() {
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }

        try {
            mServiceBindManager.mINetworkRequestBinder.exitGame();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取用户信息
     * @return 用户信息
     */
    public UserInfo getAuthenticatedUser(){
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return null;
        }
        
        try {
            return mServiceBindManager.mINetworkRequestBinder.getAuthenticatedUser();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 是否有通知
     * @return false，无，true，有
     */
    public boolean hasNotification(){
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return false;
        }
        
        try {
            return mServiceBindManager.mINetworkRequestBinder.hasNotification();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 用户登录
     * @param gameId 游戏id
     * @param keyId key id
     */
    public void login(String gameId, String keyId){
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }
        
        // Example: a second login while the first holds mHasLogin returns here without contacting
        // the service.
        if (mHasLogin) {
            Log.e(TAG, "Has already loginned, early-return!");
            return;
        }

        // Cached before initApi, so even a failed attempt updates what auto-login will replay.
        mCacheGameId = gameId;
        mCacheKeyId = keyId;

        if (!initApi(gameId)) {
            return;
        }

        try {
            mServiceBindManager.mINetworkRequestBinder.login(gameId);

            // mHasLogin is already true from initApi. mNeedAutoLogin is set only here, once the
            // login call went out.
            mHasLogin = true;
            mNeedAutoLogin = true;
        } catch (RemoteException e) {
            // Clearing the flag lets a later login or auto-login retry. mNeedAutoLogin keeps its
            // previous value.
            mHasLogin = false;
            e.printStackTrace();
        }
    }

    /**
     * 用户登出
     */
    public void logout(){
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }
        
        try{
            mServiceBindManager.mINetworkRequestBinder.logout();

            // Both flags are cleared only if the remote logout succeeded; after a RemoteException
            // they stay as they were.
            mHasLogin = false;
            mNeedAutoLogin = false;
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * Clears only mHasLogin, keeping mNeedAutoLogin so onProbeAutoLogin can log in again.
     */
    public void onAssistDisconnect() {
        if (mHasLogin) {
            mHasLogin = false;
        }
    }

    /**
     * Trace: a login succeeds, so both flags are true; onAssistDisconnect sets mHasLogin false;
     * this call then runs login with the cached ids, which still requires isBindReady.
     */
    public void onProbeAutoLogin() {
        if (mNeedAutoLogin
                && !mHasLogin) {
            Log.i(TAG, "Auto relogin~~~");
            login(mCacheGameId, mCacheKeyId);
        }
    }

    /**
     * 支付
     * @param gameId 游戏id
     * @param userId 用户id
     * @param serverId 服务器id
     * @param gameData 游戏数据
     * @param orderInfo 订单信息
     * @param callBack 回调
     */
    public void payment(String gameId, String userId, String serverId, String gameData, OrderInfo orderInfo, INTvPaymentCallBack callBack){
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }
        
        try{
            // The game's callback is filed under the order id before the remote call, so a result
            // that arrives at once finds it. orderInfo must be non-null.
            mPayCallbackBinder.addINTvPaymentCallBack(
                    orderInfo.orderId,
                    callBack);
            mServiceBindManager.mINetworkRequestBinder.payment(
                    gameId,
                    userId,
                    serverId,
                    gameData,
                    orderInfo,
                    mPayCallbackBinder);
        } catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * 是否预缴费
     * @return true，是，false，否
     */
    public boolean prepayNeteaseCoin() {
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return false;
        }
        
        try{
            return mServiceBindManager.mINetworkRequestBinder.prepayNeteaseCoin();
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * 设置回调代理
     * @param cb 回调代理
     */
    public void setINtvAuthCallback(INtvAuthenticationCallback cb) {
        // Stored in the local binder, so the callback can be set before or after the service is
        // bound.
        mAuthCallbackBinder.setINtvAuthCallback(cb);
    }

    /**
     * 显示用户界面
     */
    public void showUserDialog(){
        if (!mServiceBindManager.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }
        
        try{
            mServiceBindManager.mINetworkRequestBinder.showUserDialog();
        }catch (RemoteException e){
            e.printStackTrace();
        }
    }

    /**
     * 解绑service，减少activity计数
     */
    public void unBindService() {
        // Only the counter changes; no remote call is made.
        mBindCounter.decrementAndGet();
    }
}
