/*
 * Contract for modules that start a payment from the event's JSON parameters.
 */
package com.melrizo.bridge.wrapper;

import org.json.JSONObject;

public interface IWrapperIAP {
    void pay(JSONObject jParams);
}
