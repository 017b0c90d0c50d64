// Stand-in for the HuoUnion SDK's billing: no payment can be made here, so every order is
// answered unpaid through the SDK's callback.
package com.huosdk.huounion.sdk.pay;

import android.util.Log;

import com.huosdk.huounion.sdk.HuoUnionHelper;

public class HuoUnionPay {
    private static HuoUnionPay sInstance;

    public static synchronized HuoUnionPay getInstance() {
        if (sInstance == null) {
            sInstance = new HuoUnionPay();
        }
        return sInstance;
    }

    public void pay(Order order) {
        Log.i("HuoUnion", "pay " + order);
        HuoUnionHelper.getInstance().getCallback().onPayFail(-1, "not paid");
    }
}
