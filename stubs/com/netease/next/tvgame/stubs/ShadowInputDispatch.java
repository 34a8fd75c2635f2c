package com.netease.next.tvgame.stubs;

import android.hardware.input.InputManagerGlobal;
import android.view.InputEvent;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowInputManagerGlobal;
import org.robolectric.shadows.ShadowUiAutomation;

/**
 * Stand-in for the device's input dispatch: an injected event goes to the resumed activity's
 * window, as the system's input dispatcher would send it.
 */
@Implements(value = InputManagerGlobal.class, isInAndroidSdk = false, minSdk = 34)
public class ShadowInputDispatch extends ShadowInputManagerGlobal {

    /**
     * Ignores mode; the platform uses it to choose whether injection waits for the event's
     * handling.
     */
    @Implementation
    protected boolean injectInputEvent(InputEvent event, int mode) {
        return ShadowUiAutomation.injectInputEvent(event);
    }
}
