/*
 * Queued callback that forwards onCreate to the delegate with the saved-state bundle captured when
 * it was queued. Its state 1 comes after activity creation's 0.
 */
package app.fragment;

import android.os.Bundle;

public class CreateCallback implements BaseDelegateFragment.Callback {
  private final Bundle savedInstanceState;

  public CreateCallback(BaseDelegateFragment fragment, Bundle savedInstanceState) {
    this.savedInstanceState = savedInstanceState;
  }

  @Override
  public void onReady(DelegateLifecycle delegate) {
    delegate.onCreate(savedInstanceState);
  }

  @Override
  public int getState() {
    return 1;
  }
}
