/*
 * Wires VehicleMessagesActivity's header, tab strip and ViewPager fields. It also routes two
 * views, the right header image and the back layout, to the activity's single onClick(View), which
 * has to tell them apart by id. The view references held here exist only so unbind() can detach
 * the listeners, and after unbind() this binding cannot be used again.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.PagerSlidingTabStrip;

/**
 * Looks up the activity's views by id, sends the click targets to onClick; unbind() clears them
 * again.
 */
public class VehicleMessagesActivity_ViewBinding implements Unbinder {
  private VehicleMessagesActivity target;

  /**
   * Kept only to remove the click listener in unbind(). The back layout has no activity field of
   * its own.
   */
  private View viewLayoutBack;
  private View viewImgHeaderRight;

  @UiThread
  public VehicleMessagesActivity_ViewBinding(VehicleMessagesActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleMessagesActivity_ViewBinding(final VehicleMessagesActivity target, View source) {
    this.target = target;

    View view;
    // img_header_right is both a field and a click target. It is found once as a plain View and
    // then cast, so the field and the listener share the same instance.
    view = Utils.findRequiredView(source, R.id.img_header_right, "field 'imgHeaderRight' and method 'onClick'");
    target.imgHeaderRight = Utils.castView(view, R.id.img_header_right, "field 'imgHeaderRight'", ImageView.class);
    viewImgHeaderRight = view;
    // The debouncing base class drops a click that arrives before the main thread has handled the
    // previous one, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.viewHeaderLine = Utils.findRequiredViewAsType(source, R.id.view_header_line, "field 'viewHeaderLine'", View.class);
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
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleMessagesActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgHeaderRight = null;
    target.viewHeaderLine = null;
    target.pager = null;
    target.tabs = null;
    target.tvTitle = null;

    // The listeners capture target, so removing them stops the views from keeping the activity
    // reachable.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewImgHeaderRight.setOnClickListener(null);
    viewImgHeaderRight = null;
  }
}
