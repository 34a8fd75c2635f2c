package com.netease.next.tvgame.ntvs;

/**
 * The game's listener for the answer of the hall's exit dialog.
 */
public interface INtvExitCallback {
    /**
     * Each exitGame call gets one of these two.
     */
    void onExit();

    void onCancel();
}
