/*
 * Fills VehicleResourceDetailActivity's twenty-one view fields from its layout. Six views (the
 * user-info row, chat, call, into-vehicle-detail and buy views, and the back layout) are routed to
 * the activity's one onClick(View). Any missing id or wrong type stops binding with an exception
 * that names the field. All listeners are debounced and call the same method, so the activity
 * tells sources apart by view id. unbind() nulls every field, then detaches each listener through
 * the references kept here.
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
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

/**
 * Looks up the activity's views by id, sends the click targets to onClick; unbind() clears them
 * again.
 */
public class VehicleResourceDetailActivity_ViewBinding implements Unbinder {
  private VehicleResourceDetailActivity target;

  /**
   * Six saved click views, matched one to one with the listeners set in the constructor and
   * cleared in unbind(). Adding a click target means adding a field here and a removal there.
   */
  private View viewLayoutBack;
  private View viewTvChat;
  private View viewTvCall;
  private View viewLayoutUserinfo;
  private View viewTvIntoVehicledetail;
  private View viewTvBuy;

  @UiThread
  public VehicleResourceDetailActivity_ViewBinding(VehicleResourceDetailActivity target) {
    // The decor view covers the whole window, so ids are searched across the activity's full
    // hierarchy. Call this only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleResourceDetailActivity_ViewBinding(final VehicleResourceDetailActivity target, View source) {
    this.target = target;

    View view;
    // Display-only fields are fetched and type-checked in one step. An id that maps to another
    // widget type fails here rather than at first use.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvVehicletitle = Utils.findRequiredViewAsType(source, R.id.tv_vehicletitle, "field 'tvVehicletitle'", TextView.class);
    target.tvGuideprice = Utils.findRequiredViewAsType(source, R.id.tv_guideprice, "field 'tvGuideprice'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvColorsOut = Utils.findRequiredViewAsType(source, R.id.tv_colors_out, "field 'tvColorsOut'", TextView.class);
    target.tvColorsIn = Utils.findRequiredViewAsType(source, R.id.tv_colors_in, "field 'tvColorsIn'", TextView.class);
    target.tvVehicleStatus = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_status, "field 'tvVehicleStatus'", TextView.class);
    target.tvFormality = Utils.findRequiredViewAsType(source, R.id.tv_formality, "field 'tvFormality'", TextView.class);
    target.tvBilltype = Utils.findRequiredViewAsType(source, R.id.tv_billtype, "field 'tvBilltype'", TextView.class);
    target.tvMarkstr = Utils.findRequiredViewAsType(source, R.id.tv_markstr, "field 'tvMarkstr'", TextView.class);
    // imgHeader must be the project's CircleImageView, not just any ImageView, or the type check
    // fails.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    target.tvRealname = Utils.findRequiredViewAsType(source, R.id.tv_realname, "field 'tvRealname'", TextView.class);
    target.tvStoreInfo = Utils.findRequiredViewAsType(source, R.id.tv_storeInfo, "field 'tvStoreInfo'", TextView.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", LinearLayout.class);
    // The user-info row is a RelativeLayout field and is also clickable, so the view found here
    // serves both the cast and the listener.
    view = Utils.findRequiredView(source, R.id.layout_userinfo, "field 'layoutUserinfo' and method 'onClick'");
    target.layoutUserinfo = Utils.castView(view, R.id.layout_userinfo, "field 'layoutUserinfo'", RelativeLayout.class);
    viewLayoutUserinfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_userinfo_arrow is bound for display only and gets no listener.
    target.img_userinfo_arrow = Utils.findRequiredViewAsType(source, R.id.img_userinfo_arrow, "field 'img_userinfo_arrow'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    viewTvChat = view;
    // Each listener passes the clicked view unchanged to target.onClick. Because of the debouncing
    // base class, only one click from a rapid burst gets through.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "field 'tvCall' and method 'onClick'");
    target.tvCall = Utils.castView(view, R.id.tv_call, "field 'tvCall'", TextView.class);
    viewTvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_into_vehicledetail, "field 'tvIntoVehicledetail' and method 'onClick'");
    target.tvIntoVehicledetail = Utils.castView(view, R.id.tv_into_vehicledetail, "field 'tvIntoVehicledetail'", TextView.class);
    viewTvIntoVehicledetail = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "field 'tvBuy' and method 'onClick'");
    target.tvBuy = Utils.castView(view, R.id.tv_buy, "field 'tvBuy'", TextView.class);
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The back layout is looked up with a method-only description because no field receives it.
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
    VehicleResourceDetailActivity target = this.target;
    // The first call clears target. A second call finds null and throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvVehicletitle = null;
    target.tvGuideprice = null;
    target.tvPrice = null;
    target.tvTime = null;
    target.tvColorsOut = null;
    target.tvColorsIn = null;
    target.tvVehicleStatus = null;
    target.tvFormality = null;
    target.tvBilltype = null;
    target.tvMarkstr = null;
    target.imgHeader = null;
    target.tvRealname = null;
    target.tvStoreInfo = null;
    target.layoutBottom = null;
    target.layoutUserinfo = null;
    target.img_userinfo_arrow = null;
    target.tvChat = null;
    target.tvCall = null;
    target.tvIntoVehicledetail = null;
    target.tvBuy = null;

    // Each removal drops an anonymous listener that holds target, so these views no longer reach
    // the activity.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewTvCall.setOnClickListener(null);
    viewTvCall = null;
    viewLayoutUserinfo.setOnClickListener(null);
    viewLayoutUserinfo = null;
    viewTvIntoVehicledetail.setOnClickListener(null);
    viewTvIntoVehicledetail = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
  }
}
