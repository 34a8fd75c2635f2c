package com.netease.next.tvgame.bridge.inner;

import android.os.RemoteException;

import com.netease.next.tvgame.ntvs.INtvExitCallback;

/**
 * Binder endpoint that forwards exit and cancel to a local callback. Calls are ignored while no
 * callback is set.
 */
public class ExitCallbackBinder extends IExitCallback.Stub{
    /**
     * Set on the game's thread and read on binder threads, so each event reads it once.
     */
    private volatile INtvExitCallback mINtvExitCallback;

    @Override
    public void onExit() throws RemoteException {
        INtvExitCallback callback = mINtvExitCallback;
        if (callback != null) {
            callback.onExit();
        }
    }

    @Override
    public void onCancel() throws RemoteException {
        INtvExitCallback callback = mINtvExitCallback;
        if (callback != null) {
            callback.onCancel();
        }
    }

    /**
     * Replaces any earlier callback. Passing null turns the forwarding off.
     */
    public void setINtvExitCallback(INtvExitCallback callback) {
        this.mINtvExitCallback = callback;
    }
}
