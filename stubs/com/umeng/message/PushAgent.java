// Stand-in for Umeng's PushAgent (a push service that can't be reached here): the registration id is
// derived from the device (its ANDROID_ID and the app's package), stable across calls and restarts.
package com.umeng.message;

import android.content.Context;
import android.provider.Settings;

import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PushAgent {
    private final Context context;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext();
    }

    public static PushAgent getInstance(Context context) {
        return new PushAgent(context);
    }

    public String getRegistrationId() {
        String device = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID) + context.getPackageName();
        return UUID.nameUUIDFromBytes(device.getBytes(StandardCharsets.UTF_8)).toString().replace("-", "");
    }
}
