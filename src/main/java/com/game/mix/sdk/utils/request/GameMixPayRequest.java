/*
 * Asks the server to create a payment order and hands the returned order id to the caller. The
 * order details come from GameMixPayData, and the user id is the value the login flow stored in
 * GameMixLoginData.uid. The app, package and SDK ids are appended to the pay URL as path segments.
 */
package com.game.mix.sdk.utils.request;

import android.content.Context;
import android.util.Log;

import com.game.mix.sdk.define.GlobalDefine;
import com.game.mix.sdk.define.bean.GameMixLoginData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.interfaces.GameMixPayInterface;
import com.game.mix.sdk.utils.GameMixParam;
import com.game.mix.sdk.utils.http.RequestManager;
import com.game.mix.sdk.utils.tools.GameMixPhoneData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class GameMixPayRequest {

    public static void create(final Context context, GameMixPayData gameMixPayData, final GameMixPayInterface mGameMixPayInterface){
        HashMap hashMap = new HashMap<>();
        hashMap.put("deviceId",GameMixPhoneData.getDeviceUin(context));
        // The uid is sent as text, so a uid of 1234 goes out as "1234".
        hashMap.put("uid", GameMixLoginData.uid + "");
        hashMap.put("money", gameMixPayData.getMoney());
        hashMap.put("cpExt", gameMixPayData.getExtension());
        hashMap.put("serverName", gameMixPayData.getServerName());
        hashMap.put("roleName", gameMixPayData.getRoleName());
        // With ids 10, 20 and 30, the target becomes jh_pay_url/10/20/30.
        RequestManager.getInstance(context).requestAsyn(GlobalDefine.jh_pay_url + "/" + GameMixParam.getAppId(context)+"/"+GameMixParam.getPackageId(context)+"/"+GameMixParam.getSdkId(context), 2, hashMap, new RequestManager.ReqCallBack<String>() {
            @Override
            public void onReqSuccess(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // If the reply has no orderId, optString passes an empty string to the caller.
                    mGameMixPayInterface.getOrderIdSuccess(jsonObject.optString("orderId"));

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onReqFailed(String errorMsg) {
                // A failed request is written to the log under the GameMixSdk tag, and no pay
                // callback runs.
                Log.i("GameMixSdk", errorMsg);

            }
        });
    }
}
