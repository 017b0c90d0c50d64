/*
 * Static entry points the Lua side calls with plain strings, mostly passed straight to
 * PlatformTool or GameTrack, with results returned as strings, ints or booleans. Two methods do
 * their own work. GetSdkParams reads a tag name from a JSON string and returns one of two SDK
 * values. PopLuaEvent turns a JSON message into an event object chosen by name, attaches its
 * parameters and hands it to ModuleManager for dispatch; unknown names and unparsable JSON are
 * logged and dropped.
 */
package com.melrizo.bridge.message;

import android.util.Log;

import com.game.mix.sdk.utils.GameMixParam;
import com.melrizo.bridge.event.IEvent;
import com.melrizo.bridge.event.account.EventAccount;
import com.melrizo.bridge.event.account.EventAccountData;
import com.melrizo.bridge.event.game.EventGameData;
import com.melrizo.bridge.event.pay.EventIAP;
import com.melrizo.bridge.event.pay.EventIAPData;
import com.melrizo.bridge.module.ModuleManager;
import com.melrizo.bridge.tool.ActivityTool;
import com.melrizo.bridge.tool.PlatformTool;
import com.melrizo.bridge.track.GameTrack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * LuaMessage 类用于处理与 Lua 脚本交互的消息
 * 负责解析事件消息并转发到相应的模块进行处理
 */
public class LuaMessage {

    /**
     * 将聊天校验请求转发给 PlatformTool
     * @param sMsg 用户 openId
     */
    public static void ChatVerify(String sMsg)
    {
        Log.i("ChatVerify",sMsg);
        PlatformTool.ChatVerify(sMsg);
    }

    public static void GameTrack(String sMsg)
    {
        GameTrack.track(sMsg);
    }

    public static String GetAudioService()
    {
        return PlatformTool.GetAudioService();
    }

    public static String GetCommonDataByTagName(String sMsg)
    {
        return PlatformTool.GetCommonDataByTagName(sMsg);
    }

    public static String GetDeviceIp()
    {
        return PlatformTool.GetDeviceIp();
    }

    public static String GetDeviceUniqueSymbol()
    {
        return PlatformTool.GetDeviceUniqueSymbol();
    }

    public static String GetElectricity()
    {
        return PlatformTool.GetElectricity();
    }

    public static boolean GetIsEmulator()
    {
        return PlatformTool.GetIsEmulator();
    }

    public static String GetMacAddress()
    {
        return PlatformTool.GetMacAddress();
    }

    public static int GetMetaDataInt(String sMsg)
    {
        return PlatformTool.GetMetaDataInt(sMsg);
    }

    public static String GetMetaDataString(String sMsg)
    {
        return PlatformTool.GetMetaDataString(sMsg);
    }

    public static String GetMobileInfo()
    {
        return PlatformTool.GetMobileInfo();
    }

    public static String GetNetworkType()
    {
        return PlatformTool.GetNetworkType();
    }

    public static String GetPaymentItems()
    {
        return PlatformTool.GetPaymentItems();
    }

    public static String GetProValue(String sMsg)
    {
        return PlatformTool.GetProValue(sMsg);
    }

    public static String GetSdCardPath()
    {
        return PlatformTool.GetSdCardPath();
    }

    public static String GetSdkParams(String sMsg)
    {
        Log.i("GetSdkParams", sMsg);
        try {
            JSONObject pjData = new JSONObject(sMsg);
            // optString gives "" for a missing name, so the comparisons below never see null and
            // fall through to the "0" result.
            String sTagName = pjData.optString("name");

            // For example {"name":"APP_ID"} returns the app id, {"name":"PACKAGE_ID"} the package
            // id, and {"name":"X"} or text that is not JSON returns "0"; each value is fetched
            // twice, once for the log and once for the return.
            if (sTagName.equals("APP_ID")) {
                Log.i("GetSdkParams", GameMixParam.getAppId(ActivityTool.getCocos2dxActivity()));
                return GameMixParam.getAppId(ActivityTool.getCocos2dxActivity());
            }
            else if (sTagName.equals("PACKAGE_ID")) {
                Log.i("GetSdkParams", GameMixParam.getPackageId(ActivityTool.getCocos2dxActivity()));
                return GameMixParam.getPackageId(ActivityTool.getCocos2dxActivity());
            }

        }
        catch (JSONException e) {
            e.printStackTrace();
        }
        // Single fallback for unknown tags and parse failures; callers cannot tell it apart from a
        // real value of "0".
        return "0";
    }

