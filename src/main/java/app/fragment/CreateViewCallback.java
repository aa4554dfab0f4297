/*
 * Queued callback that builds the delegate's view with the captured inflater, container and saved
 * state, and puts that view into the fragment's frame. Its state 2 comes after create's 1.
 */
package app.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/** Replaces whatever the frame shows (the error layout) with the delegate's view. */
public class CreateViewCallback implements BaseDelegateFragment.Callback {
  private final FrameLayout frame;
  private final LayoutInflater inflater;
  private final ViewGroup container;
  private final Bundle savedInstanceState;

  public CreateViewCallback(BaseDelegateFragment fragment, FrameLayout frame, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    this.frame = frame;
    this.inflater = inflater;
    this.container = container;
    this.savedInstanceState = savedInstanceState;
  }

  @Override
  public void onReady(DelegateLifecycle delegate) {
    // Clearing first leaves the delegate's view as the frame's only child. Without it, the new
    // view would be stacked over the earlier content.
    frame.removeAllViews();
    frame.addView(delegate.onCreateView(inflater, container, savedInstanceState));
  }

  @Override
  public int getState() {
    return 2;
  }
}
