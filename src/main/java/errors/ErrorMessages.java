/*
 * Turns a service availability code into a user message and a matching button label.
 */
package errors;

import android.content.Context;

import availability.ServiceAvailability;

import com.dranevia.R;

public class ErrorMessages {
  public static String getErrorMessage(Context context, int code) {
    switch (code) {
      case ServiceAvailability.SUCCESS:
        return context.getString(R.string.services_ready);
      case ServiceAvailability.SERVICE_MISSING:
        return context.getString(R.string.services_missing);
      case ServiceAvailability.SERVICE_DISABLED:
        return context.getString(R.string.services_disabled);
      default:
        // Codes without their own text, such as an unknown value, are formatted into the generic
        // error string with the code as its argument.
        return context.getString(R.string.services_error, code);
    }
  }

  public static String getButtonText(Context context, int code) {
    switch (code) {
      case ServiceAvailability.SERVICE_MISSING:
        return context.getString(R.string.services_install);
      case ServiceAvailability.SERVICE_DISABLED:
        return context.getString(R.string.services_enable);
      // SUCCESS and every other code fall back to the system OK label.
      default:
        return context.getString(android.R.string.ok);
    }
  }
}
