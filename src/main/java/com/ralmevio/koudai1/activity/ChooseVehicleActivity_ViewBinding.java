/*
 * Looks up each view field of ChooseVehicleActivity by its id and assigns it; unbind sets them
 * back to null. A binding can be used for one unbind only.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.ralmevio.koudai1.ui.sortlist.IndexBar;

public class ChooseVehicleActivity_ViewBinding implements Unbinder {
  private ChooseVehicleActivity target;

  @UiThread
  public ChooseVehicleActivity_ViewBinding(ChooseVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseVehicleActivity_ViewBinding(ChooseVehicleActivity target, View source) {
    this.target = target;

    // The quoted field name appears in the error raised when an id is missing or its view has
    // another type.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_header_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    target.rv_brands = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'rv_brands'", RecyclerView.class);
    target.lv_series = Utils.findRequiredViewAsType(source, R.id.lv_series, "field 'lv_series'", PinnedHeaderListView.class);
    target.lv_vehicles = Utils.findRequiredViewAsType(source, R.id.lv_vehicles, "field 'lv_vehicles'", PinnedHeaderListView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseVehicleActivity target = this.target;
    // Clearing target before the fields makes a second unbind fail with IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.tv_title = null;
    target.tv_header_right = null;
    target.rv_brands = null;
    target.lv_series = null;
    target.lv_vehicles = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}
