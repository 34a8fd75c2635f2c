/*
 * Does the same lifecycle reporting as the plain activity base, for games built on the support
 * library's FragmentActivity. The ServiceBindManager is fetched and told of creation in onCreate.
 * Pause, resume and destroy are then forwarded in the same order as the plain activity base.
 * Nothing here touches fragments.
 */
package com.netease.next.tvgame.bridge.inner;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.netease.next.tvgame.bridge.ServiceBindManager;

/**
 * 游戏内FragmentActivity,需继承本类
 *
 */
public abstract class BaseBindFragmentActivity extends FragmentActivity {
    private static final String TAG = "TvGameHall-" + BaseBindFragmentActivity.class.getSimpleName();
    /**
     * Assigned in onCreate, so subclasses may read it only after super.onCreate.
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
        // Skips the report when onCreate never set the manager.
        if (mServiceBindManager != null) {
            mServiceBindManager.onGameActivityDestroy();
        }

        super.onDestroy();
    }

    @Override
    protected void onPause() {
        Log.d(TAG, "onPause onPause");
        // This notification comes before super.onPause.
        mServiceBindManager.onGameActivityPause();
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "onResume onResume");
        // This notification comes after super.onResume.
        mServiceBindManager.onGameActivityResume();
    }    
}
