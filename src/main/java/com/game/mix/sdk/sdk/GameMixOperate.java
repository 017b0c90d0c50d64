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

/**
 * Fans every call out to all modules in ModuleManager list order. If a module throws, the modules
 * after it do not get that call.
 */
public class GameMixOperate implements GameMixInterface {
    @Override
    public void exit(GameMixExitListener gameMixExitListener) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.exit(gameMixExitListener);
        }
    }

    @Override
    public void login() {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.login();
        }
    }

    @Override
    public void logout() {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.logout();
        }
    }

    @Override
    public void onActivityResult(int i, int i1, Intent intent) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onActivityResult(i,i1,intent);
        }
    }

    @Override
    public void onBackPressed() {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onConfigurationChanged(configuration);
        }
    }

    @Override
    public void onCreate(final Activity activity, int screenOrientation) {

        // Modules are initialized here, before any of them receives onCreate. Calls made earlier
        // reach only whatever the list held then.
        ModuleManager.getInstance().initModules();

        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onCreate(activity,screenOrientation);
        }
    }

    @Override
    public void onDestroy() {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onDestroy();
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onNewIntent(intent);
        }
    }

    @Override
    public void onPause(Activity activity) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onPause(activity);
        }
    }

    @Override
    public void onRequestPermissionsResult(int i, String[] strings, int[] ints) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onRequestPermissionsResult(i,strings,ints);
        }
    }

    @Override
    public void onRestart() {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onRestart();
        }
    }

    @Override
    public void onResume(Activity activity) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onResume(activity);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onSaveInstanceState(bundle);
        }
    }

    @Override
    public void onStart() {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onStart();
        }
    }

    @Override
    public void onStop() {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.onStop();
        }
    }

    @Override
    public void pay(final GameMixPayData mGameMixPayData) {

        // Modules are paid only after an order id is obtained. If that request never succeeds, no
        // module receives pay.
        GameMixPayRequest.create(ActivityTool.getActivity(), mGameMixPayData, new GameMixPayInterface() {
            @Override
            public void getOrderIdSuccess(String s) {
                Log.i("GameMixSdk",  "orderId:" + s);

                // The same data object, now carrying the id, is passed to every module, so a
                // module that changes it affects the ones after it.
                mGameMixPayData.setGame_mix_orderId(s);
                for (IModule ii : ModuleManager.getInstance().getModuleList()) {
                    ii.pay(mGameMixPayData);
                }
            }
        });
    }

    @Override
    public void report(GameMixData mGameMixData) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.report(mGameMixData);
        }
    }

    @Override
    public void requestPermission(String[] strings, String[] strings1) {
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.requestPermission(strings,strings1);
        }
    }

    @Override
    public void setGameMixListener(GameMixListener listener) {
        // Only modules in the list right now get the listener, so call this after onCreate has
        // initialized them.
        for (IModule ii : ModuleManager.getInstance().getModuleList()) {
            ii.setGameMixListener(listener);
        }
    }


}
