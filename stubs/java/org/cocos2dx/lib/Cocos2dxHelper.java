// Stand-in for the Cocos2d-x engine's helper: ending the process is only logged, so that the host
// (here the test runner) goes on.
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxHelper {
    public static void terminateProcess() {
        Log.i("Cocos2dxHelper", "terminateProcess");
    }
}
