/*
 * A single static field, so every class reads and writes the same value.
 */
package com.game.mix.sdk.define.bean;

/**
 * The mix server's uid of the account signed in last; 0 before any sign-in.
 */
public class GameMixLoginData {
    public static int uid;
}
