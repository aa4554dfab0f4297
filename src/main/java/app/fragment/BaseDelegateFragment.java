/*
 * Forwards fragment lifecycle calls to a delegate that a subclass supplies through createDelegate.
 * While no delegate is set, each lifecycle call is wrapped in a Callback and queued in
 * pendingCallbacks, and any bundle that comes with it is merged into savedState. createDelegate is
 * asked again on every such queueing. Once a delegate exists, calls reach it directly. Pause, stop
 * and destroy without a delegate trim queued callbacks whose state number is at or above a
 * threshold. onCreateView shows a service-availability error layout whenever the delegate is still
 * missing.
 */
package app.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import availability.ServiceAvailability;
import errors.ErrorMessages;

import java.util.LinkedList;

@api.PublicApi
public abstract class BaseDelegateFragment<T extends DelegateLifecycle> {
  /**
   * Null until assignDelegate (or a subclass) sets it; every lifecycle method branches on it.
   */
  public T delegate;
  /**
   * Bundles gathered while no delegate exists, written back by onSaveInstanceState so they survive
   * another save cycle.
   */
  public Bundle savedState;
  /**
   * Created lazily on the first queueing; callbacks keep arrival order and trimPending removes
   * them from the tail.
   */
  public LinkedList<Callback> pendingCallbacks;
  /**
   * The same holder instance is passed to createDelegate on every queueing.
   */
  public final DelegateCreationListener<T> delegateHolder = new DelegateHolderListener(this);

  public interface Callback {
    /**
     * Called with the delegate, either at once or after it has been created.
     */
    void onReady(DelegateLifecycle delegate);

    /**
     * Number that trimPending compares against its threshold.
     */
    int getState();
  }

  @api.PublicApi
  public BaseDelegateFragment() {}

  @api.PublicApi
  public abstract void createDelegate(DelegateCreationListener<T> holder);

  @api.PublicApi
  public T getDelegate() {
    return delegate;
  }

  @api.PublicApi
  public void onCreate(Bundle savedInstanceState) {
    queueAction(savedInstanceState, new CreateCallback(this, savedInstanceState));
  }

  @api.PublicApi
  public void onActivityCreated(
      Activity activity,
      Bundle savedInstanceState,
      Bundle persistentState) {
    // Only persistentState is merged into savedState; savedInstanceState travels inside the
    // callback.
    queueAction(
        persistentState,
        new ActivityCreatedCallback(
            this, activity, savedInstanceState, persistentState));
  }

  @api.PublicApi
  public void onResume() {
    queueAction(
        null,
        new ResumeCallback(this));
  }

  @api.PublicApi
  public void onAttach() {
    queueAction(null, new AttachCallback(this));
  }

