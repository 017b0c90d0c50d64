/*
 * Called once per loaded module by the bridge ModuleManager; modules without IWrapperGameData are
 * skipped, and the event name picks one IWrapperGameData method, which gets the event's
 * parameters.
 */
package com.melrizo.bridge.event.game;

import com.melrizo.bridge.event.IEvent;
import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.wrapper.IWrapperGameData;

/**
 * The GAME_DATA_ events and GAME_JIGUANG_BIND, for modules that implement IWrapperGameData.
 */
public class EventGameData extends IEvent {

    public EventGameData(String eventName) {
        super(eventName);
    }

    @Override
    public void AttachModule(IModule module) {
        if (!(module instanceof IWrapperGameData)) {
            return;
        }
        IWrapperGameData gameData = (IWrapperGameData) module;
        // Switching on a String throws NullPointerException when eventName is null, so every event
        // dispatched through here needs a name.
        switch (eventName) {
            case "GAME_DATA_ON_ROLE_CREATE":
                gameData.onRoleCreate(eventParams);
                break;
            case "GAME_DATA_ON_ENTER_GAME":
                gameData.onEnterGame(eventParams);
                break;
            case "GAME_DATA_ON_LEVEL_UP":
                gameData.onLevelUp(eventParams);
                break;
            case "GAME_DATA_ON_EXTRA":
                gameData.onExtra(eventParams);
                break;
            case "GAME_DATA_ON_LOG":
                gameData.onLogData(eventParams);
                break;
            case "GAME_JIGUANG_BIND":
                gameData.onJiGuang(eventParams);
                break;
            // Unlisted names do nothing, so a new event needs its own case here and a method on
            // IWrapperGameData.
            default:
                break;
        }
    }
}
