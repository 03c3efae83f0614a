/*
 * Binds the views of the down-payment application screen to fields of ApplyDownPaymentActivity and
 * sends the clicks of five views to the activity's single onClick method. The constructor looks up
 * each view by id in the source view, casts it to the field's type and stores it on the activity.
 * unbind may run once afterwards to clear those fields and detach the listeners. The five
 * clickable views are also kept here, because unbind still needs them after the activity's fields
 * are gone.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;

public class ApplyDownPaymentActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which relies on the null value to detect a second
   * call.
   */
  private ApplyDownPaymentActivity target;

  /**
   * The views that received click listeners. layout_back and tv_submit have no field on the
   * activity, so these fields are the only handles unbind has for removing their listeners.
   */
  private View tvExpectpaytimeView;
  private View tvVehicleAreaView;
  private View tvChooseriskView;
  private View layoutBackView;
  private View tvSubmitView;

  @UiThread
  public ApplyDownPaymentActivity_ViewBinding(ApplyDownPaymentActivity target) {
    // Uses the window's decor view as the root, so any id in the activity's whole content tree can
    // be found. setContentView must already have run, or the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDownPaymentActivity_ViewBinding(final ApplyDownPaymentActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing from the layout or the view is not of the
    // given class. The quoted text names the field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    target.et_buy_singleprice = Utils.findRequiredViewAsType(source, R.id.et_buy_singleprice, "field 'et_buy_singleprice'", EditText.class);
    target.et_apply_amount = Utils.findRequiredViewAsType(source, R.id.et_apply_amount, "field 'et_apply_amount'", EditText.class);
    target.et_payee_company = Utils.findRequiredViewAsType(source, R.id.et_payee_company, "field 'et_payee_company'", EditText.class);
    target.et_payee_realname = Utils.findRequiredViewAsType(source, R.id.et_payee_realname, "field 'et_payee_realname'", EditText.class);
    target.et_payee_account = Utils.findRequiredViewAsType(source, R.id.et_payee_account, "field 'et_payee_account'", EditText.class);
    target.et_payee_bank = Utils.findRequiredViewAsType(source, R.id.et_payee_bank, "field 'et_payee_bank'", EditText.class);
    // Clickable fields take two steps. The untyped view is found once and then cast for the field,
    // and the same untyped view is kept for unbind and given the listener.
    view = Utils.findRequiredView(source, R.id.tv_expectpaytime, "field 'tv_expectpaytime' and method 'onClick'");
    target.tv_expectpaytime = Utils.castView(view, R.id.tv_expectpaytime, "field 'tv_expectpaytime'", TextView.class);
    tvExpectpaytimeView = view;
    // The debouncing listener drops a click that arrives right after another one, so a double tap
    // does not run onClick twice. onClick receives the tapped view and must tell the five sources
    // apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_area, "field 'tv_vehicle_area' and method 'onClick'");
    target.tv_vehicle_area = Utils.castView(view, R.id.tv_vehicle_area, "field 'tv_vehicle_area'", TextView.class);
    tvVehicleAreaView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.gv_buycontract = Utils.findRequiredViewAsType(source, R.id.gv_buycontract, "field 'gv_buycontract'", NoScrollGridView.class);
    target.gv_bankcard = Utils.findRequiredViewAsType(source, R.id.gv_bankcard, "field 'gv_bankcard'", NoScrollGridView.class);
    target.gv_license = Utils.findRequiredViewAsType(source, R.id.gv_license, "field 'gv_license'", NoScrollGridView.class);
    target.gv_paycommand = Utils.findRequiredViewAsType(source, R.id.gv_paycommand, "field 'gv_paycommand'", NoScrollGridView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_textcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tv_textcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chooserisk, "field 'tv_chooserisk' and method 'onClick'");
    target.tv_chooserisk = Utils.castView(view, R.id.tv_chooserisk, "field 'tv_chooserisk'", TextView.class);
    tvChooseriskView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Only a listener is attached here; no activity field receives this view.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    tvSubmitView = view;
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
    ApplyDownPaymentActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding no longer holds the activity.
    this.target = null;

    // Drops the activity's references to its views; reading these fields after unbind gives null.
    target.tvTitle = null;
    target.tvOrdernum = null;
    target.et_buy_singleprice = null;
    target.et_apply_amount = null;
    target.et_payee_company = null;
    target.et_payee_realname = null;
    target.et_payee_account = null;
    target.et_payee_bank = null;
    target.tv_expectpaytime = null;
    target.tv_vehicle_area = null;
    target.gv_buycontract = null;
    target.gv_bankcard = null;
    target.gv_license = null;
    target.gv_paycommand = null;
    target.et_remark = null;
    target.tv_textcount = null;
    target.tv_chooserisk = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // otherwise the views would keep the activity reachable.
    tvExpectpaytimeView.setOnClickListener(null);
    tvExpectpaytimeView = null;
    tvVehicleAreaView.setOnClickListener(null);
    tvVehicleAreaView = null;
    tvChooseriskView.setOnClickListener(null);
    tvChooseriskView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    tvSubmitView.setOnClickListener(null);
    tvSubmitView = null;
  }
}
