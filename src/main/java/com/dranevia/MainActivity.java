/*
 * React Native activity that runs the JS component registered as "dranevia". A non-cancelable
 * splash dialog stays up until hideSplashDialog is called.
 */
package com.dranevia;

import android.app.Dialog;
import android.os.Bundle;

import com.facebook.react.ReactActivity;

public class MainActivity extends ReactActivity {
    private Dialog splashDialog;

    @Override
    protected String getMainComponentName() {
        return "dranevia";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 启动页盖住RN页面，直到JS通知隐藏
        splashDialog = new Dialog(this, R.style.SplashDialog);
        splashDialog.setContentView(R.layout.main_dialog_splash);
        splashDialog.setCancelable(false);
        splashDialog.show();
    }

    public void hideSplashDialog() {
        // Dismissal is posted to the UI thread so callers on other threads can use it. Calling it
        // before onCreate would find no dialog.
        runOnUiThread(() -> splashDialog.dismiss());
    }
}
