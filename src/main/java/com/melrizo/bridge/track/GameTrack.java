/*
 * Posts one tracking message, paired with this device's id, to the track_url read from the common
 * config. The call is asynchronous, and the reply or the error is only logged under the GameTrack
 * tag.
 */
package com.melrizo.bridge.track;

import android.util.Log;

import com.game.mix.sdk.utils.http.RequestManager;
import com.game.mix.sdk.utils.tools.GameMixPhoneData;
import com.melrizo.bridge.tool.ActivityTool;
import com.melrizo.bridge.tool.PlatformTool;

import java.util.HashMap;

/**
 * Sends the game's tracking events to the track_url of PluginConfig.xml's common part.
 */
public class GameTrack {

    public static void track(String sMsg) {
        HashMap<String, String> hashMap = new HashMap<>();
        // The distinct id is the device uin, so every event from one device carries the same id.
        hashMap.put("distinct_id", GetSsDistinctId());
        hashMap.put("data", sMsg);
        // track returns at once, and the callbacks only log, so callers never learn whether the
        // event arrived.
        RequestManager.getInstance(ActivityTool.getCocos2dxActivity()).requestAsyn(
                PlatformTool.GetCommonDataByTagName("track_url"), 2, hashMap, new RequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        Log.i("GameTrack", result);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        Log.e("GameTrack", errorMsg);
                    }
                });
    }

    /**
     * Reads the device uin through GameMixPhoneData. LuaMessageTest expects the same value from
     * every call on one device.
     */
    public static String GetSsDistinctId() {
        return GameMixPhoneData.getDeviceUin(ActivityTool.getCocos2dxActivity());
    }
}
