/*
 * Receives the payment-start and payment-success events with their JSON parameters.
 */
package com.melrizo.bridge.wrapper;

import org.json.JSONObject;

public interface IWrapperIAPData {
    void onPayStart(JSONObject jParams);

    void onPaySuccess(JSONObject jParams);
}
