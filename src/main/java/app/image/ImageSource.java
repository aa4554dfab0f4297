/*
 * Describes one candidate image: its source string, the Uri resolved from it and an area used for
 * size matching. The Uri is resolved in the constructor. A source with no scheme, or one that
 * fails to parse, is treated as a drawable name through DrawableResolver, which also sets
 * resourceUsed.
 */
package app.image;

import android.content.Context;
import android.net.Uri;

import annotation.MayBeNull;
import util.Checks;

import java.util.Objects;

public class ImageSource {
  public @MayBeNull Uri uri;
  public String source;
  /**
   * Width times height; the two-argument constructor leaves it 0.
   */
  public double area;
  public boolean resourceUsed;

  public ImageSource(Context context, String source) {
    this(context, source, 0, 0);
  }


  public ImageSource(Context context, String source, double width, double height) {
    this.source = source;
    area = width * height;
    // Runs last because resolveUri reads source and may set resourceUsed.
    uri = resolveUri(context);
  }

  /** Treats the source as a drawable resource name. */
  public final Uri toResourceUri(Context context) {
    resourceUsed = true;
    return DrawableResolver.getInstance().toUri(context, source);
  }

  public final Uri resolveUri(Context context) {
    try {
      Uri uri = Uri.parse(source);
      if(uri.getScheme() == null) {
        uri = toResourceUri(context);
      }
      return uri;
    } catch(Exception e) {
      return toResourceUri(context);
    }
  }

  public double getArea() {
    return area;
  }

  public String getSource() {
    return source;
  }

  public Uri getUri() {
    return Checks.checkNotNull(uri);
  }

  public boolean isResourceUsed() {
    return resourceUsed;
  }

  @Override
  public boolean equals(Object o) {
    if(this == o) return true;
    if(o == null || getClass() != o.getClass()) return false;
    ImageSource that = (ImageSource)o;
    // Two sources with the same string but different sizes are not equal.
    return Double.compare(that.area, area) == 0 && resourceUsed == that.resourceUsed && Objects.equals(uri, that.uri) && Objects.equals(source, that.source);
  }

  @Override
  public int hashCode() {
    return Objects.hash(uri, source, area, resourceUsed);
  }
}
