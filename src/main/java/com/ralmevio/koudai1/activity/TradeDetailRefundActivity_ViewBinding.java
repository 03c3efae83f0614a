/*
 * Connects the twelve views of the refund detail screen to the fields of a
 * TradeDetailRefundActivity and clears them again in unbind(). Some field names differ from their
 * ids: tvAmount is bound from tv_amount, for example, and the error description uses the field
 * name.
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

public class TradeDetailRefundActivity_ViewBinding implements Unbinder {
  private TradeDetailRefundActivity target;

  @UiThread
  public TradeDetailRefundActivity_ViewBinding(TradeDetailRefundActivity target) {
    // Searches the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TradeDetailRefundActivity_ViewBinding(TradeDetailRefundActivity target, View source) {
    // Each lookup throws at construction if the id is absent under source or the view is not a
    // TextView or LinearLayout as given.
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvStatue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tvStatue'", TextView.class);
    target.tvWaternumber = Utils.findRequiredViewAsType(source, R.id.tv_waternumber, "field 'tvWaternumber'", TextView.class);
    target.tvVehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tvVehicle'", TextView.class);
    target.tvOrderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tvOrderid'", TextView.class);
    target.tvPaymentUserName = Utils.findRequiredViewAsType(source, R.id.tv_payment_user_name, "field 'tvPaymentUserName'", TextView.class);
    target.tvBuyer = Utils.findRequiredViewAsType(source, R.id.tv_buyer, "field 'tvBuyer'", TextView.class);
    target.tvBuyerMobile = Utils.findRequiredViewAsType(source, R.id.tv_buyer_mobile, "field 'tvBuyerMobile'", TextView.class);
    target.tvRefundType = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tvRefundType'", TextView.class);
    target.tvRefundTime = Utils.findRequiredViewAsType(source, R.id.tv_refund_time, "field 'tvRefundTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailRefundActivity target = this.target;
    // Calling unbind() twice throws, because the first call has already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is set to null here, so the activity keeps no views
    // after unbinding.
    target.layout_back = null;
    target.tv_title = null;
    target.tvAmount = null;
    target.tvStatue = null;
    target.tvWaternumber = null;
    target.tvVehicle = null;
    target.tvOrderid = null;
    target.tvPaymentUserName = null;
    target.tvBuyer = null;
    target.tvBuyerMobile = null;
    target.tvRefundType = null;
    target.tvRefundTime = null;
  }
}
