package com.netease.next.tvgame.bridge;

import android.content.Context;

import com.netease.next.tvgame.bridge.inner.ServiceBindManagerImpl;
import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.ntvs.INTvPaymentCallBack;
import com.netease.next.tvgame.ntvs.INtvAuthenticationCallback;
import com.netease.next.tvgame.ntvs.INtvExitCallback;

/**
 * The game's way to the hall's services, shared by all of its screens.
 */
public abstract class ServiceBindManager {
    /**
     * One instance per process, created on first use.
     */
    private static ServiceBindManager sInstance;

    /**
     * Synchronized so that concurrent first calls create only one instance.
     */
    public static synchronized ServiceBindManager getInstance(Context context) {
        if (sInstance == null) {
            // Holds the application context, so the shared instance does not keep the calling
            // screen alive.
            sInstance = new ServiceBindManagerImpl(context.getApplicationContext());
        }
        return sInstance;
    }

    /**
     * The four lifecycle hooks are called by a game screen as it moves through create, resume,
     * pause and destroy.
     */
    public abstract void onGameActivityCreate();

    public abstract void onGameActivityResume();

    public abstract void onGameActivityPause();

    public abstract void onGameActivityDestroy();

    public abstract void setINtvAuthCallback(INtvAuthenticationCallback cb);

    public abstract void login(String gameId, String keyId);

    public abstract void logout();

    public abstract UserInfo getAuthenticatedUser();

    public abstract void bindGuestUser();

    public abstract void payment(String gameId, String userId, String serverId, String gameData,
                                 OrderInfo orderInfo, INTvPaymentCallBack callBack);

    public abstract boolean prepayNeteaseCoin();

    public abstract void showUserDialog();

    public abstract boolean hasNotification();

    public abstract void exitGame(INtvExitCallback callback);

    public abstract void setPosition(float xPos, float yPos);

    public abstract void setTouchMode(int touchMode);

    public abstract void dumpDevices();
}
