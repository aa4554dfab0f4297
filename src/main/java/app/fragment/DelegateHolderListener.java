/*
 * Links delegate creation back to BaseDelegateFragment through that class's static accessors, and
 * drains the fragment's pending callback queue.
 */
package app.fragment;

import java.util.LinkedList;

/** Sets the created delegate on its fragment, then replays the queued callbacks in order. */
public class DelegateHolderListener<T extends DelegateLifecycle> implements DelegateCreationListener<T> {
  private final BaseDelegateFragment<T> fragment;

  public DelegateHolderListener(BaseDelegateFragment<T> fragment) {
    this.fragment = fragment;
  }

  @Override
  public void onDelegateCreated(T delegate) {
    BaseDelegateFragment.assignDelegate(fragment, delegate);
    LinkedList<BaseDelegateFragment.Callback> pending = BaseDelegateFragment.pendingCallbacksOf(fragment);
    // Each callback is removed before it runs, so the queue ends up empty. A null queue means
    // nothing was pending.
    while (pending != null && !pending.isEmpty()) {
      pending.removeFirst().onReady(delegate);
    }
    // This runs only after the queue is drained, so every replayed callback runs before the saved
    // state is reset.
    BaseDelegateFragment.resetSavedState(fragment, null);
  }
}
