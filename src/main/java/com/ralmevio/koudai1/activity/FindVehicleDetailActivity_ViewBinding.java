/*
 * Binds FindVehicleDetailActivity's view fields, click handling and string-array resources from a
 * view tree, and undoes all of it in unbind. The constructor looks up each required id under the
 * source view, casts it to the field's type and stores it on the target. Six clickable views get a
 * listener that forwards to the target's single onClick, and those views are also kept here. After
 * the views, it loads six string arrays from the source's resources into the target. unbind may
 * run once after construction: it nulls every bound field on the target, detaches the six
 * listeners and drops its own references.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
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
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

public class FindVehicleDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first in unbind. A null value marks the binding as
   * released, which is how a second unbind call is detected.
   */
  private FindVehicleDetailActivity target;

  /**
   * The six view fields below exist only so unbind can remove their click listeners.
   * viewLayoutBack has no matching target field, so this is its only stored reference.
   */
  private View viewLayoutUserinfo;

  private View viewLayoutBubble;

  private View viewTvQuotation;

  private View viewTvChat;

  private View viewTvNewquotation;

  private View viewLayoutBack;

  @UiThread
  public FindVehicleDetailActivity_ViewBinding(FindVehicleDetailActivity target) {
    // Uses the window's decor view as the search root, so the activity must have called
    // setContentView first. Otherwise each required lookup fails with an exception naming the
    // missing field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindVehicleDetailActivity_ViewBinding(final FindVehicleDetailActivity target,
      View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of another type, and the
    // quoted description appears in that error. A layout change therefore surfaces here at bind
    // time rather than as a null field later.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewHeaderLine = Utils.findRequiredView(source, R.id.view_header_line, "field 'viewHeaderLine'");
    target.imgBrand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'imgBrand'", ImageView.class);
    target.tvVehicletitle = Utils.findRequiredViewAsType(source, R.id.tv_vehicletitle, "field 'tvVehicletitle'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvRemark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tvRemark'", TextView.class);
    target.tvProductDate = Utils.findRequiredViewAsType(source, R.id.tv_productDate, "field 'tvProductDate'", TextView.class);
    target.tvTicheArea = Utils.findRequiredViewAsType(source, R.id.tv_ticheArea, "field 'tvTicheArea'", TextView.class);
    target.tvVehicleStatus = Utils.findRequiredViewAsType(source, R.id.tv_vehicleStatus, "field 'tvVehicleStatus'", TextView.class);
    target.tvExpectPrice = Utils.findRequiredViewAsType(source, R.id.tv_expectPrice, "field 'tvExpectPrice'", TextView.class);
    // A view that is both a field and a click target is looked up once, cast into the field,
    // remembered for unbind, then given a listener. The same four steps repeat for the bubble,
    // quotation, chat and new-quotation views.
    view = Utils.findRequiredView(source, R.id.layout_userinfo, "field 'layoutUserinfo' and method 'onClick'");
    target.layoutUserinfo = Utils.castView(view, R.id.layout_userinfo, "field 'layoutUserinfo'", RelativeLayout.class);
    viewLayoutUserinfo = view;
    // The listener suppresses rapid repeat taps and passes the tapped view through, so the
    // target's onClick tells sources apart by view id. This anonymous class captures target, which
    // is why unbind must detach it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", CircleImageView.class);
    target.tvUserInfos = Utils.findRequiredViewAsType(source, R.id.tv_userInfos, "field 'tvUserInfos'", TextView.class);
    target.tvFindinfos = Utils.findRequiredViewAsType(source, R.id.tv_findinfos, "field 'tvFindinfos'", TextView.class);
    target.img_userinfo_arrow = Utils.findRequiredViewAsType(source, R.id.img_userinfo_arrow, "field 'img_userinfo_arrow'", ImageView.class);
    target.layoutBottomNoquotation = Utils.findRequiredViewAsType(source, R.id.layout_bottom_noquotation, "field 'layoutBottomNoquotation'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.layout_bubble, "field 'layout_bubble' and method 'onClick'");
    target.layout_bubble = Utils.castView(view, R.id.layout_bubble, "field 'layout_bubble'", RelativeLayout.class);
    viewLayoutBubble = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvBubble = Utils.findRequiredViewAsType(source, R.id.tv_bubble, "field 'tvBubble'", TextView.class);
    target.tvQuotationCount = Utils.findRequiredViewAsType(source, R.id.tv_quotation_count, "field 'tvQuotationCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quotation, "field 'tvQuotation' and method 'onClick'");
    target.tvQuotation = Utils.castView(view, R.id.tv_quotation, "field 'tvQuotation'", TextView.class);
    viewTvQuotation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutBottomQuotationed = Utils.findRequiredViewAsType(source, R.id.layout_bottom_quotationed, "field 'layoutBottomQuotationed'", RelativeLayout.class);
    target.tvQuotationedCount = Utils.findRequiredViewAsType(source, R.id.tv_quotationed_count, "field 'tvQuotationedCount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_chat, "field 'tvChat' and method 'onClick'");
    target.tvChat = Utils.castView(view, R.id.tv_chat, "field 'tvChat'", TextView.class);
    viewTvChat = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_newquotation, "field 'tvNewquotation' and method 'onClick'");
    target.tvNewquotation = Utils.castView(view, R.id.tv_newquotation, "field 'tvNewquotation'", TextView.class);
    viewTvNewquotation = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_ended_noquotation = Utils.findRequiredViewAsType(source, R.id.tv_ended_noquotation, "field 'tv_ended_noquotation'", TextView.class);
    target.tv_ended = Utils.findRequiredViewAsType(source, R.id.tv_ended, "field 'tv_ended'", TextView.class);
    target.layout_myquotations = Utils.findRequiredViewAsType(source, R.id.layout_myquotations, "field 'layout_myquotations'", LinearLayout.class);
    target.tv_myquotations = Utils.findRequiredViewAsType(source, R.id.tv_myquotations, "field 'tv_myquotations'", TextView.class);
    target.lv_myquotations = Utils.findRequiredViewAsType(source, R.id.lv_myquotations, "field 'lv_myquotations'", NoScrollListView.class);
    target.layout_otherquotations = Utils.findRequiredViewAsType(source, R.id.layout_otherquotations, "field 'layout_otherquotations'", LinearLayout.class);
    target.tv_otherquotations = Utils.findRequiredViewAsType(source, R.id.tv_otherquotations, "field 'tv_otherquotations'", TextView.class);
    target.lv_otherquotations = Utils.findRequiredViewAsType(source, R.id.lv_otherquotations, "field 'lv_otherquotations'", NoScrollListView.class);
    // The back layout is only a click target, so it is looked up and given a listener but never
    // cast or stored on the target.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The arrays come from the source view's context. With the one-argument constructor, that is
    // the activity's own window.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each of the three topics (production date, pickup area and vehicle status) gets a name array
    // and a code array, read as separate resources.
    target.arrayProductionDateName = res.getStringArray(R.array.dialog_productdate);
    target.arrayProductionDateCode = res.getStringArray(R.array.dialog_productdate_code);
    target.arrayReceivingAreaName = res.getStringArray(R.array.dialog_tichearea);
    target.arrayReceivingAreaCode = res.getStringArray(R.array.dialog_tichearea_code);
    target.arrayVehicleStatusName = res.getStringArray(R.array.dialog_vehiclestatus);
    target.arrayVehicleStatusCode = res.getStringArray(R.array.dialog_vehiclestatus_code);
  }

  @Override
  @CallSuper
  public void unbind() {
    FindVehicleDetailActivity target = this.target;
    // Reading and clearing target before anything else makes a second call throw
    // IllegalStateException instead of working on already-cleared fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields stops the target from holding views after release. Any target code that
    // touches them afterwards sees null.
    target.tvTitle = null;
    target.viewHeaderLine = null;
    target.imgBrand = null;
    target.tvVehicletitle = null;
    target.tvTime = null;
    target.tvRemark = null;
    target.tvProductDate = null;
    target.tvTicheArea = null;
    target.tvVehicleStatus = null;
    target.tvExpectPrice = null;
    target.layoutUserinfo = null;
    target.img_header = null;
    target.tvUserInfos = null;
    target.tvFindinfos = null;
    target.img_userinfo_arrow = null;
    target.layoutBottomNoquotation = null;
    target.layout_bubble = null;
    target.tvBubble = null;
    target.tvQuotationCount = null;
    target.tvQuotation = null;
    target.layoutBottomQuotationed = null;
    target.tvQuotationedCount = null;
    target.tvChat = null;
    target.tvNewquotation = null;
    target.tv_ended_noquotation = null;
    target.tv_ended = null;
    target.layout_myquotations = null;
    target.tv_myquotations = null;
    target.lv_myquotations = null;
    target.layout_otherquotations = null;
    target.tv_otherquotations = null;
    target.lv_otherquotations = null;

    // These use this class's own references, so they still work after the target's fields are
    // cleared. Removing each listener breaks the link from the view back to the captured target.
    viewLayoutUserinfo.setOnClickListener(null);
    viewLayoutUserinfo = null;
    viewLayoutBubble.setOnClickListener(null);
    viewLayoutBubble = null;
    viewTvQuotation.setOnClickListener(null);
    viewTvQuotation = null;
    viewTvChat.setOnClickListener(null);
    viewTvChat = null;
    viewTvNewquotation.setOnClickListener(null);
    viewTvNewquotation = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
