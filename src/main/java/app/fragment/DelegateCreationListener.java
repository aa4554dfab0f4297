/*
 * Receives a newly created delegate of type T.
 */
package app.fragment;

public interface DelegateCreationListener<T extends DelegateLifecycle> {
  void onDelegateCreated(T delegate);
}
