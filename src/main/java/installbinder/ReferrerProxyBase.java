/*
 * Client side of the referrer binder call, with its transaction code fixed.
 */
package installbinder;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import binder.ProxyBase;

public class ReferrerProxyBase extends ProxyBase {
  public static final int GET_INSTALL_REFERRER = 1;

  public ReferrerProxyBase(IBinder remote, String descriptor) {
    super(remote, descriptor);
  }

  /**
   * Uses code 1, the code that ReferrerStubBase answers, so callers supply only the data parcel.
   */
  public Parcel transactForReply(Parcel data) throws RemoteException {
    return transactForReply(GET_INSTALL_REFERRER, data);
  }
}
