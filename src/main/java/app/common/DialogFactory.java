/*
 * Central place that builds the app's dialogs, popups, loading dialogs, toasts and share dialog.
 * Each call constructs a new instance bound to the given context, nothing is cached, and showing
 * the result is left to the caller.
 */
package app.common;

import android.content.Context;

import com.dranevia.widget.dialog.CommonShareDialog;

import dialog.CommonDialog;
import dialog.LoadingDialog;
import dialog.ToastDialog;

import popup.PopupDialog;

public class DialogFactory {

    public static CommonDialog createDialog(Context context) {
        return new CommonDialog(context);
    }

    public static PopupDialog createPopup(Context context) {
        return new PopupDialog(context);
    }

    public static LoadingDialog createLoadingDialog(Context context) {
        return new LoadingDialog(context);
    }

    public static ToastDialog createToast(Context context) {
        return new ToastDialog(context);
    }

    public static CommonShareDialog createShareDialog(Context context) {
        return new CommonShareDialog(context);
    }
}
