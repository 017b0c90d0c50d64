// Stand-in for the HuoUnion SDK's callback, with the answers that the game takes.
package com.huosdk.huounion.sdk.plugin;

import com.huosdk.huounion.sdk.domain.pojo.UserToken;

public interface IHuoUnionSDKCallback {
    void onInitResult(int status, String msg);

    void onLoginSuccess(UserToken userToken);

    void onLoginFail(int status, String msg);

    void onExitGameResult(int status);

    void onPaySuccess();

    void onPayFail(int status, String msg);

    void onLogoutFinished(int status);

    void submitRoleEventResult(int status, String msg);
}
