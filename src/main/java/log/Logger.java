/*
 * Logs info messages and throwables under one fixed tag; errors carry an empty message.
 */
package log;

import android.util.Log;

public class Logger {
    private static final String TAG = "dranevia";

    public static void info(String msg) {
        Log.i(TAG, msg);
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, "", throwable);
    }
}
