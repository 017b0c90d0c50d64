/*
 * Reads manifest meta-data into strings; every call asks PackageManager again, and missing data
 * never yields null.
 */
package com.game.mix.sdk.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The mix SDK's ids, read from the application's meta-data in the manifest.
 */
public class GameMixParam {

    public static String getAppId(Context context) {
        return getMetaData(context, "APP_ID");
    }

    public static String getPackageId(Context context) {
        return getMetaData(context, "PACKAGE_ID");
    }

    public static String getSdkId(Context context) {
        return getMetaData(context, "SDK_ID");
    }

    /**
     * The value as a string, whatever type aapt gave it; "" when it is absent.
     */
    public static String getMetaData(Context context, String name) {
        // Numbers come back as text, e.g. an integer entry 10001 gives "10001".
        Object value = metaData(context).get(name);
        return value == null ? "" : String.valueOf(value);
    }

    public static Bundle metaData(Context context) {
        try {
            Bundle bundle = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA).metaData;
            // An app with no meta-data and a failed package lookup both give an empty Bundle, so
            // get(name) in getMetaData sees null instead of throwing.
            return bundle == null ? new Bundle() : bundle;
        } catch (PackageManager.NameNotFoundException e) {
            return new Bundle();
        }
    }
}
