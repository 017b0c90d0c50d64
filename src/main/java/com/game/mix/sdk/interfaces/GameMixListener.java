/*
 * Receives the outcomes of login, logout and pay as codes, user data and an order number.
 */
package com.game.mix.sdk.interfaces;

import com.game.mix.sdk.define.bean.GameMixUserData;

public interface GameMixListener {
    void onLogin(int loginCode, GameMixUserData mGameMixUserData);

    void onLogout();

    void onPay(int payCode, String orderNo);
}
