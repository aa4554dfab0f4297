/*
 * Launches PlaybackActivity from the Robolectric application context, adding
 * FLAG_ACTIVITY_NEW_TASK because the start comes from a context that is not an activity.
 */
package playback;

import android.content.Context;
import android.content.Intent;

import org.robolectric.RuntimeEnvironment;

/** Starts PlaybackActivity with the outline tabs (run playback.PlaybackExample). */
public class PlaybackExample implements Runnable {
    @Override
    public void run() {
        Context app = RuntimeEnvironment.getApplication();
        app.startActivity(new Intent(app, PlaybackActivity.class).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
