/*
 * Fans each GameMixInterface call out to every module that ModuleManager lists, in list order, and
 * reads that list afresh on each call. onCreate must come first, because it is the only method
 * here that calls initModules before reading the list. Payment is the one step with logic of its
 * own: an order id is obtained through GameMixPayRequest before any module sees the pay data.
 */
package com.game.mix.sdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixInterface;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.interfaces.GameMixPayInterface;
import com.game.mix.sdk.module.IModule;
import com.game.mix.sdk.module.ModuleManager;
import com.game.mix.sdk.utils.platform.ActivityTool;
import com.game.mix.sdk.utils.request.GameMixPayRequest;

public class GameMixOperate implements GameMixInterface {
    @Override
    public void exit(GameMixExitListener gameMixExitListener) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            // Every module gets the same listener; Yx stores it and starts the channel's exit
            // flow.
            module.exit(gameMixExitListener);
        }
    }

    @Override
    public void login() {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            // Modules are started one after another, and each reports its result later through the
            // listener given to setGameMixListener.
            module.login();
        }
    }

    @Override
    public void logout() {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.logout();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            // Every module sees every activity result, so each must ignore request codes that are
            // not its own.
            module.onActivityResult(requestCode, resultCode, intent);
        }
    }

    @Override
    public void onBackPressed() {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate(final Activity activity, int screenOrientation) {

        // initModules runs before the list is read, so the loop covers whatever list it leaves;
        // the other methods here never call it.
        ModuleManager.getInstance().initModules();

        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            // The same activity and orientation go to each module in turn.
            module.onCreate(activity,screenOrientation);
        }
    }

    @Override
    public void onDestroy() {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onPause(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    public void onRestart() {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onRestart();
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onResume(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onStart();
        }
    }

    @Override
    public void onStop() {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            module.onStop();
        }
    }

    @Override
    public void pay(final GameMixPayData mGameMixPayData) {

        // The pay data reaches modules only after an order id comes back. Only getOrderIdSuccess
        // is handled here, so without it no module pays.
        GameMixPayRequest.create(ActivityTool.getActivity(), mGameMixPayData, new GameMixPayInterface() {
            @Override
            public void getOrderIdSuccess(String orderId) {
                Log.i("GameMixSdk",  "orderId:" + orderId);

                // The caller's object is changed in place and then shared, so every module sees
                // the server's order id. Yx uses it as the CP order id and the extra field.
                mGameMixPayData.setGame_mix_orderId(orderId);
                for (IModule module : ModuleManager.getInstance().getModuleList()) {
                    module.pay(mGameMixPayData);
                }
            }
        });
    }

    @Override
    public void report(GameMixData mGameMixData) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            // Each module gets the same event object and maps its type to its own channel event.
            module.report(mGameMixData);
        }
    }

    @Override
    public void requestPermission(String[] permissions, String[] reasons) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            // The permission and reason arrays go to each module unchanged; Yx does nothing with
            // them.
            module.requestPermission(permissions, reasons);
        }
    }

    @Override
    public void setGameMixListener(GameMixListener listener) {
        for (IModule module : ModuleManager.getInstance().getModuleList()) {
            // The listener goes only to modules already in the list, so this must be called after
            // onCreate has run initModules.
            module.setGameMixListener(listener);
        }
    }


}
