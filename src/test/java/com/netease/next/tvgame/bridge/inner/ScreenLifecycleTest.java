package com.netease.next.tvgame.bridge.inner;

import android.app.Activity;
import android.app.Application;

import com.netease.next.tvgame.bridge.ServiceBindManager;
import com.netease.next.tvgame.stubs.HallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScreenLifecycleTest {
    /**
     * Every base screen type must drive the manager in the same way.
     */
    public static class GameActivity extends BaseBindActivity {
    }

    public static class GameFragmentActivity extends BaseBindFragmentActivity {
    }

    public static class GameNativeActivity extends BaseBindNativeActivity {
    }

    public static class HallFloatWinActivity extends BaseHallBindFloatWinActivity {
    }

    private Application mApp;
    private HallService mHall;

    @Before
    public void setUp() throws Exception {
        // Clears the singleton so one test's bindings don't leak into the next.
        Field instance = ServiceBindManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mApp = RuntimeEnvironment.getApplication();
        mHall = HallService.install(mApp);
    }

    private void checkLifecycle(Class<? extends Activity> screen) {
        // setup runs the screen through create, start and resume.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(screen).setup();
        ServiceBindManagerImpl manager = (ServiceBindManagerImpl) ServiceBindManager.getInstance(mApp);
        // All three services are connected and the resumed screen counts as foreground with one
        // listener.
        assertTrue(manager.isBindReady());
        assertTrue(mHall.mForeground);
        assertEquals(1, mHall.mListeners.size());

        // Pause clears the foreground flag and removes the listener, while services stay bound.
        controller.pause();
        assertFalse(mHall.mForeground);
        assertEquals(0, mHall.mListeners.size());

        // Destroying the only screen drops the count to 0 and unbinds all three connections.
        controller.stop().destroy();
        assertFalse(manager.isBindReady());
        assertEquals(0, shadowOf(mApp).getBoundServiceConnections().size());
    }

    @Test
    public void bindActivity() {
        checkLifecycle(GameActivity.class);
    }

    @Test
    public void bindFragmentActivity() {
        checkLifecycle(GameFragmentActivity.class);
    }

    @Test
    public void bindNativeActivity() {
        checkLifecycle(GameNativeActivity.class);
    }

    @Test
    public void hallFloatWinActivity() {
        checkLifecycle(HallFloatWinActivity.class);
    }
}
