/*
 * Binds the views of the activity's layout to the activity's fields and sends clicks on eight of
 * them to the activity's one onClick(View) method. The one-argument constructor uses the window's
 * decor view as the search root and hands off to the two-argument one. That constructor finds each
 * id, checks its type, stores it in the target's field and, for clickable views, keeps the View in
 * a private field and attaches a debouncing listener. unbind() reverses all of this and may run
 * only once per binding. A second call throws.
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

public class OrderDealDebitActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(). unbind() sets it back to null, so null marks a
   * binding that has already been cleared.
   */
  private OrderDealDebitActivity target;

  /**
   * These eight fields hold the clickable views only so that unbind() can detach their listeners.
   * Three of them (layout_back, tv_chatbuyer, layout_pay_balance) have no field on the activity,
   * so this class holds the only reference to them.
   */
  private View imgHeaderRightView;
  private View tvPayRemainingTimeFreightCostView;
  private View layoutPayDownpaymentView;
  private View tvApplyPrepaymentView;
  private View tvApplyRemainingView;
  private View layoutBackView;
  private View tvChatbuyerView;
  private View layoutPayBalanceView;

  @UiThread
  public OrderDealDebitActivity_ViewBinding(OrderDealDebitActivity target) {
    // Searching from the decor view covers the whole window hierarchy. The activity's content must
    // already be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderDealDebitActivity_ViewBinding(final OrderDealDebitActivity target, View source) {
    // The target is stored before any lookup. A failed lookup later in this constructor leaves a
    // partly filled activity and a binding that is never returned.
    this.target = target;

    // Reused as scratch for each clickable view. The same View object is cast into the activity's
    // field and then kept here for unbind().
    View view;
    // findRequiredViewAsType finds and casts in one call. A missing id or a view of another class
    // throws, and the quoted description is used in the error message.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Finding and casting are split here because the uncast View is also needed for the listener.
    // The description names both the field and the method, so an error shows both uses.
    view = Utils.findRequiredView(source, R.id.img_header_right, "field 'img_header_right' and method 'onClick'");
    target.img_header_right = Utils.castView(view, R.id.img_header_right, "field 'img_header_right'", ImageView.class);
    imgHeaderRightView = view;
    // DebouncingOnClickListener drops a click that arrives before an earlier debounced click has
    // been re-enabled. Fast repeated taps on these views therefore reach onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener in this class forwards to the same target.onClick. That method must tell
        // the views apart by the View it receives, for example by its id.
        target.onClick(p0);
      }
    });
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_storeinfo = Utils.findRequiredViewAsType(source, R.id.tv_storeinfo, "field 'tv_storeinfo'", TextView.class);
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", ImageView.class);
    target.layout_upper_company = Utils.findRequiredViewAsType(source, R.id.layout_upper_company, "field 'layout_upper_company'", RelativeLayout.class);
    target.tv_upper_company_name = Utils.findRequiredViewAsType(source, R.id.tv_upper_company_name, "field 'tv_upper_company_name'", TextView.class);
    target.tv_advance = Utils.findRequiredViewAsType(source, R.id.tv_advance, "field 'tv_advance'", TextView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.tv_vehicle_title = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_title, "field 'tv_vehicle_title'", TextView.class);
    target.tv_sellprice = Utils.findRequiredViewAsType(source, R.id.tv_sellprice, "field 'tv_sellprice'", TextView.class);
    target.tv_buyprice = Utils.findRequiredViewAsType(source, R.id.tv_buyprice, "field 'tv_buyprice'", TextView.class);
    target.tv_sellprice_discount = Utils.findRequiredViewAsType(source, R.id.tv_sellprice_discount, "field 'tv_sellprice_discount'", TextView.class);
    target.tv_buycount = Utils.findRequiredViewAsType(source, R.id.tv_buycount, "field 'tv_buycount'", TextView.class);
    target.tv_dealcount = Utils.findRequiredViewAsType(source, R.id.tv_dealcount, "field 'tv_dealcount'", TextView.class);
    target.tv_selltotalprice = Utils.findRequiredViewAsType(source, R.id.tv_selltotalprice, "field 'tv_selltotalprice'", TextView.class);
    target.tv_buytotalprice = Utils.findRequiredViewAsType(source, R.id.tv_buytotalprice, "field 'tv_buytotalprice'", TextView.class);
    // The freight, prepayment, remaining and refund sections are bound as containers separately
    // from their contents. The activity can then show or hide a whole section through these
    // LinearLayout fields.
    target.layout_freight_cost = Utils.findRequiredViewAsType(source, R.id.layout_freight_cost, "field 'layout_freight_cost'", LinearLayout.class);
    target.tv_buyer_freight_cost = Utils.findRequiredViewAsType(source, R.id.tv_buyer_freight_cost, "field 'tv_buyer_freight_cost'", TextView.class);
    target.tv_freight_cost = Utils.findRequiredViewAsType(source, R.id.tv_freight_cost, "field 'tv_freight_cost'", TextView.class);
    target.tv_downpayment = Utils.findRequiredViewAsType(source, R.id.tv_downpayment, "field 'tv_downpayment'", TextView.class);
    target.tv_downpayment_time = Utils.findRequiredViewAsType(source, R.id.tv_downpayment_time, "field 'tv_downpayment_time'", TextView.class);
    target.layout_offline_prepayments = Utils.findRequiredViewAsType(source, R.id.layout_offline_prepayments, "field 'layout_offline_prepayments'", LinearLayout.class);
    // NoScrollListView and NoScrollGridView are app classes. The runtime cast succeeds only if the
    // layout declares exactly these classes, or subclasses of them, for these ids.
    target.lv_offline_prepayments = Utils.findRequiredViewAsType(source, R.id.lv_offline_prepayments, "field 'lv_offline_prepayments'", NoScrollListView.class);
    target.layout_offline_remainings = Utils.findRequiredViewAsType(source, R.id.layout_offline_remainings, "field 'layout_offline_remainings'", LinearLayout.class);
    target.lv_offline_remainings = Utils.findRequiredViewAsType(source, R.id.lv_offline_remainings, "field 'lv_offline_remainings'", NoScrollListView.class);
    target.layout_pay_remaining = Utils.findRequiredViewAsType(source, R.id.layout_pay_remaining, "field 'layout_pay_remaining'", LinearLayout.class);
    target.tv_pay_remaining = Utils.findRequiredViewAsType(source, R.id.tv_pay_remaining, "field 'tv_pay_remaining'", TextView.class);
    target.tv_pay_remaining_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_remaining_time, "field 'tv_pay_remaining_time'", TextView.class);
    target.layout_order_logistic = Utils.findRequiredViewAsType(source, R.id.layout_order_logistic, "field 'layout_order_logistic'", LinearLayout.class);
    target.tv_pay_remaining_freight_cost = Utils.findRequiredViewAsType(source, R.id.tv_pay_remaining_freight_cost, "field 'tv_pay_remaining_freight_cost'", TextView.class);
    // Same find, cast, keep and listen pattern as img_header_right. This TextView is both filled
    // in by the activity and clickable.
    view = Utils.findRequiredView(source, R.id.tv_pay_remaining_time_freight_cost, "field 'tv_pay_remaining_time_freight_cost' and method 'onClick'");
    target.tv_pay_remaining_time_freight_cost = Utils.castView(view, R.id.tv_pay_remaining_time_freight_cost, "field 'tv_pay_remaining_time_freight_cost'", TextView.class);
    tvPayRemainingTimeFreightCostView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_servicecharge = Utils.findRequiredViewAsType(source, R.id.tv_servicecharge, "field 'tv_servicecharge'", TextView.class);
    target.tv_servicecharge_time = Utils.findRequiredViewAsType(source, R.id.tv_servicecharge_time, "field 'tv_servicecharge_time'", TextView.class);
    // The whole layout_pay_downpayment container is clickable, not just the tv_pay_downpayment
    // text inside it. A tap anywhere in the row reaches onClick.
    view = Utils.findRequiredView(source, R.id.layout_pay_downpayment, "field 'layout_pay_downpayment' and method 'onClick'");
    target.layout_pay_downpayment = Utils.castView(view, R.id.layout_pay_downpayment, "field 'layout_pay_downpayment'", LinearLayout.class);
    layoutPayDownpaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_pay_downpayment = Utils.findRequiredViewAsType(source, R.id.tv_pay_downpayment, "field 'tv_pay_downpayment'", TextView.class);
    target.tv_pay_downpayment_time = Utils.findRequiredViewAsType(source, R.id.tv_pay_downpayment_time, "field 'tv_pay_downpayment_time'", TextView.class);
    target.layout_order_refunds = Utils.findRequiredViewAsType(source, R.id.layout_order_refunds, "field 'layout_order_refunds'", LinearLayout.class);
    target.lv_order_refunds = Utils.findRequiredViewAsType(source, R.id.lv_order_refunds, "field 'lv_order_refunds'", NoScrollListView.class);
    target.tv_retainage = Utils.findRequiredViewAsType(source, R.id.tv_retainage, "field 'tv_retainage'", TextView.class);
    target.tv_forecast_profit = Utils.findRequiredViewAsType(source, R.id.tv_forecast_profit, "field 'tv_forecast_profit'", TextView.class);
    target.tv_real_profit = Utils.findRequiredViewAsType(source, R.id.tv_real_profit, "field 'tv_real_profit'", TextView.class);
    target.tv_delivery_time = Utils.findRequiredViewAsType(source, R.id.tv_delivery_time, "field 'tv_delivery_time'", TextView.class);
    target.tv_delivery_remarks = Utils.findRequiredViewAsType(source, R.id.tv_delivery_remarks, "field 'tv_delivery_remarks'", TextView.class);
    target.layout_sale_contracts = Utils.findRequiredViewAsType(source, R.id.layout_sale_contracts, "field 'layout_sale_contracts'", LinearLayout.class);
    target.gv_sale_contracts = Utils.findRequiredViewAsType(source, R.id.gv_sale_contracts, "field 'gv_sale_contracts'", NoScrollGridView.class);
    target.layout_buy_contracts = Utils.findRequiredViewAsType(source, R.id.layout_buy_contracts, "field 'layout_buy_contracts'", LinearLayout.class);
    target.gv_buy_contracts = Utils.findRequiredViewAsType(source, R.id.gv_buy_contracts, "field 'gv_buy_contracts'", NoScrollGridView.class);
    target.tv_buyerinfo = Utils.findRequiredViewAsType(source, R.id.tv_buyerinfo, "field 'tv_buyerinfo'", TextView.class);
    target.tv_buyer_time = Utils.findRequiredViewAsType(source, R.id.tv_buyer_time, "field 'tv_buyer_time'", TextView.class);
    target.layout_operation = Utils.findRequiredViewAsType(source, R.id.layout_operation, "field 'layout_operation'", LinearLayout.class);
    // The two apply buttons inside layout_operation each get their own listener. onClick receives
    // the specific TextView that was tapped, not the layout_operation container.
    view = Utils.findRequiredView(source, R.id.tv_apply_prepayment, "field 'tv_apply_prepayment' and method 'onClick'");
    target.tv_apply_prepayment = Utils.castView(view, R.id.tv_apply_prepayment, "field 'tv_apply_prepayment'", TextView.class);
    tvApplyPrepaymentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_apply_remaining, "field 'tv_apply_remaining' and method 'onClick'");
    target.tv_apply_remaining = Utils.castView(view, R.id.tv_apply_remaining, "field 'tv_apply_remaining'", TextView.class);
    tvApplyRemainingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound for its click only. The activity has no field for it, so after this point the view is
    // reachable only through layoutBackView.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Like layout_back, bound for its click only. Its description names just the method, so a
    // missing id reports only that onClick needed it.
    view = Utils.findRequiredView(source, R.id.tv_chatbuyer, "method 'onClick'");
    tvChatbuyerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The last lookup. If this id is missing, every field above is already assigned and the
    // exception still ends construction.
    view = Utils.findRequiredView(source, R.id.layout_pay_balance, "method 'onClick'");
    layoutPayBalanceView = view;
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
    // Copied into a local before the field is cleared, so the nulling below can still reach the
    // activity.
    OrderDealDebitActivity target = this.target;
    // Calling unbind() twice is an error rather than a no-op. The owner must call it exactly once
    // for each binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a later call to unbind() hits the check above even if it comes from code
    // reached during the nulling.
    this.target = null;

    // After this block every bound field on the activity is null. Activity code that runs after
    // unbind() and touches these views gets a NullPointerException.
    target.tv_title = null;
    target.img_header_right = null;
    target.img_status = null;
    target.tv_username = null;
    target.tv_storeinfo = null;
    target.img_header = null;
    target.layout_upper_company = null;
    target.tv_upper_company_name = null;
    target.tv_advance = null;
    target.tv_ordernum = null;
    target.tv_vehicle_title = null;
    target.tv_sellprice = null;
    target.tv_buyprice = null;
    target.tv_sellprice_discount = null;
    target.tv_buycount = null;
    target.tv_dealcount = null;
    target.tv_selltotalprice = null;
    target.tv_buytotalprice = null;
    target.layout_freight_cost = null;
    target.tv_buyer_freight_cost = null;
    target.tv_freight_cost = null;
    target.tv_downpayment = null;
    target.tv_downpayment_time = null;
    target.layout_offline_prepayments = null;
    target.lv_offline_prepayments = null;
    target.layout_offline_remainings = null;
    target.lv_offline_remainings = null;
    target.layout_pay_remaining = null;
    target.tv_pay_remaining = null;
    target.tv_pay_remaining_time = null;
    target.layout_order_logistic = null;
    target.tv_pay_remaining_freight_cost = null;
    target.tv_pay_remaining_time_freight_cost = null;
    target.tv_servicecharge = null;
    target.tv_servicecharge_time = null;
    target.layout_pay_downpayment = null;
    target.tv_pay_downpayment = null;
    target.tv_pay_downpayment_time = null;
    target.layout_order_refunds = null;
    target.lv_order_refunds = null;
    target.tv_retainage = null;
    target.tv_forecast_profit = null;
    target.tv_real_profit = null;
    target.tv_delivery_time = null;
    target.tv_delivery_remarks = null;
    target.layout_sale_contracts = null;
    target.gv_sale_contracts = null;
    target.layout_buy_contracts = null;
    target.gv_buy_contracts = null;
    target.tv_buyerinfo = null;
    target.tv_buyer_time = null;
    target.layout_operation = null;
    target.tv_apply_prepayment = null;
    target.tv_apply_remaining = null;

    // Each anonymous listener holds the final target from the constructor. Detaching the listeners
    // stops the views from keeping the activity alive, and stops them from calling onClick on an
    // unbound activity. Each listener is removed before its reference is dropped.
    imgHeaderRightView.setOnClickListener(null);
    imgHeaderRightView = null;
    tvPayRemainingTimeFreightCostView.setOnClickListener(null);
    tvPayRemainingTimeFreightCostView = null;
    layoutPayDownpaymentView.setOnClickListener(null);
    layoutPayDownpaymentView = null;
    tvApplyPrepaymentView.setOnClickListener(null);
    tvApplyPrepaymentView = null;
    tvApplyRemainingView.setOnClickListener(null);
    tvApplyRemainingView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    tvChatbuyerView.setOnClickListener(null);
    tvChatbuyerView = null;
    // The last pair in the sequence. Every view given a listener in the constructor has now been
    // detached and released, so the binding holds no views and no activity.
    layoutPayBalanceView.setOnClickListener(null);
    layoutPayBalanceView = null;
  }
}
