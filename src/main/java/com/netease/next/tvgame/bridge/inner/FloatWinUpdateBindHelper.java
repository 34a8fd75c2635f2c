/*
 * Keeps the floating window's state on the game side and pushes it to the remote
 * mIFloatWinUpdateBinder held by ServiceBindManagerImplBase. Foreground is a counter: each
 * setForegroundFlag(true) adds one, each false takes one away, and the game counts as foreground
 * while the count is above zero. The last touch mode is cached even when the service is not ready.
 * doConnectCompensate can therefore replay the foreground flag and the touch mode once a
 * connection exists.
 */
package com.netease.next.tvgame.bridge.inner;

import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * assist帮助类，主要封装了对assist接口的调用
 *
 */
public class FloatWinUpdateBindHelper {
    private static final String TAG = "TvGameHall-" + FloatWinUpdateBindHelper.class.getSimpleName();

    private ServiceBindManagerImplBase mServiceBindManagerImpl;

    private AtomicInteger mForegroundCounter;
    private AtomicInteger mBindCounter;
    /**
     * Last touch mode requested, resent on each foreground change and on compensation. It starts
     * at 1 until setTouchMode is called.
     */
    private int mTouchModeBackup;

    FloatWinUpdateBindHelper(ServiceBindManagerImplBase serviceBindManagerImpl) {
        mServiceBindManagerImpl = serviceBindManagerImpl;
        mBindCounter = new AtomicInteger(0);
        mTouchModeBackup = 1;
        mForegroundCounter = new AtomicInteger(0);
    }

    /**
     * Has no readiness check of its own, so callers must make sure the binder is usable;
     * setForegroundFlag checks isBindReady first.
     */
    private void doSetForegroundFlag() {
        try {
            mServiceBindManagerImpl.mIFloatWinUpdateBinder.setForegroundFlag(isOnForeground());
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * Example: two activities report foreground, so the count is 2; one reports background, the
     * count is 1, and this still returns true.
     */
    private boolean isOnForeground() {
        if (mForegroundCounter.get() > 0) {
            return true;
        } else {
            return false;
        }
    }

    private void restoreTouchMode() {
        setTouchMode(mTouchModeBackup);
    }

    /**
     * 绑定service，增加activity计数
     */
    public void bindService() {
        mBindCounter.getAndIncrement();
    }

    /**
     * Replays state to the service: the foreground flag is always sent, and the cached touch mode
     * only while the count says foreground.
     */
    public void doConnectCompensate() {
        doSetForegroundFlag();

        if (isOnForeground()) {
            Log.i(TAG, "doConnectCompensate for setTouchMode: " + mTouchModeBackup);
            setTouchMode(mTouchModeBackup);
        }
    }

    public void doDisconnectClean() {

    }

    /**
     * 设置当前游戏是否在前台
     *
     * @param foreground true，是，false，否
     */
    public void setForegroundFlag(boolean foreground) {
        // The counter changes before the readiness check, so changes made while disconnected still
        // count when compensation runs.
        if (foreground) {
            mForegroundCounter.getAndIncrement();
        } else {
            mForegroundCounter.decrementAndGet();
        }

        if (!mServiceBindManagerImpl.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }

        // Resends the cached touch mode before the new foreground flag. setTouchMode writes the
        // same value back into the cache.
        restoreTouchMode();
        doSetForegroundFlag();
    }

    /**
     * 设置位置
     *
     * @param xPos x坐标
     * @param yPos y坐标
     */
    public void setPosition(float xPos, float yPos) {
        // Positions are not cached, so a call made while not ready is lost.
        if (!mServiceBindManagerImpl.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }

        try {
            mServiceBindManagerImpl.mIFloatWinUpdateBinder.setPosition(xPos, yPos);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置触摸模式
     *
     * @param touchMode 模式码
     */
    public void setTouchMode(int touchMode) {
        // Cached before the readiness check so the value survives until the next compensation or
        // foreground change.
        mTouchModeBackup = touchMode;

        if (!mServiceBindManagerImpl.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }

        try {
            mServiceBindManagerImpl.mIFloatWinUpdateBinder.setTouchMode(touchMode);
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }

    /**
     * 解绑service，减少activity计数
     */
    public void unBindService() {
        mBindCounter.decrementAndGet();
    }


}
