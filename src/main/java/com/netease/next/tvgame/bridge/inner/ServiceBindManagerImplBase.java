package com.netease.next.tvgame.bridge.inner;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import com.netease.next.tvgame.bridge.ServiceBindManager;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Binds the hall's input-event and floating-window services for as long as a game screen exists,
 * and drives InputEventBindHelper and FloatWinUpdateBindHelper through the screens' lifecycle and
 * the connections.
 */
public abstract class ServiceBindManagerImplBase extends ServiceBindManager {
    private static final String TAG = "TvGameHall-" + ServiceBindManagerImplBase.class.getSimpleName();

    public static final String HALL_PACKAGE = "com.netease.next.tvgame.hall";
    public static final String ACTION_INPUT_EVENT = HALL_PACKAGE + ".action.INPUT_EVENT";
    public static final String ACTION_FLOAT_WIN_UPDATE = HALL_PACKAGE + ".action.FLOAT_WIN_UPDATE";

    protected Context mContext;
    IInputEvent mIInputEventBinder;
    IFloatWinUpdate mIFloatWinUpdateBinder;

    /**
     * Helpers get this manager so they can check the binders.
     */
    protected InputEventBindHelper mInputEventBindHelper;
    protected FloatWinUpdateBindHelper mFloatWinUpdateBindHelper;

    /**
     * Number of created game screens; the services stay bound while it is above 0.
     */
    private AtomicInteger mActivityCounter = new AtomicInteger(0);

    /**
     * Set when the input-event service connects, cleared to null when it drops.
     */
    private final ServiceConnection mInputEventConnection = new HallConnection() {
        @Override
        void setBinder(IBinder service) {
            mIInputEventBinder = IInputEvent.Stub.asInterface(service);
        }
    };

    private final ServiceConnection mFloatWinUpdateConnection = new HallConnection() {
        @Override
        void setBinder(IBinder service) {
            mIFloatWinUpdateBinder = IFloatWinUpdate.Stub.asInterface(service);
        }
    };

    protected ServiceBindManagerImplBase(Context context) {
        mContext = context;
        mInputEventBindHelper = new InputEventBindHelper(context, this);
        mFloatWinUpdateBindHelper = new FloatWinUpdateBindHelper(this);
    }

    public boolean isBindReady() {
        // Both binders must be present; subclasses add their own to this check.
        return mIInputEventBinder != null && mIFloatWinUpdateBinder != null;
    }

    @Override
    public void onGameActivityCreate() {
        // Helpers are told on every screen, but services are bound only once.
        mInputEventBindHelper.bindService();
        mFloatWinUpdateBindHelper.bindService();

        // getAndIncrement returns the old count, so only the 0 to 1 step binds.
        if (mActivityCounter.getAndIncrement() == 0) {
            bindServices();
        }
    }

    @Override
    public void onGameActivityResume() {
        // Foreground flag and event listener follow the top screen; pause undoes both.
        mFloatWinUpdateBindHelper.setForegroundFlag(true);
        mInputEventBindHelper.registerEventListenerBinder();
    }

    @Override
    public void onGameActivityPause() {
        mFloatWinUpdateBindHelper.setForegroundFlag(false);
        mInputEventBindHelper.unregisterEventListenerBinder();
    }

    @Override
    public void onGameActivityDestroy() {
        mInputEventBindHelper.unBindService();
        mFloatWinUpdateBindHelper.unBindService();

        // decrementAndGet returns the new count, so only the 1 to 0 step unbinds.
        if (mActivityCounter.decrementAndGet() == 0) {
            unbindServices();
        }
    }

    @Override
    public void setPosition(float xPos, float yPos) {
        mFloatWinUpdateBindHelper.setPosition(xPos, yPos);
    }

    @Override
    public void setTouchMode(int touchMode) {
        mFloatWinUpdateBindHelper.setTouchMode(touchMode);
    }

    @Override
    public void dumpDevices() {
        mInputEventBindHelper.dumpDevices();
    }

    protected void bindServices() {
        bindService(ACTION_INPUT_EVENT, mInputEventConnection);
        bindService(ACTION_FLOAT_WIN_UPDATE, mFloatWinUpdateConnection);
    }

    protected void unbindServices() {
        mContext.unbindService(mInputEventConnection);
        mContext.unbindService(mFloatWinUpdateConnection);
        // No onServiceDisconnected follows unbindService, so the binders are cleared here and
        // isBindReady turns false.
        mIInputEventBinder = null;
        mIFloatWinUpdateBinder = null;
    }

    protected void bindService(String action, ServiceConnection connection) {
        // The explicit package keeps the action resolved only within the hall; implicit service
        // intents are rejected from Android 5 on.
        Intent intent = new Intent(action).setPackage(HALL_PACKAGE);
        // On false the connection never reports, so this binder stays null and onBindReady never
        // runs.
        if (!mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            Log.e(TAG, "bindService failed: " + action);
        }
    }

    /**
     * Called once every hall service is connected.
     */
    protected void onBindReady() {
        mInputEventBindHelper.doConnectCompensate();
        mFloatWinUpdateBindHelper.doConnectCompensate();
    }

    /**
     * Called after a hall service's connection is lost and its binder cleared.
     */
    protected void onBindLost() {
        mInputEventBindHelper.doDisconnectClean();
        mFloatWinUpdateBindHelper.doDisconnectClean();
    }

    /**
     * Keeps one hall service's binder as it connects and disconnects.
     */
    abstract class HallConnection implements ServiceConnection {
        /**
         * Receives null on disconnect.
         */
        abstract void setBinder(IBinder service);

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            Log.i(TAG, "onServiceConnected: " + name);
            setBinder(service);
            // Runs on each connection that completes the set, so also again after every
            // reconnection.
            if (isBindReady()) {
                onBindReady();
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            Log.i(TAG, "onServiceDisconnected: " + name);
            // Cleared first, so isBindReady is already false when onBindLost runs.
            setBinder(null);
            onBindLost();
        }
    }
}
