/*
 * Resolves view and layout ids by name at run time through Resources.getIdentifier.
 */
package com.melrizo.bridge.dialog;

import android.content.Context;

/**
 * Resource ids looked up by name in the app's package.
 */
public class InitGetIDUtils {

    public static int getId(Context context, String name) {
        // The result is 0 when no resource of that name and type exists.
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int getLayoutId(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
