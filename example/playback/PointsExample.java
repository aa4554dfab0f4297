package playback;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** Starts PlaybackActivity with the points and marks lists (run playback.PointsExample). */
public class PointsExample implements Runnable {
    @Override
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, PlaybackActivity.class).putExtra("points", true).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
