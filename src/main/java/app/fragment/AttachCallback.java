package app.fragment;

/** Queued by onAttach and onStart; the delegate starts once it exists (state 4, dropped by onStop). */
public class AttachCallback implements BaseDelegateFragment.Callback {

  public AttachCallback(BaseDelegateFragment fragment) {
  }

  @Override
  public void onReady(DelegateLifecycle delegate) {
    delegate.onStart();
  }

  @Override
  public int getState() {
    return 4;
  }
}
