// Stand-in for the YouMe IM engine: init is only logged.
package com.youme.im;

import android.content.Context;
import android.util.Log;

public class IMEngine {
    public static void init(Context context) {
        Log.i("YouMe", "IMEngine.init " + context);
    }
}
