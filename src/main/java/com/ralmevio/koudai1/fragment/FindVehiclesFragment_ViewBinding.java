/*
 * Looks up the fragment's two required views by id when it is constructed and stores them in the
 * fragment's fields. unbind sets those fields back to null and forgets the fragment, so the
 * fragment's null checks on its views work after teardown.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.ralmevio.koudai1.R;

public class FindVehiclesFragment_ViewBinding implements Unbinder {
  private FindVehiclesFragment target;

  @UiThread
  public FindVehiclesFragment_ViewBinding(FindVehiclesFragment target, View source) {
    this.target = target;

    target.layoutSwiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layoutSwiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindVehiclesFragment target = this.target;
    // The target is cleared after the first unbind, so calling unbind a second time throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSwiperefresh = null;
    target.lurecylerview = null;
  }
}
