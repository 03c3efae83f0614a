/*
 * Binds ApplyBalanceActivity's views and sends six clickable views to its single onClick handler.
 * The two-argument constructor finds each view under a root view and stores it in the activity's
 * field. For clickable views it also keeps the view in a private field and attaches a debouncing
 * click listener. unbind() reverses both steps: it nulls the activity's fields, then detaches each
 * listener and drops the kept view. Construction must come before unbind, and unbind can run only
 * once.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;

public class ApplyBalanceActivity_ViewBinding implements Unbinder {
  private ApplyBalanceActivity target;

  /**
   * These six references exist so unbind() can remove their listeners. tv_expectpaytime,
   * tv_vehicle_area and tv_chooserisk also fill activity fields, while layout_back, tv_add_payee
   * and tv_submit are held only here.
   */
  private View viewTvExpectpaytime;
  private View viewTvVehicleArea;
  private View viewTvChooserisk;
  private View viewLayoutBack;
  private View viewTvAddPayee;
  private View viewTvSubmit;

  @UiThread
  public ApplyBalanceActivity_ViewBinding(ApplyBalanceActivity target) {
    // Searches from the window's decor view, so the layout must already be set on the activity
    // before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyBalanceActivity_ViewBinding(final ApplyBalanceActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws IllegalStateException, and the quoted description
    // names the field in the message.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    target.et_buy_carriage = Utils.findRequiredViewAsType(source, R.id.et_buy_carriage, "field 'et_buy_carriage'", EditText.class);
    target.et_carriage = Utils.findRequiredViewAsType(source, R.id.et_carriage, "field 'et_carriage'", EditText.class);
    target.layout_buy_singleprice = Utils.findRequiredViewAsType(source, R.id.layout_buy_singleprice, "field 'layout_buy_singleprice'", LinearLayout.class);
    target.et_buy_singleprice = Utils.findRequiredViewAsType(source, R.id.et_buy_singleprice, "field 'et_buy_singleprice'", EditText.class);
    target.et_apply_amount = Utils.findRequiredViewAsType(source, R.id.et_apply_amount, "field 'et_apply_amount'", EditText.class);
    target.et_payee_company = Utils.findRequiredViewAsType(source, R.id.et_payee_company, "field 'et_payee_company'", EditText.class);
    target.et_payee_realname = Utils.findRequiredViewAsType(source, R.id.et_payee_realname, "field 'et_payee_realname'", EditText.class);
    target.et_payee_account = Utils.findRequiredViewAsType(source, R.id.et_payee_account, "field 'et_payee_account'", EditText.class);
    target.et_payee_bank = Utils.findRequiredViewAsType(source, R.id.et_payee_bank, "field 'et_payee_bank'", EditText.class);
    // The view is found once as a plain View and then cast, so the same object serves both the
    // field and the listener. The description mentions both uses, so a missing-id error names
    // each.
    View view = Utils.findRequiredView(source, R.id.tv_expectpaytime, "field 'tv_expectpaytime' and method 'onClick'");
    target.tv_expectpaytime = Utils.castView(view, R.id.tv_expectpaytime, "field 'tv_expectpaytime'", TextView.class);
    viewTvExpectpaytime = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier click from any such
    // listener is still pending in the same frame. A quick double tap therefore reaches onClick
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The tapped view is passed through unchanged, so one handler can serve all six views.
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_vehicle_area, "field 'tv_vehicle_area' and method 'onClick'");
    target.tv_vehicle_area = Utils.castView(view, R.id.tv_vehicle_area, "field 'tv_vehicle_area'", TextView.class);
    viewTvVehicleArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list and grid views get no listeners here; they are only bound by type.
    target.lv_payees = Utils.findRequiredViewAsType(source, R.id.lv_payees, "field 'lv_payees'", NoScrollListView.class);
    target.gv_buycontract = Utils.findRequiredViewAsType(source, R.id.gv_buycontract, "field 'gv_buycontract'", NoScrollGridView.class);
    target.gv_bankcard = Utils.findRequiredViewAsType(source, R.id.gv_bankcard, "field 'gv_bankcard'", NoScrollGridView.class);
    target.gv_license = Utils.findRequiredViewAsType(source, R.id.gv_license, "field 'gv_license'", NoScrollGridView.class);
    target.gv_paycommand = Utils.findRequiredViewAsType(source, R.id.gv_paycommand, "field 'gv_paycommand'", NoScrollGridView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tv_textcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tv_textcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chooserisk, "field 'tv_chooserisk' and method 'onClick'");
    target.tv_chooserisk = Utils.castView(view, R.id.tv_chooserisk, "field 'tv_chooserisk'", TextView.class);
    viewTvChooserisk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_back is looked up only for its click behaviour and sets no activity field, so
    // viewLayoutBack is the only reference to it.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_add_payee, "method 'onClick'");
    viewTvAddPayee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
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
    ApplyBalanceActivity target = this.target;
    // After this guard, a repeat call throws instead of touching views a second time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled before listeners are removed. Every kept view was assigned in the
    // constructor, so none of the setOnClickListener calls below meets null.
    target.tvTitle = null;
    target.tvOrdernum = null;
    target.et_buy_carriage = null;
    target.et_carriage = null;
    target.layout_buy_singleprice = null;
    target.et_buy_singleprice = null;
    target.et_apply_amount = null;
    target.et_payee_company = null;
    target.et_payee_realname = null;
    target.et_payee_account = null;
    target.et_payee_bank = null;
    target.tv_expectpaytime = null;
    target.tv_vehicle_area = null;
    target.lv_payees = null;
    target.gv_buycontract = null;
    target.gv_bankcard = null;
    target.gv_license = null;
    target.gv_paycommand = null;
    target.et_remark = null;
    target.tv_textcount = null;
    target.tv_chooserisk = null;

    // Each listener captures the activity. Leaving it attached would keep the activity reachable
    // from the view, so it is removed before the view reference is dropped.
    viewTvExpectpaytime.setOnClickListener(null);
    viewTvExpectpaytime = null;
    viewTvVehicleArea.setOnClickListener(null);
    viewTvVehicleArea = null;
    viewTvChooserisk.setOnClickListener(null);
    viewTvChooserisk = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewTvAddPayee.setOnClickListener(null);
    viewTvAddPayee = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
