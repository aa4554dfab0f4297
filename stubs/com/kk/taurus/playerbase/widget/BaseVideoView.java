// Stand-in for PlayerBase's BaseVideoView: no decoder runs here, so it keeps the player's state, advances a
// play clock while started, and draws the title, state and time; covers' requests go to its event handler.
package com.kk.taurus.playerbase.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.BaseCover;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;

public class BaseVideoView extends FrameLayout {
    public static final int STATE_IDLE = 0, STATE_INITIALIZED = 1, STATE_STARTED = 3, STATE_PAUSED = 4, STATE_STOPPED = 5;
    private final TextView screen;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * The position only grows by 1000 ms a second while started and has no end, so, unlike
     * PlayerBase, no completion event ever fires.
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            position += 1000;
            render();
            handler.postDelayed(this, 1000);
        }
    };
    private DataSource dataSource;
    private int state = STATE_IDLE;
    private int position;
    private OnVideoViewEventHandler eventHandler;
    private OnPlayerEventListener onPlayerEventListener;

    public BaseVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
        screen = new TextView(context);
        screen.setTextColor(Color.WHITE);
        screen.setGravity(Gravity.CENTER);
        addView(screen, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    public void setReceiverGroup(ReceiverGroup receiverGroup) {
        for (BaseCover cover : receiverGroup.getReceivers()) {
            cover.setOnReceiverEventListener((bundle, eventCode) -> eventHandler.onAssistHandle(this, eventCode, bundle));
            addView(cover.getView());
        }
    }

    public void setEventHandler(OnVideoViewEventHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void setOnPlayerEventListener(OnPlayerEventListener onPlayerEventListener) {
        this.onPlayerEventListener = onPlayerEventListener;
    }

    public void setVolume(float left, float right) {
        // no audio output here
    }

    public void setDataSource(DataSource dataSource) {
        this.dataSource = dataSource;
        position = 0;
        setState(STATE_INITIALIZED, OnPlayerEventListener.PLAYER_EVENT_ON_DATA_SOURCE_SET);
    }

    public void start() {
        setState(STATE_STARTED, OnPlayerEventListener.PLAYER_EVENT_ON_START);
    }

    public void pause() {
        if (state == STATE_STARTED) {
            setState(STATE_PAUSED, OnPlayerEventListener.PLAYER_EVENT_ON_PAUSE);
        }
    }

    public void resume() {
        if (state == STATE_PAUSED) {
            setState(STATE_STARTED, OnPlayerEventListener.PLAYER_EVENT_ON_RESUME);
        }
    }

    public void stop() {
        setState(STATE_STOPPED, OnPlayerEventListener.PLAYER_EVENT_ON_STOP);
    }

    public void rePlay(int msc) {
        position = msc;
        start();
    }

    public void stopPlayback() {
        setState(STATE_IDLE, OnPlayerEventListener.PLAYER_EVENT_ON_DESTROY);
    }

    public int getState() {
        return state;
    }

    public int getCurrentPosition() {
        return position;
    }

    public boolean isInPlaybackState() {
        return state != STATE_IDLE && state != STATE_INITIALIZED && state != STATE_STOPPED;
    }

    private void setState(int state, int eventCode) {
        this.state = state;
        handler.removeCallbacks(tick);
        if (state == STATE_STARTED) {
            handler.postDelayed(tick, 1000);
        }
        render();
        if (onPlayerEventListener != null) {
            onPlayerEventListener.onPlayerEvent(eventCode, null);
        }
    }

    /**
     * Text stands in for video frames: the title, or the data when no title is set, then the state
     * word and the position as mm:ss, e.g. 75000 ms shows 01:15.
     */
    private void render() {
        String title = dataSource.getTitle() == null ? dataSource.getData() : dataSource.getTitle();
        String status = state < STATE_STARTED ? "" : new String[]{"播放中", "已暂停", "已停止"}[state - STATE_STARTED];
        screen.setText(String.format("%s\n%s %02d:%02d", title, status, position / 60000, position / 1000 % 60));
    }
}
