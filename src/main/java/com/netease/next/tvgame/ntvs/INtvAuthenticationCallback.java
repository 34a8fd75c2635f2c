package com.netease.next.tvgame.ntvs;

import com.netease.next.tvgame.dualcommon.UserInfo;

/**
 * The game's listener for the hall's sign-in answers.
 */
public interface INtvAuthenticationCallback {
    /**
     * Answers login; onLogout answers logout; the guest pair answers bindGuestUser.
     */
    void onLoginSuccess(UserInfo userInfo);

    void onLoginFailed();

    void onLogout(String reason);

    void onBindGuestSuccess(UserInfo userInfo);

    void onBindGuestFailed();
}
