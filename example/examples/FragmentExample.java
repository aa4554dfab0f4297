/*
 * Drives a BaseDelegateFragment through onCreate, onCreateView and onResume while its delegate is
 * handed over only on the third createDelegate request. It prints the frame's content before and
 * after, and every delegate method the dynamic proxy receives. It then adds a platform Fragment to
 * a Robolectric activity, wraps it with FragmentWrapper, and reads its tag, added state and
 * activity through an IFragmentWrapper proxy built on the wrapper's binder.
 */
package examples;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.os.Parcel;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.fragment.BaseDelegateFragment;
import app.fragment.DelegateCreationListener;
import app.fragment.DelegateLifecycle;
import app.fragment.FragmentWrapper;
import app.fragment.IFragmentWrapper;

import org.robolectric.Robolectric;

import java.lang.reflect.Proxy;

/** app.fragment: lifecycle calls queued until a late delegate exists, and a fragment over a binder. */
public class FragmentExample implements Runnable {
  @Override
  public void run() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    // Dynamic proxy that logs each DelegateLifecycle method called on it; onCreateView returns a
    // TextView so the fragment gets a real view, and every other method returns null.
    DelegateLifecycle late = (DelegateLifecycle) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] {DelegateLifecycle.class}, (p, m, a) -> {
      System.out.println("delegate." + m.getName());
      return m.getName().equals("onCreateView") ? new TextView(activity) : null;
    });
    BaseDelegateFragment<DelegateLifecycle> fragment = new BaseDelegateFragment<DelegateLifecycle>() {
      int requests;

      @Override
      public void createDelegate(DelegateCreationListener<DelegateLifecycle> holder) {
        // Hands over the delegate only on the third call; the first two calls return without
        // giving the holder anything.
        if (++requests == 3) {
          holder.onDelegateCreated(late);
        }
      }
    };
    fragment.onCreate(new Bundle());
    View frame = fragment.onCreateView(LayoutInflater.from(activity), null, null);
    // The casts assume the frame holds a ViewGroup whose first child is the TextView shown while
    // no delegate exists.
    System.out.println("before the delegate the frame shows: " + ((TextView) ((ViewGroup) ((ViewGroup) frame).getChildAt(0)).getChildAt(0)).getText());
    fragment.onResume();
    System.out.println("after: the frame shows " + ((ViewGroup) frame).getChildAt(0).getClass().getSimpleName());

    Fragment platform = new Fragment();
    // commitNow attaches the fragment synchronously, so isAdded and getActivity already have
    // answers when they are read below.
    activity.getFragmentManager().beginTransaction().add(platform, "demo").commitNow();
    IFragmentWrapper remote = new IFragmentWrapper.Stub.Proxy(FragmentWrapper.wrap(platform).asBinder());
    try {
      // getActivity's result is only checked against null here.
      System.out.println("over the binder: tag=" + remote.getTag() + " added=" + remote.isAdded() + " activity handle=" + (remote.getActivity() != null));
    } catch (Exception e) {
      throw new RuntimeException(e);
    }
  }
}
