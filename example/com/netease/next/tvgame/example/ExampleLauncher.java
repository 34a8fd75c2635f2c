package com.netease.next.tvgame.example;

import android.os.Looper;
import android.view.KeyEvent;

import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.stubs.HallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the example under Robolectric, doing the host's part: the hall (a stand-in) with an account
 * signed in, the game screen launched, and the controller's keys sent through the hall.
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleLauncher {

    @Test
    public void run() throws Exception {
        HallService hall = HallService.install(RuntimeEnvironment.getApplication());
        // The account is set on the hall before the game screen is built or any key is sent.
        hall.mAccount = new UserInfo("player-1001");

        ActivityController<ExampleGameActivity> game = Robolectric.buildActivity(ExampleGameActivity.class).setup();
        int[] keyCodes = {KeyEvent.KEYCODE_BUTTON_A, KeyEvent.KEYCODE_BUTTON_X, KeyEvent.KEYCODE_BACK};
        String[] keyNames = {"A", "X", "BACK"};
        for (int i = 0; i < keyCodes.length; i++) {
            System.out.println("Controller: " + keyNames[i]);
            hall.sendKey(keyCodes[i]);
            // Runs the work queued on the main looper so each key's callbacks have logged before
            // the log is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(ExampleGameActivity.TAG)) {
                System.out.println("  " + item.msg);
            }
            // Clearing after each key keeps earlier lines from being printed again under the next
            // key.
            ShadowLog.clear();
        }
        // After BACK this is true only if onExit reached finish().
        System.out.println("Finishing: " + game.get().isFinishing());
        // Takes the screen through the rest of its lifecycle so it is torn down at the end of the
        // run.
        game.pause().stop().destroy();
    }
}
