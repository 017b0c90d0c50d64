/*
 * Passes the event's parameters to pay on each module that implements IWrapperIAP, once per
 * module.
 */
package com.melrizo.bridge.event.pay;

import com.melrizo.bridge.event.IEvent;
import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.wrapper.IWrapperIAP;

/**
 * IAP_PAY, for modules that implement IWrapperIAP.
 */
public class EventIAP extends IEvent {

    public EventIAP(String eventName) {
        super(eventName);
    }

    @Override
    public void AttachModule(IModule module) {
        // Other names, and modules without IWrapperIAP, are skipped silently.
        if (module instanceof IWrapperIAP && "IAP_PAY".equals(eventName)) {
            ((IWrapperIAP) module).pay(eventParams);
        }
    }
}
