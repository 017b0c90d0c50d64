/*
 * Called once per loaded module; modules without IWrapperIAPData are skipped, and the event name
 * picks onPayStart or onPaySuccess, each given the event's parameters.
 */
package com.melrizo.bridge.event.pay;

import com.melrizo.bridge.event.IEvent;
import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.wrapper.IWrapperIAPData;

/**
 * IAP_DATA_ON_PAY_START and IAP_DATA_ON_PAY_SUCCESS, for modules that implement IWrapperIAPData.
 */
public class EventIAPData extends IEvent {

    public EventIAPData(String eventName) {
        super(eventName);
    }

    @Override
    public void AttachModule(IModule module) {
        if (!(module instanceof IWrapperIAPData)) {
            return;
        }
        IWrapperIAPData iapData = (IWrapperIAPData) module;
        if ("IAP_DATA_ON_PAY_START".equals(eventName)) {
            iapData.onPayStart(eventParams);
        } else if ("IAP_DATA_ON_PAY_SUCCESS".equals(eventName)) {
            iapData.onPaySuccess(eventParams);
        }
    }
}
