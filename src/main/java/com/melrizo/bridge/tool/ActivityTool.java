/*
 * Stores the game's activity once, at init, for every bridge helper and for the mix SDK's own
 * ActivityTool.
 */
package com.melrizo.bridge.tool;

import android.app.Activity;
import android.content.Context;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Keeps the game's activity for the bridge, and hands it to the mix SDK, whose parser reads the
 * assets through it.
 */
public class ActivityTool {
    private static Cocos2dxActivity mActivity;

    public static void init(Context context) {
        // Throws ClassCastException unless the context is a Cocos2dxActivity; call this before any
        // helper that reads the activity.
        mActivity = (Cocos2dxActivity) context;
        com.game.mix.sdk.utils.platform.ActivityTool.setActivity((Activity) context);
    }

    public static Cocos2dxActivity getCocos2dxActivity() {
        return mActivity;
    }
}
