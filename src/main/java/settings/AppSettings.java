package settings;

import android.content.Context;
import android.content.SharedPreferences;

import utils.AppContext;

public class AppSettings {
    private static SharedPreferences preferences() {
        return AppContext.getContext().getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static void saveHost(String host) {
        preferences().edit().putString("host", host).apply();
    }

    public static String getHost() {
        return preferences().getString("host", null);
    }
}
