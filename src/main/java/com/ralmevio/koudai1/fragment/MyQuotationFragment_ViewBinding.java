/*
 * Looks up the fragment's two bound views by id when constructed, failing with the quoted field
 * name if a view is missing or of another type. On unbind it sets both fields back to null.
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

public class MyQuotationFragment_ViewBinding implements Unbinder {
  private MyQuotationFragment target;

  @UiThread
  public MyQuotationFragment_ViewBinding(MyQuotationFragment target, View source) {
    this.target = target;

    target.layoutSwiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layoutSwiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuotationFragment target = this.target;
    // A second unbind throws, because the first call clears the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutSwiperefresh = null;
    target.lurecylerview = null;
  }
}
