/*
 * Defines the whole surface that every mix module implements: Activity lifecycle callbacks
 * forwarded from the game, plus login, logout, pay, report, exit and permission requests. Results
 * of login, logout and pay go back through the GameMixListener given to setGameMixListener, and
 * exit answers through its own GameMixExitListener.
 */
package com.game.mix.sdk.interfaces;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.game.mix.sdk.define.bean.GameMixData;
import com.game.mix.sdk.define.bean.GameMixPayData;

/**
 * What the game calls on the mix SDK, and what each mix module answers.
 */
public interface GameMixInterface {
    void exit(GameMixExitListener gameMixExitListener);

    void login();

    void logout();

    void onActivityResult(int requestCode, int resultCode, Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration configuration);

    /**
     * Only onCreate, onPause and onResume receive the activity itself.
     */
    void onCreate(Activity activity, int screenOrientation);

    void onDestroy();

    void onNewIntent(Intent intent);

    void onPause(Activity activity);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onRestart();

    void onResume(Activity activity);

    void onSaveInstanceState(Bundle bundle);

    void onStart();

    void onStop();

    void pay(GameMixPayData mGameMixPayData);

    void report(GameMixData mGameMixData);

    void requestPermission(String[] permissions, String[] reasons);

    void setGameMixListener(GameMixListener gameMixListener);
}
