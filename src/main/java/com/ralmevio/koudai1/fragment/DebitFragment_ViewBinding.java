/*
 * Generated ButterKnife binding for DebitFragment: the constructor looks up the swipe layout and
 * the recycler view by id in the inflated view and assigns them to the fragment's fields, and
 * unbind sets both fields back to null.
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

public class DebitFragment_ViewBinding implements Unbinder {
  private DebitFragment target;

  @UiThread
  public DebitFragment_ViewBinding(DebitFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type.
    target.layoutSwiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layoutSwiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DebitFragment target = this.target;
    // Clearing target before the fields means a second unbind call hits this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSwiperefresh = null;
    target.lurecylerview = null;
  }
}
