package lg;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;

import androidx.annotation.VisibleForTesting;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentMap;

import com.bumptech.glide.load.Key;

/**
 * A class that generates a signature based on the current application version.
 *
 * <p> The generated version signatures will be cached in memory for every package name. </p>
 */
public final class a_2 {

  public static final String a = "AppVersionSignature";
  /**
   * Signatures are cached by package name. The map is concurrent because c may be called from
   * several threads.
   */
  public static final ConcurrentMap<String, Key> b =
      new ConcurrentHashMap<>();

  /** Returns the package info of the application, or null if it couldn't be obtained. */
  @Nullable
  public static PackageInfo a(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(a, "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }

  /** Returns a version or signature string for the application.  */
  @NonNull
  public static String b(@Nullable PackageInfo packageInfo) {
    String versionCode = "";
    if (packageInfo != null) {
      versionCode = String.valueOf(packageInfo.versionCode);
    } else {
      // No package info available, fall back to a random id.
      versionCode = UUID.randomUUID().toString();
    }
    return versionCode;
  }

  @NonNull
  public static Key c(@NonNull Context context) {
    String packageName = context.getPackageName();
    // Two threads may both build a signature, but putIfAbsent makes every caller get the first one
    // stored.
    Key result = b.get(packageName);
    if (result == null) {
      result = d(context);
      Key alreadySet = b.putIfAbsent(packageName, result);
      if (alreadySet != null) {
        result = alreadySet;
      }
    }
    return result;
  }

  @NonNull
  public static Key d(@NonNull Context context) {
    PackageInfo currentPackageInfo = a(context);
    String versionString = b(currentPackageInfo);
    // This resolves to lg.d_2, whose equality and digest depend only on this string.
    return new d_2(versionString);
  }

  /**
   * After clearing, the next c call rebuilds signatures, including fresh random ids where package
   * info is missing.
   */
  @VisibleForTesting
  public static void e() {
    b.clear();
  }
}
