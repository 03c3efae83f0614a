/*
 * Looks up thirteen views of PayActivity's layout by id and stores them in the activity's fields.
 * They include the price text, the layout_pay_balance, layout_pay_ali and layout_pay_wx rows with
 * their images, the balance texts and tvPay. unbind() nulls the same thirteen fields.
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
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

/**
 * Binds PayActivity's fields only. The activity sets its own click listeners.
 */
public class PayActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind() can reach the fields, and null once unbound.
   */
  private PayActivity target;

  @UiThread
  public PayActivity_ViewBinding(PayActivity target) {
    // Resolves views under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PayActivity_ViewBinding(PayActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming the field when the id is absent from the
    // layout or the view has a different type, so a layout change that drops one of these views
    // fails at bind time.
    target.layoutBack = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.imgPayAli = Utils.findRequiredViewAsType(source, R.id.img_pay_ali, "field 'imgPayAli'", ImageView.class);
    target.imgPayWx = Utils.findRequiredViewAsType(source, R.id.img_pay_wx, "field 'imgPayWx'", ImageView.class);
    target.str_balance = Utils.findRequiredViewAsType(source, R.id.str_balance, "field 'str_balance'", TextView.class);
    target.img_balanceicon = Utils.findRequiredViewAsType(source, R.id.img_balanceicon, "field 'img_balanceicon'", ImageView.class);
    target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
    target.img_pay_balance = Utils.findRequiredViewAsType(source, R.id.img_pay_balance, "field 'img_pay_balance'", ImageView.class);
    target.layout_pay_balance = Utils.findRequiredViewAsType(source, R.id.layout_pay_balance, "field 'layout_pay_balance'", RelativeLayout.class);
    target.layout_pay_ali = Utils.findRequiredViewAsType(source, R.id.layout_pay_ali, "field 'layout_pay_ali'", RelativeLayout.class);
    target.layout_pay_wx = Utils.findRequiredViewAsType(source, R.id.layout_pay_wx, "field 'layout_pay_wx'", RelativeLayout.class);
    target.tvPay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tvPay'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PayActivity target = this.target;
    // target is nulled before the fields, so a second unbind() throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This binding registers no listeners, so clearing the fields is all unbind() has to do.
    target.layoutBack = null;
    target.tvTitle = null;
    target.tvPrice = null;
    target.imgPayAli = null;
    target.imgPayWx = null;
    target.str_balance = null;
    target.img_balanceicon = null;
    target.tv_balance = null;
    target.img_pay_balance = null;
    target.layout_pay_balance = null;
    target.layout_pay_ali = null;
    target.layout_pay_wx = null;
    target.tvPay = null;
  }
}
