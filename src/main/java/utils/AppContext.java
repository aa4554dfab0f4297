/*
 * Keeps the application context of whatever context init receives, for static access; getContext
 * returns null until init runs.
 */
package utils;

import android.content.Context;

public class AppContext {
    private static Context context;

    public static void init(Context context) {
        AppContext.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
