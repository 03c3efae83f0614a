/*
 * Binds MyFindVehiclesFragment's two views: the constructor looks them up in source and assigns
 * them to the fragment's fields, and unbind sets them back to null. A second unbind throws
 * IllegalStateException because target is cleared after the first.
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

public class MyFindVehiclesFragment_ViewBinding implements Unbinder {
  private MyFindVehiclesFragment target;

  @UiThread
  public MyFindVehiclesFragment_ViewBinding(MyFindVehiclesFragment target, View source) {
    this.target = target;

    // A missing id or a view of the wrong type throws, with the quoted field name in the message.
    target.layoutSwiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layoutSwiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFindVehiclesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSwiperefresh = null;
    target.lurecylerview = null;
  }
}
