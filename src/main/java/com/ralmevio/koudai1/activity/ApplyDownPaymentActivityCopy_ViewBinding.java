/*
 * Binds the down-payment application form of an ApplyDownPaymentActivityCopy. Each resource id is
 * looked up in the source view, cast to the declared widget type and stored in the matching
 * activity field. Seven controls get debounced listeners that all forward to the activity's
 * onClick(View). All lookups happen in one pass during construction, so a missing id or a
 * mismatched type ends binding with the library error naming the quoted field. unbind, allowed
 * once, nulls the same fields and detaches the seven listeners.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.SegmentTabLayout;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;

/**
 * Keeps the activity and the seven clickable views. Views without listeners are not retained,
 * since their only cleanup is nulling the activity's fields.
 */
public class ApplyDownPaymentActivityCopy_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled first in unbind; null marks the binding as spent.
   */
  private ApplyDownPaymentActivityCopy target;

  /**
   * Kept so unbind can remove the listener, which holds target.
   */
  private View viewLayoutBack;

  /**
   * Like viewLayoutBack, each of these holds one clickable view so its listener can be removed.
   * All seven are non-null between construction and unbind.
   */
  private View viewTvOrdernum;

  private View viewTvEstimatedPaybackDate;

  private View viewTvExpectedPaymentDate;

  private View viewTvPayee;

  private View viewTvVehiclearea;

  private View viewTvSubmit;

  @UiThread
  public ApplyDownPaymentActivityCopy_ViewBinding(ApplyDownPaymentActivityCopy target) {
    // Resolves ids against the whole window through its decor view, so the content layout must be
    // set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyDownPaymentActivityCopy_ViewBinding(final ApplyDownPaymentActivityCopy target,
      View source) {
    // Assigned before the lookups so unbind can reach the activity.
    this.target = target;

    View view;
    // The back layout is both a field and a click target. It gets the untyped lookup first, then a
    // cast to LinearLayout, then the listener.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    viewLayoutBack = view;
    // Each tap reaches target.onClick with the tapped view, so onClick must branch on that view.
    // The debouncing base class filters quick repeated taps before doClick runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Captures the constructor's final parameter, not this.target, so the handler holds the
        // activity until unbind detaches it.
        target.onClick(p0);
      }
    });
    // Bound as a plain View with no cast, so any widget class may carry this id.
    target.view_header_line = Utils.findRequiredView(source, R.id.view_header_line, "field 'view_header_line'");
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum' and method 'onClick'");
    target.tvOrdernum = Utils.castView(view, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    viewTvOrdernum = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.imgArrowOrdernum = Utils.findRequiredViewAsType(source, R.id.img_arrow_ordernum, "field 'imgArrowOrdernum'", ImageView.class);
    target.tvOrdercount = Utils.findRequiredViewAsType(source, R.id.tv_ordercount, "field 'tvOrdercount'", TextView.class);
    target.strDiankuan = Utils.findRequiredViewAsType(source, R.id.str_diankuan, "field 'strDiankuan'", TextView.class);
    target.rbYes = Utils.findRequiredViewAsType(source, R.id.rb_yes, "field 'rbYes'", RadioButton.class);
    target.rbNo = Utils.findRequiredViewAsType(source, R.id.rb_no, "field 'rbNo'", RadioButton.class);
    // gvDiankuan is cast to RadioGroup despite its prefix, so the layout must declare a RadioGroup
    // for gv_diankuan.
    target.gvDiankuan = Utils.findRequiredViewAsType(source, R.id.gv_diankuan, "field 'gvDiankuan'", RadioGroup.class);
    target.strDate = Utils.findRequiredViewAsType(source, R.id.str_date, "field 'strDate'", TextView.class);
    // This date text is one of the seven clickable controls and uses the same untyped-then-cast
    // pattern as the back layout.
    view = Utils.findRequiredView(source, R.id.tv_estimated_payback_date, "field 'tv_estimated_payback_date' and method 'onClick'");
    target.tv_estimated_payback_date = Utils.castView(view, R.id.tv_estimated_payback_date, "field 'tv_estimated_payback_date'", TextView.class);
    viewTvEstimatedPaybackDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutDate = Utils.findRequiredViewAsType(source, R.id.layout_date, "field 'layoutDate'", RelativeLayout.class);
    // SegmentTabLayout comes from the FlycoTabLayout library, and the layout must use that class
    // for this id.
    target.segmentTabLayout = Utils.findRequiredViewAsType(source, R.id.segmentTabLayout, "field 'segmentTabLayout'", SegmentTabLayout.class);
    // These EditText fields, like the other inputs below, get no listener here; only the seven
    // controls wired with the untyped pattern react to taps.
    target.etOfflineName = Utils.findRequiredViewAsType(source, R.id.et_offline_name, "field 'etOfflineName'", EditText.class);
    target.etOfflineAccount = Utils.findRequiredViewAsType(source, R.id.et_offline_account, "field 'etOfflineAccount'", EditText.class);
    target.etOfflineBankname = Utils.findRequiredViewAsType(source, R.id.et_offline_bankname, "field 'etOfflineBankname'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_expected_payment_date, "field 'tv_expected_payment_date' and method 'onClick'");
    target.tv_expected_payment_date = Utils.castView(view, R.id.tv_expected_payment_date, "field 'tv_expected_payment_date'", TextView.class);
    viewTvExpectedPaymentDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layoutOffline = Utils.findRequiredViewAsType(source, R.id.layout_offline, "field 'layoutOffline'", LinearLayout.class);
    // tvPayee is clickable, while its neighbours img_arrow_payee and tvPayeephone are display-only
    // fields.
    view = Utils.findRequiredView(source, R.id.tv_payee, "field 'tvPayee' and method 'onClick'");
    target.tvPayee = Utils.castView(view, R.id.tv_payee, "field 'tvPayee'", TextView.class);
    viewTvPayee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.img_arrow_payee = Utils.findRequiredViewAsType(source, R.id.img_arrow_payee, "field 'img_arrow_payee'", ImageView.class);
    target.tvPayeephone = Utils.findRequiredViewAsType(source, R.id.tv_payeephone, "field 'tvPayeephone'", TextView.class);
    target.layoutOnline = Utils.findRequiredViewAsType(source, R.id.layout_online, "field 'layoutOnline'", LinearLayout.class);
    // The vehicle-area text is the sixth clickable control; the seventh is tvSubmit.
    view = Utils.findRequiredView(source, R.id.tv_vehiclearea, "field 'tvVehiclearea' and method 'onClick'");
    target.tvVehiclearea = Utils.castView(view, R.id.tv_vehiclearea, "field 'tvVehiclearea'", TextView.class);
    viewTvVehiclearea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.etDealcount = Utils.findRequiredViewAsType(source, R.id.et_dealcount, "field 'etDealcount'", EditText.class);
    target.tvBuyerDownpayment = Utils.findRequiredViewAsType(source, R.id.tv_buyer_downpayment, "field 'tvBuyerDownpayment'", TextView.class);
    target.tv_buyer_downpayment_residue = Utils.findRequiredViewAsType(source, R.id.tv_buyer_downpayment_residue, "field 'tv_buyer_downpayment_residue'", TextView.class);
    target.etCashdeposit = Utils.findRequiredViewAsType(source, R.id.et_cashdeposit, "field 'etCashdeposit'", EditText.class);
    target.etOfflineCashdeposit = Utils.findRequiredViewAsType(source, R.id.et_offline_cashdeposit, "field 'etOfflineCashdeposit'", EditText.class);
    target.etUpdownpayment = Utils.findRequiredViewAsType(source, R.id.et_updownpayment, "field 'etUpdownpayment'", EditText.class);
    target.etBackdownpayment = Utils.findRequiredViewAsType(source, R.id.et_backdownpayment, "field 'etBackdownpayment'", EditText.class);
    target.etEarning = Utils.findRequiredViewAsType(source, R.id.et_earning, "field 'etEarning'", EditText.class);
    target.etPrice = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'etPrice'", EditText.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.tvSingleEarning = Utils.findRequiredViewAsType(source, R.id.tv_singleearning, "field 'tvSingleEarning'", TextView.class);
    target.tv_totalearning = Utils.findRequiredViewAsType(source, R.id.tv_totalearning, "field 'tv_totalearning'", TextView.class);
    // The three photo grids must be declared as BGASortableNinePhotoLayout in the layout, because
    // the cast targets that class exactly.
    target.bgaBuycontract = Utils.findRequiredViewAsType(source, R.id.bga_buycontract, "field 'bgaBuycontract'", BGASortableNinePhotoLayout.class);
    target.bgaSellcontract = Utils.findRequiredViewAsType(source, R.id.bga_sellcontract, "field 'bgaSellcontract'", BGASortableNinePhotoLayout.class);
    target.bgaBankcard = Utils.findRequiredViewAsType(source, R.id.bga_bankcard, "field 'bgaBankcard'", BGASortableNinePhotoLayout.class);
    target.etRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'etRemark'", EditText.class);
    target.tvTextcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tvTextcount'", TextView.class);
    // tvSubmit is looked up last, so its listener is attached only after every field above is set.
    // If an earlier lookup fails, submit has no listener.
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tvSubmit' and method 'onClick'");
    target.tvSubmit = Utils.castView(view, R.id.tv_submit, "field 'tvSubmit'", TextView.class);
    viewTvSubmit = view;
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
    ApplyDownPaymentActivityCopy target = this.target;
    // Rejects a second call with IllegalStateException instead of running the nulling twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled before anything else, so a repeat call is rejected even if a later step throws.
    this.target = null;

    // Fields are nulled in constructor order. Each binding added to the constructor needs a
    // matching line here, or the activity keeps a view reference after unbind.
    target.layoutBack = null;
    target.view_header_line = null;
    target.tvTitle = null;
    target.tvOrdernum = null;
    target.imgArrowOrdernum = null;
    target.tvOrdercount = null;
    target.strDiankuan = null;
    target.rbYes = null;
    target.rbNo = null;
    target.gvDiankuan = null;
    target.strDate = null;
    target.tv_estimated_payback_date = null;
    target.layoutDate = null;
    target.segmentTabLayout = null;
    target.etOfflineName = null;
    target.etOfflineAccount = null;
    target.etOfflineBankname = null;
    target.tv_expected_payment_date = null;
    target.layoutOffline = null;
    target.tvPayee = null;
    target.img_arrow_payee = null;
    target.tvPayeephone = null;
    target.layoutOnline = null;
    target.tvVehiclearea = null;
    target.etDealcount = null;
    target.tvBuyerDownpayment = null;
    target.tv_buyer_downpayment_residue = null;
    target.etCashdeposit = null;
    target.etOfflineCashdeposit = null;
    target.etUpdownpayment = null;
    target.etBackdownpayment = null;
    target.etEarning = null;
    target.etPrice = null;
    target.tvPrice = null;
    target.tvSingleEarning = null;
    target.tv_totalearning = null;
    target.bgaBuycontract = null;
    target.bgaSellcontract = null;
    target.bgaBankcard = null;
    target.etRemark = null;
    target.tvTextcount = null;
    target.tvSubmit = null;

    // Removing each listener releases the handler that captures the activity. The stored view is
    // then nulled so this binding keeps no views.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewTvOrdernum.setOnClickListener(null);
    viewTvOrdernum = null;
    viewTvEstimatedPaybackDate.setOnClickListener(null);
    viewTvEstimatedPaybackDate = null;
    viewTvExpectedPaymentDate.setOnClickListener(null);
    viewTvExpectedPaymentDate = null;
    viewTvPayee.setOnClickListener(null);
    viewTvPayee = null;
    viewTvVehiclearea.setOnClickListener(null);
    viewTvVehiclearea = null;
    // Submit is detached last, in the same order the listeners were attached.
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
