/*
 * Writers and readers come in pairs whose order must match on both ends of a parcel. Each nullable
 * parcelable is an int flag, 0 or 1, followed by its fields when present.
 */
package binder;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/** Parcel helpers shared by both ends: booleans as ints, nullable parcelables behind a presence flag. */
public class ParcelUtils {
  public static void writeStrongInterface(Parcel parcel, IInterface value) {
    // A null interface is written as a null binder.
    parcel.writeStrongBinder(value == null ? null : value.asBinder());
  }

  public static void writeBoolean(Parcel parcel, boolean value) {
    parcel.writeInt(value ? 1 : 0);
  }

  public static boolean readBoolean(Parcel parcel) {
    return parcel.readInt() != 0;
  }

  public static void writeParcelable(Parcel parcel, Parcelable value) {
    write(parcel, value, 0);
  }

  public static void writeReturnParcelable(Parcel parcel, Parcelable value) {
    // PARCELABLE_WRITE_RETURN_VALUE tells the object it is being written as a call's result.
    write(parcel, value, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
  }

  private static void write(Parcel parcel, Parcelable value, int flags) {
    if (value == null) {
      parcel.writeInt(0);
    } else {
      parcel.writeInt(1);
      value.writeToParcel(parcel, flags);
    }
  }

  public static <T extends Parcelable> T readParcelable(Parcel parcel, Parcelable.Creator<T> creator) {
    // The flag is read first. A 0 gives null without touching the creator; any other value makes
    // the creator read the object from the data that follows.
    return parcel.readInt() != 0 ? creator.createFromParcel(parcel) : null;
  }
}