  @api.PublicApi
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container,
      Bundle savedInstanceState) {
    // Built before queueing so the callback can fill it; the null check comes after queueAction
    // because that call may set the delegate.
    FrameLayout frameLayout = new FrameLayout(inflater.getContext());
    queueAction(
        savedInstanceState,
        new CreateViewCallback(
            this, frameLayout, inflater, container, savedInstanceState));
    if(delegate == null) {
      showErrorLayout(frameLayout);
    }
    return frameLayout;
  }

  @api.PublicApi
  public void onDestroy() {
    if(delegate != null) {
      delegate.onDestroy();
    } else {
      // Drops every trailing callback with state 1 or higher.
      trimPending(1);
    }
  }

  @api.PublicApi
  public void onStart() {
    if(delegate != null) {
      delegate.onStart();
    } else {
      // With no delegate yet, start is recorded as an attach callback.
      queueAction(null, new AttachCallback(this));
    }
  }

  @api.PublicApi
  public void onLowMemory() {
    if(delegate != null) {
      delegate.onLowMemory();
    }
  }

  @api.PublicApi
  public void onPause() {
    if(delegate != null) {
      delegate.onPause();
    } else {
      // Trailing callbacks with state 5 or more are dropped; stop uses 4 and destroy uses 1.
      trimPending(5);
    }
  }

  @api.PublicApi
  public void onSaveInstanceState(Bundle outState) {
    if(delegate != null) {
      delegate.onSaveInstanceState(outState);
    } else if(savedState != null) {
      // Re-emits the merged bundles so nothing is lost while the delegate is absent.
      outState.putAll(savedState);
    }
  }

  @api.PublicApi
  public void onStop() {
    if(delegate != null) {
      delegate.onStop();
    } else {
      trimPending(4);
    }
  }

  @api.PublicApi
  public void showErrorLayout(FrameLayout frameLayout) {
    showPlayServicesError(frameLayout);
  }

  @api.PublicApi
  public static void showPlayServicesError(FrameLayout frame) {
    Context context = frame.getContext();
    ServiceAvailability googleApis = ServiceAvailability.getInstance();
    // The status code picks the message, the button text and the resolution intent.
    int connectionStatusCode =
        googleApis.checkAvailability(context);
    final String message =
        ErrorMessages.getErrorMessage(context, connectionStatusCode);
    String buttonTitle =
        ErrorMessages.getButtonText(context, connectionStatusCode);
    LinearLayout layout = new LinearLayout(frame.getContext());
    layout.setOrientation(LinearLayout.VERTICAL);
    layout.setLayoutParams(
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    frame.addView(layout);
    TextView textView = new TextView(frame.getContext());
    textView.setLayoutParams(
        new FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    textView.setText(message);
    layout.addView(textView);
    final Intent intent =
        googleApis.getResolutionIntent(context, connectionStatusCode, null);
    // A button is added only when a resolution intent exists; clicking it hands that intent to
    // IntentClickListener.
    if(intent != null) {
      Button button = new Button(context);
      button.setId(android.R.id.button1);
      button.setLayoutParams(
          new FrameLayout.LayoutParams(
              ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
      button.setText(buttonTitle);
      layout.addView(button);
      button.setOnClickListener(new IntentClickListener(context, intent));
    }
  }

  /** Runs the callback now if the delegate exists, otherwise queues it and requests the delegate. */
  public final void queueAction(Bundle additionalBundle, Callback callback) {
    if(delegate != null) {
      callback.onReady(delegate);
      return;
    }
    if(pendingCallbacks == null) {
      pendingCallbacks = new LinkedList<>();
    }
    pendingCallbacks.add(callback);

    // The first bundle is cloned so later putAll calls leave the caller's bundle unchanged; later
    // bundles overwrite equal keys.
    if(additionalBundle != null) {
      if(savedState == null) {
        savedState = (Bundle)additionalBundle.clone();
      } else {
        savedState.putAll(additionalBundle);
      }
    }

    // Runs on every queueing while the delegate is null, so a subclass can get several requests
    // before it delivers.
    createDelegate(delegateHolder);
  }

  /** Drops queued callbacks whose state is at or above the given one. */
  public final void trimPending(int targetState) {
    // For tail states 2 then 5, trimPending(4) removes the 5 and stops at the 2.
    while(!pendingCallbacks.isEmpty() &&
        pendingCallbacks.getLast().getState() >= targetState) {
      pendingCallbacks.removeLast();
    }
  }

  /**
   * The bundle argument is ignored; savedState is cleared and null is returned.
   */
  public static Bundle resetSavedState(BaseDelegateFragment fragment, Bundle bundle) {
    fragment.savedState = null;
    return null;
  }

  public static LinkedList pendingCallbacksOf(BaseDelegateFragment fragment) {
    return fragment.pendingCallbacks;
  }

  public static DelegateLifecycle assignDelegate(BaseDelegateFragment fragment, DelegateLifecycle delegate) {
    fragment.delegate = delegate;
    return delegate;
  }

  public static DelegateLifecycle delegateOf(BaseDelegateFragment fragment) {
    return fragment.delegate;
  }
}
