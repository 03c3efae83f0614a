/*
 * Assigns views from a layout to the package-private fields of a TradeDetaiPurchasingInActivity by
 * id, and later clears them. The one-argument constructor searches the activity's window decor
 * view. The two-argument one accepts any root view and looks up each id in turn. unbind nulls the
 * same fields and can succeed only once for each binding object.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class TradeDetaiPurchasingInActivity_ViewBinding implements Unbinder {
  private TradeDetaiPurchasingInActivity target;

  @UiThread
  public TradeDetaiPurchasingInActivity_ViewBinding(TradeDetaiPurchasingInActivity target) {
    // Searches the whole window, so the activity must have called setContentView before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetaiPurchasingInActivity_ViewBinding(TradeDetaiPurchasingInActivity target,
      View source) {
    this.target = target;

    // Each lookup fails with an error naming the quoted field if the id is absent or the view has
    // another type, so the first missing view stops binding there.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
    target.tvWaternumber = Utils.findRequiredViewAsType(source, R.id.tv_waternumber, "field 'tvWaternumber'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.str_id_number = Utils.findRequiredViewAsType(source, R.id.str_id_number, "field 'str_id_number'", TextView.class);
    target.tv_id_number = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tv_id_number'", TextView.class);
    target.tv_returnuser = Utils.findRequiredViewAsType(source, R.id.tv_returnuser, "field 'tv_returnuser'", TextView.class);
    target.tv_payee = Utils.findRequiredViewAsType(source, R.id.tv_payee, "field 'tv_payee'", TextView.class);
    target.tv_payee_mobile = Utils.findRequiredViewAsType(source, R.id.tv_payee_mobile, "field 'tv_payee_mobile'", TextView.class);
    target.tv_return_type = Utils.findRequiredViewAsType(source, R.id.tv_return_type, "field 'tv_return_type'", TextView.class);
    target.tv_return_time = Utils.findRequiredViewAsType(source, R.id.tv_return_time, "field 'tv_return_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetaiPurchasingInActivity target = this.target;
    // A second call fails here because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so this binding stops referencing the activity even while the
    // views are being released.
    this.target = null;

    target.layout_back = null;
    target.tv_title = null;
    target.tvAmount = null;
    target.tvStatue = null;
    target.tvWaternumber = null;
    target.tv_type = null;
    target.str_id_number = null;
    target.tv_id_number = null;
    target.tv_returnuser = null;
    target.tv_payee = null;
    target.tv_payee_mobile = null;
    target.tv_return_type = null;
    target.tv_return_time = null;
  }
}
