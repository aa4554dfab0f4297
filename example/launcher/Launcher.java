package launcher;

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
        case "wait":
          ShadowLooper.idleMainLooper(Long.parseLong(w[1]), java.util.concurrent.TimeUnit.MILLISECONDS);
          break;
        default:
          System.out.println("unknown line");
      }
    }
  }
}
