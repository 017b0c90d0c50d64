/*
 * Process-wide entry point for the game: a lazily created singleton that forwards every
 * GameMixInterface call to one GameMixOperate. It also holds the result codes, orientation values
 * and role-event types that callers and modules compare against. onCreate does more than forward:
 * it first records the activity in ActivityTool, which module code reads back later.
 */
package com.game.mix.sdk.sdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;
import com.game.mix.sdk.interfaces.GameMixExitListener;
import com.game.mix.sdk.interfaces.GameMixInterface;
import com.game.mix.sdk.interfaces.GameMixListener;
import com.game.mix.sdk.utils.platform.ActivityTool;

public class GameMixSdk implements GameMixInterface {

    /**
     * Created on the first getInstance call; the synchronized method keeps two threads from each
     * creating one.
     */
    private static GameMixSdk mGameMixSdk;

    /**
     * One per SDK instance; it has no fields, so all state lives in the modules.
     */
    private GameMixOperate mGameMixOperate = new GameMixOperate();

    /**
     * Result codes that modules pass to GameMixListener.onLogin: 0 for success and 1 for failure.
     */
    public static int Success = 0;
    public static int Failed = 1;
    public static int PORTRAIT = 21, LANDSCAPE = 20;
    /**
     * Values of GameMixData type. Yx.report maps the first three to channel events and sends
     * JOIN_GROUP with no event set.
     */
    public static int CREATE_ROLE = 10, ENTER_GAME = 11, LEVEL_UP = 12, JOIN_GROUP = 13;

    public static synchronized GameMixSdk getInstance() {
        if (mGameMixSdk == null) {
            mGameMixSdk = new GameMixSdk();
        }
        return mGameMixSdk;
    }

    @Override
    public void exit(GameMixExitListener gameMixExitListener) {
        mGameMixOperate.exit(gameMixExitListener);
    }

    @Override
    public void login() {
        mGameMixOperate.login();
    }

    @Override
    public void logout() {
        mGameMixOperate.logout();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        mGameMixOperate.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onBackPressed() {
        mGameMixOperate.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        mGameMixOperate.onConfigurationChanged(configuration);
    }

    @Override
    public void onCreate(final Activity activity, int screenOrientation) {
        // Set before the modules start because Yx reads ActivityTool.getActivity() in its init
        // callback and when an order check returns, and GameMixOperate.pay reads it too.
        ActivityTool.setActivity(activity);
        mGameMixOperate.onCreate(activity,screenOrientation);
    }

    @Override
    public void onDestroy() {
        mGameMixOperate.onDestroy();
    }

    @Override
    public void onNewIntent(Intent intent) {
        mGameMixOperate.onNewIntent(intent);
    }

    @Override
    public void onPause(Activity activity) {
        mGameMixOperate.onPause(activity);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        mGameMixOperate.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onRestart() {
        mGameMixOperate.onRestart();
    }

    @Override
    public void onResume(Activity activity) {
        mGameMixOperate.onResume(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        mGameMixOperate.onSaveInstanceState(bundle);
    }

    @Override
    public void onStart() {
        mGameMixOperate.onStart();
    }

    @Override
    public void onStop() {
        mGameMixOperate.onStop();
    }

    @Override
    public void pay(GameMixPayData mGameMixPayData) {
        // Goes through the order-id request first, so modules receive the data later, with
        // game_mix_orderId filled in.
        mGameMixOperate.pay(mGameMixPayData);

    }

    @Override
    public void report(GameMixData mGameMixData) {
        mGameMixOperate.report(mGameMixData);
    }

    @Override
    public void requestPermission(String[] permissions, String[] reasons) {
        mGameMixOperate.requestPermission(permissions, reasons);
    }

    @Override
    public void setGameMixListener(GameMixListener gameMixListener) {
        // Reaches only modules loaded by onCreate, so call it after onCreate and before login
        // results can arrive.
        mGameMixOperate.setGameMixListener(gameMixListener);
    }


}
