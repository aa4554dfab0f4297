/*
 * Plays one network video in a BaseVideoView and switches between a framed portrait view and
 * full-screen landscape. initViews injects videoUrl and videoName through ARouter, sets the title
 * and calls setupPlayer, which sizes the view and attaches the receiver group, event handler and
 * event listener. initData then builds a DataSource and starts playback. Controller events and the
 * back key request orientation changes, and onConfigurationChanged resizes the view and shares
 * isLandscape with the receivers. The pause and resume hooks pause, stop, resume or replay the
 * player.
 */
package com.dranevia.ui;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.dranevia.R;
import com.dranevia.base.BaseAppActivity;
import com.kk.taurus.playerbase.assist.OnVideoViewEventHandler;
import com.kk.taurus.playerbase.entity.DataSource;
import com.kk.taurus.playerbase.event.OnPlayerEventListener;
import com.kk.taurus.playerbase.receiver.ReceiverGroup;
import com.kk.taurus.playerbase.widget.BaseVideoView;

import app.common.UrlUtils;

import log.Logger;

import player.ControllerCover;
import player.DisplayUtils;
import player.ReceiverGroupFactory;

import util.DensityUtils;

@Route(path = "/public/video_network")
public class VideoPlayActivity extends BaseAppActivity implements OnPlayerEventListener {

    @Autowired(name = "videoUrl")
    public String videoUrl;
    @Autowired(name = "videoName")
    public String videoName;

    public BaseVideoView videoView;
    public ReceiverGroup receiverGroup;
    /**
     * Set when the controller requests a pause, so that onResume leaves the video paused.
     */
    public boolean userPause;
    /**
     * Holds the orientation last reported to onConfigurationChanged.
     */
    public boolean isLandscape;
    /**
     * Pixel margin around the portrait video, computed from 2 dp in setupPlayer before its first
     * use.
     */
    public int margin;
    public float volumeLeft = 0.5f;
    public float volumeRight = 0.5f;


    @Override
    public void initViews(Bundle savedInstanceState) {
        // Injection has to run first because the title and the player below read videoUrl and
        // videoName, and needAutoInject returns false.
        ARouter.getInstance().inject(this);
        Logger.info("video play videoUrl" + videoUrl);
        // Only a null videoName falls back to a name taken from videoUrl; an empty name is shown
        // as it is.
        setPageTitle(null == videoName ? UrlUtils.getNameFromUrl(videoUrl) : videoName);
        getTitleTextView().setPadding(0, 0, 0, 0);
        setupPlayer();
    }

    @Override
    public void onBackPressedSupport() {
        // 如果横屏播放, 返回键切换为竖屏
        if (isLandscape) {
            // 竖屏
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            return;
        }
        super.onBackPressedSupport();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            isLandscape = true;
            setVideoLayout(true);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        } else {
            isLandscape = false;
            setVideoLayout(false);
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        // 横屏隐藏标题栏
        setToolBarVisible(!isLandscape);
        // Stores the orientation under "isLandscape" in the receiver group's shared values, where
        // its receivers can read it.
        receiverGroup.getGroupValue().putBoolean("isLandscape", isLandscape);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Keeps the display on while this window is shown, so it does not turn off during
        // playback.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        super.onCreate(savedInstanceState);
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != videoView) {
            videoView.stopPlayback();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null == videoView) {
            return;
        }
        if (videoView.getState() == 6) {
            return;
        }
        // A stream in playback state is paused so it can resume later; anything else is stopped,
        // and onResume then replays it from position 0.
        if (videoView.isInPlaybackState()) {
            videoView.pause();
        } else {
            videoView.stop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (null == videoView) {
            return;
        }

        if (videoView.getState() == 6) {
            return;
        }
        if (videoView.isInPlaybackState()) {
            // A pause made through the controller is kept, so only playback that was paused by
            // leaving the screen is resumed.
            if (!userPause) {
                videoView.resume();
            }
        } else {
            videoView.rePlay(0);
        }
    }

    /**
     * setupPlayer must run first because it assigns videoView. Each call builds a new DataSource
     * from videoUrl and starts playback from it.
     */
    public final void startPlay() {
        DataSource mediaSource = new DataSource(videoUrl);
        mediaSource.setTitle(videoName);
        videoView.setDataSource(mediaSource);
        videoView.start();
    }

    public final void setupPlayer() {
        // find the BaseVideoView.
        videoView = findViewById(R.id.baseVideoView);
        // set margin for small window.
        margin = DensityUtils.dp2px(2.0f);
        // video view initialization.
        setVideoLayout(false);
        // create the ReceiverGroup.
        receiverGroup = ReceiverGroupFactory.getInstance().createReceiverGroup(this);
        // set top controller active.
        receiverGroup.getGroupValue().putBoolean("controller_top_enable", true);
        // set ReceiverGroup to video view.
        videoView.setReceiverGroup(receiverGroup);
        // The handler below turns controller events into pause, stop, back and orientation
        // actions.
        videoView.setEventHandler(eventHandler);
        videoView.setOnPlayerEventListener(this);
        videoView.setVolume(volumeLeft, volumeRight);
    }

    /**
     * 设置视屏大小
     */
    public final void setVideoLayout(boolean isLand) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) videoView.getLayoutParams();
        if (isLand) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.setMargins(0, 0, 0, 0);
        } else {
            // Portrait keeps a 4:3 box inside the margins, using integer division. For example, a
            // 1080 px screen and a 6 px margin give width 1080 - 12 = 1068 and height 1068 * 3 / 4
            // = 801.
            params.width = DisplayUtils.getScreenWidth(this) - margin * 2;
            params.height = params.width * 3 / 4;
            params.setMargins(margin, margin, margin, margin);
        }
        videoView.setLayoutParams(params);
    }

    public OnVideoViewEventHandler eventHandler = new OnVideoViewEventHandler() {
        @Override
        public void requestRetry(BaseVideoView videoView, Bundle bundle) {
            // Retries only while this activity is on top, so a backgrounded player does not start
            // loading again.
            if (DisplayUtils.isTopActivity(VideoPlayActivity.this)) {
                super.requestRetry(videoView, bundle);
            }
        }

        @Override
        public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
            super.onAssistHandle(videoView, eventCode, bundle);
            switch (eventCode) {
                case OnVideoViewEventHandler.CODE_REQUEST_PAUSE:
                    // Remembered so that onResume does not undo the user's pause.
                    userPause = true;
                    break;
                case -111:
                    VideoPlayActivity.this.videoView.stop();
                    break;
                case ControllerCover.EVENT_CODE_REQUEST_BACK:
                    // Matches the back key: the first press leaves landscape, and the activity
                    // finishes only in portrait.
                    if (isLandscape) {
                        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    } else {
                        finish();
                    }
                    break;
                case ControllerCover.EVENT_CODE_REQUEST_TOGGLE_SCREEN:
                    // isLandscape is not changed here; onConfigurationChanged updates it.
                    setRequestedOrientation(isLandscape ? ActivityInfo.SCREEN_ORIENTATION_PORTRAIT : ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    break;
            }
        }
    };

    @Override
    public void setListeners() {
        mStatusView.setOnRetryClickListener(this::onRetryClick);
    }

    private void onRetryClick(View view) {
        // A retry restarts playback from the beginning through initData and startPlay.
        initData(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.public_activity_video_play;
    }

    @Override
    public boolean needAutoInject() {
        return false;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        startPlay();
    }

    @Override
    public void onPlayerEvent(int eventCode, Bundle bundle) {

    }
}
