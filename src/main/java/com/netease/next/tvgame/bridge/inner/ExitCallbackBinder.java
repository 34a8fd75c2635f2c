package com.netease.next.tvgame.bridge.inner;

import android.os.RemoteException;

import com.netease.next.tvgame.ntvs.INtvExitCallback;

/**
 * Binder endpoint that forwards exit and cancel to a local callback. Calls are ignored while no
 * callback is set.
 */
public class ExitCallbackBinder extends IExitCallback.Stub{
    private INtvExitCallback mINtvExitCallback;

    @Override
    public void onExit() throws RemoteException {
        if (mINtvExitCallback != null) {
            mINtvExitCallback.onExit();
        }
    }

    @Override
    public void onCancel() throws RemoteException {
        if(mINtvExitCallback != null) {
            mINtvExitCallback.onCancel();
        }
    }

    /**
     * Replaces any earlier callback. Passing null turns the forwarding off.
     */
    public void setINtvExitCallback(INtvExitCallback callback) {
        this.mINtvExitCallback = callback;
    }
}
