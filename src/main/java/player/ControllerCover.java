/*
 * Builds a row of four text buttons in the bottom-right corner over the video. Each click sends
 * its event code to the player's receiver group. Pause and resume use playerbase's own request
 * codes, while back and screen toggle use the custom negative codes declared here.
 */
package player;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dranevia.R;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.receiver.BaseCover;

/**
 * 播放控制层：返回、暂停、播放、全屏切换
 */
public class ControllerCover extends BaseCover {
    public static final int EVENT_CODE_REQUEST_BACK = -100;
    public static final int EVENT_CODE_REQUEST_TOGGLE_SCREEN = -104;

    public ControllerCover(Context context) {
        super(context);
    }

    @Override
    protected View onCreateCoverView(Context context) {
        LinearLayout bar = new LinearLayout(context);
        // The buttons appear left to right in the order they are added below.
        bar.setGravity(Gravity.BOTTOM | Gravity.END);
        addButton(bar, R.string.common_back, EVENT_CODE_REQUEST_BACK);
        addButton(bar, R.string.player_pause, OnVideoViewEventHandler.CODE_REQUEST_PAUSE);
        addButton(bar, R.string.player_play, OnVideoViewEventHandler.CODE_REQUEST_RESUME);
        addButton(bar, R.string.player_toggle_screen, EVENT_CODE_REQUEST_TOGGLE_SCREEN);
        return bar;
    }

    private void addButton(LinearLayout bar, int text, int eventCode) {
        TextView button = new TextView(bar.getContext());
        button.setText(text);
        button.setTextColor(Color.WHITE);
        // Padding is in pixels, not density-independent units.
        button.setPadding(24, 24, 24, 24);
        // The event carries no bundle, so listeners act on the code alone.
        button.setOnClickListener(v -> notifyReceiverEvent(eventCode, null));
        bar.addView(button);
    }
}
