/*
 * Resolves a drawable name or numeric id string to a resource id, a Drawable or a "res" Uri. One
 * instance is shared, created lazily with double-checked locking on a volatile field. Name lookups
 * go through Resources.getIdentifier and are cached under the instance lock.
 */
package app.image;

import concurrency.ThreadSafe;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import annotation.MayBeNull;

import java.util.HashMap;
import java.util.Map;

@ThreadSafe
public class DrawableResolver {
  public static final String SCHEME = "res";

  public static volatile DrawableResolver instance;

  public static DrawableResolver getInstance() {
    if(instance == null) {
      synchronized(DrawableResolver.class) {
        if(instance == null) {
          instance = new DrawableResolver();
        }
      }
    }
    return instance;
  }

  /**
   * Maps normalized names to ids and stores 0 for names not found, so misses are not looked up
   * again; access is guarded by this.
   */
  public Map<String, Integer> cache = new HashMap<>();

  public synchronized void clearCache() {
    cache.clear();
  }

  public @MayBeNull Drawable getDrawable(Context context, @MayBeNull String name) {
    Drawable drawable = null;
    int id = resolveResourceId(context, name);
    // Ids of 0 or below mean not found, and getDrawable then returns null.
    if(id > 0) {
      drawable = context.getResources().getDrawable(id);
    }
    return drawable;
  }

  /** Accepts a numeric id or a drawable name; looked-up names are cached. */
  public int resolveResourceId(Context context, @MayBeNull String name) {
    int result = 0;
    if(name != null && !name.isEmpty()) {
      // "Ic-Back" becomes "ic_back"; a string like "-5" turns into "_5" and is looked up as a
      // name.
      String objName = name.toLowerCase().replace("-", "_");
      try {
        // A numeric string such as "123" is used directly as the id and bypasses the cache.
        result = Integer.parseInt(objName);
      } catch(NumberFormatException e) {
        synchronized(this) {
          if(cache.containsKey(objName)) {
            result = cache.get(objName);
          } else {
            result = context.getResources().getIdentifier(objName, "drawable", context.getPackageName());
            cache.put(objName, result);
          }
        }
      }
    }
    return result;
  }

  public Uri toUri(Context context, @MayBeNull String name) {
    int id = resolveResourceId(context, name);
    // Unresolved names give Uri.EMPTY instead of null.
    return id > 0 ? new Uri.Builder().scheme(SCHEME).path(String.valueOf(id)).build() : Uri.EMPTY;
  }
}
