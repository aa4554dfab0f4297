// Stand-in for PlayerBase's OnVideoViewEventHandler: carries out the covers' requests on the video view.
package com.kk.taurus.playerbase.assist;

import android.os.Bundle;

import com.kk.taurus.playerbase.widget.BaseVideoView;

public class OnVideoViewEventHandler {
    public static final int CODE_REQUEST_PAUSE = -66001;
    public static final int CODE_REQUEST_RESUME = -66003;
    public static final int CODE_REQUEST_RETRY = -66011;

    public void onAssistHandle(BaseVideoView videoView, int eventCode, Bundle bundle) {
        // Only pause, resume and retry act here; PlayerBase's handler also serves seek, stop and
        // reset.
        switch (eventCode) {
            case CODE_REQUEST_PAUSE:
                videoView.pause();
                break;
            case CODE_REQUEST_RESUME:
                videoView.resume();
                break;
            case CODE_REQUEST_RETRY:
                requestRetry(videoView, bundle);
                break;
        }
    }

    public void requestRetry(BaseVideoView videoView, Bundle bundle) {
        videoView.rePlay(videoView.getCurrentPosition());
    }
}
