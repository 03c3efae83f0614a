/*
 * Connects DownpaymentFindActivity to its layout. The constructor looks up twenty-nine view fields
 * by id. For fifteen views it also stores a private reference and attaches a debouncing listener
 * that forwards to the activity's onClick(View). unbind() nulls the activity's fields, then
 * detaches each listener and drops the private references. The one-argument constructor searches
 * the decor view, so it needs setContentView to have run. The binding can be undone once; a second
 * unbind() throws.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

/**
 * Binds DownpaymentFindActivity's views and sends its fifteen click targets to onClick.
 * tv_explain has no field; only its click is wired.
 */
public class DownpaymentFindActivity_ViewBinding implements Unbinder {
  private DownpaymentFindActivity target;

  /**
   * One View per wired id, kept only so that unbind() can detach its listener; viewTvExplain has
   * no matching activity field.
   */
  private View viewEtSearch;
  private View viewLayoutUnfold;
  private View viewTvChoosevehicle;
  private View viewTvColors;
  private View viewTvVehicleStatus;
  private View viewTvCity;
  private View viewTvProductDate;
  private View viewTvFormalityStatus;
  private View viewTvBillType;
  private View viewTvDianchedianpiao;
  private View viewTvTichearea;
  private View viewTvDealprotocolBuyer;
  private View viewTvPublish;
  private View viewLayoutBack;
  private View viewTvExplain;

