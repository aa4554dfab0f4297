package launcher;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.view.inspector.WindowInspector;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

/**
 * Starts the app under Robolectric and plays a script, one line at a time (README: the start).
 * The script is -Dscript=FILE, or its lines separated by ';'.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launcher {
  @Test
  public void start() throws Exception {
    String script = System.getProperty("script", "");
    List<String> lines = Files.isRegularFile(Path.of(script)) ? Files.readAllLines(Path.of(script)) : List.of(script.split(";"));
    for (String line : lines) {
      line = line.trim();
      if (line.isEmpty() || line.startsWith("#")) continue;
      System.out.println("> " + line);
      String[] w = line.split("\\s+", 2);
      switch (w[0]) {
        case "run":
          ((Runnable) Class.forName(w[1]).getDeclaredConstructor().newInstance()).run();
          break;
        case "tap":
          tap(w[1]);
          break;
        case "wait":
          ShadowLooper.idleMainLooper(Long.parseLong(w[1]), java.util.concurrent.TimeUnit.MILLISECONDS);
          break;
        default:
          System.out.println("unknown line");
      }
    }
  }

  /** Clicks the first shown view with this text (topmost window first), or its clickable parent. */
  private static void tap(String text) {
    List<View> roots = WindowInspector.getGlobalWindowViews();
    View v = null;
    for (int i = roots.size(); v == null && i-- > 0; ) v = find(roots.get(i), text);
    if (v == null) {
      System.out.println("no view " + text);
      return;
    }
    while (!v.isClickable() && v.getParent() instanceof View) v = (View) v.getParent();
    v.performClick();
    ShadowLooper.idleMainLooper();
  }

  private static View find(View v, String text) {
    if (!v.isShown() || !v.getGlobalVisibleRect(new Rect())) return null;
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      View found = find(((ViewGroup) v).getChildAt(i), text);
      if (found != null) return found;
    }
    return null;
  }
}
