/*
 * Adapts the game-mix module contract to the HuoUnion channel SDK. Lifecycle and account calls go
 * to the HuoUnionHelper singleton, and the SDK's asynchronous results come back through the single
 * callback object registered in onCreate. Once initialisation reports a result, that callback
 * starts Bugly crash reporting and the YouMe IM and voice engines. It turns a successful channel
 * login into a JSON string for GameMixLoginSuccess and reports logins and logouts to the stored
 * GameMixListener. Payment first checks the order through HuoUnionUtils with the uid saved at
 * login, then opens HuoUnionPay on the UI thread, and role events become HuoUnionUserInfo
 * submissions.
 */
package com.game.mix.sdk.plugin;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.define.bean.GameMixUserData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.interfaces.GameMixLoginInterface;
import com.game.mix.sdk.module.IModule;
import com.game.mix.sdk.sdk.GameMixSdk;
import com.game.mix.sdk.utils.platform.ActivityTool;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.huosdk.huounion.sdk.domain.pojo.UserToken;
import com.huosdk.huounion.sdk.pay.HuoUnionPay;
import com.huosdk.huounion.sdk.pay.Order;
import com.huosdk.huounion.sdk.plugin.IHuoUnionSDKCallback;
import com.huosdk.huounion.sdk.user.HuoUnionUserInfo;
import com.tencent.bugly.crashreport.CrashReport;
import com.youme.im.IMEngine;
import com.youme.voiceengine.mgr.YouMeManager;

import org.json.JSONObject;

public class Yx  extends IModule
{

    /**
     * Set by setGameMixListener. The login and logout callbacks call it without a null check, so
     * it must be set before the channel can deliver those results.
     */
    private GameMixListener mGameMixListener;
    private GameMixExitListener mGameMixExitListener;

    public Yx(String pluginName) {
        super(pluginName);
    }

    /**
     * Passed to CrashReport.initCrashReport as the app id once the channel SDK reports its init
     * result.
     */
    private String bugly = "YOUR_BUGLY_APP_ID";
    /**
     * Channel member id from the last successful login, sent with every order check; it stays
     * empty until onLoginSuccess runs.
     */
    private String mUid = "";

    @Override
    public void exit(GameMixExitListener mGameMixExitListener) {
        PrintLog("exit");
        this.mGameMixExitListener = mGameMixExitListener;
        // The outcome arrives later in onExitGameResult, which decides whether to kill the game or
        // show the default exit dialog.
        HuoUnionHelper.getInstance().exitGame();
    }

    @Override
    public void login() {
        PrintLog("login");
        // Returns at once; success or failure comes back through onLoginSuccess or onLoginFail of
        // the callback registered in onCreate.
        HuoUnionHelper.getInstance().login();
    }

