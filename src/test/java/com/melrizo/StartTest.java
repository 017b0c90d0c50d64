/*
 * Checks what a launch leaves behind. After Game.start the logs show the Srtt plugin, the xf_game
 * onCreate, the Yx module and its init success, the Bugly app id, and two YouMe lines. A splash
 * ImageView covers the content until six seconds of main-looper time have passed.
 */
package com.melrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launchLoadsSrttAndYxAndShowsTheSplash() throws Exception {
        AppActivity activity = Game.start().get();

        assertTrue(Game.logs("BridgeEntry").contains("plugin.Srtt"));
        assertTrue(Game.logs("xf_game").contains("onCreate"));
        assertTrue(Game.logs("GameMixSdk").contains("module com.game.mix.sdk.plugin.Yx"));
        assertTrue(Game.logs("Yx_log").contains("onInitResult code is 1 msg is init success"));
        assertEquals("YOUR_BUGLY_APP_ID", CrashReport.getAppID());
        assertEquals(2, Game.logs("YouMe").size());

        // The first child of the content view is the game frame, and the splash is that frame's
        // second child.
        ViewGroup frame = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(frame.getChildAt(1) instanceof ImageView);
        // Advancing the main looper six seconds runs the splash removal, which leaves one child.
        ShadowLooper.idleMainLooper(6, TimeUnit.SECONDS);
        assertEquals(1, frame.getChildCount());
    }
}
