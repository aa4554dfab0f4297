/*
 * Shows short toasts, either on a given context or on the application context that AppContext
 * holds since its init call.
 */
package util;

import android.content.Context;
import android.widget.Toast;

import utils.AppContext;

public class ToastUtils {
    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void showMessage(String message) {
        show(AppContext.getContext(), message);
    }
}
