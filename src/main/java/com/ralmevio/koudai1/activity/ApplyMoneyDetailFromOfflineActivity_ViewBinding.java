/*
 * Binds an ApplyMoneyDetailFromOfflineActivity to its layout. The constructor finds each required
 * view by resource id and stores it in a field of the activity. It also gives the back area a
 * debounced click handler and loads two string arrays from resources. unbind reverses this by
 * clearing the view fields and the click listener, and it may run only once. The activity's fields
 * are filled only after a constructor has run, so they must not be read before that.
 */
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
 * Implements ButterKnife's Unbinder. A non-null target means the bindings are still live.
 */
public class ApplyMoneyDetailFromOfflineActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind. Once it is null, any further unbind call is
   * refused.
   */
  private ApplyMoneyDetailFromOfflineActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the same view it was set on.
   */
  private View layoutBack;

  @UiThread
  public ApplyMoneyDetailFromOfflineActivity_ViewBinding(
      ApplyMoneyDetailFromOfflineActivity target) {
    // Searches from the window's decor view. The lookups below succeed only once the activity's
    // layout has been placed in its window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyMoneyDetailFromOfflineActivity_ViewBinding(
      final ApplyMoneyDetailFromOfflineActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequiredViewAsType throws if the id is not found under source or if the view is not
    // of the given class. The quoted description names the field in that error.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayoutCompat.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_apply_code = Utils.findRequiredViewAsType(source, R.id.tv_apply_code, "field 'tv_apply_code'", TextView.class);
    target.tv_oder_number = Utils.findRequiredViewAsType(source, R.id.tv_oder_number, "field 'tv_oder_number'", ApplyInfoTextview.class);
    target.tv_turnover = Utils.findRequiredViewAsType(source, R.id.tv_turnover, "field 'tv_turnover'", ApplyInfoTextview.class);
    target.tv_help_pay = Utils.findRequiredViewAsType(source, R.id.tv_help_pay, "field 'tv_help_pay'", ApplyInfoTextview.class);
    target.tv_predict_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_predict_pay_date, "field 'tv_predict_pay_date'", ApplyInfoTextview.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", ApplyInfoTextview.class);
    target.tv_payee = Utils.findRequiredViewAsType(source, R.id.tv_payee, "field 'tv_payee'", ApplyInfoTextview.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", ApplyInfoTextview.class);
    target.tv_bank_account = Utils.findRequiredViewAsType(source, R.id.tv_bank_account, "field 'tv_bank_account'", ApplyInfoTextview.class);
    target.tv_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tv_pay_date'", ApplyInfoTextview.class);
    target.tv_car_area = Utils.findRequiredViewAsType(source, R.id.tv_car_area, "field 'tv_car_area'", ApplyInfoTextview.class);
    target.tv_turnover_put = Utils.findRequiredViewAsType(source, R.id.tv_turnover_put, "field 'tv_turnover_put'", ApplyInfoTextview.class);
    target.tv_buyer_payment = Utils.findRequiredViewAsType(source, R.id.tv_buyer_payment, "field 'tv_buyer_payment'", ApplyInfoTextview.class);
    target.tv_contain_cash_deposit = Utils.findRequiredViewAsType(source, R.id.tv_contain_cash_deposit, "field 'tv_contain_cash_deposit'", ApplyInfoTextview.class);
    target.tv_pay_cash_deposit = Utils.findRequiredViewAsType(source, R.id.tv_pay_cash_deposit, "field 'tv_pay_cash_deposit'", ApplyInfoTextview.class);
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
    target.tv_approver = Utils.findRequiredViewAsType(source, R.id.tv_approver, "field 'tv_approver'", ApplyInfoTextview.class);
    target.tv_apply_date = Utils.findRequiredViewAsType(source, R.id.tv_apply_date, "field 'tv_apply_date'", ApplyInfoTextview.class);
    target.tv_approve_date = Utils.findRequiredViewAsType(source, R.id.tv_approve_date, "field 'tv_approve_date'", ApplyInfoTextview.class);
    // Uses plain findRequiredView because this field is typed as View, so no class check is
    // needed.
    target.line_sell_layout_top = Utils.findRequiredView(source, R.id.line_sell_layout_top, "field 'line_sell_layout_top'");
    target.sell_layout = Utils.findRequiredViewAsType(source, R.id.sell_layout, "field 'sell_layout'", LinearLayout.class);
    // The description names the method rather than a field, because this view is looked up only to
    // attach the click handler.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    // This is not stored on the target. The binding keeps it itself so unbind can detach the
    // listener later.
    layoutBack = view;
    // DebouncingOnClickListener ignores further clicks until a re-enable step, posted to the main
    // thread, has run. Because of this, a fast double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view through so onClick can tell which view was tapped.
        target.onClick(p0);
      }
    });
    // Resources come from the context of source. On the one-argument path, that is the activity's
    // own window context.
    Context context = source.getContext();
    Resources res = context.getResources();
    // The two arrays are read once, at bind time. unbind does not clear them, so they stay on the
    // activity after unbinding.
    target.arraySaleAreaCode = res.getStringArray(R.array.dialog_tichearea_code2);
    target.arraySaleAreaValue = res.getStringArray(R.array.dialog_tichearea2);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyMoneyDetailFromOfflineActivity target = this.target;
    // A second call finds target already null and throws, so a double unbind fails loudly instead
    // of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding drops its own reference first, so this instance no longer points at the activity
    // once unbinding has begun.
    this.target = null;

    // Nulling every view field lets the activity let go of the views from its layout. Code that
    // reads these fields after unbind will see null.
    target.layout_refresh = null;
    target.tv_title = null;
    target.tv_apply_code = null;
    target.tv_oder_number = null;
    target.tv_turnover = null;
    target.tv_help_pay = null;
    target.tv_predict_pay_date = null;
    target.tv_pay_type = null;
    target.tv_payee = null;
    target.tv_account = null;
    target.tv_bank_account = null;
    target.tv_pay_date = null;
    target.tv_car_area = null;
    target.tv_turnover_put = null;
    target.tv_buyer_payment = null;
    target.tv_contain_cash_deposit = null;
    target.tv_pay_cash_deposit = null;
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
    target.tv_approver = null;
    target.tv_apply_date = null;
    target.tv_approve_date = null;
    target.line_sell_layout_top = null;
    target.sell_layout = null;

    // The listener is removed before the reference is dropped. Otherwise the view would keep an
    // anonymous listener that still captures target.
    layoutBack.setOnClickListener(null);
    layoutBack = null;
  }
}
