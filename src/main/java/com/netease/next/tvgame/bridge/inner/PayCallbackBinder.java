package com.netease.next.tvgame.bridge.inner;

import android.content.Context;
import android.os.Handler;
import android.os.RemoteException;
import android.util.Log;

import com.netease.next.tvgame.ntvs.INTvPaymentCallBack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Relays each order's result from the hall to the callback the game gave for that order, on the
 * main thread. A callback is used once; a result for an unknown order is dropped.
 */
public class PayCallbackBinder extends IPayCallback.Stub {
    private static final String TAG = "TvGameHall-" + PayCallbackBinder.class.getSimpleName();

    private Handler mMainHandler;
    private Map<String, INTvPaymentCallBack> mCallbacks = new ConcurrentHashMap<>();

    public PayCallbackBinder(Context context) {
        // Binds to the main looper so game callbacks run on the UI thread, after the binder call
        // has already returned.
        mMainHandler = new Handler(context.getMainLooper());
    }

    public void addINTvPaymentCallBack(String orderId, INTvPaymentCallBack callBack) {
        // ConcurrentHashMap rejects null keys and values, so a null orderId or callback throws
        // NullPointerException here.
        mCallbacks.put(orderId, callBack);
    }

    @Override
    public void onPaySuccess(final String orderId) throws RemoteException {
        final INTvPaymentCallBack callBack = takeCallBack(orderId);
        if (callBack != null) {
            mMainHandler.post(() -> callBack.onPaySuccess(orderId));
        }
    }

    @Override
    public void onPayFailed(final String orderId) throws RemoteException {
        final INTvPaymentCallBack callBack = takeCallBack(orderId);
        if (callBack != null) {
            mMainHandler.post(() -> callBack.onPayFailed(orderId));
        }
    }

    private INTvPaymentCallBack takeCallBack(String orderId) {
        // remove makes each callback single-use, so a second result for the same order finds
        // nothing. The null check is needed because ConcurrentHashMap.remove(null) throws.
        INTvPaymentCallBack callBack = orderId != null ? mCallbacks.remove(orderId) : null;
        if (callBack == null) {
            Log.e(TAG, "No callback for orderId: " + orderId);
        }
        return callBack;
    }
}
