/*
 * Binds eleven views of the trade-detail activity's layout to its fields and clears them again.
 * The one-argument constructor uses the window's decor view as the root, so the activity's content
 * view must already be set. The two-argument constructor searches any root it is given. Each
 * lookup throws at once if an id is absent or the view has another type, and unbind() must run
 * exactly once after binding.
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

public class TradeDetaiPurchasingOutActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. unbind() sets it to null, and that null is also the sign
   * that the bindings were already cleared.
   */
  private TradeDetaiPurchasingOutActivity target;

  @UiThread
  public TradeDetaiPurchasingOutActivity_ViewBinding(TradeDetaiPurchasingOutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetaiPurchasingOutActivity_ViewBinding(TradeDetaiPurchasingOutActivity target, View source) {
    this.target = target;

    // The quoted text names the field in the exception thrown when R.id.layout_back is missing or
    // is not a LinearLayout. Each lookup below works the same way.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
    target.tvWaternumber = Utils.findRequiredViewAsType(source, R.id.tv_waternumber, "field 'tvWaternumber'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.str_id_number = Utils.findRequiredViewAsType(source, R.id.str_id_number, "field 'str_id_number'", TextView.class);
    target.tv_id_number = Utils.findRequiredViewAsType(source, R.id.tv_id_number, "field 'tv_id_number'", TextView.class);
    target.tv_payee = Utils.findRequiredViewAsType(source, R.id.tv_payee, "field 'tv_payee'", TextView.class);
    target.tv_pay_type = Utils.findRequiredViewAsType(source, R.id.tv_pay_type, "field 'tv_pay_type'", TextView.class);
    target.tv_pay_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_time, "field 'tv_pay_time'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetaiPurchasingOutActivity target = this.target;
    // A second unbind() finds target null and throws instead of passing silently. Nulling the
    // fields afterward drops the activity's references to the detached views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.tv_title = null;
    target.tvAmount = null;
    target.tvStatue = null;
    target.tvWaternumber = null;
    target.tv_type = null;
    target.str_id_number = null;
    target.tv_id_number = null;
    target.tv_payee = null;
    target.tv_pay_type = null;
    target.tv_pay_time = null;
  }
}
