/*
 * Binder interface with a Stub for the local side and a Proxy for remote binders. asInterface
 * chooses between them by asking the binder for a local implementation registered under
 * DESCRIPTOR.
 */
package app.fragment;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import binder.ProxyBase;
import binder.StubBase;

/** An object passed across a binder as an opaque handle; ObjectHandles wraps and unwraps it. */
public interface IObjectHandle extends IInterface {
  /**
   * Both ends must use this descriptor: StubBase checks it on each incoming call, and asInterface
   * looks up with it.
   */
  String DESCRIPTOR = "com.google.android.gms.dynamic.IObjectWrapper";

  abstract class Stub extends StubBase implements IObjectHandle {
    public Stub() {
      super(DESCRIPTOR);
    }

    public static IObjectHandle asInterface(IBinder binder) {
      if (binder == null) {
        return null;
      }
      IInterface local = binder.queryLocalInterface(DESCRIPTOR);
      // A binder from this process returns its own object; any other binder is wrapped in a Proxy.
      return local instanceof IObjectHandle ? (IObjectHandle) local : new Proxy(binder);
    }

    @Override
    public boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      // Returning false reports every call code up to LAST_CALL_TRANSACTION as unhandled, so the
      // handle carries no callable methods.
      return false;
    }

    public static final class Proxy extends ProxyBase implements IObjectHandle {
      public Proxy(IBinder remote) {
        super(remote, DESCRIPTOR);
      }
    }
  }
}
