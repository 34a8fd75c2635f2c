/*
 * Forwards authentication events that arrive on binder threads to the game's
 * INtvAuthenticationCallback, if one is set. Each handler copies the volatile field into a local
 * and uses only that copy, so a concurrent setINtvAuthCallback cannot swap the callback between
 * the null check and the call. Events that arrive while no callback is set are dropped and are not
 * queued for later.
 */
package com.netease.next.tvgame.bridge.inner;

import android.os.RemoteException;
import android.util.Log;

import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.ntvs.INtvAuthenticationCallback;

public class AuthCallbackBinder extends IAuthCallback.Stub {
    private static final String TAG = "TvGameHall-" + AuthCallbackBinder.class.getSimpleName();

    /**
     * Set on the game's thread and read on binder threads, so each event reads it once.
     */
    private volatile INtvAuthenticationCallback mNtvCallback;

    @Override
    public void onLoginSuccess(UserInfo user) throws RemoteException {
        // Only the login-success event is logged, with the user's uid, before it is forwarded.
        Log.i(TAG, "UserInfo:"+user.mUid);
        INtvAuthenticationCallback callback = mNtvCallback;
        if (callback != null) {
            callback.onLoginSuccess(user);
        }
    }

    @Override
    public void onLoginFailed() throws RemoteException {
        INtvAuthenticationCallback callback = mNtvCallback;
        if (callback != null) {
            callback.onLoginFailed();
        }
    }

    @Override
    public void onLogout(String msg) throws RemoteException {
        INtvAuthenticationCallback callback = mNtvCallback;
        if (callback != null) {
            callback.onLogout(msg);
        }
    }

    @Override
    public void onBindGuestFailed() throws RemoteException {
        INtvAuthenticationCallback callback = mNtvCallback;
        if (callback != null) {
            callback.onBindGuestFailed();
        }
    }

    @Override
    public void onBindGuestSuccess(UserInfo user) throws RemoteException {
        INtvAuthenticationCallback callback = mNtvCallback;
        if (callback != null) {
            callback.onBindGuestSuccess(user);
        }
    }

    
    /**
     * Passing null stops forwarding, and later events are discarded until a new callback is set.
     */
    public void setINtvAuthCallback(INtvAuthenticationCallback cb) {
        mNtvCallback = cb;
    }
}
