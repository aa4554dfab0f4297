/*
 * One shared receiver for the screen-off broadcast. It is registered on the application context,
 * so it is not tied to any activity, and MainApplication registers it at startup.
 */
package com.dranevia.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 息屏广播：关掉小窗播放时注销。息屏不结束视频页，页面在自己的 onPause/onResume 里暂停、续播
 */
public class ScreenStatusReceiver extends BroadcastReceiver {
    private static final ScreenStatusReceiver INSTANCE = new ScreenStatusReceiver();
    private Context registeredWith;

    public static ScreenStatusReceiver getInstance() {
        return INSTANCE;
    }

    public void register(Context context) {
        // Keeping the application context means unregister works from any caller and no activity
        // is held.
        registeredWith = context.getApplicationContext();
        registeredWith.registerReceiver(this, new IntentFilter(Intent.ACTION_SCREEN_OFF));
    }

    public void unregister(Context context) {
        // The context argument is not used; the stored context is the one unregistered. The null
        // check makes a second call a no-op instead of the exception Android throws for an
        // unregistered receiver.
        if (registeredWith != null) {
            registeredWith.unregisterReceiver(this);
            registeredWith = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
