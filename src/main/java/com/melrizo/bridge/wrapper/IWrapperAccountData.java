/*
 * Receives sign-in and registration data events as the event's JSON parameters.
 */
package com.melrizo.bridge.wrapper;

import org.json.JSONObject;

public interface IWrapperAccountData {
    void onLogin(JSONObject jParams);

    void onRegister(JSONObject jParams);
}
