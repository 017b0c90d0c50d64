/*
 * Receives the order id once one has been obtained.
 */
package com.game.mix.sdk.interfaces;

public interface GameMixPayInterface {
    void getOrderIdSuccess(String orderId);
}
