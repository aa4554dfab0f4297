package app.signature;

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
public final class ApplicationVersionSignature {

  public static final String TAG = "AppVersionSignature";
  /**
   * Signatures are cached by package name. The map is concurrent because obtain may be called from
   * several threads.
   */
  public static final ConcurrentMap<String, Key> PACKAGE_NAME_TO_KEY =
      new ConcurrentHashMap<>();

  /** Returns the package info of the application, or null if it couldn't be obtained. */
  @Nullable
  public static PackageInfo getPackageInfo(@NonNull Context context) {
    try {
      return context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
    } catch (PackageManager.NameNotFoundException e) {
      Log.e(TAG, "Cannot resolve info for" + context.getPackageName(), e);
    }
    return null;
  }

  /** Returns a version or signature string for the application.  */
  @NonNull
  public static String getVersionCode(@Nullable PackageInfo packageInfo) {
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
  public static Key obtain(@NonNull Context context) {
    String packageName = context.getPackageName();
    // Two threads may both build a signature, but putIfAbsent makes every caller get the first one
    // stored.
    Key result = PACKAGE_NAME_TO_KEY.get(packageName);
    if (result == null) {
      result = obtainVersionSignature(context);
      Key alreadySet = PACKAGE_NAME_TO_KEY.putIfAbsent(packageName, result);
      if (alreadySet != null) {
        result = alreadySet;
      }
    }
    return result;
  }

  @NonNull
  public static Key obtainVersionSignature(@NonNull Context context) {
    PackageInfo currentPackageInfo = getPackageInfo(context);
    String versionString = getVersionCode(currentPackageInfo);
    // An ObjectKey, whose equality and digest depend only on this string.
    return new ObjectKey(versionString);
  }

  /**
   * After clearing, the next obtain call rebuilds signatures, including fresh random ids where package
   * info is missing.
   */
  @VisibleForTesting
  public static void reset() {
    PACKAGE_NAME_TO_KEY.clear();
  }
}
