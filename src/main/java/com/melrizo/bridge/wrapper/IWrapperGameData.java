/*
 * Receives the game's data events (role creation, entering the game, level up, extras, logs and
 * JiGuang binding) as the event's JSON parameters.
 */
package com.melrizo.bridge.wrapper;

import org.json.JSONObject;

public interface IWrapperGameData {
    void onRoleCreate(JSONObject jParams);

    void onEnterGame(JSONObject jParams);

    void onLevelUp(JSONObject jParams);

    void onExtra(JSONObject jParams);

    void onLogData(JSONObject jParams);

    void onJiGuang(JSONObject jParams);
}
