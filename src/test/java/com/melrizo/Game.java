/*
 * Shared setup for the Robolectric tests. start resets the local server and the static SDK state,
 * builds AppActivity and waits for pending Lua work. pop and signIn post a Lua event and wait. lua
 * and huoUnion read the logged lines back. Every test calls start first, because it clears what
 * earlier tests left behind.
 */
package com.melrizo;

import com.game.mix.sdk.define.bean.GameMixLoginData;
import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.melrizo.bridge.message.LuaMessage;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * The start as the tests use it, and what was logged: Lua's calls under Cocos2dxLuaJavaBridge,
 * HuoUnion's under HuoUnion.
 */
final class Game {

    static ActivityController<AppActivity> start() throws Exception {
        MixServer.start();
        // Crash reports go to the local MixServer instead of a real service.
        CrashReport.setServerUrl(MixServer.BUGLY_URL);
        // The uid and the stub account are static state that survives between tests in one JVM, so
        // each start resets both.
        GameMixLoginData.uid = 0;
        HuoUnionHelper.getInstance().setAccount(null);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Waits for the work started during setup, so that tests see its logs.
        LuaRun.settle();
        return controller;
    }

    static void pop(String json) throws InterruptedException {
        LuaMessage.PopLuaEvent(json);
        // Waiting after every event lets the caller assert on results right away.
        LuaRun.settle();
    }

    static void signIn(String account) throws InterruptedException {
        HuoUnionHelper.getInstance().setAccount(account);
        pop("{\"LuaEventName\":\"ACCOUNT_LOGIN\"}");
    }

    static List<String> logs(String tag) {
        List<String> msgs = new ArrayList<>();
        // ShadowLog keeps the items for a tag in order, so the last item in the list is the newest
        // call.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            msgs.add(item.msg);
        }
        return msgs;
    }

    static List<String> lua() {
        return logs("Cocos2dxLuaJavaBridge");
    }

    static List<String> huoUnion() {
        return logs("HuoUnion");
    }
}
