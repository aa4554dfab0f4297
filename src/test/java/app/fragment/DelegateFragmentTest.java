/*
 * Tests the fragment base that queues lifecycle calls until its delegate is created and then
 * replays them. A dynamic proxy records each delegate method name into calls and returns a
 * TextView from onCreateView, so tests can compare replay order and see which view ends up in the
 * fragment. Late keeps the creation listener instead of answering, letting each test choose when
 * the delegate appears.
 */
package app.fragment;

import static org.junit.Assert.*;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DelegateFragmentTest {
  final List<String> calls = new ArrayList<>();
  final DelegateLifecycle delegate = (DelegateLifecycle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DelegateLifecycle.class}, (p, m, a) -> {
    calls.add(m.getName());
    return m.getName().equals("onCreateView") ? new TextView(RuntimeEnvironment.getApplication()) : null;
  });

  class Late extends BaseDelegateFragment<DelegateLifecycle> {
    DelegateCreationListener<DelegateLifecycle> holder;

    @Override
    public void createDelegate(DelegateCreationListener<DelegateLifecycle> holder) {
      // Holding the listener leaves the delegate absent until a test calls onDelegateCreated on
      // it.
      this.holder = holder;
    }
  }

  @Test
  public void queuedCallsReplayInOrderOnceTheDelegateExists() {
    Late fragment = new Late();
    Bundle first = new Bundle();
    first.putString("a", "1");
    // Before the delegate exists, the bundles given to onCreate and onActivityCreated are merged
    // into savedState as a copy, so the caller's bundle gains nothing, and onSaveInstanceState
    // writes the merged state out.
    fragment.onCreate(first);
    Bundle second = new Bundle();
    second.putString("b", "2");
    fragment.onActivityCreated(new Activity(), null, second);
    fragment.onResume();
    fragment.onStart();
    assertEquals("1", fragment.savedState.getString("a"));
    assertEquals("2", fragment.savedState.getString("b"));
    assertNull("the caller's bundle is not changed", first.getString("b"));
    Bundle out = new Bundle();
    fragment.onSaveInstanceState(out);
    assertEquals("2", out.getString("b"));

    // Replay follows call order, onResume before onStart here, then empties the queue and drops
    // savedState; later calls go straight to the delegate.
    fragment.holder.onDelegateCreated(delegate);
    assertEquals(List.of("onCreate", "onActivityCreated", "onResume", "onStart"), calls);
    assertTrue(fragment.pendingCallbacks.isEmpty());
    assertNull(fragment.savedState);
    fragment.onStart();
    fragment.onAttach();
    assertEquals(List.of("onCreate", "onActivityCreated", "onResume", "onStart", "onStart", "onStart"), calls);
  }

  @Test
  public void trimDropsOnlyTheTailAtOrAboveTheState() {
    Late fragment = new Late();
    // onStop drops queued calls from the tail whose state is at or above its own and stops at the
    // first lower one; here two entries remain after onPause and only onCreate after onStop.
    fragment.onCreate(null);
    fragment.onAttach();
    fragment.onResume();
    fragment.onPause();
    assertEquals(2, fragment.pendingCallbacks.size());
    fragment.onStop();
    assertEquals(1, fragment.pendingCallbacks.size());
    // This time onActivityCreated sits at the tail, so the onResume queued before it survives the
    // next onStop.
    fragment.onResume();
    fragment.onActivityCreated(null, null, null);
    fragment.onStop();
    assertEquals("a lower state at the tail stops the trim", 3, fragment.pendingCallbacks.size());
    fragment.holder.onDelegateCreated(delegate);
    assertEquals(List.of("onCreate", "onResume", "onActivityCreated"), calls);
  }

  @Test
  public void errorLayoutUntilTheDelegateAndButtonOnlyWithAnIntent() {
    Late fragment = new Late();
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    LayoutInflater inflater = LayoutInflater.from(activity);
    // Without a delegate, onCreateView returns a frame holding an error layout with a message and
    // an install button that opens the store page of the services package.
    FrameLayout frame = (FrameLayout) fragment.onCreateView(inflater, null, null);
    ViewGroup error = (ViewGroup) frame.getChildAt(0);
    assertEquals("需要安装服务组件才能使用此功能", ((TextView) error.getChildAt(0)).getText().toString());
    View button = error.findViewById(android.R.id.button1);
    assertEquals("安装", ((TextView) button).getText().toString());
    button.performClick();
    assertEquals("market://details?id=com.google.android.gms",
        Shadows.shadowOf(activity).getNextStartedActivity().getDataString());

    // When the delegate arrives after onStart, its view replaces the error layout as the frame's
    // only child.
    fragment.onStart();
    fragment.holder.onDelegateCreated(delegate);
    assertTrue(frame.getChildAt(0) instanceof TextView);
    assertEquals(1, frame.getChildCount());

    // Registering an enabled services package makes showPlayServicesError leave out the install
    // button.
    PackageInfo services = new PackageInfo();
    services.packageName = "com.google.android.gms";
    services.applicationInfo = new ApplicationInfo();
    services.applicationInfo.packageName = services.packageName;
    services.applicationInfo.enabled = true;
    Shadows.shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(services);
    FrameLayout ready = new FrameLayout(RuntimeEnvironment.getApplication());
    BaseDelegateFragment.showPlayServicesError(ready);
    assertNull(ready.findViewById(android.R.id.button1));
  }
}
