/*
 * Returns ANDROID_ID when the system gives one, and otherwise a preference-backed UUID.
 */
package com.game.mix.sdk.utils.tools;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

public class GameMixPhoneData {

    /**
     * The device's ANDROID_ID; where it is empty, a random id made once and kept.
     */
    public static String getDeviceUin(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        // The UUID is made only when none is stored, so later calls return the same one until the
        // app's data is cleared.
        if (!GameMixSpUtils.contains("game_mix_device", context, "uin")) {
            GameMixSpUtils.put("game_mix_device", context, "uin", UUID.randomUUID().toString());
        }
        // apply has already updated the in-memory preferences, so this read sees the UUID just
        // stored.
        return GameMixSpUtils.get("game_mix_device", context, "uin", "");
    }
}
