/*
 * Checks that binder interfaces marshal calls correctly through their proxies under Robolectric: a
 * fragment wrapper whose methods reach the real fragment and its activity, and an install referrer
 * service whose bundles survive the parcel round trip.
 */
package app.fragment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcel;
import android.os.RemoteException;

import app.install.referrer.IInstallReferrerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class BinderTest {
  @Test
  public void fragmentCallsRoundTripThroughTheProxy() throws RemoteException {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Fragment fragment = new Fragment();
    Bundle args = new Bundle();
    args.putInt("id", 7);
    fragment.setArguments(args);
    activity.getFragmentManager().beginTransaction().add(fragment, "t").commitNow();
    FragmentWrapper wrapper = FragmentWrapper.wrap(fragment);
    // asInterface on the wrapper's own binder gives back the wrapper itself, and a null binder or
    // null fragment gives null.
    assertSame(wrapper, IFragmentWrapper.Stub.asInterface(wrapper.asBinder()));
    assertNull(IFragmentWrapper.Stub.asInterface(null));
    assertNull(FragmentWrapper.wrap(null));

    // Building the Proxy directly sends every call through transact with parcels instead of the
    // local object asInterface would return.
    IFragmentWrapper remote = new IFragmentWrapper.Stub.Proxy(wrapper.asBinder());
    assertEquals("t", remote.getTag());
    assertEquals(7, remote.getArguments().getInt("id"));
    assertTrue(remote.isAdded());
    assertNull(remote.getParentFragment());
    // getActivity returns a wrapped handle; ObjectHandles.unwrap must give back the very same
    // activity instance.
    assertSame(activity, ObjectHandles.unwrap(remote.getActivity()));
    remote.setRetainInstance(true);
    assertTrue(remote.getRetainInstance());
    remote.startActivityForResult(new Intent("demo.ACTION"), 5);
    assertEquals("demo.ACTION", Shadows.shadowOf(activity).getNextStartedActivityForResult().intent.getAction());

    Parcel data = Parcel.obtain();
    Parcel reply = Parcel.obtain();
    // Even with a valid interface token, transaction code 1 must be rejected by returning false.
    data.writeInterfaceToken("com.google.android.gms.dynamic.IFragmentWrapper");
    assertFalse("code 1 is not handled", wrapper.transact(1, data, reply, 0));
    data.recycle();
    reply.recycle();
  }

  @Test
  public void referrerAnswersThroughItsProxy() throws RemoteException {
    // The stub returns null for a null bundle, a fresh empty bundle when key k is missing, and
    // otherwise the bundle it received.
    IInstallReferrerService.Stub service = new IInstallReferrerService.Stub() {
      @Override
      public Bundle getInstallReferrer(Bundle bundle) {
        return bundle == null ? null : bundle.getString("k") == null ? new Bundle() : bundle;
      }
    };
    IInstallReferrerService proxy = new IInstallReferrerService.Stub.Proxy(service.asBinder());
    Bundle in = new Bundle();
    in.putString("k", "v");
    assertEquals("v", proxy.getInstallReferrer(in).getString("k"));
    assertNull(proxy.getInstallReferrer(null));
    // asInterface on a local stub returns it unchanged.
    assertSame(service, IInstallReferrerService.Stub.asInterface(service));
  }
}
