/*
 * Looks up each view of the balance application detail screen by resource id, stores it into the
 * matching field of an ApplyBalanceDeatailActivity, and routes taps on six controls to that
 * activity's single onClick(View). All lookups happen in one pass during construction, so the
 * layout must already be in the source view. A missing id or a view of the wrong type stops
 * binding with the library's error naming the quoted field. unbind reverses the work: it nulls
 * every field set here, detaches the six listeners, and may run only once per instance.
 */
package com.ralmevio.koudai1.activity;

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
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;

/**
 * Holds the activity and the six clickable views from construction until unbind. Only the
 * clickable views are kept, because unbind needs them to detach listeners; plain display views
 * live only in the activity's fields.
 */
public class ApplyBalanceDeatailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; unbind treats null here as a second call.
   */
  private ApplyBalanceDeatailActivity target;

  /**
   * Kept only so unbind can clear this view's listener; the activity's tv_ordernum field is nulled
   * separately.
   */
  private View viewTvOrdernum;

  private View viewTvRisk;

  private View viewTvFinance;

  private View viewTvCancel;

  private View viewTvReapply;

  /**
   * layout_back has no activity field, so this reference is the only way unbind can reach the back
   * control to detach its listener.
   */
  private View viewLayoutBack;

  @UiThread
  public ApplyBalanceDeatailActivity_ViewBinding(ApplyBalanceDeatailActivity target) {
    // Uses the window's decor view as the root, so every id below must be somewhere in the
    // activity's current content; if the content layout is not set yet, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyBalanceDeatailActivity_ViewBinding(final ApplyBalanceDeatailActivity target,
      View source) {
    // Stored before any lookup so unbind can later reach the activity.
    this.target = target;

    // Reused for the untyped view of each clickable control, assigned before that control's typed
    // field and its listener.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    // A clickable control is first fetched as a plain View so the same object can be cast into the
    // typed field and also kept for unbind. The description names both the field and the method
    // because both bindings depend on this id.
    view = Utils.findRequiredView(source, R.id.tv_ordernum, "field 'tv_ordernum' and method 'onClick'");
    target.tv_ordernum = Utils.castView(view, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    viewTvOrdernum = view;
    // Every listener forwards to the same target.onClick and passes the tapped view, so onClick
    // has to tell the controls apart by that view, for example by its id. The debouncing base
    // class filters rapid repeat taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Uses the constructor's final parameter rather than this.target, so the handler still
        // reaches the activity after unbind nulls the field. This is why unbind must also remove
        // the listener.
        target.onClick(p0);
      }
    });
    // Plain display fields are set by a single typed lookup, with no listener and no stored
    // reference in this binding.
    target.tv_buy_carriage = Utils.findRequiredViewAsType(source, R.id.tv_buy_carriage, "field 'tv_buy_carriage'", TextView.class);
    target.tv_carriage = Utils.findRequiredViewAsType(source, R.id.tv_carriage, "field 'tv_carriage'", TextView.class);
    target.layout_buy_singleprice = Utils.findRequiredViewAsType(source, R.id.layout_buy_singleprice, "field 'layout_buy_singleprice'", LinearLayout.class);
    target.tv_buy_singleprice = Utils.findRequiredViewAsType(source, R.id.tv_buy_singleprice, "field 'tv_buy_singleprice'", TextView.class);
    target.tv_apply_amount = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'tv_apply_amount'", TextView.class);
    target.tv_payee_company = Utils.findRequiredViewAsType(source, R.id.tv_payee_company, "field 'tv_payee_company'", TextView.class);
    target.tv_payee_realname = Utils.findRequiredViewAsType(source, R.id.tv_payee_realname, "field 'tv_payee_realname'", TextView.class);
    target.tv_payee_account = Utils.findRequiredViewAsType(source, R.id.tv_payee_account, "field 'tv_payee_account'", TextView.class);
    target.tv_payee_bank = Utils.findRequiredViewAsType(source, R.id.tv_payee_bank, "field 'tv_payee_bank'", TextView.class);
    target.tv_expectpaytime = Utils.findRequiredViewAsType(source, R.id.tv_expectpaytime, "field 'tv_expectpaytime'", TextView.class);
    target.tv_vehicle_area = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_area, "field 'tv_vehicle_area'", TextView.class);
    // The list and grids are cast to the project's NoScroll types, so the layout must declare
    // exactly those classes for these ids or the cast fails.
    target.lv_payees = Utils.findRequiredViewAsType(source, R.id.lv_payees, "field 'lv_payees'", NoScrollListView.class);
    target.gv_buy_contracts = Utils.findRequiredViewAsType(source, R.id.gv_buy_contracts, "field 'gv_buy_contracts'", NoScrollGridView.class);
    target.layout_payee_account = Utils.findRequiredViewAsType(source, R.id.layout_payee_account, "field 'layout_payee_account'", LinearLayout.class);
    target.gv_payee_account = Utils.findRequiredViewAsType(source, R.id.gv_payee_account, "field 'gv_payee_account'", NoScrollGridView.class);
    target.layout_licence = Utils.findRequiredViewAsType(source, R.id.layout_licence, "field 'layout_licence'", LinearLayout.class);
    target.gv_licence = Utils.findRequiredViewAsType(source, R.id.gv_licence, "field 'gv_licence'", NoScrollGridView.class);
    target.layout_paycommand = Utils.findRequiredViewAsType(source, R.id.layout_paycommand, "field 'layout_paycommand'", LinearLayout.class);
    target.gv_paycommand = Utils.findRequiredViewAsType(source, R.id.gv_paycommand, "field 'gv_paycommand'", NoScrollGridView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_applyer = Utils.findRequiredViewAsType(source, R.id.tv_applyer, "field 'tv_applyer'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    // Same three steps as tv_ordernum: untyped lookup, typed cast into the field, then the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_risk, "field 'tv_risk' and method 'onClick'");
    target.tv_risk = Utils.castView(view, R.id.tv_risk, "field 'tv_risk'", TextView.class);
    viewTvRisk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_risk_time = Utils.findRequiredViewAsType(source, R.id.tv_risk_time, "field 'tv_risk_time'", TextView.class);
    target.tv_risk_refusecause = Utils.findRequiredViewAsType(source, R.id.tv_risk_refusecause, "field 'tv_risk_refusecause'", TextView.class);
    // layout_finance is cast to RelativeLayout while the other layout_ containers here are
    // LinearLayout, so the layout must declare a RelativeLayout for this id.
    target.layout_finance = Utils.findRequiredViewAsType(source, R.id.layout_finance, "field 'layout_finance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finance, "field 'tv_finance' and method 'onClick'");
    target.tv_finance = Utils.castView(view, R.id.tv_finance, "field 'tv_finance'", TextView.class);
    viewTvFinance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_finance_time = Utils.findRequiredViewAsType(source, R.id.tv_finance_time, "field 'tv_finance_time'", TextView.class);
    target.tv_finance_refusecause = Utils.findRequiredViewAsType(source, R.id.tv_finance_refusecause, "field 'tv_finance_refusecause'", TextView.class);
    target.llayout_pay = Utils.findRequiredViewAsType(source, R.id.llayout_pay, "field 'llayout_pay'", LinearLayout.class);
    target.tv_pay_date = Utils.findRequiredViewAsType(source, R.id.tv_pay_date, "field 'tv_pay_date'", TextView.class);
    target.gv_payment_invoices = Utils.findRequiredViewAsType(source, R.id.gv_payment_invoices, "field 'gv_payment_invoices'", NoScrollGridView.class);
    target.layout_bottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layout_bottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reapply, "field 'tv_reapply' and method 'onClick'");
    target.tv_reapply = Utils.castView(view, R.id.tv_reapply, "field 'tv_reapply'", TextView.class);
    viewTvReapply = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back control is bound for its click only. No field is assigned, so the activity reaches
    // it only through onClick's argument.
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
    ApplyBalanceDeatailActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the field nulling, so a repeat call is still rejected even if a later step
    // throws.
    this.target = null;

    // Every field the constructor assigned is nulled here, in the same order, so the activity
    // keeps no view references afterwards. When a binding is added to the constructor, it needs a
    // matching line here.
    target.tv_title = null;
    target.img_status = null;
    target.tv_ordernum = null;
    target.tv_buy_carriage = null;
    target.tv_carriage = null;
    target.layout_buy_singleprice = null;
    target.tv_buy_singleprice = null;
    target.tv_apply_amount = null;
    target.tv_payee_company = null;
    target.tv_payee_realname = null;
    target.tv_payee_account = null;
    target.tv_payee_bank = null;
    target.tv_expectpaytime = null;
    target.tv_vehicle_area = null;
    target.lv_payees = null;
    target.gv_buy_contracts = null;
    target.layout_payee_account = null;
    target.gv_payee_account = null;
    target.layout_licence = null;
    target.gv_licence = null;
    target.layout_paycommand = null;
    target.gv_paycommand = null;
    target.tv_remark = null;
    target.tv_applyer = null;
    target.tv_apply_time = null;
    target.tv_risk = null;
    target.tv_risk_time = null;
    target.tv_risk_refusecause = null;
    target.layout_finance = null;
    target.tv_finance = null;
    target.tv_finance_time = null;
    target.tv_finance_refusecause = null;
    target.llayout_pay = null;
    target.tv_pay_date = null;
    target.gv_payment_invoices = null;
    target.layout_bottom = null;
    target.tv_cancel = null;
    target.tv_reapply = null;

    // Removing each listener drops the anonymous handler that captures the activity. The stored
    // view is then nulled so this binding holds no views either.
    viewTvOrdernum.setOnClickListener(null);
    viewTvOrdernum = null;
    viewTvRisk.setOnClickListener(null);
    viewTvRisk = null;
    viewTvFinance.setOnClickListener(null);
    viewTvFinance = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewTvReapply.setOnClickListener(null);
    viewTvReapply = null;
    // The back control is cleared last, matching the order in which it was wired in the
    // constructor.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
