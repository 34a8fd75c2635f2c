package com.netease.next.tvgame.bridge.inner;

import android.app.Instrumentation;
import android.content.Context;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Process;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.netease.next.tvgame.dualcommon.FileLog;

/**
 * Binder endpoint that replays key and motion events it receives into this process through
 * Instrumentation. Calls arrive on binder threads, so the fields below are shared across those
 * threads.
 */
public class EventListenerBinder extends IEventListener.Stub{
    private static final String TAG = "TvGameHall-EventListenerBinder";

    private MyHandlerThread mHandlerThread;
    private Handler mWorkHandler;
    private Instrumentation mInstrumentation;
    private long mLastEventTime = -1;
    private long mInjectLatency = -1;
    /**
     * Reused by getString to avoid building a new buffer for each logged event.
     */
    private StringBuffer sb = new StringBuffer();
    private Context mContext;

    public EventListenerBinder() {
    }

    public EventListenerBinder(Context context) {
        this.mContext = context;
    }

    /**
     * Runs only while mInstrumentation is null, so calling it again does nothing until deInit
     * clears it. mContext must be non-null here, which the no-argument constructor does not
     * ensure.
     */
    public void init() {
        if (mInstrumentation == null) {
            mInstrumentation = Util.getAppInstrumentation();
            FileLog.setContext(mContext.getApplicationContext());
            Log.e(TAG, Thread.currentThread().getName() + ", Tid:" + Process.myTid());
            Log.e(TAG, "Priority:" + Process.getThreadPriority(Process.myTid()));
        }
    }

    /**
     * After this, every deliver call returns at once because mInstrumentation is null, until init
     * runs again.
     */
    public void deInit() {
        if (mHandlerThread != null) {
            mHandlerThread.quit();
        }
        mInstrumentation = null;

    }

    @Override
    public void deliverGenericMotionEvent(MotionEvent event, boolean needRecycle) throws RemoteException {
        deliverMotionEvent(event, needRecycle);
    }

    @Override
    public void deliverKeyEvent(final KeyEvent event, boolean needRecycle) throws RemoteException {
        Log.i(TAG, "deliverKeyEvent needRecycle: " + needRecycle);
        // Events are dropped without a report before init or after deInit.
        if (mInstrumentation == null || event == null) {
            return;
        }
        // sendKeySync blocks until the event is handled. SecurityException is logged and
        // swallowed, so a refused injection never reaches the remote caller.
        try {
            mInstrumentation.sendKeySync(event);
        } catch (SecurityException e) {
            Log.e(TAG, "*******************************************");
            Log.e(TAG, "mInstrumentation failed", e);
            Log.e(TAG, "*******************************************");
        }
    }

    @Override
    public void deliverMotionEvent(final MotionEvent event, boolean needRecycle) throws RemoteException {
        Log.i(TAG, "deliverMotionEvent needRecycle: " + needRecycle);
        if (mInstrumentation == null || event == null) {
            return;
        }

        // Binder threads can deliver at the same time, so the timing fields and the log buffer
        // are used under this binder's lock.
        synchronized (this) {
            // How long the event waited between its own timestamp and its arrival here, using the
            // same uptime clock.
            mInjectLatency = SystemClock.uptimeMillis() - event.getEventTime();
            FileLog.writeLog(TAG, "InjectLatency: " + mInjectLatency);
            // ACTION_DOWN restarts the timing chain and logs a delta of 0.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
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
        try {
            mInstrumentation.sendPointerSync(event);
        } catch (SecurityException e) {
            Log.e(TAG, "*******************************************");
            Log.e(TAG, "mInstrumentation failed", e);
            Log.e(TAG, "*******************************************");
        }
        // Recycling happens only after injection, because sendPointerSync still needs the event.
        if (needRecycle) {
            event.recycle();
        }
    }


    /**
     * Overwrites and returns the shared buffer's text; callers hold this binder's lock, so
     * concurrent events do not mix up each other's output.
     */
    private String getString(MotionEvent event, long delta) {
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
     * Looper thread that raises itself to urgent-display priority once its looper is ready.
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
