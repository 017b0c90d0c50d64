/*
 * Logs a user in to the game server in two steps. tokenLogin first tries a token saved in
 * GameMixSpUtils under the caller's data string. It falls back to a full login with the data
 * itself when no token is saved, when the token request fails, when the reply is not JSON, or when
 * the server answers with errorcode 1. Both requests send the same app, package, SDK and device
 * fields, and both report through the caller's GameMixLoginInterface from a RequestManager
 * callback. A successful full login saves a new token, so the next tokenLogin with the same data
 * can skip the full step.
 */
package com.game.mix.sdk.utils.request;

import android.content.Context;

import com.game.mix.sdk.define.GlobalDefine;
import com.game.mix.sdk.define.bean.GameMixLoginData;
import com.game.mix.sdk.interfaces.GameMixLoginInterface;
import com.game.mix.sdk.utils.GameMixParam;
import com.game.mix.sdk.utils.http.RequestManager;
import com.game.mix.sdk.utils.tools.GameMixPhoneData;
import com.game.mix.sdk.utils.tools.GameMixSpUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMixLoginRequest {
    /**
     * Full login sends the account data and stores the returned token under that same data string,
     * so tokenLogin can reuse it. A failed request or a reply that is not JSON goes to loginFailed.
     */
    private static void login(final Context context, final String data, final GameMixLoginInterface mGameMixLoginInterface){
        try {
            HashMap<String,String> hashMap = new HashMap<>();
            hashMap.put("appId", GameMixParam.getAppId(context));
            hashMap.put("packageId", GameMixParam.getPackageId(context));
            hashMap.put("sdkId", GameMixParam.getSdkId(context));
            hashMap.put("deviceId", GameMixPhoneData.getDeviceUin(context));
            // The raw data string is URL-encoded for the request, and the same string is used
            // unchanged as the storage key for the token.
            hashMap.put("data", URLEncoder.encode(data,"UTF-8"));
            RequestManager.getInstance(context).requestAsyn(GlobalDefine.jh_login_url, 2, hashMap, new RequestManager.ReqCallBack<String>() {
                @Override
                public void onReqSuccess(String result) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // The token and uid are saved before loginSuccess is called.
                        GameMixSpUtils.put("save_account_jh", context, data, jsonObject.optString("token"));
                        // GameMixLoginData.uid is shared state that GameMixPayRequest later sends
                        // with each order.
                        GameMixLoginData.uid = jsonObject.optInt("uid");
                        // The uin and token passed on come from this reply; through optString, a
                        // missing field becomes an empty string.
                        mGameMixLoginInterface.loginSuccess(jsonObject.optString("uin"), jsonObject.optString("token"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                        mGameMixLoginInterface.loginFailed(e.toString());
                    }
                }

                @Override
                public void onReqFailed(String errorMsg) {
                    mGameMixLoginInterface.loginFailed(errorMsg);
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    public static void tokenLogin(final Context context, final String data, final GameMixLoginInterface mGameMixLoginInterface){
        try {
            // The data string is the lookup key, so a token is reused only for the exact same data
            // string.
            if (GameMixSpUtils.contains("save_account_jh", context, data)) {
                HashMap<String,String> hashMap = new HashMap<>();
                hashMap.put("appId", GameMixParam.getAppId(context));
                hashMap.put("packageId", GameMixParam.getPackageId(context));
                hashMap.put("sdkId", GameMixParam.getSdkId(context));
                hashMap.put("deviceId", GameMixPhoneData.getDeviceUin(context));
                // The stored value goes in as a JSON string, so a saved 42 gives {"token":"42"}.
                hashMap.put("data", URLEncoder.encode("{\"token\":" + JSONObject.quote(GameMixSpUtils.get("save_account_jh", context, data, "")) + "}","UTF-8"));
                RequestManager.getInstance(context).requestAsyn(GlobalDefine.jh_token_login_url, 2, hashMap, new RequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // optInt returns 0 when errorcode is missing, so a reply without it is
                            // treated as a success.
                            int errorCode = jsonObject.optInt("errorcode");
                            if(errorCode == 0){
                                GameMixLoginData.uid = jsonObject.optInt("uid");
                                mGameMixLoginInterface.loginSuccess(jsonObject.optString("uin"),jsonObject.optString("token"));
                            }else if(errorCode == 1){
                                // errorcode 1 repeats the call as a full login with the original
                                // data, and that login stores a fresh token.
                                login(context, data, mGameMixLoginInterface);
                            }
                        } catch (JSONException  e) {
                            e.printStackTrace();
                            login(context, data, mGameMixLoginInterface);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // A failed request also falls back to the full login, so in this flow
                        // loginFailed is reached only through the full login.
                        login(context, data, mGameMixLoginInterface);
                    }
                });
            } else {
                login(context, data, mGameMixLoginInterface);
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            login(context, data, mGameMixLoginInterface);
        }
    }
}
