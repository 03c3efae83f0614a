/*
 * Binds VehicleQuotationActivity's title, empty-result layout, swipe-to-refresh container and
 * LuRecyclerView, and wires three clickable views to one onClick(View). Each click target is found
 * as a View, cast into an activity field where it has one, remembered here and given a debouncing
 * listener. unbind() reverses both halves: it nulls the fields, then strips the listeners from the
 * remembered views. Binding must happen after the layout is set, and unbind() must run exactly
 * once.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.ralmevio.koudai1.R;

/**
 * Binds VehicleQuotationActivity's fields and sends the back, customer-service and right header
 * clicks to its onClick(View).
 */
public class VehicleQuotationActivity_ViewBinding implements Unbinder {
  private VehicleQuotationActivity target;

  /**
   * Raw view references, one per click target. They let unbind() clear listeners even for targets
   * that have no activity field.
   */
  private View viewTvVehiclesmanager;
  private View viewLayoutBack;
  private View viewLayoutHeaderRight2;

  @UiThread
  public VehicleQuotationActivity_ViewBinding(VehicleQuotationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleQuotationActivity_ViewBinding(final VehicleQuotationActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layout_nofindvehicles = Utils.findRequiredViewAsType(source, R.id.layout_nofindvehicles, "field 'layout_nofindvehicles'", LinearLayout.class);
    target.layout_swiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layout_swiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
    // tv_vehiclesmanager is looked up once and used for both the typed field and the listener, so
    // the two are always the same instance.
    view = Utils.findRequiredView(source, R.id.tv_vehiclesmanager, "field 'tv_vehiclesmanager' and method 'onClick'");
    target.tv_vehiclesmanager = Utils.castView(view, R.id.tv_vehiclesmanager, "field 'tv_vehiclesmanager'", TextView.class);
    viewTvVehiclesmanager = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_back and layout_header_right2 are click-only. No activity field receives them, so
    // these saved references are the only handle to them.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_header_right2, "method 'onClick'");
    viewLayoutHeaderRight2 = view;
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
    VehicleQuotationActivity target = this.target;
    // Throws when called twice, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.layout_nofindvehicles = null;
    target.layout_swiperefresh = null;
    target.lurecylerview = null;
    target.tv_vehiclesmanager = null;

    // Listener removal goes through the saved views, since target's fields are already null at
    // this point.
    viewTvVehiclesmanager.setOnClickListener(null);
    viewTvVehiclesmanager = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLayoutHeaderRight2.setOnClickListener(null);
    viewLayoutHeaderRight2 = null;
  }
}
