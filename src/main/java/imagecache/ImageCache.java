package imagecache;

import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Images held in memory by uri; a local file uri counts as cached on disk while its file exists. */
public class ImageCache {
  private final Set<Uri> memory = Collections.synchronizedSet(new HashSet<>());

  public void putInMemory(Uri uri) {
    memory.add(uri);
  }

  public boolean isInMemoryCache(Uri uri) {
    return memory.contains(uri);
  }

  public boolean isInDiskCache(Uri uri) {
    return "file".equals(uri.getScheme()) && uri.getPath() != null && new File(uri.getPath()).isFile();
  }
}
