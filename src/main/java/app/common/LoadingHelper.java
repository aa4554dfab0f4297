/*
 * Keeps at most one loading dialog in a static field, shown over the top activity and dismissed
 * through this same helper.
 */
package app.common;

import android.annotation.SuppressLint;

import dialog.LoadingDialog;

import manager.ActivityStack;

public class LoadingHelper {
    @SuppressLint("StaticFieldLeak")
    public static LoadingDialog loadingDialog;

    public static void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Clearing the field makes a second dismissLoading call do nothing.
            loadingDialog = null;
        }
    }

    public static void showLoading(String text) {
        // The dialog is attached to ActivityStack's current activity. A previous loadingDialog is
        // dismissed first.
        dismissLoading();
        loadingDialog = DialogFactory.createLoadingDialog(ActivityStack.getInstance().getTopActivity());
        loadingDialog.setMessage(text);
        loadingDialog.show();
    }
}
