/*
 * Holds one Activity in a static field so that helpers without a UI can reach it and its assets.
 */
package com.game.mix.sdk.utils.platform;

import android.app.Activity;
import android.content.res.AssetManager;

public class ActivityTool {
    private static Activity mActivity;

    public static Activity getActivity() {
        return mActivity;
    }

    public static void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * setActivity must run first; with no activity set, this throws a NullPointerException.
     */
    public static AssetManager getAssetManager(){
        return mActivity.getAssets();
    }
}
