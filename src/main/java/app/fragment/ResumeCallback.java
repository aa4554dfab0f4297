/*
 * Queued callback that calls onResume on the delegate. Its state 5 comes after start's 4.
 */
package app.fragment;

public class ResumeCallback implements BaseDelegateFragment.Callback {

  public ResumeCallback(BaseDelegateFragment fragment) {
  }

  @Override
  public void onReady(DelegateLifecycle delegate) {
    delegate.onResume();
  }

  @Override
  public int getState() {
    return 5;
  }
}
