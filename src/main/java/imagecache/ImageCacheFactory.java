package imagecache;

/**
 * Holds one shared ImageCache, so all callers see the same set of uris in memory.
 */
public class ImageCacheFactory {
  private static final ImageCacheFactory INSTANCE = new ImageCacheFactory();
  private final ImageCache imageCache = new ImageCache();

  public static ImageCacheFactory getInstance() {
    return INSTANCE;
  }

  public ImageCache getImageCache() {
    return imageCache;
  }
}
