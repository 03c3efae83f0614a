/*
 * Connects FindVehicleDetailActivity2 to its layout. The constructor looks up each bound view by
 * id and stores it in the activity's fields. It also wires the end and back views to the
 * activity's onClick and loads the six code/name string arrays from resources. unbind reverses the
 * view part, clearing the view fields and removing both click listeners, and may run only once per
 * binding.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollListView;

public class FindVehicleDetailActivity2_ViewBinding implements Unbinder {
  private FindVehicleDetailActivity2 target;

  /**
   * Kept only so that unbind can remove the listeners.
   */
  private View tvEndView;
  private View layoutBackView;

  @UiThread
  public FindVehicleDetailActivity2_ViewBinding(FindVehicleDetailActivity2 target) {
    // Uses the window's decor view as the lookup root, so the activity's content view must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindVehicleDetailActivity2_ViewBinding(final FindVehicleDetailActivity2 target,
      View source) {
    this.target = target;

    // findRequiredView and its typed form throw when the id is missing from the source, naming the
    // field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewHeaderLine = Utils.findRequiredView(source, R.id.view_header_line, "field 'viewHeaderLine'");
    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
    target.tvVehicletitle = Utils.findRequiredViewAsType(source, R.id.tv_vehicletitle, "field 'tvVehicletitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvProductDate = Utils.findRequiredViewAsType(source, R.id.tv_productDate, "field 'tvProductDate'", TextView.class);
    target.tvTicheArea = Utils.findRequiredViewAsType(source, R.id.tv_ticheArea, "field 'tvTicheArea'", TextView.class);
    target.tvVehicleStatus = Utils.findRequiredViewAsType(source, R.id.tv_vehicleStatus, "field 'tvVehicleStatus'", TextView.class);
    target.tvExpectPrice = Utils.findRequiredViewAsType(source, R.id.tv_expectPrice, "field 'tvExpectPrice'", TextView.class);
    target.tvQuotationedCount = Utils.findRequiredViewAsType(source, R.id.tv_quotationed_count, "field 'tvQuotationedCount'", TextView.class);
    target.listviewQuotations = Utils.findRequiredViewAsType(source, R.id.listview_quotations, "field 'listviewQuotations'", NoScrollListView.class);
    target.layoutBottomEnd = Utils.findRequiredViewAsType(source, R.id.layout_bottom_end, "field 'layoutBottomEnd'", RelativeLayout.class);
    View view;
    // tv_end is both a field and a click target, so it is looked up once, cast for the field, and
    // then given the listener.
    view = Utils.findRequiredView(source, R.id.tv_end, "field 'tvEnd' and method 'onClick'");
    target.tvEnd = Utils.castView(view, R.id.tv_end, "field 'tvEnd'", TextView.class);
    tvEndView = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // and forwards the rest to target.onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_back has no field; it is looked up only to receive clicks.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrays are read from the resources of the source view's context.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.arrayProductionDateName = res.getStringArray(R.array.dialog_productdate);
    target.arrayProductionDateCode = res.getStringArray(R.array.dialog_productdate_code);
    target.arrayReceivingAreaName = res.getStringArray(R.array.dialog_tichearea);
    target.arrayReceivingAreaCode = res.getStringArray(R.array.dialog_tichearea_code);
    target.arrayVehicleStatusName = res.getStringArray(R.array.dialog_vehiclestatus);
    target.arrayVehicleStatusCode = res.getStringArray(R.array.dialog_vehiclestatus_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindVehicleDetailActivity2 target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.viewHeaderLine = null;
    target.imgBrand = null;
    target.tvVehicletitle = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.tvProductDate = null;
    target.tvTicheArea = null;
    target.tvVehicleStatus = null;
    target.tvExpectPrice = null;
    target.tvQuotationedCount = null;
    target.listviewQuotations = null;
    target.layoutBottomEnd = null;
    // The string array fields are left as they are.
    target.tvEnd = null;

    // The listeners are removed so these views no longer reference the target.
    tvEndView.setOnClickListener(null);
    tvEndView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
