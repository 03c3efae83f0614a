/*
 * The constructor fills three fields and keeps the two click-only views, so unbind() can later
 * null the fields and detach both listeners. Calling unbind() a second time throws.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.solrovel.longshlibrary.PagerSlidingTabStrip;

/**
 * Binds RefundActivity's pager, tab strip and title, and sends the two click targets to onClick.
 */
public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  /**
   * layout_back and layout_header_right have no activity field, so these references exist only for
   * unbind().
   */
  private View viewLayoutBack;

  private View viewLayoutHeaderRight;

  @UiThread
  public RefundActivity_ViewBinding(RefundActivity target) {
    // Lookups run under the decor view, so the activity must have set its content view first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundActivity_ViewBinding(final RefundActivity target, View source) {
    this.target = target;

    View view;
    // A missing id, or a view that is not the declared type, throws IllegalStateException naming
    // the field.
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onClick'");
    viewLayoutHeaderRight = view;
    // Both targets share onClick(View), which tells them apart by the view passed in. The listener
    // is debounced.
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
    RefundActivity target = this.target;
    // target is nulled first, so a repeated unbind() fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pager = null;
    target.tabs = null;
    target.tvTitle = null;

    // Clearing the listeners drops the anonymous listeners that hold the activity.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLayoutHeaderRight.setOnClickListener(null);
    viewLayoutHeaderRight = null;
  }
}
