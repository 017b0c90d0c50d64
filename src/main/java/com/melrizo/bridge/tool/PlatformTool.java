/*
 * Serves Lua's requests for configuration, device facts and phone actions as static methods that
 * each get the current activity from ActivityTool, so ActivityTool.init must run before any call
 * that needs a context. Configuration comes from PluginConfig.xml through DomXmlParser, parsed
 * anew on each call, and from manifest meta-data through GameMixParam. Getters hand Lua strings or
 * JSON text, usually falling back to a default when a value is missing. ChatVerify is the only
 * asynchronous call and answers Lua through JavaMessage.
 */
package com.melrizo.bridge.tool;

import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.BatteryManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;

import com.game.mix.sdk.utils.GameMixParam;
import com.game.mix.sdk.utils.http.RequestManager;
import com.game.mix.sdk.utils.parser.DomXmlParser;
import com.game.mix.sdk.utils.tools.GameMixPhoneData;
import com.melrizo.bridge.message.JavaMessage;
import com.melrizo.bridge.tool.update.UpdateHandler;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * What Lua asks of the phone, through LuaMessage.
 */
public class PlatformTool {

    /**
     * Every helper reads the activity through this, so before ActivityTool.init it returns null
     * and the callers throw NullPointerException.
     */
    private static Context context() {
        return ActivityTool.getCocos2dxActivity();
    }

    /**
     * The text of that child of PluginConfig.xml's common element, or "" when there is none.
     */
    public static String GetCommonDataByTagName(String tagName) {
        // PluginConfig.xml is parsed again on every call, and a value that is found is turned into
        // text with toString.
        Object value = new DomXmlParser("PluginConfig.xml").parseCommons().get(tagName);
        return value == null ? "" : value.toString();
    }

