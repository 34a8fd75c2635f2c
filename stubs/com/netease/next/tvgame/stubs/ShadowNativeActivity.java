package com.netease.next.tvgame.stubs;

import android.app.Activity;
import android.app.NativeActivity;
import android.os.Bundle;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * Stand-in for NativeActivity's loading of the game's native library, which no game ships here:
 * onCreate runs only Activity's own onCreate.
 */
@Implements(NativeActivity.class)
public class ShadowNativeActivity extends ShadowActivity {

    @Implementation
    protected void onCreate(Bundle savedInstanceState) {
        // Skips NativeActivity's loading of the native library, which throws on the platform when
        // none loads.
        reflector(ActivityReflector.class, realActivity).onCreate(savedInstanceState);
    }

    @ForType(Activity.class)
    interface ActivityReflector {
        @Direct
        void onCreate(Bundle savedInstanceState);
    }
}
