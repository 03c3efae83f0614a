/*
 * Binds the fragment's swipe layout and recycler view fields to views found by id in the inflated
 * layout, and nulls them again on unbind. findRequiredViewAsType throws if a view is absent or of
 * another type.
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

/**
 * 我的车源
 */

public class UserVehicleFragment_ViewBinding implements Unbinder {
  private UserVehicleFragment target;

  @UiThread
  public UserVehicleFragment_ViewBinding(UserVehicleFragment target, View source) {
    this.target = target;

    target.layout_swiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layout_swiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview= Utils.findRequiredViewAsType(source,R.id.lurecylerview,"field 'lurecylerview'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserVehicleFragment target = this.target;
    // A second unbind call throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_swiperefresh = null;
    target.lurecylerview = null;
  }
}
