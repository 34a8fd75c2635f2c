package com.netease.next.tvgame.stubs;

import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.netease.next.tvgame.bridge.inner.IAuthCallback;
import com.netease.next.tvgame.bridge.inner.IEventListener;
import com.netease.next.tvgame.bridge.inner.IExitCallback;
import com.netease.next.tvgame.bridge.inner.IFloatWinUpdate;
import com.netease.next.tvgame.bridge.inner.IInputEvent;
import com.netease.next.tvgame.bridge.inner.INetworkRequest;
import com.netease.next.tvgame.bridge.inner.IPayCallback;
import com.netease.next.tvgame.dualcommon.OrderInfo;
import com.netease.next.tvgame.dualcommon.UserInfo;

import java.util.ArrayList;
import java.util.List;

import static com.netease.next.tvgame.bridge.inner.ServiceBindManagerImpl.ACTION_FLOAT_WIN_UPDATE;
import static com.netease.next.tvgame.bridge.inner.ServiceBindManagerImpl.ACTION_INPUT_EVENT;
import static com.netease.next.tvgame.bridge.inner.ServiceBindManagerImpl.ACTION_NETWORK_REQUEST;
import static com.netease.next.tvgame.bridge.inner.ServiceBindManagerImpl.HALL_PACKAGE;
import static org.robolectric.Shadows.shadowOf;

/**
 * Stand-in for the game hall, the other app on the TV whose services the bridge binds. It keeps
 * what the game tells it and answers as the hall would: sign-in succeeds only with an account
 * signed in on the hall (mAccount), and billing answers unpaid unless a test's own call sets it
 * paid. Like the phone controller, it can send key and motion events to its registered listeners.
 */
public class HallService extends Service {
    private static final String TAG = "TvGameHall-" + HallService.class.getSimpleName();
    public static final String[] ACTIONS = {ACTION_INPUT_EVENT, ACTION_FLOAT_WIN_UPDATE, ACTION_NETWORK_REQUEST};

    public UserInfo mAccount;
    public UserInfo mGameUser;
    public String mGameId;
    public boolean mNotification;
    public int mUserDialogCount;
    public int mDumpCount;
    public boolean mExitAnswer = true;
    public boolean mForeground;
    public float mXPos;
    public float mYPos;
    public int mTouchMode = -1;
    public final List<IEventListener> mListeners = new ArrayList<>();
    public final List<String> mPayments = new ArrayList<>();
    private boolean mPaid;
    private int mGuestCount;
    private IAuthCallback mAuthCallback;
    private IExitCallback mExitCallback;

    /**
     * Routes the bridge's binds of every hall service to a new hall, as installing the hall does.
     */
    public static HallService install(Application app) {
        HallService hall = new HallService();
        for (String action : ACTIONS) {
            Intent intent = new Intent(action).setPackage(HALL_PACKAGE);
            shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                    intent, new ComponentName(HALL_PACKAGE, action), hall.onBind(intent));
        }
        return hall;
    }

    public void setPaid(boolean paid) {
        mPaid = paid;
    }

    /**
     * A press of the controller's key: down then up, to every registered listener.
     */
    public void sendKey(int keyCode) throws RemoteException {
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP}) {
            KeyEvent event = new KeyEvent(now, now, action, keyCode, 0);
            for (IEventListener listener : new ArrayList<>(mListeners)) {
                listener.deliverKeyEvent(event, false);
            }
        }
    }

    public void sendMotionEvent(MotionEvent event) throws RemoteException {
        for (IEventListener listener : new ArrayList<>(mListeners)) {
            listener.deliverMotionEvent(event, false);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        switch (intent.getAction()) {
            case ACTION_INPUT_EVENT:
                return mInputEvent;
            case ACTION_FLOAT_WIN_UPDATE:
                return mFloatWinUpdate;
            case ACTION_NETWORK_REQUEST:
                return mNetworkRequest;
            default:
                return null;
        }
    }

    private final IInputEvent.Stub mInputEvent = new IInputEvent.Stub() {
        @Override
        public void register(IEventListener listener, boolean flag) {
            mListeners.add(listener);
        }

        @Override
        public void unregister(IEventListener listener) {
            mListeners.removeIf(l -> l.asBinder() == listener.asBinder());
        }

        @Override
        public void dumpDevices() {
            mDumpCount++;
            Log.i(TAG, "dumpDevices: " + mListeners.size() + " listeners");
        }
    };

    private final IFloatWinUpdate.Stub mFloatWinUpdate = new IFloatWinUpdate.Stub() {
        @Override
        public void setForegroundFlag(boolean foreground) {
            mForeground = foreground;
        }

        @Override
        public void setPosition(float xPos, float yPos) {
            mXPos = xPos;
            mYPos = yPos;
        }

        @Override
        public void setTouchMode(int touchMode) {
            mTouchMode = touchMode;
        }
    };

    private final INetworkRequest.Stub mNetworkRequest = new INetworkRequest.Stub() {
        @Override
        public void initApi(String gameId) {
            mGameId = gameId;
        }

        @Override
        public void login(String gameId) throws RemoteException {
            mGameUser = mAccount;
            if (mAuthCallback == null) {
                return;
            }
            if (mAccount != null) {
                mAuthCallback.onLoginSuccess(mAccount);
            } else {
                mAuthCallback.onLoginFailed();
            }
        }

        @Override
        public void logout() throws RemoteException {
            mGameUser = null;
            if (mAuthCallback != null) {
                mAuthCallback.onLogout("logout");
            }
        }

        @Override
        public void bindGuestUser() throws RemoteException {
            mGameUser = new UserInfo("guest-" + (++mGuestCount));
            if (mAuthCallback != null) {
                mAuthCallback.onBindGuestSuccess(mGameUser);
            }
        }

        @Override
        public UserInfo getAuthenticatedUser() {
            return mGameUser;
        }

        @Override
        public boolean hasNotification() {
            return mNotification;
        }

        @Override
        public boolean prepayNeteaseCoin() {
            return mPaid;
        }

        @Override
        public void showUserDialog() {
            mUserDialogCount++;
        }

        @Override
        public void exitGame() throws RemoteException {
            if (mExitCallback == null) {
                return;
            }
            if (mExitAnswer) {
                mExitCallback.onExit();
            } else {
                mExitCallback.onCancel();
            }
        }

        @Override
        public void payment(String gameId, String userId, String serverId, String gameData,
                            OrderInfo orderInfo, IPayCallback callback) throws RemoteException {
            mPayments.add(gameId + "/" + userId + "/" + serverId + "/" + gameData + "/" + orderInfo.orderId);
            if (mPaid) {
                callback.onPaySuccess(orderInfo.orderId);
            } else {
                callback.onPayFailed(orderInfo.orderId);
            }
        }

        @Override
        public void setAuthCallback(IAuthCallback callback) {
            mAuthCallback = callback;
        }

        @Override
        public void setExitCallback(IExitCallback callback) {
            mExitCallback = callback;
        }
    };
}
