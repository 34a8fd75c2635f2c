package com.netease.next.tvgame.bridge.inner;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.netease.next.tvgame.bridge.ServiceBindManager;
import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.ntvs.INTvPaymentCallBack;
import com.netease.next.tvgame.ntvs.INtvAuthenticationCallback;
import com.netease.next.tvgame.ntvs.INtvExitCallback;
import com.netease.next.tvgame.stubs.HallService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The hall's services as a game screen and the shared manager use them, against the hall stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class HallServicesTest {
    public static class GameActivity extends BaseBindActivity {
        final List<Integer> mKeys = new ArrayList<>();

        @Override
        public boolean onKeyDown(int keyCode, KeyEvent event) {
            mKeys.add(keyCode);
            // Consumes the key so the screen records it only once.
            return true;
        }
    }

    /**
     * Records every answer the game's callbacks get.
     */
    static class Answers implements INtvAuthenticationCallback, INTvPaymentCallBack, INtvExitCallback {
        final List<String> mList = new ArrayList<>();

        public void onLoginSuccess(UserInfo userInfo) {
            mList.add("login:" + userInfo.mUid);
        }

        public void onLoginFailed() {
            mList.add("loginFailed");
        }

        public void onLogout(String reason) {
            mList.add("logout");
        }

        public void onBindGuestSuccess(UserInfo userInfo) {
            mList.add("guest:" + userInfo.mUid);
        }

        public void onBindGuestFailed() {
            mList.add("guestFailed");
        }

        public void onPaySuccess(String orderId) {
            mList.add("paid:" + orderId);
        }

        public void onPayFailed(String orderId) {
            mList.add("unpaid:" + orderId);
        }

        public void onExit() {
            mList.add("exit");
        }

        public void onCancel() {
            mList.add("cancel");
        }
    }

    private Application mApp;
    private HallService mHall;
    private ServiceBindManager mManager;
    private GameActivity mScreen;
    private final Answers mAnswers = new Answers();

    @Before
    public void setUp() throws Exception {
        // Clears the singleton so each test gets a fresh manager bound to this test's hall.
        Field instance = ServiceBindManager.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        mApp = RuntimeEnvironment.getApplication();
        mHall = HallService.install(mApp);
        mHall.mAccount = new UserInfo("player-1");
        // The manager is created after install, so its bindings resolve to this hall.
        mManager = ServiceBindManager.getInstance(mApp);
    }

    private void startScreen() {
        mScreen = Robolectric.buildActivity(GameActivity.class).setup().get();
    }

    /**
     * The hall's process dies and comes back: every connection drops, then connects to a new hall.
     */
    private void restartHall() {
        // Connections and intents are paired by index, so both lists must keep bind order.
        List<ServiceConnection> connections = shadowOf(mApp).getBoundServiceConnections();
        List<Intent> binds = shadowOf(mApp).getAllStartedServices();
        for (ServiceConnection connection : connections) {
            // A null name is fine: HallConnection only logs it.
            connection.onServiceDisconnected(null);
        }
        // The new hall keeps only the account; everything else starts empty.
        HallService hall = new HallService();
        hall.mAccount = mHall.mAccount;
        mHall = hall;
        for (int i = 0; i < connections.size(); i++) {
            connections.get(i).onServiceConnected(new ComponentName(mApp, HallService.class), hall.onBind(binds.get(i)));
        }
    }

    @Test
    public void signIn() {
        startScreen();
        mManager.setINtvAuthCallback(mAnswers);
        mManager.login("game-1", "key-1");
        // Repeated logins are each answered, giving two successes.
        mManager.login("game-1", "key-1");
        assertEquals("player-1", mManager.getAuthenticatedUser().mUid);
        restartHall();
        // The new hall knows the game id only if the login was repeated after reconnecting.
        assertEquals("game-1", mHall.mGameId);
        mManager.logout();
        // After logout the manager reports no user.
        assertNull(mManager.getAuthenticatedUser());
        restartHall();
        // No account on the hall, so this login fails.
        mHall.mAccount = null;
        mManager.login("game-1", "key-1");
        // Restarts add no answers of their own; only the explicit calls appear.
        assertEquals(Arrays.asList("login:player-1", "login:player-1", "logout", "loginFailed"), mAnswers.mList);
    }

    @Test
    public void guestAccount() {
        startScreen();
        mManager.setINtvAuthCallback(mAnswers);
        mManager.bindGuestUser();
        assertEquals(Collections.singletonList("guest:" + mHall.mGameUser.mUid), mAnswers.mList);
    }

    @Test
    public void payment() throws Exception {
        startScreen();
        // Prepay is false unless the hall says otherwise.
        assertFalse(mManager.prepayNeteaseCoin());
        mManager.payment("game-1", "player-1", "server-1", "data", new OrderInfo("order-1"), mAnswers);
        mHall.setPaid(true);
        mManager.payment("game-1", "player-1", "server-1", "data", new OrderInfo("order-2"), mAnswers);
        // Payment answers are posted to the main looper; idling delivers them.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("unpaid:order-1", "paid:order-2"), mAnswers.mList);

        PayCallbackBinder binder = new PayCallbackBinder(mApp);
        // A callback answers once per order: the later success for order-3 is dropped, and order-4
        // has no callback at all.
        binder.addINTvPaymentCallBack("order-3", mAnswers);
        binder.onPayFailed("order-3");
        binder.onPaySuccess("order-3");
        binder.onPaySuccess("order-4");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("unpaid:order-1", "paid:order-2", "unpaid:order-3"), mAnswers.mList);
    }

    @Test
    public void hallScreens() {
        startScreen();
        mManager.showUserDialog();
        assertEquals(1, mHall.mUserDialogCount);
        assertFalse(mManager.hasNotification());
        mHall.mNotification = true;
        assertTrue(mManager.hasNotification());
    }

    @Test
    public void exit() {
        startScreen();
        mManager.exitGame(mAnswers);
        // A false exit answer makes the next exitGame answer onCancel.
        mHall.mExitAnswer = false;
        mManager.exitGame(mAnswers);
        assertEquals(Arrays.asList("exit", "cancel"), mAnswers.mList);
    }

    @Test
    public void floatingWindow() {
        // Set before any screen binds; the hall still receives 3 once the service connects.
        mManager.setTouchMode(3);
        startScreen();
        assertEquals(3, mHall.mTouchMode);
        mManager.setPosition(10f, 20f);
        mManager.setTouchMode(0);
        assertEquals(Arrays.asList(10f, 20f, 0), Arrays.asList(mHall.mXPos, mHall.mYPos, mHall.mTouchMode));
    }

    @Test
    public void controllerInput() throws Exception {
        startScreen();
        mHall.sendKey(KeyEvent.KEYCODE_BUTTON_A);
        assertEquals(Collections.singletonList(KeyEvent.KEYCODE_BUTTON_A), mScreen.mKeys);

        long now = SystemClock.uptimeMillis();
        // Motion events go to the file log as "MotionEvent: x, y".
        mHall.sendMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5f, 7f, 0));
        String log = new String(Files.readAllBytes(new File(mApp.getFilesDir(), "tvgame_bridge.log").toPath()));
        assertTrue(log, log.contains("MotionEvent: 5.0, 7.0"));

        restartHall();
        // After the restart, the listener is registered on the new hall exactly once.
        assertEquals(1, mHall.mListeners.size());
        mManager.dumpDevices();
        assertEquals(1, mHall.mDumpCount);
    }

    @Test
    public void unboundCallsSendNothing() {
        // No screen exists, so nothing is bound. Calls are dropped and getters return null or
        // false.
        mManager.setINtvAuthCallback(mAnswers);
        mManager.login("game-1", "key-1");
        mManager.showUserDialog();
        mManager.exitGame(mAnswers);
        mManager.payment("game-1", "player-1", "server-1", "data", new OrderInfo("order-1"), mAnswers);
        mManager.setPosition(1f, 1f);
        assertNull(mManager.getAuthenticatedUser());
        assertFalse(mManager.hasNotification());
        assertFalse(mManager.prepayNeteaseCoin());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, mAnswers.mList.size() + mHall.mUserDialogCount);
        assertNull(mHall.mGameUser);
        assertEquals(0f, mHall.mXPos, 0f);
    }
}
