/*
 * Receives a token sign-in's result: uin and token, or a message.
 */
package com.game.mix.sdk.interfaces;

public interface GameMixLoginInterface {
    void loginSuccess(String uin, String token);

    void loginFailed(String msg);
}
