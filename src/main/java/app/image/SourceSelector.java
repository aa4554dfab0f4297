/*
 * Picks, for a target width and height, the image source whose area is nearest that size. It also
 * returns the nearest source that the shared image cache already holds in memory or on disk. The
 * caller receives both in a SelectionResult.
 */
package app.image;

import annotation.MayBeNull;
import imagecache.ImageCache;
import imagecache.ImageCacheFactory;

import java.util.List;

public class SourceSelector {
  public static class SelectionResult {

    /**
     * Nearest by area, or null when there is nothing to choose from.
     */
    public final @MayBeNull ImageSource bestResult;
    /**
     * Nearest cached source; null when none is cached or it matches bestResult.
     */
    public final @MayBeNull ImageSource bestResultInCache;

    public SelectionResult(@MayBeNull ImageSource bestResult, @MayBeNull ImageSource bestResultInCache) {
      this.bestResult = bestResult;
      this.bestResultInCache = bestResultInCache;
    }

    public @MayBeNull ImageSource getBestResult() {
      return bestResult;
    }

    public @MayBeNull ImageSource getBestResultInCache() {
      return bestResultInCache;
    }
  }

  /**
   * Picks the source whose area is closest to the target area, and the closest one that is
   * already cached; the cached one is dropped when it is the same source as the best one.
   */
  public static SelectionResult selectBestWithMultiplier(int width, int height, List<ImageSource> sources, double multiplier) {
    if(sources.isEmpty()) {
      return new SelectionResult(null, null);
    } else if(sources.size() == 1) {
      // A single source is returned without checking size or cache.
      return new SelectionResult(sources.get(0), null);
    } else if(width > 0 && height > 0) {
      ImageCache cache = ImageCacheFactory.getInstance().getImageCache();
      double ratio;
      ImageSource bestResult = null;
      ImageSource backupResult = null;
      double difference = Double.MAX_VALUE;
      double backupDifference = Double.MAX_VALUE;
      // At 100x100 with multiplier 1, the target is 10000.
      double area = width * height * multiplier;
      for(ImageSource source : sources) {
        // Area 5000 gives ratio 0.5 and diff 0.5, area 20000 gives diff 1, so 5000 wins.
        ratio = source.getArea() / area;
        double diff = Math.abs(1 - ratio);
        // Strict comparison keeps the earlier source when diffs tie.
        if(diff < difference) {
          difference = diff;
          bestResult = source;
        }
        // Only sources found in the memory or disk cache compete for the cached result.
        if(diff < backupDifference && (cache.isInMemoryCache(source.getUri()) || cache.isInDiskCache(source.getUri()))) {
          backupDifference = diff;
          backupResult = source;
        }
      }
      // Compares by source string; the cached result is dropped when it repeats the best one.
      if(backupResult != null && bestResult != null && backupResult.getSource().equals(bestResult.getSource())) {
        backupResult = null;
      }
      return new SelectionResult(bestResult, backupResult);
    }  else {
      // A width or height of zero or less with two or more sources gives no result.
      return new SelectionResult(null, null);
    }
  }

  public static SelectionResult selectBest(int width, int height, List<ImageSource> sources) {
    return selectBestWithMultiplier(width, height, sources, 1.0);
  }
}