    public static String GetSsDistinctId()
    {
        return GameTrack.GetSsDistinctId();
    }

    public static String GetVolume()
    {
        return PlatformTool.GetVolume();
    }

    public static void LuaLog(String sMsg)
    {
        PlatformTool.LuaLog(sMsg);
    }

    public static void OpenUrl(String sMsg)
    {
        PlatformTool.OpenUrl(sMsg);
    }

    /**
     * 处理 Lua 发送的消息，根据事件名称和参数创建相应的事件对象
     * 并将其分发到模块管理器进行进一步处理
     * @param sMsg 传入的消息字符串，格式为 JSON
     */
    public static  void PopLuaEvent(String sMsg) {
        Log.i("BridgeEntry",sMsg);
        try {
            JSONObject pjData = new JSONObject(sMsg);
            // Expected shape is {"LuaEventName": name, "Params": {...}}; a missing name becomes ""
            // and lands in default, and a missing or non-object Params becomes null and is still
            // attached to the event.
            String sEventName = pjData.optString("LuaEventName");
            JSONObject pJParams = pjData.optJSONObject("Params");
            IEvent eventObject = null;
            // Names map to five event classes: ACCOUNT_LOGIN and ACCOUNT_LOGOUT make EventAccount,
            // IAP_PAY makes EventIAP, the two IAP_DATA names make EventIAPData, the two
            // ACCOUNT_DATA names make EventAccountData, and the six game-data names,
            // GAME_JIGUANG_BIND included, make EventGameData. A new event name needs a case here
            // or it is never dispatched.
            switch (sEventName) {
                case "ACCOUNT_LOGIN":
                    eventObject = new EventAccount(sEventName);
                    break;
                case "ACCOUNT_LOGOUT":
                    eventObject = new EventAccount(sEventName);
                    break;
                case "GAME_DATA_ON_ROLE_CREATE":
                    eventObject = new EventGameData(sEventName);
                    break;
                case "GAME_DATA_ON_ENTER_GAME":
                    eventObject = new EventGameData(sEventName);
                    break;
                case "GAME_DATA_ON_LEVEL_UP":
                    eventObject = new EventGameData(sEventName);
                    break;
                case "IAP_PAY":
                    eventObject = new EventIAP(sEventName);
                    break;
                case "IAP_DATA_ON_PAY_SUCCESS":
                    eventObject = new EventIAPData(sEventName);
                    break;
                case "IAP_DATA_ON_PAY_START":
                    eventObject = new EventIAPData(sEventName);
                    break;
                case "ACCOUNT_DATA_ON_LOGIN":
                    eventObject = new EventAccountData(sEventName);
                    break;
                case "ACCOUNT_DATA_ON_REGISTER":
                    eventObject = new EventAccountData(sEventName);
                    break;
                case "GAME_DATA_ON_EXTRA":
                    eventObject = new EventGameData(sEventName);
                    break;
                case "GAME_DATA_ON_LOG":
                    eventObject = new EventGameData(sEventName);
                    break;
                case "GAME_JIGUANG_BIND":
                    eventObject = new EventGameData(sEventName);
                    break;

                default:
                    Log.i("BridgeEntry", "not defined event name " + sEventName);
                    break;
            }
            // Only null for an unknown name, so such a message is logged twice and nothing is
            // dispatched.
            if (eventObject == null) {
                Log.e("BridgeEntry", "event might have been initialized...");
                return;
            }
            // Parameters are attached before dispatch so the event handed to ModuleManager already
            // carries them.
            eventObject.setEventParams(pJParams);
            ModuleManager.getInstance().dispatchEventToModule(eventObject);
        } catch (JSONException e) {
            // Malformed JSON ends the call here with only a stack trace; no event is created.
            e.printStackTrace();
        }
    }

    public static void UpdateApk(String sMsg)
    {
        Log.i("UpdateApk",sMsg);
        PlatformTool.UpdateApk(sMsg);
    }
}
