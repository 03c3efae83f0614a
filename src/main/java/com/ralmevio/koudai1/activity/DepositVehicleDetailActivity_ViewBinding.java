/*
 * Connects DepositVehicleDetailActivity to its layout and resources. The constructor looks up each
 * annotated view by id under a source view, puts debounced click listeners on three of them that
 * all forward to the activity's onClick, and loads twelve string arrays from resources. unbind
 * reverses the view and listener part. It can run only once per binding, because it clears the
 * target and throws on a second call.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class DepositVehicleDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a repeated unbind is detected.
   */
  private DepositVehicleDetailActivity target;

  /**
   * The three clickable views are kept so unbind can detach their listeners.
   */
  private View quoteBtnView;
  private View backView;
  private View myQuotationBtnView;

  @UiThread
  public DepositVehicleDetailActivity_ViewBinding(DepositVehicleDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositVehicleDetailActivity_ViewBinding(final DepositVehicleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent from the layout or the view is not of the
    // stated type, and the message names the field.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_brand_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    target.vehicle_quote_view = Utils.findRequiredViewAsType(source, R.id.vehicle_quote_view, "field 'vehicle_quote_view'", RelativeLayout.class);
    target.tv_quote = Utils.findRequiredViewAsType(source, R.id.tv_quote, "field 'tv_quote'", TextView.class);
    // tv_quote_btn is both a field and a click source, so it is found once as a plain View, kept
    // for unbind, and then cast for the field.
    view = Utils.findRequiredView(source, R.id.tv_quote_btn, "field 'tv_quote_btn' and method 'onClick'");
    target.tv_quote_btn = Utils.castView(view, R.id.tv_quote_btn, "field 'tv_quote_btn'", TextView.class);
    quoteBtnView = view;
    // DebouncingOnClickListener swallows rapid repeat clicks before forwarding to target.onClick,
    // which dispatches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title_below = Utils.findRequiredViewAsType(source, R.id.tv_title_below, "field 'tv_title_below'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_exterior = Utils.findRequiredViewAsType(source, R.id.tv_exterior, "field 'tv_exterior'", TextView.class);
    target.tv_deposit = Utils.findRequiredViewAsType(source, R.id.tv_deposit, "field 'tv_deposit'", TextView.class);
    target.tv_deal_price = Utils.findRequiredViewAsType(source, R.id.tv_deal_price, "field 'tv_deal_price'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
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
    target.vehicle_message_view = Utils.findRequiredViewAsType(source, R.id.vehicle_message_view, "field 'vehicle_message_view'", LinearLayout.class);
    target.tv_message_title = Utils.findRequiredViewAsType(source, R.id.tv_message_title, "field 'tv_message_title'", TextView.class);
    target.tv_message_detail = Utils.findRequiredViewAsType(source, R.id.tv_message_detail, "field 'tv_message_detail'", TextView.class);
    target.ll_my_quotation_view = Utils.findRequiredViewAsType(source, R.id.ll_my_quotation_view, "field 'll_my_quotation_view'", LinearLayout.class);
    target.tv_quotation = Utils.findRequiredViewAsType(source, R.id.tv_quotation, "field 'tv_quotation'", TextView.class);
    target.tv_quotation_date = Utils.findRequiredViewAsType(source, R.id.tv_quotation_date, "field 'tv_quotation_date'", TextView.class);
    // layout_back and rl_my_quotation_btn have no field; they are looked up only to attach the
    // same forwarding listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_my_quotation_btn, "method 'onClick'");
    myQuotationBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Arrays come from the source view's context resources. Each code array and its label array
    // must line up index for index for the activity's lookups.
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
    DepositVehicleDetailActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields keeps the activity from holding views after unbinding; the string
    // array fields are left as they are.
    target.tv_title = null;
    target.iv_brand_icon = null;
    target.vehicle_quote_view = null;
    target.tv_quote = null;
    target.tv_quote_btn = null;
    target.tv_title_below = null;
    target.tv_date = null;
    target.tv_exterior = null;
    target.tv_deposit = null;
    target.tv_deal_price = null;
    target.tv_city = null;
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
    target.vehicle_message_view = null;
    target.tv_message_title = null;
    target.tv_message_detail = null;
    target.ll_my_quotation_view = null;
    target.tv_quotation = null;
    target.tv_quotation_date = null;

    // Removing the listeners means the views no longer hold the anonymous listeners that capture
    // target.
    quoteBtnView.setOnClickListener(null);
    quoteBtnView = null;
    backView.setOnClickListener(null);
    backView = null;
    myQuotationBtnView.setOnClickListener(null);
    myQuotationBtnView = null;
  }
}
