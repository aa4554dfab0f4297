/*
 * Tests choosing among image sources of different sizes for a target size, with a second, cached
 * choice kept as fallback, plus resolving drawable names to resource ids. Cache state lives in
 * shared singletons, so the memory-cache entry added in the first test is still there for its
 * later calls.
 */
package app.image;

import static org.junit.Assert.*;

import android.content.Context;
import android.net.Uri;

import imagecache.ImageCacheFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SourceSelectorTest {
  final Context context = RuntimeEnvironment.getApplication();

  /**
   * Builds a square source whose width and height both equal side.
   */
  ImageSource source(String uri, double side) {
    return new ImageSource(context, uri, side, side);
  }

  @Test
  public void closestWinsAndTheCachedOneIsTheBackup() throws Exception {
    File file = File.createTempFile("img", ".png");
    // A file URI counts as cached on disk, so this 10-pixel source is the fallback while the
    // 200-pixel one wins for a 200×200 target.
    ImageSource cachedOnDisk = source(Uri.fromFile(file).toString(), 10);
    ImageSource inMemory = source("https://example.org/m.png", 90);
    ImageSource best = source("https://example.org/b.png", 200);
    List<ImageSource> sources = Arrays.asList(cachedOnDisk, inMemory, best);
    SourceSelector.SelectionResult result = SourceSelector.selectBest(200, 200, sources);
    assertSame(best, result.getBestResult());
    assertSame(cachedOnDisk, result.getBestResultInCache());

    // Once the 90-pixel source is in the memory cache it becomes the fallback, being closer to the
    // target than the 10-pixel one.
    ImageCacheFactory.getInstance().getImageCache().putInMemory(inMemory.getUri());
    assertSame(inMemory, SourceSelector.selectBest(200, 200, sources).getBestResultInCache());
    // A multiplier of 4 turns the 5×5 target into 20×20, where the 10-pixel source is closest.
    assertSame("the multiplier scales the target", cachedOnDisk, SourceSelector.selectBestWithMultiplier(5, 5, sources, 4).getBestResult());
    // For 90×90 the in-memory source is both best and cached, so no separate fallback is returned.
    assertNull("the backup is dropped when it is the best", SourceSelector.selectBest(90, 90, sources).getBestResultInCache());
  }

  @Test
  public void emptySingleAndNonPositiveSizes() {
    // An empty list gives no result; a single source is returned even for a zero size, while with
    // two sources a zero or negative width or height gives none.
    assertNull(SourceSelector.selectBest(10, 10, Collections.emptyList()).getBestResult());
    ImageSource only = source("https://example.org/o.png", 1);
    assertSame(only, SourceSelector.selectBest(0, 0, List.of(only)).getBestResult());
    List<ImageSource> two = List.of(only, source("https://example.org/t.png", 2));
    assertNull(SourceSelector.selectBest(0, 10, two).getBestResult());
    assertNull(SourceSelector.selectBest(10, -1, two).getBestResult());
  }

  @Test
  public void drawableNamesAreNormalisedAndMissesCached() {
    // Names are lower-cased with hyphens turned into underscores before lookup; a numeric name is
    // taken as the id itself and not cached, and a miss is cached as 0 under the normalised name.
    DrawableResolver resolver = DrawableResolver.getInstance();
    resolver.clearCache();
    int id = context.getResources().getIdentifier("abc_ic_ab_back_material", "drawable", context.getPackageName());
    assertTrue(id > 0);
    assertEquals(id, resolver.resolveResourceId(context, "Abc-Ic-Ab-Back-Material"));
    assertEquals(42, resolver.resolveResourceId(context, "42"));
    assertFalse(resolver.cache.containsKey("42"));
    assertEquals(0, resolver.resolveResourceId(context, "no-such"));
    assertEquals(Integer.valueOf(0), resolver.cache.get("no_such"));
    assertEquals(Uri.EMPTY, resolver.toUri(context, null));

    // A name that resolves to a resource yields a res:/ URI carrying the id; a web URL uses no
    // resource.
    ImageSource named = new ImageSource(context, "abc_ic_ab_back_material");
    assertTrue(named.isResourceUsed());
    assertEquals("res:/" + id, named.getUri().toString());
    assertFalse(new ImageSource(context, "https://example.org/x.png").isResourceUsed());
  }
}
