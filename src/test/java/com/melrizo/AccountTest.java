package com.melrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    private static String lastToken() {
        List<String> lua = Game.lua();
        String last = lua.get(lua.size() - 1);
        assertTrue(last, last.matches("OnLoginSuccess\\(\\{\"account\":\"\\d+\",\"token\":\"\\d+\"\\}\\)"));
        return last.replaceAll(".*\"token\":\"(\\d+)\".*", "$1");
    }

    @Test
    public void signInAgainGoesThroughTokenLogin() throws Exception {
        Game.start();
        Game.signIn("2001");
        assertTrue(Game.lua().get(0).startsWith("OnLoginSuccess({\"account\":\"2001\","));
        String token = lastToken();

        Game.signIn("2001");
        assertEquals(2, Game.lua().size());
        assertEquals(token, lastToken());
    }

    @Test
    public void signInWithNoAccountShowsTheToastAndTellsLuaNothing() throws Exception {
        Game.start();
        Game.pop("{\"LuaEventName\":\"ACCOUNT_LOGIN\"}");
        assertEquals("no account signed in", ShadowToast.getTextOfLatestToast());
        assertTrue(Game.lua().isEmpty());
    }

    @Test
    public void refusedOrFailedTokenLoginFallsBackToFullLogin() throws Exception {
        AppActivity activity = Game.start().get();
        Game.signIn("2002");
        SharedPreferences saved = activity.getSharedPreferences("save_account_jh", Context.MODE_PRIVATE);
        // "1" is a token the server never gave (errorcode 1); "[" is no JSON, and the request fails.
        for (String stored : new String[]{"1", "["}) {
            String key = saved.getAll().keySet().iterator().next();
            saved.edit().putString(key, stored).commit();
            int before = Game.lua().size();
            Game.signIn("2002");
            assertEquals(before + 1, Game.lua().size());
            assertNotEquals(stored, lastToken());
        }
    }

    @Test
    public void signOutTellsLua() throws Exception {
        Game.start();
        Game.pop("{\"LuaEventName\":\"ACCOUNT_LOGOUT\"}");
        assertEquals("SdkLoginOut()", Game.lua().get(0));
    }

    @Test
    public void exitKillsTheGameThroughHuoUnion() throws Exception {
        AppActivity activity = Game.start().get();
        activity.Exit();
        assertTrue(Game.huoUnion().contains("killGame"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void lifecycleReachesHuoUnion() throws Exception {
        ActivityController<AppActivity> controller = Game.start();
        Intent data = new Intent("result");
        controller.get().onActivityResult(7, 1, data);
        controller.newIntent(new Intent("again"));
        controller.pause().stop();
        assertEquals("hideFloatButton", last(Game.huoUnion()));
        controller.restart();
        assertTrue(Game.huoUnion().contains("onRestart"));
        controller.resume();
        assertEquals("showFloatButton", last(Game.huoUnion()));
        assertTrue(Game.huoUnion().contains("onActivityResult 7 1 " + data));
        assertTrue(Game.huoUnion().toString().contains("onNewIntent Intent { act=again"));
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
