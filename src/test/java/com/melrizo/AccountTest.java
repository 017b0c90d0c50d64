/*
 * Robolectric tests of sign-in, sign-out, exit and the activity lifecycle. Each test starts the
 * game through Game, drives Lua events or activity calls, and checks the Lua calls, HuoUnion calls
 * or toasts that were logged. The HuoUnionHelper stub signs in whichever account setAccount named,
 * and MixServer answers the login requests, so stopping MixServer makes those requests fail.
 */
package com.melrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.melrizo.bridge.message.LuaMessage;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * Takes the newest Lua call, asserts that it is an OnLoginSuccess with a numeric account and a
     * non-empty token, and returns the token. For example,
     * OnLoginSuccess({"account":"2001","token":"abc"}) gives abc.
     */
    private static String lastToken() {
        List<String> lua = Game.lua();
        String last = lua.get(lua.size() - 1);
        assertTrue(last, last.matches("OnLoginSuccess\\(\\{\"account\":\"\\d+\",\"token\":\"[^\"]+\"\\}\\)"));
        return last.replaceAll(".*\"token\":\"([^\"]+)\".*", "$1");
    }

    @Test
    public void signInAgainGoesThroughTokenLogin() throws Exception {
        Game.start();
        Game.signIn("2001");
        assertTrue(Game.lua().get(0).startsWith("OnLoginSuccess({\"account\":\"2001\","));
        String token = lastToken();

        // Signing in the same account a second time adds exactly one Lua call and returns the same
        // token as before.
        Game.signIn("2001");
        assertEquals(2, Game.lua().size());
        assertEquals(token, lastToken());
    }

    @Test
    public void signInWithNoAccountShowsTheToastAndTellsLuaNothing() throws Exception {
        Game.start();
        // Game.start cleared the stub account and setAccount was not called, so the stub's login
        // fails with its message.
        Game.pop("{\"LuaEventName\":\"ACCOUNT_LOGIN\"}");
        assertEquals("no account signed in", ShadowToast.getTextOfLatestToast());
        // The failure only shows a toast; Lua receives nothing.
        assertTrue(Game.lua().isEmpty());
    }

    @Test
    public void refusedTokenLoginFallsBackToFullLogin() throws Exception {
        AppActivity activity = Game.start().get();
        Game.signIn("2002");
        SharedPreferences saved = activity.getSharedPreferences("save_account_jh", Context.MODE_PRIVATE);
        // "1" is a token the server never gave (errorcode 1).
        String key = saved.getAll().keySet().iterator().next();
        saved.edit().putString(key, "1").commit();
        Game.signIn("2002");
        // There are still only two Lua calls, so the refused token login adds no call of its own.
        // The full login that follows gives a token that is not the one planted.
        assertEquals(2, Game.lua().size());
        assertNotEquals("1", lastToken());
    }

    @Test
    public void failedLoginRequestsStartANewLogin() throws Exception {
        Game.start();
        Game.signIn("2003");
        // While the server is stopped every request fails. The finally block restarts it so later
        // tests find it running.
        MixServer.stop();
        try {
            // The token login fails, then the full login; at the new login the player types nothing.
            HuoUnionHelper.getInstance().setAccount("2003");
            // PopLuaEvent is called directly, rather than through Game.pop, so that the account
            // can be cleared before LuaRun.settle runs the pending work.
            LuaMessage.PopLuaEvent("{\"LuaEventName\":\"ACCOUNT_LOGIN\"}");
            HuoUnionHelper.getInstance().setAccount(null);
            LuaRun.settle();
        } finally {
            MixServer.start();
        }
        // The failed logins end with SdkLoginOut as the newest Lua call.
        assertEquals("SdkLoginOut()", last(Game.lua()));
        assertEquals("no account signed in", ShadowToast.getTextOfLatestToast());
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
        // Exit reaches the stub's killGame, which finishes the activity.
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
        // After pause and stop, the newest HuoUnion call must be hideFloatButton; after resume it
        // must be showFloatButton.
        controller.pause().stop();
        assertEquals("hideFloatButton", last(Game.huoUnion()));
        controller.restart();
        assertTrue(Game.huoUnion().contains("onRestart"));
        controller.resume();
        assertEquals("showFloatButton", last(Game.huoUnion()));
        assertTrue(Game.huoUnion().contains("onActivityResult 7 1 " + data));
        // A prefix match is used because an Intent's text continues past its action with other
        // fields.
        assertTrue(Game.huoUnion().toString().contains("onNewIntent Intent { act=again"));
    }

    private static String last(List<String> list) {
        return list.get(list.size() - 1);
    }
}
