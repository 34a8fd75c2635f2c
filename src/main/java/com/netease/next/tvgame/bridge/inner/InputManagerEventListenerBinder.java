package com.netease.next.tvgame.bridge.inner;

import android.content.Context;
import android.hardware.input.InputManager;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.netease.next.tvgame.dualcommon.FileLog;

import java.lang.reflect.Method;

/**
 * Variant of EventListenerBinder that injects through InputManager's injectInputEvent via
 * reflection instead of Instrumentation.
 */
public class InputManagerEventListenerBinder extends IEventListener.Stub{
    private static final String TAG = "TvGameHall-EventListenerBinder";

    private Reflection mReflection;
    private Handler mWorkHandler;
    private InputManager mInputManager;
    /**
     * This stays -1 until the first DOWN. A non-DOWN event before any DOWN logs uptime plus 1,
     * e.g. 5001 at uptime 5000.
     */
    private long mLastEventTime = -1;
    private long mInjectLatency = -1;
    private StringBuffer sb = new StringBuffer();
    private Context mContext;

    /**
     * These mirror the framework's mode constants and are read by reflection, because their values
     * are not public API.
     */
    private int mInjectInputEventModeAsync;
    private int mInjectInputEventModeWaitForFinish;

    private String mInjectInputEventMethodName = "injectInputEvent";
    private Method mInjectInputEventMethod;

    /**
     * Leaves mContext and mReflection null.
     */
    public InputManagerEventListenerBinder() {
    }

    /**
     * mReflection is only created here, so init must not be called on an instance built with the
     * no-argument constructor.
     */
    public InputManagerEventListenerBinder(Context context) {
        this.mContext = context;
        mReflection = new Reflection();
    }

    public void init() {
        // The setup block runs only while mInputManager is null.
        if (mInputManager == null) {
            // InputManager's injection API is hidden, so it is reached through reflection
            try {
                // If any step below throws, the later fields stay unset. The mode stays 0 and the
                // method can stay null, while mInputManager may already be non-null, so the
                // deliver calls then fail inside their catch blocks.
                mInputManager = (InputManager) mReflection.invokeStaticMethod(
                        "android.hardware.input.InputManager",
                        "getInstance",
                        new Object[0]
                );
                mInjectInputEventModeAsync = (int) mReflection.getStaticProperty(
                        "android.hardware.input.InputManager",
                        "INJECT_INPUT_EVENT_MODE_ASYNC"
                );
                mInjectInputEventModeWaitForFinish = (int) mReflection.getStaticProperty(
                        "android.hardware.input.InputManager",
                        "INJECT_INPUT_EVENT_MODE_WAIT_FOR_FINISH"
                );
                // The signature must be exactly (InputEvent, int), or the lookup fails.
                mInjectInputEventMethod = mReflection.getMethod(
                        "android.hardware.input.InputManager",
                        mInjectInputEventMethodName,
                        new Class[]{InputEvent.class, int.class}
                );

            } catch (Exception e) {
                Log.e(TAG, "Reflect Setup InputManager failed", e);
            }
            // This runs even when the reflection above failed, and it needs a non-null mContext.
            FileLog.setContext(mContext.getApplicationContext());
            Log.e(TAG, Thread.currentThread().getName() + ", Tid:" + Process.myTid());
            Log.e(TAG, "Priority:" + Process.getThreadPriority(Process.myTid()));
        }
    }

    /**
     * This only gates the deliver calls. The reflected method and the mode values are kept, and
     * init will fetch them again.
     */
    public void deInit() {
        mInputManager = null;
    }

    @Override
    public void deliverGenericMotionEvent(MotionEvent event, boolean needRecycle) throws RemoteException {
        // Generic motion events take the full motion path, including the timing logs and the
        // optional recycle.
        deliverMotionEvent(event, needRecycle);
    }

