/*
 * Posts an order's details to jh_check_order_url through RequestManager and turns the JSON reply
 * into a code and a message for the caller's OrderCallback, which runs on the main thread.
 */
package com.game.mix.sdk.plugin;

import com.game.mix.sdk.define.GlobalDefine;
import com.game.mix.sdk.utils.http.RequestManager;
import com.game.mix.sdk.utils.platform.ActivityTool;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the mix server whether an order may be paid before HuoUnion's pay is opened.
 */
public class HuoUnionUtils {

    public interface OrderCallback {
        void onResult(int code, String msg);
    }

    /**
     * The server's {"code":N,"msg":"…"} goes to the callback; a failed request gives -1.
     */
    public static void checkOrder(String uid, String orderId, String serverId, String roleId, String roleName,
                                  String goodsName, String money, final OrderCallback callback) {
        HashMap<String, String> hashMap = new HashMap<>();
        // Every field is sent as given; a null one goes out as an empty value, e.g. a null
        // roleName becomes roleName=.
        hashMap.put("uid", uid);
        hashMap.put("orderId", orderId);
        hashMap.put("serverId", serverId);
        hashMap.put("roleId", roleId);
        hashMap.put("roleName", roleName);
        hashMap.put("goodsName", goodsName);
        hashMap.put("money", money);
        RequestManager.getInstance(ActivityTool.getActivity()).requestAsyn(GlobalDefine.jh_check_order_url, 2, hashMap,
                new RequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // A reply without code gives -1 and one without msg gives an empty
                            // message, e.g. {"code":0} yields code 0 with an empty message.
                            callback.onResult(jsonObject.optInt("code", -1), jsonObject.optString("msg"));
                        } catch (JSONException e) {
                            // A reply that is not JSON object text is passed on whole as the
                            // message, with code -1.
                            callback.onResult(-1, result);
                        }
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        // The message is RequestManager's error text, such as an IOException for a
                        // non-200 reply.
                        callback.onResult(-1, errorMsg);
                    }
                });
    }
}
