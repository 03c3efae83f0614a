/*
 * Connects an ApplyDownPaymentDetailActivity to its layout. The constructor looks up each view by
 * id and assigns it to the activity's fields, and clicks on six views are sent to the activity's
 * onClick through debouncing listeners. The clickable views are also kept in this binding's own
 * fields, so that unbind can later remove their listeners. unbind clears the activity's view
 * fields and detaches those listeners, and calling it a second time throws. If any required view
 * is missing from the layout, construction fails at that lookup.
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

public class ApplyDownPaymentDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields this binding fills. It is set to null by unbind, which is how a
   * repeated unbind is detected.
   */
  private ApplyDownPaymentDetailActivity target;

  /**
   * These are the views that received click listeners, held so unbind can clear them. The back
   * layout has no activity field, so this group holds the binding's only reference to it.
   */
  private View tvOrdernumView;
  private View tvRiskView;
  private View tvFinanceView;
  private View tvCancelView;
  private View tvReapplyView;
  private View layoutBackView;

  @UiThread
  public ApplyDownPaymentDetailActivity_ViewBinding(ApplyDownPaymentDetailActivity target) {
    // Uses the window's decor view as the lookup root, so every id is searched across the whole
    // activity window. The content view must already be set, otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDownPaymentDetailActivity_ViewBinding(final ApplyDownPaymentDetailActivity target,
      View source) {
    // The final parameter lets the anonymous click listeners below capture the activity and call
    // its onClick.
    this.target = target;

    // Each required lookup throws if the id is absent or the view has another type, and the error
    // names the description string. A layout that drops one of these ids therefore fails here, at
    // bind time.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    // Clickable views are fetched once as a plain View, so the same instance can be cast into the
    // field, kept for unbind and given a listener. The description names both uses so an error
    // message mentions each.
    View view = Utils.findRequiredView(source, R.id.tv_ordernum, "field 'tv_ordernum' and method 'onClick'");
    target.tv_ordernum = Utils.castView(view, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    tvOrdernumView = view;
    // Every clickable view forwards to the same onClick, which must tell them apart by view id.
    // The debouncing listener drops a click that arrives before an earlier debounced click has
    // been released on the main thread.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_buy_singleprice = Utils.findRequiredViewAsType(source, R.id.tv_buy_singleprice, "field 'tv_buy_singleprice'", TextView.class);
    target.tv_apply_amount = Utils.findRequiredViewAsType(source, R.id.tv_apply_amount, "field 'tv_apply_amount'", TextView.class);
    target.tv_payee_company = Utils.findRequiredViewAsType(source, R.id.tv_payee_company, "field 'tv_payee_company'", TextView.class);
    target.tv_payee_realname = Utils.findRequiredViewAsType(source, R.id.tv_payee_realname, "field 'tv_payee_realname'", TextView.class);
    target.tv_payee_account = Utils.findRequiredViewAsType(source, R.id.tv_payee_account, "field 'tv_payee_account'", TextView.class);
    target.tv_payee_bank = Utils.findRequiredViewAsType(source, R.id.tv_payee_bank, "field 'tv_payee_bank'", TextView.class);
    target.tv_expectpaytime = Utils.findRequiredViewAsType(source, R.id.tv_expectpaytime, "field 'tv_expectpaytime'", TextView.class);
    target.tv_vehicle_area = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_area, "field 'tv_vehicle_area'", TextView.class);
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
    // The local view variable is reused for each clickable view. Its earlier value is already
    // stored in its own field, so overwriting it loses nothing.
    view = Utils.findRequiredView(source, R.id.tv_risk, "field 'tv_risk' and method 'onClick'");
    target.tv_risk = Utils.castView(view, R.id.tv_risk, "field 'tv_risk'", TextView.class);
    tvRiskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_risk_time = Utils.findRequiredViewAsType(source, R.id.tv_risk_time, "field 'tv_risk_time'", TextView.class);
    target.tv_risk_refusecause = Utils.findRequiredViewAsType(source, R.id.tv_risk_refusecause, "field 'tv_risk_refusecause'", TextView.class);
    target.layout_finance = Utils.findRequiredViewAsType(source, R.id.layout_finance, "field 'layout_finance'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_finance, "field 'tv_finance' and method 'onClick'");
    target.tv_finance = Utils.castView(view, R.id.tv_finance, "field 'tv_finance'", TextView.class);
    tvFinanceView = view;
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
    tvCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_reapply, "field 'tv_reapply' and method 'onClick'");
    target.tv_reapply = Utils.castView(view, R.id.tv_reapply, "field 'tv_reapply'", TextView.class);
    tvReapplyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back layout is bound only for its click, so no activity field is assigned for it.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Must run at most once per binding. The activity's view fields and this binding's listener
   * references are all cleared.
   */
  @Override
  @CallSuper
  public void unbind() {
    ApplyDownPaymentDetailActivity target = this.target;
    // A second call finds target already null and throws here, instead of touching the activity
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so even an exception later in this method leaves the binding
    // marked as unbound.
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.tv_title = null;
    target.img_status = null;
    target.tv_ordernum = null;
    target.tv_buy_singleprice = null;
    target.tv_apply_amount = null;
    target.tv_payee_company = null;
    target.tv_payee_realname = null;
    target.tv_payee_account = null;
    target.tv_payee_bank = null;
    target.tv_expectpaytime = null;
    target.tv_vehicle_area = null;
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

    // Listeners are removed because each anonymous listener captures the activity. Each view
    // reference is then nulled.
    tvOrdernumView.setOnClickListener(null);
    tvOrdernumView = null;
    tvRiskView.setOnClickListener(null);
    tvRiskView = null;
    tvFinanceView.setOnClickListener(null);
    tvFinanceView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
    tvReapplyView.setOnClickListener(null);
    tvReapplyView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
  }
}
