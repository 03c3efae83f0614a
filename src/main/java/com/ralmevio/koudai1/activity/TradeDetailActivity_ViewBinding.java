/*
 * Connects the views of a trade detail screen to the fields of a TradeDetailActivity and later
 * disconnects them. Construction looks up every view by id under a root view and stores it in the
 * matching activity field. unbind() must come after construction, runs once, and sets each of
 * those fields back to null. The fields fall into groups, such as withdraw, payment user, reject
 * reason, trade and time, each with a LinearLayout container and the TextViews inside it.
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

public class TradeDetailActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind() sets it to null, and a null value marks the bindings as already
   * cleared.
   */
  private TradeDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's whole window
   * can be found by id.
   */
  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup fails at once with an exception if the id is missing under source or the view is
   * not of the given class. The quoted description names the field in that error message.
   */
  @UiThread
  public TradeDetailActivity_ViewBinding(TradeDetailActivity target, View source) {
    this.target = target;

    // Fields are assigned in the same order that unbind() later clears them, so a view added here
    // needs a matching line there.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_statue = Utils.findRequiredViewAsType(source, R.id.tv_statue, "field 'tv_statue'", TextView.class);
    target.tv_waternumber = Utils.findRequiredViewAsType(source, R.id.tv_waternumber, "field 'tv_waternumber'", TextView.class);
    // The withdraw container and the withdraw date views below it are bound together so the
    // activity can show or hide the whole group.
    target.layout_withdraw = Utils.findRequiredViewAsType(source, R.id.layout_withdraw, "field 'layout_withdraw'", LinearLayout.class);
    target.tv_withdraw_creationdate = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_creationdate, "field 'tv_withdraw_creationdate'", TextView.class);
    target.layout_withdraw_finisheddate = Utils.findRequiredViewAsType(source, R.id.layout_withdraw_finisheddate, "field 'layout_withdraw_finisheddate'", LinearLayout.class);
    target.str_withdraw_finisheddate = Utils.findRequiredViewAsType(source, R.id.str_withdraw_finisheddate, "field 'str_withdraw_finisheddate'", TextView.class);
    target.tv_withdraw_finisheddate = Utils.findRequiredViewAsType(source, R.id.tv_withdraw_finisheddate, "field 'tv_withdraw_finisheddate'", TextView.class);
    target.tv_bankinfo = Utils.findRequiredViewAsType(source, R.id.tv_bankinfo, "field 'tv_bankinfo'", TextView.class);
    target.layout_payment_user_name = Utils.findRequiredViewAsType(source, R.id.layout_payment_user_name, "field 'layout_payment_user_name'", LinearLayout.class);
    target.tv_payment_user_name = Utils.findRequiredViewAsType(source, R.id.tv_payment_user_name, "field 'tv_payment_user_name'", TextView.class);
    target.layout_reject_reason = Utils.findRequiredViewAsType(source, R.id.layout_reject_reason, "field 'layout_reject_reason'", LinearLayout.class);
    target.tv_reject_reason = Utils.findRequiredViewAsType(source, R.id.tv_reject_reason, "field 'tv_reject_reason'", TextView.class);
    // The trade group runs from here through the gathering-type views; str_ fields hold label
    // TextViews and tv_ fields hold the matching value TextViews.
    target.layout_trade = Utils.findRequiredViewAsType(source, R.id.layout_trade, "field 'layout_trade'", LinearLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_vehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tv_vehicle'", TextView.class);
    target.tv_orderid = Utils.findRequiredViewAsType(source, R.id.tv_orderid, "field 'tv_orderid'", TextView.class);
    target.str_buyerseller = Utils.findRequiredViewAsType(source, R.id.str_buyerseller, "field 'str_buyerseller'", TextView.class);
    target.tv_buyerseller = Utils.findRequiredViewAsType(source, R.id.tv_buyerseller, "field 'tv_buyerseller'", TextView.class);
    target.str_buyerseller_commpany = Utils.findRequiredViewAsType(source, R.id.str_buyerseller_commpany, "field 'str_buyerseller_commpany'", TextView.class);
    target.tv_buyerseller_commpany = Utils.findRequiredViewAsType(source, R.id.tv_buyerseller_commpany, "field 'tv_buyerseller_commpany'", TextView.class);
    target.str_gatheringtype = Utils.findRequiredViewAsType(source, R.id.str_gatheringtype, "field 'str_gatheringtype'", TextView.class);
    target.tv_gatheringtype = Utils.findRequiredViewAsType(source, R.id.tv_gatheringtype, "field 'tv_gatheringtype'", TextView.class);
    target.layout_time = Utils.findRequiredViewAsType(source, R.id.layout_time, "field 'layout_time'", LinearLayout.class);
    target.str_time = Utils.findRequiredViewAsType(source, R.id.str_time, "field 'str_time'", TextView.class);
    target.tv_time = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tv_time'", TextView.class);
    target.layout_tv_bottom = Utils.findRequiredViewAsType(source, R.id.layout_tv_bottom, "field 'layout_tv_bottom'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TradeDetailActivity target = this.target;
    // A second call finds target already null and throws, so a caller must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binder drops its own reference before clearing the fields, so it no longer holds the
    // activity after this call.
    this.target = null;

    target.layout_back = null;
    target.tv_title = null;
    target.tv_amount = null;
    target.tv_statue = null;
    target.tv_waternumber = null;
    target.layout_withdraw = null;
    target.tv_withdraw_creationdate = null;
    target.layout_withdraw_finisheddate = null;
    target.str_withdraw_finisheddate = null;
    target.tv_withdraw_finisheddate = null;
    target.tv_bankinfo = null;
    target.layout_payment_user_name = null;
    target.tv_payment_user_name = null;
    target.layout_reject_reason = null;
    target.tv_reject_reason = null;
    target.layout_trade = null;
    target.tv_type = null;
    target.tv_vehicle = null;
    target.tv_orderid = null;
    target.str_buyerseller = null;
    target.tv_buyerseller = null;
    target.str_buyerseller_commpany = null;
    target.tv_buyerseller_commpany = null;
    target.str_gatheringtype = null;
    target.tv_gatheringtype = null;
    target.layout_time = null;
    target.str_time = null;
    target.tv_time = null;
    target.layout_tv_bottom = null;
  }
}
