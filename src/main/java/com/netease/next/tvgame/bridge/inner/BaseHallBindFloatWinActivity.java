/*
 * Reports the lifecycle of the hall's floating-window activities to ServiceBindManager through the
 * same calls the game bases use. onCreate fetches the manager and reports creation. Pause, resume
 * and destroy then follow in the same order as in the game bases.
 */
package com.netease.next.tvgame.bridge.inner;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.netease.next.tvgame.bridge.ServiceBindManager;

/**
 * 大厅的悬浮窗翔实界面的Activity，不对游戏内暴露
 *
 */
public abstract class BaseHallBindFloatWinActivity extends Activity {
    private static final String TAG = "TvGameHall-" + BaseHallBindFloatWinActivity.class.getSimpleName();

    /**
     * Null until onCreate, then the instance returned by getInstance.
     */
    protected ServiceBindManager mServiceBindManager;

    public ServiceBindManager getServiceBindManager() {
        return mServiceBindManager;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.d(TAG, "onCreate onCreate");

        mServiceBindManager = ServiceBindManager.getInstance(this);
        mServiceBindManager.onGameActivityCreate();
    }

    @Override
    protected void onDestroy() {
        // Destroy is reported only if onCreate set the manager.
        if (mServiceBindManager != null) {
            mServiceBindManager.onGameActivityDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause onPause");
        // Sent before super.onPause.
        mServiceBindManager.onGameActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume onResume");
        // Sent after super.onResume.
        mServiceBindManager.onGameActivityResume();
    }
}
