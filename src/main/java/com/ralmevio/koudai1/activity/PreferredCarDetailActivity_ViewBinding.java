/*
 * Wires PreferredCarDetailActivity's view fields to views in its layout and sends five clickable
 * views to the activity's single onClick method. It then loads two string arrays from resources
 * into the activity. The constructor must run after the activity's content view is set, because
 * every lookup is required and fails on a missing id. unbind reverses this work and can succeed
 * only once.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

public class PreferredCarDetailActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind runs; a null value afterwards means the bindings are already cleared.
   */
  private PreferredCarDetailActivity target;
  /**
   * These five references are kept only so unbind can detach each listener; of these views, the
   * activity itself keeps a field only for the user view.
   */
  private View userView;
  private View layoutBack;
  private View tvCall;
  private View tvMessage;
  private View tvPayBtn;

  @UiThread
  public PreferredCarDetailActivity_ViewBinding(PreferredCarDetailActivity target) {
    // Uses the window's decor view as the search root, so any id anywhere in the activity's window
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferredCarDetailActivity_ViewBinding(final PreferredCarDetailActivity target,
      View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.mVlistCarDetail = Utils.findRequiredViewAsType(source, R.id.list_preferred_car_detail, "field 'mVlistCarDetail'", RecyclerView.class);
    target.mVtitle = Utils.findRequiredViewAsType(source, R.id.tv_title_below, "field 'mVtitle'", TextView.class);
    target.mVdate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'mVdate'", TextView.class);
    target.mVname = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mVname'", TextView.class);
    target.mVaddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'mVaddress'", TextView.class);
    target.mVarea = Utils.findRequiredViewAsType(source, R.id.tv_area, "field 'mVarea'", TextView.class);
    target.mVnote = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'mVnote'", TextView.class);
    target.mVheader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'mVheader'", CircleImageView.class);
    target.mVbelowBtn = Utils.findRequiredViewAsType(source, R.id.ll_below_btn, "field 'mVbelowBtn'", LinearLayout.class);
    // user_view serves both as a field and as a click source, so it is found once as a plain View
    // and then cast for the field.
    view = Utils.findRequiredView(source, R.id.user_view, "field 'mVuser' and method 'onClick'");
    target.mVuser = Utils.castView(view, R.id.user_view, "field 'mVuser'", RelativeLayout.class);
    userView = view;
    // Every listener forwards to the same target.onClick, so the activity must tell the five views
    // apart by their id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mVrightArrow = Utils.findRequiredViewAsType(source, R.id.tv_right_arrow, "field 'mVrightArrow'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_call, "method 'onClick'");
    tvCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_message, "method 'onClick'");
    tvMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_pay_btn, "method 'onClick'");
    tvPayBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The arrays are read through the root view's context, so they follow that context's resource
    // configuration.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.arraySaleAreaCode = res.getStringArray(R.array.dialog_tichearea_code2);
    target.arraySaleAreaValue = res.getStringArray(R.array.dialog_tichearea2);
  }

  @Override
  @CallSuper
  public void unbind() {
    PreferredCarDetailActivity target = this.target;
    // A second unbind fails fast here instead of touching views that were already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the remaining steps, so the guard above still trips on a later call even if a
    // step below throws.
    this.target = null;

    target.tvTitle = null;
    target.mVlistCarDetail = null;
    target.mVtitle = null;
    target.mVdate = null;
    target.mVname = null;
    target.mVaddress = null;
    target.mVarea = null;
    target.mVnote = null;
    target.mVheader = null;
    target.mVbelowBtn = null;
    target.mVuser = null;
    target.mVrightArrow = null;

    // The anonymous listeners capture the target activity, so removing them stops the views from
    // keeping the activity reachable.
    userView.setOnClickListener(null);
    userView = null;
    layoutBack.setOnClickListener(null);
    layoutBack = null;
    tvCall.setOnClickListener(null);
    tvCall = null;
    tvMessage.setOnClickListener(null);
    tvMessage = null;
    tvPayBtn.setOnClickListener(null);
    tvPayBtn = null;
  }
}
