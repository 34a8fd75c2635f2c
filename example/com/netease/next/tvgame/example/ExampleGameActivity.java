package com.netease.next.tvgame.example;

import android.util.Log;
import android.view.KeyEvent;

import com.netease.next.tvgame.bridge.inner.BaseBindActivity;
import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;
import com.netease.next.tvgame.ntvs.INTvPaymentCallBack;
import com.netease.next.tvgame.ntvs.INtvAuthenticationCallback;
import com.netease.next.tvgame.ntvs.INtvExitCallback;

/**
 * A game screen driven by the controller: A signs in, X pays for an order, BACK asks to exit.
 */
public class ExampleGameActivity extends BaseBindActivity
        implements INtvAuthenticationCallback, INTvPaymentCallBack, INtvExitCallback {
    public static final String TAG = "ExampleGame";
    private static final String GAME_ID = "example-game";

    /**
     * Counts orders placed from this screen; the counter is pre-incremented, so the first X press
     * sends "order-1" and the second "order-2".
     */
    private int mOrderCount;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BUTTON_A:
                // The callback is set before login so the result of this sign-in is delivered to
                // this screen.
                mServiceBindManager.setINtvAuthCallback(this);
                mServiceBindManager.login(GAME_ID, "example-key");
                return true;
            case KeyEvent.KEYCODE_BUTTON_X:
                // Null when no account is signed in; payment is then sent with a null user id.
                UserInfo user = mServiceBindManager.getAuthenticatedUser();
                mServiceBindManager.payment(GAME_ID, user != null ? user.mUid : null, "server-1", "gems=100",
                        new OrderInfo("order-" + (++mOrderCount)), this);
                return true;
            // BACK is consumed here and never reaches super, so the screen closes only when the
            // hall answers with onExit.
            case KeyEvent.KEYCODE_BACK:
                mServiceBindManager.exitGame(this);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void onLoginSuccess(UserInfo userInfo) {
        Log.i(TAG, "Signed in: uid " + userInfo.mUid);
    }

    public void onLoginFailed() {
        Log.i(TAG, "Sign-in failed");
    }

    public void onLogout(String reason) {
        Log.i(TAG, "Signed out: " + reason);
    }

    public void onBindGuestSuccess(UserInfo userInfo) {
        Log.i(TAG, "Guest: uid " + userInfo.mUid);
    }

    public void onBindGuestFailed() {
        Log.i(TAG, "Guest bind failed");
    }

    public void onPaySuccess(String orderId) {
        Log.i(TAG, "Order " + orderId + ": paid");
    }

    public void onPayFailed(String orderId) {
        Log.i(TAG, "Order " + orderId + ": unpaid");
    }

    public void onExit() {
        Log.i(TAG, "Exit");
        // The screen finishes only after the hall confirms the exit; onCancel leaves it open.
        finish();
    }

    public void onCancel() {
        Log.i(TAG, "Exit cancelled");
    }
}
