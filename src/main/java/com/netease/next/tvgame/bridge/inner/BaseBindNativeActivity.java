/*
 * Gives native-code games, built on NativeActivity, the same ServiceBindManager lifecycle
 * reporting as the other bases. onCreate obtains the manager and reports creation. onPause,
 * onResume and onDestroy then forward the matching events. As in the other bases, only onDestroy
 * tolerates a manager that was never set.
 */
package com.netease.next.tvgame.bridge.inner;

import android.app.NativeActivity;
import android.os.Bundle;
import android.util.Log;

import com.netease.next.tvgame.bridge.ServiceBindManager;

/**
 * 游戏内Native Activity,需继承本类
 *
 */
public abstract class BaseBindNativeActivity extends NativeActivity {
    private static final String TAG = "TvGameHall-" + BaseBindNativeActivity.class.getSimpleName();

    /**
     * Set by onCreate after the native activity's own setup in super.onCreate.
     */
    protected ServiceBindManager mServiceBindManager;

    /**
     * 获取ServiceBindManager实例
     */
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
        // Guarded so destroy still works if onCreate did not assign the manager.
        if (mServiceBindManager != null) {
            mServiceBindManager.onGameActivityDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause onPause");
        // Reported before NativeActivity's onPause runs.
        mServiceBindManager.onGameActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume onResume");
        // Reported once NativeActivity's onResume has finished.
        mServiceBindManager.onGameActivityResume();
    }    
}
