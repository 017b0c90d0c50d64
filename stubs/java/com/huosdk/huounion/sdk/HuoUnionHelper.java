// Stand-in for the HuoUnion sign-in and billing SDK. It signs in the account set through
// setAccount (what a player would type in the SDK's own screen), and answers every other call
// through the callback given to init. Each call is logged under "HuoUnion" with what it was given.
package com.huosdk.huounion.sdk;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.Base64;

public class HuoUnionHelper {
    private static HuoUnionHelper sInstance;

    private IHuoUnionSDKCallback mCallback;
    private String mAccount;

    public static synchronized HuoUnionHelper getInstance() {
        if (sInstance == null) {
            sInstance = new HuoUnionHelper();
        }
        return sInstance;
    }

    /**
     * The account that the next login signs in; null signs in nobody.
     */
    public void setAccount(String account) {
        log("setAccount " + account);
        mAccount = account;
    }

    public IHuoUnionSDKCallback getCallback() {
        return mCallback;
    }

    public void init(Activity activity, IHuoUnionSDKCallback callback, boolean landscape) {
        log("init " + activity + " landscape=" + landscape);
        mCallback = callback;
        mCallback.onInitResult(1, "init success");
    }

    /**
     * The same account always gets the same open id, made of digits, and the same token, text.
     */
    public void login() {
        log("login " + mAccount);
        if (mAccount == null || mAccount.isEmpty()) {
            mCallback.onLoginFail(-1, "no account signed in");
            return;
        }
        UserToken userToken = new UserToken();
        userToken.cp_mem_id = mAccount;
        userToken.cp_open_id = digits("open_id");
        userToken.cp_user_token = token("user_token");
        mCallback.onLoginSuccess(userToken);
    }

    private String digits(String salt) {
        return String.valueOf(Math.abs((long) (mAccount + "/" + salt).hashCode()));
    }

    /** The MD5 of the account and salt in Base64: 24 characters, the last two "==". */
    private String token(String salt) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((mAccount + "/" + salt).getBytes(StandardCharsets.UTF_8));
            return Base64.getEncoder().encodeToString(md5);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void logout() {
        log("logout");
        mCallback.onLogoutFinished(0);
    }

    public void exitGame() {
        log("exitGame");
        mCallback.onExitGameResult(1);
    }

    public void killGame(Activity activity) {
        log("killGame");
        activity.finish();
    }

    public void showDefaultExitUI() {
        log("showDefaultExitUI");
    }

    public void showFloatButton() {
        log("showFloatButton");
    }

    public void hideFloatButton() {
        log("hideFloatButton");
    }

    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        log("onActivityResult " + requestCode + " " + resultCode + " " + intent);
    }

    public void onNewIntent(Intent intent) {
        log("onNewIntent " + intent);
    }

    public void onRestart() {
        log("onRestart");
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        log("onRequestPermissionsResult " + requestCode + " " + Arrays.toString(permissions));
    }

    public void submitRoleEvent(HuoUnionUserInfo userInfo) {
        log("submitRoleEvent " + userInfo);
        mCallback.submitRoleEventResult(0, "ok");
    }

    private static void log(String msg) {
        Log.i("HuoUnion", msg);
    }
}
