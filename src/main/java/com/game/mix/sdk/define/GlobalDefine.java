/*
 * Gathers the mix server endpoints, each made by appending a path to BASE_URL, so BASE_URL alone
 * decides where login, token sign-in, pay and order checks go.
 */
package com.game.mix.sdk.define;

/**
 * Addresses of the mix server. BASE_URL is the setting that points the program at it; as shipped it
 * is the stand-in server on this machine.
 */
public class GlobalDefine {
    public static final String BASE_URL = "http://127.0.0.1:8765";

    public static final String jh_login_url = BASE_URL + "/login";
    public static final String jh_token_login_url = BASE_URL + "/token_login";
    public static final String jh_pay_url = BASE_URL + "/pay";
    public static final String jh_check_order_url = BASE_URL + "/check_order";
}
