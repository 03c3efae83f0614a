package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.ApplyInfoTextview;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;

/**
 * Binds the activity's views, its back-button click and two string arrays to fields on the target.
 * unbind clears the views and the click. One instance serves one target until it is unbound.
 */
public class ApplyMoneyDetailFromOnlineActivity_ViewBinding implements Unbinder {
  private ApplyMoneyDetailFromOnlineActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back view.
   */
  private View viewLayoutBack;

  @UiThread
  public ApplyMoneyDetailFromOnlineActivity_ViewBinding(ApplyMoneyDetailFromOnlineActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMoneyDetailFromOnlineActivity_ViewBinding(final ApplyMoneyDetailFromOnlineActivity target,
      View source) {
    this.target = target;

    View view;
    // Every lookup is required. A missing id or a view of another class stops binding with an
    // IllegalStateException whose message names the field from the description string.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayoutCompat.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_apply_code = Utils.findRequiredViewAsType(source, R.id.tv_apply_code, "field 'tv_apply_code'", TextView.class);
    target.tv_oder_number = Utils.findRequiredViewAsType(source, R.id.tv_oder_number, "field 'tv_oder_number'", ApplyInfoTextview.class);
    target.tv_turnover = Utils.findRequiredViewAsType(source, R.id.tv_turnover, "field 'tv_turnover'", ApplyInfoTextview.class);
    target.tv_help_pay = Utils.findRequiredViewAsType(source, R.id.tv_help_pay, "field 'tv_help_pay'", ApplyInfoTextview.class);
    target.tv_predict_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_predict_pay_date, "field 'tv_predict_pay_date'", ApplyInfoTextview.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", ApplyInfoTextview.class);
    target.tv_payee = Utils.findRequiredViewAsType(source, R.id.tv_payee, "field 'tv_payee'", ApplyInfoTextview.class);
    target.tv_payee_phone = Utils.findRequiredViewAsType(source, R.id.tv_payee_phone, "field 'tv_payee_phone'", ApplyInfoTextview.class);
    target.tv_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tv_pay_date'", ApplyInfoTextview.class);
    target.tv_payee_oder_number = Utils.findRequiredViewAsType(source, R.id.tv_payee_oder_number, "field 'tv_payee_oder_number'", ApplyInfoTextview.class);
    target.tv_car_area = Utils.findRequiredViewAsType(source, R.id.tv_car_area, "field 'tv_car_area'", ApplyInfoTextview.class);
    target.tv_turnover_put = Utils.findRequiredViewAsType(source, R.id.tv_turnover_put, "field 'tv_turnover_put'", ApplyInfoTextview.class);
    target.tv_buyer_payment = Utils.findRequiredViewAsType(source, R.id.tv_buyer_payment, "field 'tv_buyer_payment'", ApplyInfoTextview.class);
    target.tv_contain_cash_deposit = Utils.findRequiredViewAsType(source, R.id.tv_contain_cash_deposit, "field 'tv_contain_cash_deposit'", ApplyInfoTextview.class);
    target.tv_offline_pay_cash_deposit = Utils.findRequiredViewAsType(source, R.id.tv_offline_pay_cash_deposit, "field 'tv_offline_pay_cash_deposit'", ApplyInfoTextview.class);
    target.tv_buyer_supplier_pay = Utils.findRequiredViewAsType(source, R.id.tv_buyer_supplier_pay, "field 'tv_buyer_supplier_pay'", ApplyInfoTextview.class);
    target.tv_buyer_refund = Utils.findRequiredViewAsType(source, R.id.tv_buyer_refund, "field 'tv_buyer_refund'", ApplyInfoTextview.class);
    target.tv_predict_payment_earning = Utils.findRequiredViewAsType(source, R.id.tv_predict_payment_earning, "field 'tv_predict_payment_earning'", ApplyInfoTextview.class);
    target.tv_buy_car_price = Utils.findRequiredViewAsType(source, R.id.tv_buy_car_price, "field 'tv_buy_car_price'", ApplyInfoTextview.class);
    target.tv_sell_car_price = Utils.findRequiredViewAsType(source, R.id.tv_sell_car_price, "field 'tv_sell_car_price'", ApplyInfoTextview.class);
    target.tv_single_income = Utils.findRequiredViewAsType(source, R.id.tv_single_income, "field 'tv_single_income'", ApplyInfoTextview.class);
    target.tv_total_earning = Utils.findRequiredViewAsType(source, R.id.tv_total_earning, "field 'tv_total_earning'", ApplyInfoTextview.class);
    target.list_buy_nine_picture = Utils.findRequiredViewAsType(source, R.id.list_buy_nine_picture, "field 'list_buy_nine_picture'", RecyclerView.class);
    target.list_sell_nine_picture = Utils.findRequiredViewAsType(source, R.id.list_sell_nine_picture, "field 'list_sell_nine_picture'", RecyclerView.class);
    target.list_account_nine_picture = Utils.findRequiredViewAsType(source, R.id.list_account_nine_picture, "field 'list_account_nine_picture'", RecyclerView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", ApplyInfoTextview.class);
    target.list_pay_order_nine_picture = Utils.findRequiredViewAsType(source, R.id.list_pay_order_nine_picture, "field 'list_pay_order_nine_picture'", RecyclerView.class);
    target.tv_approver = Utils.findRequiredViewAsType(source, R.id.tv_approver, "field 'tv_approver'", ApplyInfoTextview.class);
    target.tv_apply_date = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tv_apply_date'", ApplyInfoTextview.class);
    target.tv_approve_date = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tv_approve_date'", ApplyInfoTextview.class);
    // Bound as a plain View, so any view type in the layout is accepted for this field.
    target.line_sell_layout_top = Utils.findRequiredView(source, R.id.line_sell_layout_top, "field 'line_sell_layout_top'");
    target.sell_layout = Utils.findRequiredViewAsType(source, R.id.sell_layout, "field 'sell_layout'", LinearLayout.class);
    target.pay_order_layout = Utils.findRequiredViewAsType(source, R.id.pay_order_layout, "field 'pay_order_layout'", LinearLayout.class);
    // The description names the click method rather than a field, so a missing back view is
    // reported against onClick.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    // The debouncing listener ignores further taps until a posted re-enable has run on the main
    // thread, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrays come from the resources of the view's context, so they follow that context's
    // current configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Read once at bind time. unbind leaves both arrays in place.
    target.arraySaleAreaCode = res.getStringArray(R.array.dialog_tichearea_code2);
    target.arraySaleAreaValue = res.getStringArray(R.array.dialog_tichearea2);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing this.target first makes any second unbind fail fast with the exception below.
    ApplyMoneyDetailFromOnlineActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fields are null, so the activity no longer holds the old view tree. Code
    // that runs later must not touch them.
    target.layout_refresh = null;
    target.tv_title = null;
    target.tv_apply_code = null;
    target.tv_oder_number = null;
    target.tv_turnover = null;
    target.tv_help_pay = null;
    target.tv_predict_pay_date = null;
    target.tv_pay_type = null;
    target.tv_payee = null;
    target.tv_payee_phone = null;
    target.tv_pay_date = null;
    target.tv_payee_oder_number = null;
    target.tv_car_area = null;
    target.tv_turnover_put = null;
    target.tv_buyer_payment = null;
    target.tv_contain_cash_deposit = null;
    target.tv_offline_pay_cash_deposit = null;
    target.tv_buyer_supplier_pay = null;
    target.tv_buyer_refund = null;
    target.tv_predict_payment_earning = null;
    target.tv_buy_car_price = null;
    target.tv_sell_car_price = null;
    target.tv_single_income = null;
    target.tv_total_earning = null;
    target.list_buy_nine_picture = null;
    target.list_sell_nine_picture = null;
    target.list_account_nine_picture = null;
    target.tv_remark = null;
    target.list_pay_order_nine_picture = null;
    target.tv_approver = null;
    target.tv_apply_date = null;
    target.tv_approve_date = null;
    target.line_sell_layout_top = null;
    target.sell_layout = null;
    target.pay_order_layout = null;

    // Removing the listener drops the back view's reference to the anonymous listener, which
    // captures the target.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
