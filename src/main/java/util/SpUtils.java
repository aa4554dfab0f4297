/*
 * Reads and writes one string in a named private SharedPreferences file; putString uses apply, so
 * the in-memory value changes at once while the disk write is queued.
 */
package util;

import android.content.Context;

public class SpUtils {
    public static String getString(Context context, String file, String key, String def) {
        return context.getSharedPreferences(file, Context.MODE_PRIVATE).getString(key, def);
    }

    public static void putString(Context context, String file, String key, String value) {
        context.getSharedPreferences(file, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}
