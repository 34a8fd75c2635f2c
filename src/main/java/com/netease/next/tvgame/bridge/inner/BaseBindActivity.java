/*
 * Base class for game activities that reports each lifecycle step to the shared
 * ServiceBindManager. onCreate gets the manager through getInstance(this) and reports creation.
 * onPause, onResume and onDestroy report the matching events. Subclasses must let super.onCreate
 * run before any other lifecycle callback reaches this class.
 */
package com.netease.next.tvgame.bridge.inner;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.netease.next.tvgame.bridge.ServiceBindManager;

/**
 * 游戏内activity,需继承本类
 *
 */
public abstract class BaseBindActivity extends Activity {
    private static final String TAG = "TvGameHall-" + BaseBindActivity.class.getSimpleName();
    /**
     * Null until onCreate runs, then holds the instance from getInstance.
     */
    protected ServiceBindManager mServiceBindManager;

    /**
     * 获取ServiceBindManager实例
     */
    public ServiceBindManager getServiceBindManager() {
        return mServiceBindManager;
    }

    /**
     * 获取ServiceBindManager实例并通知activity创建
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Log.i(TAG, "onCreate onCreate");

        mServiceBindManager = ServiceBindManager.getInstance(this);
        mServiceBindManager.onGameActivityCreate();
    }

    /**
     * 通知activity销毁
     */
    @Override
    protected void onDestroy() {
        // Only destroy checks for null, so it does nothing if onCreate never assigned the manager.
        if (mServiceBindManager != null) {
            mServiceBindManager.onGameActivityDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause onPause");
        // The pause is reported before the framework's own onPause runs.
        mServiceBindManager.onGameActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume onResume");
        // The resume is reported after the framework's onResume has run.
        mServiceBindManager.onGameActivityResume();
    }
}
