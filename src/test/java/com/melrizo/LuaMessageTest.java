/*
 * Robolectric tests of the LuaMessage calls that Lua makes. They cover config and manifest
 * lookups, device and system readings set through shadows, opening a URL, chat verification and
 * tracking against MixServer, apk updates, and the InitLoading dialog. Each test calls Game.start
 * first, and every asynchronous call is followed by LuaRun.settle before anything is asserted.
 */
package com.melrizo;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.BatteryManager;
import android.os.Environment;
import android.widget.TextView;

import com.melrizo.bridge.dialog.InitLoading;
import com.melrizo.bridge.message.LuaMessage;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBuild;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LuaMessageTest {

    @Test
    public void configAndMetaDataQueries() throws Exception {
        Game.start();
        // SDK_ID through GetSdkParams reads "0", while the manifest meta-data gives 3001, so the
        // two lookups use different sources.
        assertEquals("1001", LuaMessage.GetSdkParams("{\"name\":\"APP_ID\"}"));
        assertEquals("2001", LuaMessage.GetSdkParams("{\"name\":\"PACKAGE_ID\"}"));
        assertEquals("0", LuaMessage.GetSdkParams("{\"name\":\"SDK_ID\"}"));
        // A bare name that is not JSON gives "0", not the APP_ID value.
        assertEquals("0", LuaMessage.GetSdkParams("APP_ID"));
        assertEquals("http://127.0.0.1:8765/track", LuaMessage.GetCommonDataByTagName("track_url"));
        // An unknown tag gives an empty string, not null.
        assertEquals("", LuaMessage.GetCommonDataByTagName("nothing"));
        JSONArray items = new JSONArray(LuaMessage.GetPaymentItems());
        assertEquals(3, items.length());
        assertEquals("60 gold", items.getJSONObject(0).getString("name"));
        assertEquals(3001, LuaMessage.GetMetaDataInt("SDK_ID"));
        // Meta-data that is missing reads as 0 from the int lookup and as an empty string from the
        // string lookup.
        assertEquals(0, LuaMessage.GetMetaDataInt("nothing"));
        assertEquals("3001", LuaMessage.GetMetaDataString("SDK_ID"));
        assertEquals("", LuaMessage.GetMetaDataString("nothing"));
    }

    @Test
    public void deviceQueries() throws Exception {
        AppActivity activity = Game.start().get();
        String uin = LuaMessage.GetDeviceUniqueSymbol();
        assertFalse(uin.isEmpty());
        // Repeated calls return the same id, and the distinct id used for tracking is that same
        // value.
        assertEquals(uin, LuaMessage.GetDeviceUniqueSymbol());
        assertEquals(uin, LuaMessage.GetSsDistinctId());
        String ip = LuaMessage.GetDeviceIp();
        // The result is either empty or a dotted IPv4 address that is not loopback.
        assertTrue(ip, ip.isEmpty() || ip.matches("\\d+\\.\\d+\\.\\d+\\.\\d+") && !ip.startsWith("127."));
        String mac = LuaMessage.GetMacAddress();
        // The result is either empty or six lowercase hex pairs separated by colons.
        assertTrue(mac, mac.isEmpty() || mac.matches("([0-9a-f]{2}:){5}[0-9a-f]{2}"));

        // The battery capacity is set to 57 through the shadow and comes back as the text "57".
        shadowOf((BatteryManager) activity.getSystemService(Context.BATTERY_SERVICE))
                .setIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY, 57);
        assertEquals("57", LuaMessage.GetElectricity());

        assertFalse(LuaMessage.GetIsEmulator());
        // A generic sdk_phone fingerprint makes the emulator check true, while the default
        // Robolectric build reads false.
        ShadowBuild.setFingerprint("generic/sdk_phone/generic:15/AP3A/1:userdebug/test-keys");
        assertTrue(LuaMessage.GetIsEmulator());

        // Robolectric runs at API level 35 here, and both the mobile info JSON and the
        // ro.build.version.sdk property report it.
        assertEquals(35, new JSONObject(LuaMessage.GetMobileInfo()).getInt("sdk"));
        assertEquals("35", LuaMessage.GetProValue("ro.build.version.sdk"));
        assertEquals("", LuaMessage.GetProValue("no.such.property"));
        assertEquals(Environment.getExternalStorageDirectory().getAbsolutePath(), LuaMessage.GetSdCardPath());

        AudioManager audio = (AudioManager) activity.getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        audio.setRingerMode(AudioManager.RINGER_MODE_VIBRATE);
        assertEquals("5", LuaMessage.GetVolume());
        // The vibrate ringer mode reads as "1", the Android value of RINGER_MODE_VIBRATE.
        assertEquals("1", LuaMessage.GetAudioService());

        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The active network's type maps to WIFI or MOBILE.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("WIFI", LuaMessage.GetNetworkType());
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
        assertEquals("MOBILE", LuaMessage.GetNetworkType());
        // With no active network the result is NONE.
        shadowOf(cm).setActiveNetworkInfo(null);
        assertEquals("NONE", LuaMessage.GetNetworkType());
    }

    @Test
    public void actionsReachTheLogTheScreenAndTheServer() throws Exception {
        AppActivity activity = Game.start().get();
        LuaMessage.LuaLog("hello");
        assertTrue(Game.logs("LuaLog").contains("hello"));
        LuaMessage.OpenUrl("http://127.0.0.1:8765/news");
        // OpenUrl starts an ACTION_VIEW activity whose data is the URL.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://127.0.0.1:8765/news", view.getDataString());

        // After signing in 5001, verifying that id answers code 0 and verifying the unknown 5999
        // answers code 1. Each answer reaches Lua as an OnChatVerify call.
        Game.signIn("5001");
        LuaMessage.ChatVerify("5001");
        LuaRun.settle();
        LuaMessage.ChatVerify("5999");
        LuaRun.settle();
        assertTrue(Game.lua().contains("OnChatVerify({\"code\":0,\"msg\":\"ok\"})"));
        assertTrue(Game.lua().contains("OnChatVerify({\"code\":1,\"msg\":\"unknown player\"})"));

        LuaMessage.GameTrack("{\"event\":\"level\"}");
        LuaRun.settle();
        // MixServer records each tracked event as the distinct id, a space, then the data.
        assertTrue(MixServer.tracked.contains(LuaMessage.GetSsDistinctId() + " {\"event\":\"level\"}"));
    }

    @Test
    public void updateApkDownloadsIntoTheCacheAndStartsTheInstaller() throws Exception {
        AppActivity activity = Game.start().get();
        // A file URI is the download source, so the success case does not depend on the server.
        File source = File.createTempFile("new", ".apk");
        Files.write(source.toPath(), new byte[]{1, 2, 3});
        LuaMessage.UpdateApk(source.toURI().toString());
        LuaRun.settle();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        // The installer's file sits directly in the cache directory and holds exactly the bytes
        // downloaded.
        assertEquals(activity.getCacheDir(), apk.getParentFile());
        assertArrayEquals(new byte[]{1, 2, 3}, Files.readAllBytes(apk.toPath()));

        // The local server does not serve this URL, so the download fails, no installer starts,
        // and the URL is logged.
        LuaMessage.UpdateApk("http://127.0.0.1:8765/missing.apk");
        LuaRun.settle();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(Game.logs("UpdateHandler").contains("download failed: http://127.0.0.1:8765/missing.apk"));
    }

    @Test
    public void loadingDialogShowsUpdatesAndCloses() throws Exception {
        AppActivity activity = Game.start().get();
        InitLoading loading = InitLoading.getInstance(activity);
        loading.show("one");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // Showing again while open reuses the same dialog and only replaces its message.
        loading.show("two");
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals("two", ((TextView) dialog.findViewById(com.melrizo.main.R.id.tv_message)).getText().toString());
        loading.close();
        assertFalse(dialog.isShowing());

        // show without text puts the default message into tv_message.
        loading.show();
        assertEquals("加载中...", ((TextView) ShadowDialog.getLatestDialog().findViewById(com.melrizo.main.R.id.tv_message)).getText().toString());
        loading.close();

        // Once the activity is finishing, show does not display the dialog.
        activity.finish();
        InitLoading.getInstance(activity).show("late");
        assertFalse(loading.isShowing());
    }
}
