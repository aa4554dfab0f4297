package availability;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

/** Whether the services package the delegates come from is installed and enabled on this device. */
public class ServiceAvailability {
  public static final String SERVICES_PACKAGE = "com.google.android.gms";
  public static final int SUCCESS = 0;
  public static final int SERVICE_MISSING = 1;
  public static final int SERVICE_DISABLED = 3;
  private static final ServiceAvailability INSTANCE = new ServiceAvailability();

  public static ServiceAvailability getInstance() {
    return INSTANCE;
  }

  public int checkAvailability(Context context) {
    try {
      ApplicationInfo info = context.getPackageManager().getApplicationInfo(SERVICES_PACKAGE, 0);
      return info.enabled ? SUCCESS : SERVICE_DISABLED;
    } catch (PackageManager.NameNotFoundException e) {
      return SERVICE_MISSING;
    }
  }

  /** The screen that resolves the given status, or null when there is nothing to resolve. */
  public Intent getResolutionIntent(Context context, int code, String tag) {
    switch (code) {
      case SERVICE_MISSING:
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + SERVICES_PACKAGE));
      case SERVICE_DISABLED:
        return new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + SERVICES_PACKAGE));
      default:
        return null;
    }
  }
}
