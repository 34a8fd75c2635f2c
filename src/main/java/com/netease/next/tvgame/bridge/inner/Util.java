package com.netease.next.tvgame.bridge.inner;

import android.app.Instrumentation;
import android.util.Log;

public class Util {
    private static final String TAG = "TvGameHall-" + Util.class.getSimpleName();

    /**
     * The app's Instrumentation, from the hidden ActivityThread; null if it can't be reached.
     */
    public static Instrumentation getAppInstrumentation() {
        try {
            Reflection reflection = new Reflection();
            // ActivityThread is a hidden platform class; currentActivityThread is static and takes
            // no arguments.
            Object activityThread = reflection.invokeStaticMethod(
                    "android.app.ActivityThread", "currentActivityThread", new Object[0]);
            // Any reflective failure lands in the catch and gives null, so callers must check the
            // result.
            return (Instrumentation) reflection.getMethod(
                    "android.app.ActivityThread", "getInstrumentation", new Class[0]).invoke(activityThread);
        } catch (Exception e) {
            Log.e(TAG, "getAppInstrumentation", e);
            return null;
        }
    }
}
