/*
 * Resolves two drawable names to resource ids with DrawableResolver. It then asks SourceSelector
 * which of three square ImageSources (50, 100 and 400 px) best fits views of 40, 110 and 300 px
 * per side, and prints the chosen source for each.
 */
package examples;

import android.content.Context;

import app.image.DrawableResolver;
import app.image.ImageSource;
import app.image.SourceSelector;

import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** app.image: drawable names to ids and uris, and the source closest to a view's size. */
public class ImageExample implements Runnable {
  @Override
  public void run() {
    Context context = RuntimeEnvironment.getApplication();
    // One hyphenated, mixed-case name and one purely numeric string, so both input forms are
    // resolved.
    System.out.println("\"Abc-Ic-Ab-Back-Material\" resolves to id " + DrawableResolver.getInstance().resolveResourceId(context, "Abc-Ic-Ab-Back-Material") + ", \"42\" to " + DrawableResolver.getInstance().resolveResourceId(context, "42"));
    List<ImageSource> sources = Arrays.asList(
        new ImageSource(context, "https://example.org/s.png", 50, 50),
        new ImageSource(context, "https://example.org/m.png", 100, 100),
        new ImageSource(context, "https://example.org/l.png", 400, 400));
    // 40 is below the smallest source, 110 just above the middle one, and 300 lies between the
    // middle and the largest.
    for (int side : new int[] {40, 110, 300}) {
      System.out.println(side + "x" + side + " -> " + SourceSelector.selectBest(side, side, sources).getBestResult().getSource());
    }
  }
}
