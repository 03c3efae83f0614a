/*
 * Binds and releases the two views FocusResourceFragment uses. The constructor looks up each id in
 * the fragment's root view and assigns it to the field, and unbind sets both fields back to null.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;

public class FocusResourceFragment_ViewBinding implements Unbinder {
  private FocusResourceFragment target;

  @UiThread
  public FocusResourceFragment_ViewBinding(FocusResourceFragment target, View source) {
    this.target = target;

    target.mVlistFollow = Utils.findRequiredViewAsType(source, R.id.list_follow_resource, "field 'mVlistFollow'", RecyclerView.class);
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayoutCompat.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FocusResourceFragment target = this.target;
    // Unbinding twice throws, because target is cleared on the first call, so the fragment must
    // call unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVlistFollow = null;
    target.layout_refresh = null;
  }
}
