package com.netease.next.tvgame.bridge.inner;

import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.view.KeyEvent;

import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.stubs.HallService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * Calls through each interface's Proxy, as from another process, must arrive at its Stub intact.
 */
@RunWith(RobolectricTestRunner.class)
public class BinderTransportTest {
    private final List<String> mCalls = new ArrayList<>();

    /**
     * A binder of another process: it holds no local interface, so asInterface gives a Proxy.
     */
    private static IBinder remote(final IBinder stub) {
        // A plain Binder has no local interface, so asInterface returns a Proxy. Each call is then
        // parcelled and goes through transact.
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                return stub.transact(code, data, reply, flags);
            }
        };
    }

    private class RecordingCallbacks extends IAuthCallback.Stub {
        public void onLogout(String reason) {
            mCalls.add("logout:" + reason);
        }

        public void onLoginSuccess(UserInfo userInfo) {
            mCalls.add("login:" + userInfo.mUid);
        }

        public void onLoginFailed() {
            mCalls.add("loginFailed");
        }

        public void onBindGuestSuccess(UserInfo userInfo) {
            mCalls.add("guest:" + userInfo);
        }

        public void onBindGuestFailed() {
            mCalls.add("guestFailed");
        }
    }

    @Test
    public void callsCrossProcessesIntact() throws Exception {
        IAuthCallback auth = IAuthCallback.Stub.asInterface(remote(new RecordingCallbacks()));
        // Confirms a Proxy was returned, otherwise the calls would skip parcelling.
        assertFalse(auth instanceof IAuthCallback.Stub);
        auth.onLoginSuccess(new UserInfo("u-1"));
        // A null UserInfo must arrive as null, giving "guest:null".
        auth.onBindGuestSuccess(null);
        auth.onLogout("bye");
        auth.onLoginFailed();
        auth.onBindGuestFailed();

        HallService hall = new HallService();
        hall.mAccount = new UserInfo("u-2");
        hall.mNotification = true;
        INetworkRequest request = INetworkRequest.Stub.asInterface(
                remote(hall.onBind(new Intent(ServiceBindManagerImpl.ACTION_NETWORK_REQUEST))));
        request.setAuthCallback(auth);
        // The hall answers through auth, adding "login:u-2" after the five direct calls.
        request.login("game-1");
        assertEquals("u-2", request.getAuthenticatedUser().mUid);
        assertEquals(true, request.hasNotification());
        // The hall is not set to paid, so this order is answered with onPayFailed.
        request.payment("game-1", "u-2", "s-1", "data", new OrderInfo("order-1"),
                IPayCallback.Stub.asInterface(remote(new IPayCallback.Stub() {
                    public void onPaySuccess(String orderId) {
                        mCalls.add("paid:" + orderId);
                    }

                    public void onPayFailed(String orderId) {
                        mCalls.add("unpaid:" + orderId);
                    }
                })));
        // All five arguments arrive in order, joined by "/".
        assertEquals(Collections.singletonList("game-1/u-2/s-1/data/order-1"), hall.mPayments);
        request.setExitCallback(IExitCallback.Stub.asInterface(remote(new IExitCallback.Stub() {
            public void onExit() {
                mCalls.add("exit");
            }

            public void onCancel() {
                mCalls.add("cancel");
            }
        })));
        request.exitGame();

        IFloatWinUpdate floatWin = IFloatWinUpdate.Stub.asInterface(
                remote(hall.onBind(new Intent(ServiceBindManagerImpl.ACTION_FLOAT_WIN_UPDATE))));
        floatWin.setPosition(1.5f, -2.5f);
        floatWin.setTouchMode(2);
        floatWin.setForegroundFlag(true);
        // Both lists box the same way, so values are compared as is, including the negative float.
        assertEquals(Arrays.asList(1.5f, -2.5f, 2, true),
                Arrays.asList(hall.mXPos, hall.mYPos, hall.mTouchMode, hall.mForeground));

        IInputEvent input = IInputEvent.Stub.asInterface(
                remote(hall.onBind(new Intent(ServiceBindManagerImpl.ACTION_INPUT_EVENT))));
        input.register(IEventListener.Stub.asInterface(remote(new InputManagerEventListenerBinder() {
            @Override
            public void deliverKeyEvent(KeyEvent event, boolean needRecycle) {
                mCalls.add("key:" + event.getKeyCode() + ":" + event.getAction());
            }
        })), false);
        // One sendKey delivers down then up, so keycode 96 arrives with action 0, then 1.
        hall.sendKey(KeyEvent.KEYCODE_BUTTON_A);

        // Order matters: every answer must arrive in the order the calls were made.
        assertEquals(Arrays.asList("login:u-1", "guest:null", "logout:bye", "loginFailed", "guestFailed",
                "login:u-2", "unpaid:order-1", "exit", "key:96:0", "key:96:1"), mCalls);
    }
}