    @Override
    public void logout() {
        PrintLog("logout");
        HuoUnionHelper.getInstance().logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Forwarded so the channel SDK can handle the results of activities it started.
        HuoUnionHelper.getInstance().onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {

    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {

    }

    @Override
    public void onCreate(final Activity activity, int screenOrientation) {
        PrintLog("----------------- onCreate -----------------");

        // This callback is the only route for init, login, logout, exit, pay and role-event
        // results, so init must run before the other HuoUnion calls in this class can report
        // anything.
        HuoUnionHelper.getInstance().init(activity, new IHuoUnionSDKCallback() {
            @Override
            public void onInitResult(int status, String msg) {
                //初始化结果回调
                PrintLog("onInitResult code is " + status + " msg is " + msg);
                if (status == -1) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }

                // Crash reporting and both YouMe engines start on every init result, including
                // status -1, which only adds a toast first.
                CrashReport.initCrashReport(activity, bugly, false);

                // Both engines take the activity from ActivityTool, which GameMixSdk.onCreate sets
                // before any module's onCreate runs.
                IMEngine.init ( ActivityTool.getActivity () );
                //初始化游密SDK
                YouMeManager.Init ( ActivityTool.getActivity () );


            }

            @Override
            public void onLoginSuccess(UserToken userToken) {
                // The float button is shown after each login and again on every onResume, and
                // hidden in onStop.
                HuoUnionHelper.getInstance().showFloatButton();
                PrintLog("onLoginSuccess mem_id=" + userToken.cp_mem_id);
                // Kept for pay, where it is the uid sent to HuoUnionUtils.checkOrder.
                mUid = String.valueOf(userToken.cp_mem_id);
                // Each field goes in as a JSON string. For example, mem_id 42 gives
                // {"mem_id":"42",...}.
                String loginData = "{" +
                        "\"mem_id\":" + JSONObject.quote(userToken.cp_mem_id) + "," +
                        "\"open_id\":" + JSONObject.quote(userToken.cp_open_id) + "," +
                        "\"user_token\"" + ":" + JSONObject.quote(userToken.cp_user_token) + "}";

                // Either branch ends in mGameMixListener.onLogin: with GameMixSdk.Success and the
                // returned uin and token as account and token, or with GameMixSdk.Failed and null
                // user data.
                GameMixLoginSuccess(loginData, new GameMixLoginInterface() {
                    @Override
                    public void loginSuccess(String uin, String token) {
                        GameMixUserData mGameMixUserData = new GameMixUserData();
                        mGameMixUserData.setAccount(uin);
                        mGameMixUserData.setToken(token);
                        mGameMixListener.onLogin(GameMixSdk.Success, mGameMixUserData);
                    }

                    @Override
                    public void loginFailed(String msg) {
                        mGameMixListener.onLogin(GameMixSdk.Failed, null);
                    }
                });
            }

            @Override
            public void onLoginFail(int status, String msg) {
                //登录结果回调
                PrintLog("onLoginResult code is " + status + " msg is " + msg);
                // Only status -1 shows the message to the player; other failure codes are just
                // logged.
                if (status == -1) {
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onExitGameResult(int status) {
                PrintLog("onExistResult is " + status);
                // Status 1 ends the game through killGame, -1 falls back to the SDK's default exit
                // dialog, and 0 or any other value does nothing here.
                switch (status) {
                    case 0:
                        break;
                    case 1:
                        HuoUnionHelper.getInstance().killGame(activity);
                        break;
                    case -1:
                        HuoUnionHelper.getInstance().showDefaultExitUI();
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onPaySuccess() {
                //支付成功
                PrintLog("onPaySuccess");

            }

            @Override
            public void onPayFail(int status, String msg) {
                //支付结果回调
                PrintLog("onPayResult code is " + status + " msg is " + msg);

            }

            @Override
            public void onLogoutFinished(int status) {
                //登出结果回调
                PrintLog("onLogoutFinished==" + status);
                // Forwarded for every status, not only for a successful logout.
                mGameMixListener.onLogout();


            }

            @Override
            public void submitRoleEventResult(int status, String msg) {
                PrintLog("submitRoleEventResult code=" + status + "  msg=" + msg);
            }
        }, true);

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {
        HuoUnionHelper.getInstance().onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        HuoUnionHelper.getInstance().onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        HuoUnionHelper.getInstance().onRestart();

    }

    @Override
    public void onResume(Activity activity) {
        HuoUnionHelper.getInstance().showFloatButton();

    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {
        HuoUnionHelper.getInstance().hideFloatButton();
    }

    @Override
    public void pay(final GameMixPayData mGameMixPayData) {
        PrintLog("pay ==" + mGameMixPayData.toString());

        // Final because the check callback below captures it and pays with it only after the check
        // returns code 0.
        final Order order = new Order();
        order.setCpOrderId(mGameMixPayData.getGame_mix_orderId());
        // Currency is fixed and the quantity is always one, so the price covers the whole
        // purchase.
        order.setCurrency("CNY");
        order.setProductPrice(Float.valueOf(mGameMixPayData.getMoney()));
        order.setProductName(mGameMixPayData.getGoodsName());
        order.setProductDesc(mGameMixPayData.getGoodsName());
        order.setProductId(mGameMixPayData.getGoodsName());//游戏自己的id
        order.setProductCnt(1);

        order.setIsStandard(2);
        // The game-mix order id is used both as the channel's CP order id and as the extra field.
        order.setExt(mGameMixPayData.getGame_mix_orderId());

        // If no login has succeeded yet, mUid is still empty here. The result is moved to the UI
        // thread before paying or showing a toast.
        HuoUnionUtils.checkOrder(mUid, mGameMixPayData.getGame_mix_orderId(), mGameMixPayData.getServerId(), mGameMixPayData.getRoleId(), mGameMixPayData.getRoleName(), mGameMixPayData.getGoodsName()
                , mGameMixPayData.getMoney()
                , new HuoUnionUtils.OrderCallback() {
                    @Override
                    public void onResult(final int code, final String msg) {
                        Activity activity = ActivityTool.getActivity();
                        // With no current activity the result is dropped, so neither the payment
                        // nor the toast happens.
                        if (activity == null) return;

                        activity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Only code 0 opens the channel payment; any other code shows the
                                // returned message instead.
                                if (code == 0) {
                                    HuoUnionPay.getInstance().pay(order);
                                } else {
                                    PrintLog("checkOrder reject code=" + code + " msg=" + msg);
                                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
    }

    @Override
    public void setGameMixListener(GameMixListener mGameMixListener) {
        this.mGameMixListener = mGameMixListener;
    }

    @Override
    public void requestPermission(String[] permissions, String[] reasons) {

    }

    @Override
    public void report(GameMixData mGameMixData) {
        PrintLog("report GameMixData ==" + mGameMixData.toString());
        HuoUnionUserInfo userInfo = new HuoUnionUserInfo();
        // CREATE_ROLE sends event "2", ENTER_GAME sends "1" and LEVEL_UP sends "3". Any other
        // type, such as JOIN_GROUP, leaves the event unset but is still submitted.
        if (mGameMixData.getType() == GameMixSdk.CREATE_ROLE) {
            userInfo.setEvent("2");//创建角色
            PrintLog("report    createRole");
        } else if (mGameMixData.getType() == GameMixSdk.ENTER_GAME) {
            userInfo.setEvent("1");//进入服务器
            PrintLog("report    enterServer");
        } else if (mGameMixData.getType() == GameMixSdk.LEVEL_UP) {
            userInfo.setEvent("3");//角色升级
            PrintLog("report    levelUp");
        }
        userInfo.setServerId(mGameMixData.getServerId());
        userInfo.setServerName(mGameMixData.getServerName());
        // Integer division truncates to whole seconds, e.g. 1,234,567 ms becomes 1,234.
        userInfo.setOnlineTime(System.currentTimeMillis() / 1000);//当前时间（秒）
        userInfo.setRoleId(mGameMixData.getRoleId());
        userInfo.setRoleName(mGameMixData.getRoleName());
        userInfo.setRoleLevel(Integer.valueOf(mGameMixData.getRoleLevel()));
        // The VIP level is always sent as 0, whatever the game data holds.
        userInfo.setRoleVip(0);
        HuoUnionHelper.getInstance().submitRoleEvent(userInfo);

    }

    /**
     * Writes at info level to logcat under the tag Yx_log.
     */
    private void PrintLog(String string)
    {
        Log.i( "Yx_log", string);
    }

}
