package playback;

import android.content.Intent;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLooper;

/** Starts PlaybackActivity with the points and marks lists (run playback.PointsExample). */
public class PointsExample implements Runnable {
    @Override
    public void run() {
        Robolectric.buildActivity(PlaybackActivity.class, new Intent().putExtra("points", true)).setup();
        ShadowLooper.idleMainLooper();
    }
}
