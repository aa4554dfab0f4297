/*
 * Finishes the top activity only when it is a VideoPlayActivity; otherwise close does nothing.
 */
package player;

import android.app.Activity;

import com.dranevia.ui.VideoPlayActivity;

import manager.ActivityStack;

/**
 * 小窗播放的视频页：关闭时结束它（随之停播）
 */
public class FloatVideoManager {
    public static void close() {
        Activity top = ActivityStack.getInstance().getTopActivity();
        if (top instanceof VideoPlayActivity) {
            top.finish();
        }
    }
}
