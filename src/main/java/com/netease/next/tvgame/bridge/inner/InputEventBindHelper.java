/*
 * Reference-counts registrations of one InputManagerEventListenerBinder with the remote
 * mIInputEventBinder. mRegisterCountRealTime counts the game's register requests whatever the
 * connection state, while mRegisterCount counts those the service has taken, with zero meaning not
 * registered remotely. The first request registers remotely and copies the real-time count over;
 * later ones only increment; the unregister that brings mRegisterCount to zero unregisters
 * remotely. After doDisconnectClean zeroes mRegisterCount, doConnectCompensate registers again if
 * requests are still outstanding.
 */
package com.netease.next.tvgame.bridge.inner;

import android.content.Context;
import android.os.RemoteException;
import android.util.Log;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * assist帮助类，主要封装了对assist接口的调用
 *
 */
public class InputEventBindHelper {
    private static final String TAG = "TvGameHall-" + InputEventBindHelper.class.getSimpleName();
    private ServiceBindManagerImplBase mServiceBindManagerImpl;

    private AtomicInteger mRegisterCount = new AtomicInteger(0);
    private AtomicInteger mRegisterCountRealTime;
    /**
     * Counts bindService calls so the listener binder is initialised on the first and torn down on
     * the last.
     */
    private AtomicInteger mBindCounter;

    private InputManagerEventListenerBinder mEventListenerBinder;


    InputEventBindHelper(Context context, ServiceBindManagerImplBase serviceBindManagerImpl) {
        mBindCounter = new AtomicInteger(0);
        mRegisterCountRealTime = new AtomicInteger(0);

        mEventListenerBinder = new InputManagerEventListenerBinder(context);
        mServiceBindManagerImpl = serviceBindManagerImpl;

        Log.d(TAG, "mEventListenerBinder: " + mEventListenerBinder.asBinder());
    }

    /**
     * On success mRegisterCount takes the real-time count. Example: two requests made while
     * disconnected give one remote register and mRegisterCount 2. On failure it is zeroed so a
     * later request or compensation retries.
     */
    private void register() {
        try {
            mServiceBindManagerImpl.mIInputEventBinder.register(mEventListenerBinder, false);
            mRegisterCount.set(mRegisterCountRealTime.get());
        } catch (RemoteException e) {
            mRegisterCount.set(0);
            Log.e(TAG, "register", e);
        }
    }

    /**
     * 绑定service，增加activity计数，第一个生效
     */
    public void bindService() {
        // getAndIncrement returns the old value, so init runs only on the 0 to 1 step.
        if (mBindCounter.getAndIncrement() == 0) {
            mEventListenerBinder.init();
        }
    }

    public void doConnectCompensate() {
        // Re-registers only when the game still wants events and the service is not known to hold
        // the listener.
        if (mRegisterCountRealTime.get() > 0
                && mRegisterCount.get() == 0) {
            register();
        }
    }

    public void doDisconnectClean() {
        // Zero marks the listener as not registered, so the next request or compensation registers
        // it again.
        mRegisterCount.set(0);
    }

    /**
     * dump输入设备信息
     */
    public void dumpDevices() {
        if (!mServiceBindManagerImpl.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
            return;
        }

        try {
            mServiceBindManagerImpl.mIInputEventBinder.dumpDevices();
        } catch (RemoteException e) {
            Log.e(TAG, "dumpDevices", e);
        }
    }

    /**
     * activity的开始到当前所需调用的次数
     */
    public void registerEventListenerBinder() {
        // Incremented even when not ready, so compensation can register later with the right
        // count.
        mRegisterCountRealTime.incrementAndGet();

        if (!mServiceBindManagerImpl.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
        } else {
            // register copies the real-time count, which already includes this request, so no
            // increment follows it.
            if (mRegisterCount.get() == 0) {
                register();//have to register first
            } else {
                mRegisterCount.incrementAndGet();
            }
        }
    }

    /**
     * 解绑service，减少activity计数，最后一个生效
     */
    public void unBindService() {
        // Example: bind twice, unbind once leaves 1 and no deInit; the second unbind reaches 0 and
        // deInits.
        if (mBindCounter.decrementAndGet() == 0) {
            mEventListenerBinder.deInit();
        }
    }

    /**
     * activity的结束到当前所需调用的次数
     */
    public void unregisterEventListenerBinder() {
        mRegisterCountRealTime.decrementAndGet();

        if (!mServiceBindManagerImpl.isBindReady()) {
            Log.e(TAG, "Service not Bind Ready!");
        } else {
            // When not ready, mRegisterCount is left alone. Example: 2 goes to 1 and the listener
            // stays registered; 1 goes to 0 and it is unregistered remotely.
            if (mRegisterCount.decrementAndGet() == 0) {
                try {
                    mServiceBindManagerImpl.mIInputEventBinder.unregister(mEventListenerBinder);
                } catch (RemoteException e) {
                    Log.e(TAG, "unregisterEventListenerBinder", e);
                }
            }
        }

    }
}