    /**
     * A JSON array with one object of attributes for each payments item of PluginConfig.xml.
     */
    public static String GetPaymentItems() {
        JSONArray items = new JSONArray();
        try {
            // Each attribute becomes a string pair; e.g. an element with id="1" and price="6"
            // gives {"id":"1","price":"6"}. A JSONException stops the loop but keeps the items
            // gathered so far.
            for (Element item : new DomXmlParser("PluginConfig.xml").parsePayments()) {
                JSONObject jItem = new JSONObject();
                NamedNodeMap attributes = item.getAttributes();
                for (int i = 0; i < attributes.getLength(); i++) {
                    Node attribute = attributes.item(i);
                    jItem.put(attribute.getNodeName(), attribute.getNodeValue());
                }
                items.put(jItem);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return items.toString();
    }

    public static int GetMetaDataInt(String name) {
        // Bundle.getInt gives 0 both when the name is absent and when aapt stored the value as
        // another type, such as a String or a Float.
        return GameMixParam.metaData(context()).getInt(name, 0);
    }

    public static String GetMetaDataString(String name) {
        return GameMixParam.getMetaData(context(), name);
    }

    public static String GetDeviceUniqueSymbol() {
        // Returns ANDROID_ID, or the kept random UUID when ANDROID_ID is empty.
        return GameMixPhoneData.getDeviceUin(context());
    }

    /**
     * The first IPv4 address that is not a loopback one, or "".
     */
    public static String GetDeviceIp() {
        try {
            // Interfaces and addresses are walked in the order the system lists them, so on a
            // phone with both Wi-Fi and mobile data that order decides the result; IPv6 addresses
            // are passed over.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e("PlatformTool", "GetDeviceIp", e);
        }
        return "";
    }

    /**
     * wlan0's hardware address as aa:bb:cc:dd:ee:ff, or "" when there is none.
     */
    public static String GetMacAddress() {
        try {
            NetworkInterface wlan = NetworkInterface.getByName("wlan0");
            byte[] mac = wlan == null ? null : wlan.getHardwareAddress();
            if (mac == null) {
                return "";
            }
            StringBuilder sb = new StringBuilder();
            for (byte b : mac) {
                if (sb.length() > 0) {
                    sb.append(':');
                }
                // With a Byte argument, %02x prints the unsigned value padded to two digits, so
                // byte -86 gives "aa" and byte 10 gives "0a".
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            Log.e("PlatformTool", "GetMacAddress", e);
            return "";
        }
    }

    /**
     * The battery's charge, in percent.
     */
    public static String GetElectricity() {
        BatteryManager battery = (BatteryManager) context().getSystemService(Context.BATTERY_SERVICE);
        // The capacity property is an integer percent, e.g. 57 is returned as "57".
        return String.valueOf(battery.getIntProperty(BatteryManager.BATTERY_PROPERTY_CAPACITY));
    }

    public static boolean GetIsEmulator() {
        // A single matching build field among these common emulator markers is enough to return
        // true.
        return Build.FINGERPRINT.startsWith("generic")
                || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("ranchu")
                || Build.PRODUCT.startsWith("sdk");
    }

    public static String GetMobileInfo() {
        JSONObject info = new JSONObject();
        try {
            info.put("brand", Build.BRAND);
            info.put("model", Build.MODEL);
            info.put("release", Build.VERSION.RELEASE);
            // sdk goes in as a JSON number and the other three as strings.
            info.put("sdk", Build.VERSION.SDK_INT);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return info.toString();
    }

    /**
     * WIFI, MOBILE, or NONE when no network is connected.
     */
    public static String GetNetworkType() {
        ConnectivityManager cm = (ConnectivityManager) context().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return "NONE";
        }
        // Any connected network that is not Wi-Fi, such as Ethernet, is reported as MOBILE.
        return info.getType() == ConnectivityManager.TYPE_WIFI ? "WIFI" : "MOBILE";
    }

    /**
     * The Android system property of that name, or "" when it is not set.
     */
    public static String GetProValue(String key) {
        try {
            // android.os.SystemProperties is not public API, so it is reached by reflection; any
            // failure, including its absence, is logged and gives an empty result.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            return (String) properties.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            Log.e("PlatformTool", "GetProValue " + key, e);
            return "";
        }
    }

    public static String GetSdCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static String GetVolume() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        // Returns the music stream's current volume index, whose range depends on the device, e.g.
        // "7".
        return String.valueOf(audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    /**
     * The ringer mode: 0 silent, 1 vibrate, 2 normal.
     */
    public static String GetAudioService() {
        AudioManager audio = (AudioManager) context().getSystemService(Context.AUDIO_SERVICE);
        return String.valueOf(audio.getRingerMode());
    }

    public static void LuaLog(String sMsg) {
        // Lua's messages go to logcat at info level under the tag LuaLog.
        Log.i("LuaLog", sMsg);
    }

    public static void OpenUrl(String url) {
        // Started from the activity, so no new-task flag is needed; this call does not catch
        // ActivityNotFoundException, so a URL no app can open throws to the caller.
        context().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    /**
     * Asks the chat_verify_url of PluginConfig.xml about the player; Lua gets the reply in
     * OnChatVerify.
     */
    public static void ChatVerify(String openId) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("openId", openId);
        // With no chat_verify_url the URL is empty, so the request fails with a
        // MalformedURLException that is only logged. Lua is called only on success, first on the
        // main thread and then on the GL thread, with the raw reply.
        RequestManager.getInstance(context()).requestAsyn(GetCommonDataByTagName("chat_verify_url"), 2, hashMap,
                new RequestManager.ReqCallBack<String>() {
                    @Override
                    public void onReqSuccess(String result) {
                        JavaMessage.CallLuaGL("OnChatVerify", result);
                    }

                    @Override
                    public void onReqFailed(String errorMsg) {
                        Log.e("PlatformTool", "ChatVerify " + errorMsg);
                    }
                });
    }

    public static void copy(String text) {
        ClipboardManager clipboard = (ClipboardManager) context().getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" is fixed, and the new clip replaces whatever was on the clipboard.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void joinQQGroup(String key) {
        Intent intent = new Intent();
        // The key is appended without escaping, so characters such as & or a space in it change
        // the URI.
        intent.setData(Uri.parse("mqqopensdkapi://bizAgent/qm/qr?url=http%3A%2F%2Fqm.qq.com%2Fcgi-bin%2Fqm%2Fqr%3Ffrom%3Dapp%26p%3Dandroid%26k%3D" + key));
        try {
            context().startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Log.e("PlatformTool", "no app joins QQ group " + key);
        }
    }

    public static void UpdateApk(String url) {
        UpdateHandler.downloadApk(url);
    }
}
