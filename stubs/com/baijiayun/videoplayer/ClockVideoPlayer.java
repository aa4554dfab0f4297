// Stand-in for the video SDK's player: no media, a clock on the main looper that advances one
// second a second while playing. The first play prepares at the memory point; seeks complete on
// the next loop turn, as a real player's do.
package com.baijiayun.videoplayer;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.PlayerStatus;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class ClockVideoPlayer implements IBJYVideoPlayer, Runnable {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<OnPlayerStatusChangeListener> statusListeners = new ArrayList<>();
    private final List<OnPlayingTimeChangeListener> timeListeners = new ArrayList<>();
    private final List<OnSeekCompleteListener> seekListeners = new ArrayList<>();
    private final VideoItem videoItem;
    private final int duration;
    private final int memoryPoint;
    private int time;
    private boolean prepared;
    private boolean playing;

    public ClockVideoPlayer(VideoItem videoItem, int duration, int memoryPoint) {
        this.videoItem = videoItem;
        this.duration = duration;
        this.memoryPoint = memoryPoint;
    }

    public int getTime() {
        return time;
    }

    @Override
    public void play() {
        if (!prepared) {
            prepared = true;
            time = memoryPoint;
            status(PlayerStatus.STATE_PREPARED);
        }
        if (playing || time >= duration) return;
        playing = true;
        status(PlayerStatus.STATE_STARTED);
        handler.postDelayed(this, 1000);
    }

    @Override
    public void pause() {
        if (!playing) return;
        playing = false;
        handler.removeCallbacks(this);
        status(PlayerStatus.STATE_PAUSED);
    }

    @Override
    public void seek(int seconds) {
        int old = time;
        int now = time = Math.max(0, Math.min(seconds, duration));
        handler.post(() -> {
            for (OnSeekCompleteListener l : new ArrayList<>(seekListeners)) l.onSeekComplete(old, now);
        });
    }

    @Override
    public void run() {
        time++;
        for (OnPlayingTimeChangeListener l : new ArrayList<>(timeListeners)) l.onPlayingTimeChange(time, duration);
        if (time >= duration) {
            playing = false;
            status(PlayerStatus.STATE_PLAYBACK_COMPLETED);
        } else if (playing) {
            handler.removeCallbacks(this);
            handler.postDelayed(this, 1000);
        }
    }

    private void status(PlayerStatus status) {
        for (OnPlayerStatusChangeListener l : new ArrayList<>(statusListeners)) l.onStatusChange(status);
    }

    @Override
    public Observable<VideoItem> getLoadVideoInfoObservable() {
        return Observable.just(videoItem);
    }

    @Override
    public int getVideoMemoryPoint() {
        return memoryPoint;
    }

    @Override
    public void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener) {
        statusListeners.add(listener);
    }

    @Override
    public void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener) {
        timeListeners.add(listener);
    }

    @Override
    public void addOnSeekCompleteListener(OnSeekCompleteListener listener) {
        seekListeners.add(listener);
    }
}
