/*
 * Queued callback that replays onActivityCreated on the delegate with the activity and bundles
 * captured at construction. The fragment argument is not stored.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;

public class ActivityCreatedCallback implements BaseDelegateFragment.Callback {
  private final Activity activity;
  private final Bundle savedInstanceState;
  private final Bundle persistentState;

  public ActivityCreatedCallback(BaseDelegateFragment fragment, Activity activity, Bundle savedInstanceState, Bundle persistentState) {
    this.activity = activity;
    this.savedInstanceState = savedInstanceState;
    this.persistentState = persistentState;
  }

  @Override
  public void onReady(DelegateLifecycle delegate) {
    delegate.onActivityCreated(activity, savedInstanceState, persistentState);
  }

  @Override
  public int getState() {
    // State 0 is the earliest step among these callbacks: create is 1, create view 2, start 4 and
    // resume 5.
    return 0;
  }
}
