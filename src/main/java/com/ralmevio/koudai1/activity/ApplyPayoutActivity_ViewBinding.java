/*
 * Wires ApplyPayoutActivity to its layout. The constructor fills three fields and attaches
 * debouncing listeners to layout_back and layout_header_right; both forward to the activity's
 * onClick(View), which must tell them apart by view id. unbind() clears the fields and then
 * detaches both listeners.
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
 * Binds ApplyPayoutActivity's tab strip, pager and title, and sends the two click targets to
 * onClick.
 */
public class ApplyPayoutActivity_ViewBinding implements Unbinder {
  private ApplyPayoutActivity target;

  /**
   * Held only so unbind() can remove the listener; the activity has no field for this view.
   */
  private View viewLayoutBack;

  private View viewLayoutHeaderRight;

  @UiThread
  public ApplyPayoutActivity_ViewBinding(ApplyPayoutActivity target) {
    // Uses the decor view, so call this only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyPayoutActivity_ViewBinding(final ApplyPayoutActivity target, View source) {
    this.target = target;

    View view;
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    // DebouncingOnClickListener passes a click to doClick only while clicks are enabled, then
    // disables them until a post to the main thread re-enables them, so a rapid double tap reaches
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right, "method 'onClick'");
    viewLayoutHeaderRight = view;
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
    ApplyPayoutActivity target = this.target;
    // A second unbind() throws here, because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabs = null;
    target.pager = null;
    target.tvTitle = null;

    // Setting the listener to null drops the anonymous class, which captures target.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLayoutHeaderRight.setOnClickListener(null);
    viewLayoutHeaderRight = null;
  }
}