    @Override
    public void deliverKeyEvent(final KeyEvent event, boolean needRecycle) throws RemoteException {
        // needRecycle is only logged here, and key events are never recycled by this binder.
        Log.i(TAG, "deliverKeyEvent needRecycle: " + needRecycle);
        // Events are dropped without a report before init or after deInit.
        if (mInputManager == null || event == null) {
            return;
        }
        // ASYNC mode returns without waiting for the event to be dispatched. Any reflection or
        // injection error is logged and swallowed.
        try {
            mInjectInputEventMethod
                    .invoke(
                            mInputManager,
                            event,
                            mInjectInputEventModeAsync
                    );
        } catch (Exception e) {
            Log.e(TAG, "*******************************************");
            Log.e(TAG, "mInputManager deliverKeyEvent failed", e);
            Log.e(TAG, "*******************************************");
        }
    }

    @Override
    public void deliverMotionEvent(final MotionEvent event, boolean needRecycle) throws RemoteException {
        Log.i(TAG, "deliverMotionEvent needRecycle: " + needRecycle);
        // An event dropped here is not recycled, even when needRecycle is true.
        if (mInputManager == null || event == null) {
            return;
        }

        // Binder threads can deliver at the same time, so the timing fields and the log buffer
        // are used under this binder's lock.
        synchronized (this) {
            // Time from the event's own timestamp to its arrival here, on the uptime clock.
            mInjectLatency = SystemClock.uptimeMillis() - event.getEventTime();
            // Writing inside the lock keeps concurrent deliveries' log lines in the order they
            // took the lock.
            FileLog.writeLog(TAG, "InjectLatency: " + mInjectLatency);
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // A DOWN resets the baseline, so it logs a delta of 0.
                mLastEventTime = SystemClock.uptimeMillis();
                FileLog.writeLog(TAG, getString(event, 0));
            } else {
                // Time since the previous event, not since the DOWN. For example, with the last
                // event at 1000 ms and now 1016 ms, delta is 16 and mLastEventTime moves to 1016.
                final long delta = SystemClock.uptimeMillis() - mLastEventTime;
                FileLog.writeLog(TAG, getString(event, delta));
                mLastEventTime = mLastEventTime + delta;
            }
        }
        // Injection is outside the lock, so one delivery's injection does not hold up another's
        // timing and logging.
        try {
            mInjectInputEventMethod
                    .invoke(
                            mInputManager,
                            event,
                            mInjectInputEventModeAsync
                    );
        } catch (Exception e) {
            Log.e(TAG, "*******************************************");
            Log.e(TAG, "mInputManager deliverMotionEvent failed", e);
            Log.e(TAG, "*******************************************");
        }
        // With ASYNC injection, the event is recycled right after the call returns.
        if (needRecycle) {
            event.recycle();
        }
    }


    /**
     * Reuses the shared buffer, so callers hold this binder's lock.
     */
    private String getString(MotionEvent event, long delta) {
        // Clears the text left from the previous call before building the new line.
        sb.delete(0, sb.length());
        sb.append("MotionEvent: ");
        sb.append(event.getX());
        sb.append(", ");
        sb.append(event.getY());
        sb.append(", ");
        sb.append(event.getEventTime());

        sb.append("\r\n ME_Delta: ");
        sb.append(delta);
        return sb.toString();
    }

    /**
     * Raises its own priority in onLooperPrepared, since setThreadPriority(int) applies to the
     * calling thread, which here is the new looper thread.
     */
    private class MyHandlerThread extends HandlerThread{
        public MyHandlerThread(String name) {
            super(name);
        }

        @Override
        protected void onLooperPrepared() {
            super.onLooperPrepared();
            Log.e(TAG, Thread.currentThread().getName() + ", Tid:" + Process.myTid());
            Log.e(TAG, "Priority:" + Process.getThreadPriority(Process.myTid()));
            android.os.Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
            Log.e(TAG, "Priority:" + Process.getThreadPriority(Process.myTid()));
        }
    }
}
