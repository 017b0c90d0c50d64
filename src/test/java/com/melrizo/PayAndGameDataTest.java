/*
 * Robolectric tests of the payment and game-data events. They cover IAP_PAY, the role events, the
 * GAME_DATA_ON_EXTRA actions, and dispatch of data events to every loaded module that implements
 * the matching wrapper interface. A payment needs a signed-in account, because otherwise the
 * server refuses the order. Recorder captures which data callbacks fire and in what order.
 */
package com.melrizo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Context;

import com.melrizo.bridge.module.IModule;
import com.melrizo.bridge.module.ModuleManager;
import com.melrizo.bridge.wrapper.IWrapperAccountData;
import com.melrizo.bridge.wrapper.IWrapperGameData;
import com.melrizo.bridge.wrapper.IWrapperIAPData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayAndGameDataTest {

    /**
     * The pay parameters: money 6 becomes productPrice 6.0, and GoodsName fills the product's
     * name, description and id in the HuoUnion order.
     */
    private static final String PAY = "{\"LuaEventName\":\"IAP_PAY\",\"Params\":{\"extern\":\"e1\",\"money\":\"6\","
            + "\"pname\":\"hero\",\"pid\":\"77\",\"sname\":\"S1\",\"sid\":\"1\",\"level\":\"12\",\"GoodsName\":\"60 gold\"}}";
    private static final String ROLE = "{\"sid\":\"1\",\"sname\":\"S1\",\"pid\":\"77\",\"pname\":\"hero\",\"level\":\"12\",\"ctime\":\"9\"}";

    private static boolean huoUnionPaid() {
        // True once any HuoUnion pay call was logged, whatever its fields.
        return Game.huoUnion().toString().contains("pay Order");
    }

    @Test
    public void payAfterSignInOpensHuoUnionPayWithTheServersOrder() throws Exception {
        Game.start();
        Game.signIn("3001");
        Game.pop(PAY);

        // Lua is told to hide the loading view once the order request is answered.
        assertTrue(Game.lua().contains("HideLoadingView()"));
        // The order id is the newest GameMixSdk line with its orderId: prefix removed, and it must
        // be all digits.
        String orderId = Game.logs("GameMixSdk").get(Game.logs("GameMixSdk").size() - 1).substring("orderId:".length());
        assertTrue(orderId, orderId.matches("\\d+"));
        // The server's order id appears as both cpOrderId and ext, with currency CNY, count 1 and
        // isStandard 2.
        assertTrue(Game.huoUnion().contains("pay Order{cpOrderId=" + orderId + ", currency=CNY, productPrice=6.0, "
                + "productName=60 gold, productDesc=60 gold, productId=60 gold, productCnt=1, isStandard=2, ext=" + orderId + "}"));
        // The pay result logged under Yx_log has code -1 and the message not paid.
        assertTrue(Game.logs("Yx_log").contains("onPayResult code is -1 msg is not paid"));
    }

    @Test
    public void payBeforeSignInIsRefusedWithTheServersMessage() throws Exception {
        Game.start();
        Game.pop(PAY);
        // Without a sign-in, the server's refusal text is shown as a toast and HuoUnion's pay is
        // never called.
        assertEquals("no such order", ShadowToast.getTextOfLatestToast());
        assertFalse(huoUnionPaid());
    }

    @Test
    public void roleEventsReachHuoUnionWithTheirEventCodes() throws Exception {
        Game.start();
        // Each Lua role event maps to a HuoUnion event code: role create 2, enter game 1, level up
        // 3.
        String[][] events = {{"GAME_DATA_ON_ROLE_CREATE", "2"}, {"GAME_DATA_ON_ENTER_GAME", "1"}, {"GAME_DATA_ON_LEVEL_UP", "3"}};
        for (String[] event : events) {
            Game.pop("{\"LuaEventName\":\"" + event[0] + "\",\"Params\":" + ROLE + "}");
            // The newest HuoUnion line must be the submitted role event.
            String submitted = Game.huoUnion().get(Game.huoUnion().size() - 1);
            assertTrue(submitted, submitted.startsWith("submitRoleEvent HuoUnionUserInfo{event=" + event[1] + ", serverId=1, serverName=S1,"));
            assertTrue(submitted, submitted.endsWith("roleId=77, roleName=hero, roleLevel=12, roleVip=0}"));
        }
        int submitted = Game.huoUnion().size();
        // A level-up with level 0 submits nothing, so the count of HuoUnion lines stays the same.
        Game.pop("{\"LuaEventName\":\"GAME_DATA_ON_LEVEL_UP\",\"Params\":" + ROLE.replace("\"level\":\"12\"", "\"level\":\"0\"") + "}");
        assertEquals(submitted, Game.huoUnion().size());
    }

    @Test
    public void extraCopiesJoinsTheQQGroupAndReportsTheGuild() throws Exception {
        AppActivity activity = Game.start().get();
        // copy_qq puts its data on the clipboard.
        Game.pop("{\"LuaEventName\":\"GAME_DATA_ON_EXTRA\",\"Params\":{\"type\":\"copy_qq\",\"data\":\"12345\"}}");
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("12345", clipboard.getPrimaryClip().getItemAt(0).getText().toString());

        // add_qq starts an activity whose URL opens a QQ group link.
        Game.pop("{\"LuaEventName\":\"GAME_DATA_ON_EXTRA\",\"Params\":{\"type\":\"add_qq\",\"data\":\"K9\"}}");
        assertTrue(shadowOf(activity).getNextStartedActivity().getDataString().startsWith("mqqopensdkapi://bizAgent/qm/qr?url="));

        // join_group takes ROLE plus gname and gtime, and reports a GameMixData of type 13 whose
        // extra holds the guild and the time.
        Game.pop("{\"LuaEventName\":\"GAME_DATA_ON_EXTRA\",\"Params\":{\"type\":\"join_group\",\"data\":"
                + ROLE.replace("}", ",\"gname\":\"wolves\",\"gtime\":\"55\"}") + "}}");
        assertTrue(Game.logs("Yx_log").contains("report GameMixData ==GameMixData{type=13, extra={\"guild\":\"wolves\",\"time\":\"55\"}, "
                + "serverId=1, serverName=S1, roleId=77, roleName=hero, roleLevel=12, roleCTime=9}"));
    }

    /** A module that records which data events reach it. */
    public static class Recorder extends IModule implements IWrapperGameData, IWrapperAccountData, IWrapperIAPData {
        /**
         * Callback names in the order they arrive; onLogData also records its parameters.
         */
        final List<String> calls = new ArrayList<>();

        public Recorder() {
            super("Recorder");
        }

        @Override public void onRoleCreate(JSONObject p) { calls.add("onRoleCreate"); }
        @Override public void onEnterGame(JSONObject p) { calls.add("onEnterGame"); }
        @Override public void onLevelUp(JSONObject p) { calls.add("onLevelUp"); }
        @Override public void onExtra(JSONObject p) { calls.add("onExtra"); }
        @Override public void onLogData(JSONObject p) { calls.add("onLogData " + p); }
        @Override public void onJiGuang(JSONObject p) { calls.add("onJiGuang"); }
        @Override public void onLogin(JSONObject p) { calls.add("onLogin"); }
        @Override public void onRegister(JSONObject p) { calls.add("onRegister"); }
        @Override public void onPayStart(JSONObject p) { calls.add("onPayStart"); }
        @Override public void onPaySuccess(JSONObject p) { calls.add("onPaySuccess"); }
    }

    @Test
    public void dataEventsReachTheModulesThatImplementTheirWrapper() throws Exception {
        Game.start();
        Recorder recorder = new Recorder();
        // The module is loaded after start, so dispatch must also reach modules added after
        // launch.
        ModuleManager.getInstance().loadModule(recorder);
        // GAME_DATA_ON_LOG passes its Params object through, which is recorded as {"k":1}.
        Game.pop("{\"LuaEventName\":\"GAME_DATA_ON_LOG\",\"Params\":{\"k\":1}}");
        // GAME_DATA_ON_NOTHING is not a known event name and reaches no callback.
        for (String name : new String[]{"GAME_JIGUANG_BIND", "IAP_DATA_ON_PAY_START", "IAP_DATA_ON_PAY_SUCCESS",
                "ACCOUNT_DATA_ON_LOGIN", "ACCOUNT_DATA_ON_REGISTER", "GAME_DATA_ON_NOTHING"}) {
            Game.pop("{\"LuaEventName\":\"" + name + "\"}");
        }
        // The closing brace is missing, so the event is dropped without any callback and without
        // failing the test.
        Game.pop("{\"LuaEventName\":\"GAME_DATA_ON_LOG\"");
        // The recorded order follows the order of the events, so each event calls exactly one
        // method.
        assertEquals(Arrays.asList("onLogData {\"k\":1}", "onJiGuang", "onPayStart", "onPaySuccess", "onLogin", "onRegister"),
                recorder.calls);
    }
}
