/*
 * Adapts an android.app.Fragment to the IFragmentWrapper binder stub, so each interface call is
 * answered by the wrapped fragment. Fragments that are returned are wrapped again with wrap, which
 * turns null into null. Views, the activity and resources go out as IObjectHandle through
 * ObjectHandles. Incoming handles are unwrapped and cast to View.
 */
package app.fragment;

import android.annotation.SuppressLint;
import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

@SuppressLint("NewApi")
@api.PublicApi
public final class FragmentWrapper extends IFragmentWrapper.Stub {

  /**
   * The fragment every method delegates to; the constructor accepts it as given.
   */
  public Fragment fragment;

  public FragmentWrapper(Fragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public final IFragmentWrapper getParentFragment() {
    // A fragment with no parent yields null, because wrap returns null for a null fragment.
    return wrap(this.fragment.getParentFragment());
  }

  @Override
  public final boolean isAdded() {
    return this.fragment.isAdded();
  }

  @Override
  public final int getTargetRequestCode() {
    return this.fragment.getTargetRequestCode();
  }

  @Override
  public final void setRetainInstance(boolean retain) {
    this.fragment.setRetainInstance(retain);
  }

  @Override
  public final IObjectHandle getView() {
    // The view may not exist yet; the handle wraps whatever getView returns.
    return ObjectHandles.wrap(this.fragment.getView());
  }

  @Override
  public final void unregisterForContextMenu(IObjectHandle unregisterFrom) {
    // The cast assumes the handle wraps a View; any other object raises ClassCastException.
    View v = (View) ObjectHandles.unwrap(unregisterFrom);
    this.fragment.unregisterForContextMenu(v);
  }

  @Override
  public final void setHasOptionsMenu(boolean hasOptionsMenu) {
    this.fragment.setHasOptionsMenu(hasOptionsMenu);
  }

  @Override
  public final void startActivity(Intent intent) {
    this.fragment.startActivity(intent);
  }

  @Override
  public final boolean isDetached() {
    return this.fragment.isDetached();
  }

  @Override
  public final boolean getRetainInstance() {
    return this.fragment.getRetainInstance();
  }

  @Override
  public final int getId() {
    return this.fragment.getId();
  }

  @Override
  public final String getTag() {
    return this.fragment.getTag();
  }

  @Override
  public final Bundle getArguments() {
    return this.fragment.getArguments();
  }

  @Override
  public final boolean isHidden() {
    return this.fragment.isHidden();
  }

  @Override
  public final boolean isVisible() {
    return this.fragment.isVisible();
  }

  @Override
  public final boolean getUserVisibleHint() {
    return this.fragment.getUserVisibleHint();
  }

  @Override
  public final void setUserVisibleHint(boolean isVisible) {
    this.fragment.setUserVisibleHint(isVisible);
  }

  @Override
  public final boolean isInLayout() {
    return this.fragment.isInLayout();
  }

  @Override
  public final void registerForContextMenu(IObjectHandle registerTo) {
    View v = (View) ObjectHandles.unwrap(registerTo);
    this.fragment.registerForContextMenu(v);
  }

  @Override
  public final void setMenuVisibility(boolean isVisible) {
    this.fragment.setMenuVisibility(isVisible);
  }

  @Override
  public final IObjectHandle getResources() {
    return ObjectHandles.wrap(this.fragment.getResources());
  }

  @Override
  public final IObjectHandle getActivity() {
    return ObjectHandles.wrap(this.fragment.getActivity());
  }

  @Override
  public final boolean isRemoving() {
    return this.fragment.isRemoving();
  }

  @Override
  public final boolean isResumed() {
    return this.fragment.isResumed();
  }

  @Override
  public final void startActivityForResult(Intent intent, int requestCode) {
    this.fragment.startActivityForResult(intent, requestCode);
  }

  @Override
  public final IFragmentWrapper getTargetFragment() {
    return wrap(this.fragment.getTargetFragment());
  }

  /**
   * Returns null for null, so callers can pass an optional fragment straight through.
   */
  @api.PublicApi
  public static FragmentWrapper wrap(Fragment fragment) {
    if(fragment != null) {
      return new FragmentWrapper(fragment);
    }
    return null;
  }
}
