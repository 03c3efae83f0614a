/*
 * Connects the activity's annotated view fields to the matching views in its layout, and clears
 * those fields again on unbind.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollListView;

public class DealColorsActitity_ViewBinding implements Unbinder {
  private DealColorsActitity target;

  @UiThread
  public DealColorsActitity_ViewBinding(DealColorsActitity target) {
    // Searches from the window's decor view, so the activity must have called setContentView
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DealColorsActitity_ViewBinding(DealColorsActitity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view has a different type.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.listview_color_out = Utils.findRequiredViewAsType(source, R.id.listview_color_out, "field 'listview_color_out'", NoScrollListView.class);
    target.tv_custom_out = Utils.findRequiredViewAsType(source, R.id.tv_custom_out, "field 'tv_custom_out'", TextView.class);
    target.listview_color_in = Utils.findRequiredViewAsType(source, R.id.listview_color_in, "field 'listview_color_in'", NoScrollListView.class);
    target.tv_custom_in = Utils.findRequiredViewAsType(source, R.id.tv_custom_in, "field 'tv_custom_in'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DealColorsActitity target = this.target;
    // A second unbind throws instead of repeating; the target reference is dropped first so the
    // binding no longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.layout_back = null;
    target.tv_title = null;
    target.listview_color_out = null;
    target.tv_custom_out = null;
    target.listview_color_in = null;
    target.tv_custom_in = null;
  }
}
