package playback;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Starts PlaybackActivity with the outline tabs (run playback.PlaybackExample). */
public class PlaybackExample implements Runnable {
    @Override
    public void run() {
        Robolectric.buildActivity(PlaybackActivity.class).setup();
        ShadowLooper.idleMainLooper();
    }
}
