/*
 * Server side of the referrer binder call; subclasses supply the Bundle result.
 */
package installbinder;

import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import binder.StubBase;

/** Answers the referrer call (code 1) with getInstallReferrer; other codes are not handled. */
public abstract class ReferrerStubBase extends StubBase {
  public ReferrerStubBase(String descriptor) {
    super(descriptor);
  }

  public abstract Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

  @Override
  public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
    if (code != ReferrerProxyBase.GET_INSTALL_REFERRER) {
      return false;
    }
    // The request Bundle is read from the incoming parcel and handed to the subclass; if the
    // subclass throws, nothing is written to reply.
    Bundle result = getInstallReferrer(ReferrerParcels.readParcelable(data, Bundle.CREATOR));
    // The no-exception header goes first because the caller reads it before the returned Bundle.
    reply.writeNoException();
    ReferrerParcels.writeReturnParcelable(reply, result);
    return true;
  }
}
