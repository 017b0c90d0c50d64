/*
 * Called by the bridge ModuleManager once per loaded module; it skips modules without
 * IWrapperAccount and passes the event's parameters to login or logout, chosen by the event name.
 */
package com.melrizo.bridge.event.account;

import com.melrizo.bridge.event.IEvent;
import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.wrapper.IWrapperAccount;

/**
 * ACCOUNT_LOGIN and ACCOUNT_LOGOUT, for modules that implement IWrapperAccount.
 */
public class EventAccount extends IEvent {

    public EventAccount(String eventName) {
        super(eventName);
    }

    @Override
    public void AttachModule(IModule module) {
        if (!(module instanceof IWrapperAccount)) {
            return;
        }
        IWrapperAccount account = (IWrapperAccount) module;
        if ("ACCOUNT_LOGIN".equals(eventName)) {
            account.login(eventParams);
        } else if ("ACCOUNT_LOGOUT".equals(eventName)) {
            account.logout(eventParams);
        }
    }
}
