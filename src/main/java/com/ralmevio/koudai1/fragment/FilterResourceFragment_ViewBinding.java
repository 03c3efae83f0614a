/*
 * Connects the fragment's view fields to views found by id in its inflated layout, and routes
 * reset-button clicks through a debouncing listener to the fragment's onClick. unbind undoes this
 * once.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;

public class FilterResourceFragment_ViewBinding implements Unbinder {
  private FilterResourceFragment target;

  private View viewTvReset;

  /**
   * Each lookup throws if the id is missing or has the wrong type, so the fragment's fields are
   * non-null after construction.
   */
  @UiThread
  public FilterResourceFragment_ViewBinding(final FilterResourceFragment target, View source) {
    this.target = target;

    View view;
    target.mVlistResource = Utils.findRequiredViewAsType(source, R.id.list_fliter_resource, "field 'mVlistResource'", RecyclerView.class);
    target.mVlistFilter = Utils.findRequiredViewAsType(source, R.id.list_filter, "field 'mVlistFilter'", RecyclerView.class);
    target.mVfilterRoot = Utils.findRequiredViewAsType(source, R.id.ll_filter_view, "field 'mVfilterRoot'", LinearLayout.class);
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayoutCompat.class);
    target.list_message = Utils.findRequiredViewAsType(source, R.id.list_message, "field 'list_message'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.tv_reset, "method 'onClick'");
    viewTvReset = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FilterResourceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVlistResource = null;
    target.mVlistFilter = null;
    target.mVfilterRoot = null;
    target.layout_refresh = null;
    target.list_message = null;

    viewTvReset.setOnClickListener(null);
    viewTvReset = null;
  }
}
