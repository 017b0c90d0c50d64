/*
 * Contract for modules that sign in and sign out, each from the event's JSON parameters.
 */
package com.melrizo.bridge.wrapper;

import org.json.JSONObject;

public interface IWrapperAccount {
    void login(JSONObject jParams);

    void logout(JSONObject jParams);
}
