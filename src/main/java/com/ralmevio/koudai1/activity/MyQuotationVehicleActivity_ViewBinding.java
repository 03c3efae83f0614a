/*
 * Connects MyQuotationVehicleActivity's annotated fields and click handler to its layout and
 * resources. The constructor looks up each view by id and stores the typed view in the matching
 * field. It wires tv_show_more, layout_back and tv_end_btn to target.onClick through debouncing
 * listeners and fills the twelve string arrays from resources. unbind() reverses this: it clears
 * the target reference, nulls each view field and removes the three listeners. The constructor
 * must run after the layout is set, and unbind() may run only once.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class MyQuotationVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already cleared.
   */
  private MyQuotationVehicleActivity target;

  /**
   * The three clickable views are kept so unbind() can remove their listeners; layout_back and
   * tv_end_btn have no field in the activity.
   */
  private View showMoreView;
  private View layoutBackView;
  private View endBtnView;

  @UiThread
  public MyQuotationVehicleActivity_ViewBinding(MyQuotationVehicleActivity target) {
    // Uses the window's decor view as the search root, so it must run after setContentView() has
    // inflated the layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyQuotationVehicleActivity_ViewBinding(final MyQuotationVehicleActivity target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type; the quoted
    // text names the field in that error.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_brand_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    target.tv_title_below = Utils.findRequiredViewAsType(source, R.id.tv_title_below, "field 'tv_title_below'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_exterior = Utils.findRequiredViewAsType(source, R.id.tv_exterior, "field 'tv_exterior'", TextView.class);
    target.tv_deposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tv_deposit'", TextView.class);
    target.tv_deal_price = Utils.findRequiredViewAsType(source, R.id.tv_deal_price, "field 'tv_deal_price'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    View view;
    // tv_show_more is found once and serves both as the field value and as the click source.
    view = Utils.findRequiredView(source, R.id.tv_show_more, "field 'tv_show_more' and method 'onClick'");
    target.tv_show_more = Utils.castView(view, R.id.tv_show_more, "field 'tv_show_more'", TextView.class);
    showMoreView = view;
    // The debouncing listener drops rapid repeat taps, then forwards the view to the activity's
    // single onClick(View), which branches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.ll_more_view = Utils.findRequiredViewAsType(source, R.id.ll_more_view, "field 'll_more_view'", LinearLayout.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_production_date = Utils.findRequiredViewAsType(source, R.id.tv_production_date, "field 'tv_production_date'", TextView.class);
    target.tv_formalities = Utils.findRequiredViewAsType(source, R.id.tv_formalities, "field 'tv_formalities'", TextView.class);
    target.tv_invoice_type = Utils.findRequiredViewAsType(source, R.id.tv_invoice_type, "field 'tv_invoice_type'", TextView.class);
    target.tv_claim = Utils.findRequiredViewAsType(source, R.id.tv_claim, "field 'tv_claim'", TextView.class);
    target.tv_accept_code = Utils.findRequiredViewAsType(source, R.id.tv_accept_code, "field 'tv_accept_code'", TextView.class);
    target.tv_receive_car_date = Utils.findRequiredViewAsType(source, R.id.tv_receive_car_date, "field 'tv_receive_car_date'", TextView.class);
    target.tv_receive_car_area = Utils.findRequiredViewAsType(source, R.id.tv_receive_car_area, "field 'tv_receive_car_area'", TextView.class);
    target.tv_client_info = Utils.findRequiredViewAsType(source, R.id.tv_client_info, "field 'tv_client_info'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.ll_participate = Utils.findRequiredViewAsType(source, R.id.ll_participate, "field 'll_participate'", LinearLayout.class);
    target.participate_number = Utils.findRequiredViewAsType(source, R.id.participate_number, "field 'participate_number'", TextView.class);
    target.list_participate = Utils.findRequiredViewAsType(source, R.id.list_participate, "field 'list_participate'", RecyclerView.class);
    target.vehicle_end_view = Utils.findRequiredViewAsType(source, R.id.vehicle_end_view, "field 'vehicle_end_view'", RelativeLayout.class);
    // Bound only for its click; the activity holds no field for this view.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_end_btn, "method 'onClick'");
    endBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrays come from the source view's context resources. The activity pairs each code array
    // with its label array by index, so their order must match.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.vehiclestatus_code = res.getStringArray(R.array.dialog_vehiclestatus_code);
    target.vehiclestatus = res.getStringArray(R.array.dialog_vehiclestatus);
    target.formality_code = res.getStringArray(R.array.dialog_formality_code);
    target.formality_status = res.getStringArray(R.array.dialog_formality_status);
    target.billtype_code = res.getStringArray(R.array.dialog_billtype_code);
    target.billtypes = res.getStringArray(R.array.dialog_billtypes);
    target.dianchedianpiao_code = res.getStringArray(R.array.dialog_dianchedianpiao_code);
    target.dianchedianpiao = res.getStringArray(R.array.dialog_dianchedianpiao);
    target.productdate_code = res.getStringArray(R.array.dialog_productdate_code);
    target.productdate = res.getStringArray(R.array.dialog_productdate);
    target.tichearea2 = res.getStringArray(R.array.dialog_tichearea2);
    target.tichearea_code2 = res.getStringArray(R.array.dialog_tichearea_code2);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyQuotationVehicleActivity target = this.target;
    // A second unbind() throws because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.tv_title = null;
    target.iv_brand_icon = null;
    target.tv_title_below = null;
    target.tv_date = null;
    target.tv_exterior = null;
    target.tv_deposit = null;
    target.tv_deal_price = null;
    target.tv_city = null;
    target.tv_show_more = null;
    target.ll_more_view = null;
    target.tv_status = null;
    target.tv_production_date = null;
    target.tv_formalities = null;
    target.tv_invoice_type = null;
    target.tv_claim = null;
    target.tv_accept_code = null;
    target.tv_receive_car_date = null;
    target.tv_receive_car_area = null;
    target.tv_client_info = null;
    target.tv_note = null;
    target.ll_participate = null;
    target.participate_number = null;
    target.list_participate = null;
    target.vehicle_end_view = null;

    // Removing the listeners stops these views from calling target.onClick after unbinding.
    showMoreView.setOnClickListener(null);
    showMoreView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    endBtnView.setOnClickListener(null);
    endBtnView = null;
  }
}
