// The start as its users run it, test scope: Robolectric plays Android and this runner plays Lua.
// mvn -q test -Dtest=LuaRun -Dlua=FILE starts the mix server stand-in, launches AppActivity and
// prints the log, then runs FILE a line at a time (see README.md), printing what each line logs.
package com.melrizo;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.huosdk.huounion.sdk.HuoUnionHelper;
import com.melrizo.bridge.message.LuaMessage;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class LuaRun {
    private int printed;

    @Test
    public void run() throws Exception {
        MixServer.start();
        CrashReport.setServerUrl(MixServer.BUGLY_URL);
        ActivityController<AppActivity> controller = Robolectric.buildActivity(AppActivity.class).setup();
        settleAndPrint();
        System.out.println("Bugly: app id " + CrashReport.getAppID() + ", " + CrashReport.getBuglyVersion(controller.get()));
        for (String line : Files.readAllLines(Paths.get(System.getProperty("lua")))) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) {
                continue;
            }
            System.out.println("> " + line);
            String[] parts = line.split(" ", 2);
            String arg = parts.length > 1 ? parts[1].trim() : "";
            switch (parts[0]) {
                case "Exit": controller.get().Exit(); break;
                case "pause": controller.pause(); break;
                case "resume": controller.resume(); break;
                case "stop": controller.stop(); break;
                case "restart": controller.restart(); break;
                case "destroy": controller.destroy(); break;
                case "account": HuoUnionHelper.getInstance().setAccount(arg); break;
                default: call(parts[0], arg); break;
            }
            settleAndPrint();
        }
    }

    private static void call(String name, String arg) throws Exception {
        Method method = arg.isEmpty() ? LuaMessage.class.getMethod(name) : LuaMessage.class.getMethod(name, String.class);
        Object result = arg.isEmpty() ? method.invoke(null) : method.invoke(null, arg);
        if (method.getReturnType() != void.class) {
            System.out.println("= " + result);
        }
    }

    private void settleAndPrint() throws InterruptedException {
        settle();
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (; printed < logs.size(); printed++) {
            ShadowLog.LogItem item = logs.get(printed);
            System.out.println("  " + item.tag + ": " + item.msg + (item.throwable == null ? "" : " (" + item.throwable + ")"));
        }
    }

    /**
     * Runs the main looper until the log has been quiet for 300 ms, 10 s at most, so that the work
     * a step started, requests to the server included, has settled.
     */
    public static void settle() throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        long quietSince = System.currentTimeMillis();
        int seen = -1;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            int n = ShadowLog.getLogs().size();
            if (n != seen) {
                seen = n;
                quietSince = System.currentTimeMillis();
            } else if (System.currentTimeMillis() - quietSince >= 300) {
                return;
            }
            Thread.sleep(20);
        }
    }
}
