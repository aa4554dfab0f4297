// Stand-in for the video SDK's player interface (the members the playback UI calls).
package com.baijiayun.videoplayer;

import com.baijiayun.videoplayer.bean.VideoItem;
import com.baijiayun.videoplayer.player.PlayerStatus;

import io.reactivex.Observable;

public interface IBJYVideoPlayer {
    void play();

    void pause();

    void seek(int seconds);

    Observable<VideoItem> getLoadVideoInfoObservable();

    int getVideoMemoryPoint();

    void addOnPlayerStatusChangeListener(OnPlayerStatusChangeListener listener);

    void addOnPlayingTimeChangeListener(OnPlayingTimeChangeListener listener);

    void addOnSeekCompleteListener(OnSeekCompleteListener listener);

    interface OnPlayerStatusChangeListener {
        void onStatusChange(PlayerStatus status);
    }

    interface OnPlayingTimeChangeListener {
        void onPlayingTimeChange(int currentTime, int duration);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(int oldPosition, int newPosition);
    }
}
