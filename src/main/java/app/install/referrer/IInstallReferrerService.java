/*
 * Binder interface with one call: it sends a Bundle and receives a Bundle of install referrer
 * data. asInterface returns a local implementation when the binder has one, and otherwise a Proxy
 * that parcels the bundle, transacts and reads the reply.
 */
package app.install.referrer;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import installbinder.ReferrerParcels;
import installbinder.ReferrerProxyBase;
import installbinder.ReferrerStubBase;

public interface IInstallReferrerService extends IInterface {
  Bundle getInstallReferrer(Bundle bundle) throws RemoteException;

  public abstract static class Stub extends ReferrerStubBase implements IInstallReferrerService {
    public static IInstallReferrerService asInterface(IBinder binder) {
      // A null binder yields null rather than a proxy.
      if(binder == null) {
        return null;
      } else {
        IInterface iInterface = binder.queryLocalInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
        // The descriptor must match the one the proxy and stub pass to their base classes.
        return iInterface instanceof IInstallReferrerService ? (IInstallReferrerService)iInterface : new Proxy(binder);
      }
    }

    public Stub() {
      super("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
    }

    public static class Proxy extends ReferrerProxyBase implements IInstallReferrerService {
      public Proxy(IBinder binder) {
        super(binder, "com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
      }

      public final Bundle getInstallReferrer(Bundle bundle) throws RemoteException {
        Parcel data = this.obtainData();
        // The request bundle is parceled through ReferrerParcels so that a null bundle can also be
        // written.
        ReferrerParcels.writeParcelable(data, bundle);
        // No transaction code is passed here; the data goes to transactForReply as it is.
        Parcel reply = this.transactForReply(data);
        Bundle result = ReferrerParcels.readParcelable(reply, Bundle.CREATOR);
        // The reply is recycled after the result bundle is read out of it.
        reply.recycle();
        return result;
      }
    }
  }
}
