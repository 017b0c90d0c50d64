/*
 * Called once per loaded module by the bridge ModuleManager; modules without IWrapperAccountData
 * are skipped, and the event name picks onLogin or onRegister, each given the event's parameters.
 */
package com.melrizo.bridge.event.account;

import com.melrizo.bridge.event.IEvent;
import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.wrapper.IWrapperAccountData;

/**
 * ACCOUNT_DATA_ON_LOGIN and ACCOUNT_DATA_ON_REGISTER, for modules that implement
 * IWrapperAccountData.
 */
public class EventAccountData extends IEvent {

    public EventAccountData(String eventName) {
        super(eventName);
    }

    @Override
    public void AttachModule(IModule module) {
        if (!(module instanceof IWrapperAccountData)) {
            return;
        }
        IWrapperAccountData accountData = (IWrapperAccountData) module;
        if ("ACCOUNT_DATA_ON_LOGIN".equals(eventName)) {
            accountData.onLogin(eventParams);
        } else if ("ACCOUNT_DATA_ON_REGISTER".equals(eventName)) {
            accountData.onRegister(eventParams);
        }
    }
}
