package com.ishumei.smantifraud;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

/**
 * Stand-in for the device-risk service, not the real SDK: it gives this device's box id, made
 * from the device's build fingerprint and Android id, so the same device always gets the same id.
 */
public class SmAntiFraud {

    public static String getDeviceId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        return "BOX" + UUID.nameUUIDFromBytes((Build.FINGERPRINT + androidId).getBytes(StandardCharsets.UTF_8));
    }
}
