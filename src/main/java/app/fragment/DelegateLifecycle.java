/*
 * Lifecycle methods a delegate implements. Queued callbacks replay onActivityCreated, onCreate,
 * onCreateView, onStart and onResume once a delegate exists.
 */
package app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** The lifecycle calls that BaseDelegateFragment forwards to its delegate. */
public interface DelegateLifecycle {
  void onActivityCreated(Activity activity, Bundle savedInstanceState, Bundle persistentState);

  void onCreate(Bundle savedInstanceState);

  /**
   * CreateViewCallback adds the returned view to the fragment's frame.
   */
  View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

  void onStart();

  void onResume();

  void onPause();

  void onStop();

  void onDestroy();

  void onLowMemory();

  void onSaveInstanceState(Bundle outState);
}