  @UiThread
  public DownpaymentFindActivity_ViewBinding(DownpaymentFindActivity target) {
    // Passes the decor view as source; the two-argument constructor can instead take any root view
    // that contains the same ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DownpaymentFindActivity_ViewBinding(final DownpaymentFindActivity target, View source) {
    // target is final so that the anonymous listeners can capture it; all of them call the same
    // target.onClick(View).
    this.target = target;

    View view;
    // The first five fields are lookup-only; each lookup throws IllegalStateException if the id is
    // absent or the class differs.
    target.etDownpayment = Utils.findRequiredViewAsType(source, R.id.et_downpayment, "field 'etDownpayment'", EditText.class);
    // gv_dianbao and gv_customerinfo are bound as RadioGroups, and the radio buttons are bound as
    // separate fields further down.
    target.gvDianbao = Utils.findRequiredViewAsType(source, R.id.gv_dianbao, "field 'gvDianbao'", RadioGroup.class);
    target.etExpectprice = Utils.findRequiredViewAsType(source, R.id.et_expectprice, "field 'etExpectprice'", EditText.class);
    target.gvCustomerinfo = Utils.findRequiredViewAsType(source, R.id.gv_customerinfo, "field 'gvCustomerinfo'", RadioGroup.class);
    target.etTichedate = Utils.findRequiredViewAsType(source, R.id.et_tichedate, "field 'etTichedate'", EditText.class);
    // et_search is an EditText that is also routed to onClick; its field and its listener share
    // one view instance.
    view = Utils.findRequiredView(source, R.id.et_search, "field 'etSearch' and method 'onClick'");
    target.etSearch = Utils.castView(view, R.id.et_search, "field 'etSearch'", EditText.class);
    viewEtSearch = view;
    // Each DebouncingOnClickListener passes one click on and ignores further clicks until a post
    // to the main thread re-enables them, so a double tap on any wired view calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_unfold is a clickable LinearLayout; apart from layout_back, it is the only wired
    // layout.
    view = Utils.findRequiredView(source, R.id.layout_unfold, "field 'layoutUnfold' and method 'onClick'");
    target.layoutUnfold = Utils.castView(view, R.id.layout_unfold, "field 'layoutUnfold'", LinearLayout.class);
    viewLayoutUnfold = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // From tv_choosevehicle through tv_tichearea, nine TextViews are each bound as a field and a
    // click target in the same find, cast, store and listen sequence.
    view = Utils.findRequiredView(source, R.id.tv_choosevehicle, "field 'tvChoosevehicle' and method 'onClick'");
    target.tvChoosevehicle = Utils.castView(view, R.id.tv_choosevehicle, "field 'tvChoosevehicle'", TextView.class);
    viewTvChoosevehicle = view;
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
    view = Utils.findRequiredView(source, R.id.tv_vehicle_status, "field 'tvVehicleStatus' and method 'onClick'");
    target.tvVehicleStatus = Utils.castView(view, R.id.tv_vehicle_status, "field 'tvVehicleStatus'", TextView.class);
    viewTvVehicleStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_city, "field 'tvCity' and method 'onClick'");
    target.tvCity = Utils.castView(view, R.id.tv_city, "field 'tvCity'", TextView.class);
    viewTvCity = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The id is tv_productDate while the field is tvProductDate; the quoted string names the field
    // for the error message.
    view = Utils.findRequiredView(source, R.id.tv_productDate, "field 'tvProductDate' and method 'onClick'");
    target.tvProductDate = Utils.castView(view, R.id.tv_productDate, "field 'tvProductDate'", TextView.class);
    viewTvProductDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_formality_status, "field 'tvFormalityStatus' and method 'onClick'");
    target.tvFormalityStatus = Utils.castView(view, R.id.tv_formality_status, "field 'tvFormalityStatus'", TextView.class);
    viewTvFormalityStatus = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bill_type, "field 'tvBillType' and method 'onClick'");
    target.tvBillType = Utils.castView(view, R.id.tv_bill_type, "field 'tvBillType'", TextView.class);
    viewTvBillType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_dianchedianpiao, "field 'tvDianchedianpiao' and method 'onClick'");
    target.tvDianchedianpiao = Utils.castView(view, R.id.tv_dianchedianpiao, "field 'tvDianchedianpiao'", TextView.class);
    viewTvDianchedianpiao = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_tichearea, "field 'tvTichearea' and method 'onClick'");
    target.tvTichearea = Utils.castView(view, R.id.tv_tichearea, "field 'tvTichearea'", TextView.class);
    viewTvTichearea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutOther and checkboxDeal are lookup-only; no listener is attached to the checkbox here,
    // so its checked changes don't reach onClick.
    target.layoutOther = Utils.findRequiredViewAsType(source, R.id.layout_other, "field 'layoutOther'", LinearLayout.class);
    target.checkboxDeal = Utils.findRequiredViewAsType(source, R.id.checkbox_deal, "field 'checkboxDeal'", CheckBox.class);
    // tv_dealprotocol_buyer and tv_publish are wired the same way as the text views above.
    view = Utils.findRequiredView(source, R.id.tv_dealprotocol_buyer, "field 'tvDealprotocolBuyer' and method 'onClick'");
    target.tvDealprotocolBuyer = Utils.castView(view, R.id.tv_dealprotocol_buyer, "field 'tvDealprotocolBuyer'", TextView.class);
    viewTvDealprotocolBuyer = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_publish, "field 'tvPublish' and method 'onClick'");
    target.tvPublish = Utils.castView(view, R.id.tv_publish, "field 'tvPublish'", TextView.class);
    viewTvPublish = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_back fills the layoutBack field as well as carrying a listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining eight fields, from tvTextcount to strCustomerinfo, are lookup-only.
    target.tvTextcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tvTextcount'", TextView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    // rbDianbaoYes, rbDianbaoNo, rbCustomerinfoPublic and rbCustomerinfoPrivate must be
    // RadioButtons in the layout, or the lookup throws.
    target.rbDianbaoYes = Utils.findRequiredViewAsType(source, R.id.rb_dianbao_yes, "field 'rbDianbaoYes'", RadioButton.class);
    target.rbDianbaoNo = Utils.findRequiredViewAsType(source, R.id.rb_dianbao_no, "field 'rbDianbaoNo'", RadioButton.class);
    target.strDiankuan = Utils.findRequiredViewAsType(source, R.id.str_diankuan, "field 'strDiankuan'", TextView.class);
    target.rbCustomerinfoPublic = Utils.findRequiredViewAsType(source, R.id.rb_customerinfo_public, "field 'rbCustomerinfoPublic'", RadioButton.class);
    target.rbCustomerinfoPrivate = Utils.findRequiredViewAsType(source, R.id.rb_customerinfo_private, "field 'rbCustomerinfoPrivate'", RadioButton.class);
    target.strCustomerinfo = Utils.findRequiredViewAsType(source, R.id.str_customerinfo, "field 'strCustomerinfo'", TextView.class);
    // tv_explain gets a listener without a cast or a field, since nothing else is done with it
    // here.
    view = Utils.findRequiredView(source, R.id.tv_explain, "method 'onClick'");
    viewTvExplain = view;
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
    DownpaymentFindActivity target = this.target;
    // target is cleared before any field, so a repeated unbind() throws IllegalStateException
    // rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All twenty-nine activity fields are nulled, so the activity reads null from them afterwards.
    target.etDownpayment = null;
    target.gvDianbao = null;
    target.etExpectprice = null;
    target.gvCustomerinfo = null;
    target.etTichedate = null;
    target.etSearch = null;
    target.layoutUnfold = null;
    target.tvChoosevehicle = null;
    target.tvColors = null;
    target.tvVehicleStatus = null;
    target.tvCity = null;
    target.tvProductDate = null;
    target.tvFormalityStatus = null;
    target.tvBillType = null;
    target.tvDianchedianpiao = null;
    target.tvTichearea = null;
    target.layoutOther = null;
    target.checkboxDeal = null;
    target.tvDealprotocolBuyer = null;
    target.tvPublish = null;
    target.layoutBack = null;
    target.tvTextcount = null;
    target.et_remark = null;
    target.rbDianbaoYes = null;
    target.rbDianbaoNo = null;
    target.strDiankuan = null;
    target.rbCustomerinfoPublic = null;
    target.rbCustomerinfoPrivate = null;
    target.strCustomerinfo = null;

    // Each stored view loses its listener before its reference is dropped, since that reference is
    // the only way to reach the view here. The anonymous listeners hold target, which would
    // otherwise stay reachable from the views.
    viewEtSearch.setOnClickListener(null);
    viewEtSearch = null;
    viewLayoutUnfold.setOnClickListener(null);
    viewLayoutUnfold = null;
    viewTvChoosevehicle.setOnClickListener(null);
    viewTvChoosevehicle = null;
    viewTvColors.setOnClickListener(null);
    viewTvColors = null;
    viewTvVehicleStatus.setOnClickListener(null);
    viewTvVehicleStatus = null;
    viewTvCity.setOnClickListener(null);
    viewTvCity = null;
    viewTvProductDate.setOnClickListener(null);
    viewTvProductDate = null;
    viewTvFormalityStatus.setOnClickListener(null);
    viewTvFormalityStatus = null;
    viewTvBillType.setOnClickListener(null);
    viewTvBillType = null;
    viewTvDianchedianpiao.setOnClickListener(null);
    viewTvDianchedianpiao = null;
    viewTvTichearea.setOnClickListener(null);
    viewTvTichearea = null;
    viewTvDealprotocolBuyer.setOnClickListener(null);
    viewTvDealprotocolBuyer = null;
    viewTvPublish.setOnClickListener(null);
    viewTvPublish = null;
    // layout_back's listener is removed from the same view that layoutBack held until the clearing
    // above.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    // tv_explain is detached last, matching its place as the last view wired in the constructor.
    viewTvExplain.setOnClickListener(null);
    viewTvExplain = null;
  }
}
