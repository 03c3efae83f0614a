/*
 * Binds fifteen SpeedFindActivity view fields and gives nine of them a listener that forwards to
 * the activity's onClick, including the et_search EditText and the back and vehicle-choice
 * layouts. The one-argument constructor searches the decor view, so it runs after setContentView,
 * and any missing or mistyped view throws during construction. unbind uses the view fields kept
 * here to remove those nine listeners after the activity's fields are nulled. unbind works once
 * and throws if called again.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

/**
 * Binds SpeedFindActivity's views and sends its nine click targets to onClick, which tells them
 * apart by view id.
 */
public class SpeedFindActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind nulls it before touching anything else.
   */
  private SpeedFindActivity target;

  /**
   * One entry for each clickable view, kept so unbind can detach listeners independently of the
   * activity's fields.
   */
  private View viewEtSearch;
  private View viewTvVehiclestatus;
  private View viewTvArea;
  private View viewTvColors;
  private View viewTvProduceddate;
  private View viewImgSurplusExplain;
  private View viewTvPublish;
  private View viewLayoutBack;
  private View viewLayoutChoosevehicle;

  @UiThread
  public SpeedFindActivity_ViewBinding(SpeedFindActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SpeedFindActivity_ViewBinding(final SpeedFindActivity target, View source) {
    this.target = target;

    View view;
    // The search box gets a click listener as well as a field, so a tap on it reaches onClick just
    // as the buttons do.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    // The debouncing listener lets only the first click through until the main thread re-enables
    // clicks, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These four views are fields only; their clicks are not routed to onClick.
    target.tvChoosevehicle = Utils.findRequiredViewAsType(source, R.id.tv_choosevehicle, "field 'tvChoosevehicle'", TextView.class);
    target.edittext = Utils.findRequiredViewAsType(source, R.id.edittext, "field 'edittext'", EditText.class);
    target.tvTextcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tvTextcount'", TextView.class);
    target.etExpectprice = Utils.findRequiredViewAsType(source, R.id.et_expectprice, "field 'etExpectprice'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_vehiclestatus, "field 'tvVehiclestatus' and method 'onClick'");
    target.tvVehiclestatus = Utils.castView(view, R.id.tv_vehiclestatus, "field 'tvVehiclestatus'", TextView.class);
    viewTvVehiclestatus = view;
    // Butter Knife's debounce flag is shared by all its debouncing listeners, so taps on two
    // different targets handled before it resets also produce one onClick call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_area, "field 'tvArea' and method 'onClick'");
    target.tvArea = Utils.castView(view, R.id.tv_area, "field 'tvArea'", TextView.class);
    viewTvArea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_colors, "field 'tvColors' and method 'onClick'");
    target.tvColors = Utils.castView(view, R.id.tv_colors, "field 'tvColors'", TextView.class);
    viewTvColors = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_produceddate, "field 'tvProduceddate' and method 'onClick'");
    target.tvProduceddate = Utils.castView(view, R.id.tv_produceddate, "field 'tvProduceddate'", TextView.class);
    viewTvProduceddate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The surplus count text has no listener; the explain image bound next does.
    target.tvSurpluscount = Utils.findRequiredViewAsType(source, R.id.tv_surpluscount, "field 'tvSurpluscount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_surplus_explain, "field 'imgSurplusExplain' and method 'onClick'");
    target.imgSurplusExplain = Utils.castView(view, R.id.img_surplus_explain, "field 'imgSurplusExplain'", ImageView.class);
    viewImgSurplusExplain = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A field only; unlike the views around it, this one is not clickable here.
    target.layout_RemainingNum = Utils.findRequiredViewAsType(source, R.id.layout_RemainingNum, "field 'layout_RemainingNum'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Back is both a field and a click target here, so the activity's onClick must handle
    // R.id.layout_back too.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The layout_choosevehicle view, not tvChoosevehicle, is the one bound to receive clicks.
    view = Utils.findRequiredView(source, R.id.layout_choosevehicle, "field 'layout_choosevehicle' and method 'onClick'");
    target.layout_choosevehicle = Utils.castView(view, R.id.layout_choosevehicle, "field 'layout_choosevehicle'", RelativeLayout.class);
    viewLayoutChoosevehicle = view;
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
    SpeedFindActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target here first makes a second unbind fail on the check above.
    this.target = null;

    // All fifteen activity fields are reset, including those that never had a listener.
    target.etSearch = null;
    target.tvChoosevehicle = null;
    target.edittext = null;
    target.tvTextcount = null;
    target.etExpectprice = null;
    target.tvVehiclestatus = null;
    target.tvArea = null;
    target.tvColors = null;
    target.tvProduceddate = null;
    target.tvSurpluscount = null;
    target.imgSurplusExplain = null;
    target.layout_RemainingNum = null;
    target.tvPublish = null;
    target.layoutBack = null;
    target.layout_choosevehicle = null;

    // Each listener captures the activity, so it is removed before the view reference is dropped;
    // these views stay reachable through this binding even after the activity's fields are null.
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewTvVehiclestatus.setOnClickListener(null);
    viewTvVehiclestatus = null;
    viewTvArea.setOnClickListener(null);
    viewTvArea = null;
    viewTvColors.setOnClickListener(null);
    viewTvColors = null;
    viewTvProduceddate.setOnClickListener(null);
    viewTvProduceddate = null;
    viewImgSurplusExplain.setOnClickListener(null);
    viewImgSurplusExplain = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewLayoutChoosevehicle.setOnClickListener(null);
    viewLayoutChoosevehicle = null;
  }
}
