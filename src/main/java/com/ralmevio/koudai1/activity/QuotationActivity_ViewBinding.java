/*
 * Binds the views of a quotation screen's layout to fields of QuotationActivity and sends clicks
 * on seven of those views to the activity's single onClick handler. The constructor looks up each
 * view by id under a source view, casting it where the field's type needs that. It also keeps the
 * clickable views in its own fields so that unbind can detach their listeners later. unbind undoes
 * this work: it nulls every bound field on the activity, removes the listeners and drops its
 * reference to the activity, so it succeeds only once per binding. Each lookup is required, so a
 * layout missing any of these ids makes construction fail.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;

public class QuotationActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields get filled. unbind sets this to null, and that null is how a second
   * unbind call is detected.
   */
  private QuotationActivity target;

  /**
   * Each clickable view is held here only so unbind can clear its listener. For layout_back,
   * layout_other_header and tv_confirm_btn, these fields are the only references this class keeps,
   * because the activity has no field for them.
   */
  private View tvDiscountView;
  private View tvDirectView;
  private View tvDownView;
  private View tvUpView;
  private View layoutBackView;
  private View layoutOtherHeaderView;
  private View tvConfirmBtnView;

  /**
   * Uses the window's decor view as the search root. The activity's content view must already be
   * set, or the required lookups find nothing and fail.
   */
  @UiThread
  public QuotationActivity_ViewBinding(QuotationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotationActivity_ViewBinding(final QuotationActivity target, View source) {
    this.target = target;

    // Reused for every clickable view. These views are fetched as a plain View and then cast,
    // rather than with findRequiredViewAsType, so the uncast reference can be stored and given a
    // listener.
    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.viewHeaderLine = Utils.findRequiredView(source, R.id.view_header_line, "field 'viewHeaderLine'");
    target.img_brand = Utils.findRequiredViewAsType(source, R.id.img_brand, "field 'img_brand'", ImageView.class);
    target.tv_vehicletitle = Utils.findRequiredViewAsType(source, R.id.tv_vehicletitle, "field 'tv_vehicletitle'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    // The description names both the field and the method, so a missing-id error says which
    // bindings depended on this view.
    view = Utils.findRequiredView(source, R.id.tv_discount, "field 'tv_discount' and method 'onClick'");
    target.tv_discount = Utils.castView(view, R.id.tv_discount, "field 'tv_discount'", TextView.class);
    tvDiscountView = view;
    // The debouncing listener drops rapid repeat clicks before forwarding the view. All seven
    // listeners call the same target.onClick with the clicked view, so that handler alone must
    // tell the sources apart.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_direct, "field 'tv_direct' and method 'onClick'");
    target.tv_direct = Utils.castView(view, R.id.tv_direct, "field 'tv_direct'", TextView.class);
    tvDirectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.layout_direct = Utils.findRequiredViewAsType(source, R.id.layout_direct, "field 'layout_direct'", LinearLayout.class);
    target.layout_discount = Utils.findRequiredViewAsType(source, R.id.layout_discount, "field 'layout_discount'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_down, "field 'tv_down' and method 'onClick'");
    target.tv_down = Utils.castView(view, R.id.tv_down, "field 'tv_down'", TextView.class);
    tvDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_up, "field 'tv_up' and method 'onClick'");
    target.tv_up = Utils.castView(view, R.id.tv_up, "field 'tv_up'", TextView.class);
    tvUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.et_discountpoint = Utils.findRequiredViewAsType(source, R.id.et_discountpoint, "field 'et_discountpoint'", EditText.class);
    target.et_discountamount = Utils.findRequiredViewAsType(source, R.id.et_discountamount, "field 'et_discountamount'", EditText.class);
    target.et_direct = Utils.findRequiredViewAsType(source, R.id.et_direct, "field 'et_direct'", EditText.class);
    target.str_discountamount = Utils.findRequiredViewAsType(source, R.id.str_discountamount, "field 'str_discountamount'", TextView.class);
    target.str_finalprice = Utils.findRequiredViewAsType(source, R.id.str_finalprice, "field 'str_finalprice'", TextView.class);
    target.str_unit = Utils.findRequiredViewAsType(source, R.id.str_unit, "field 'str_unit'", TextView.class);
    target.tv_finalprice = Utils.findRequiredViewAsType(source, R.id.tv_finalprice, "field 'tv_finalprice'", TextView.class);
    target.tv_guideprice = Utils.findRequiredViewAsType(source, R.id.tv_guideprice, "field 'tv_guideprice'", TextView.class);
    target.layout_other_content = Utils.findRequiredViewAsType(source, R.id.layout_other_content, "field 'layout_other_content'", LinearLayout.class);
    target.tv_unfold = Utils.findRequiredViewAsType(source, R.id.tv_unfold, "field 'tv_unfold'", TextView.class);
    target.img_unfold = Utils.findRequiredViewAsType(source, R.id.img_unfold, "field 'img_unfold'", ImageView.class);
    // The five NoScrollGridView fields are bound the same way as the plain widgets. Any mismatch
    // between the layout's class and NoScrollGridView fails here during the cast.
    target.gvProductdate = Utils.findRequiredViewAsType(source, R.id.gv_productdate, "field 'gvProductdate'", NoScrollGridView.class);
    target.gvVehiclestatus = Utils.findRequiredViewAsType(source, R.id.gv_vehiclestatus, "field 'gvVehiclestatus'", NoScrollGridView.class);
    target.gv_vehiclesarea = Utils.findRequiredViewAsType(source, R.id.gv_vehiclesarea, "field 'gv_vehiclesarea'", NoScrollGridView.class);
    target.gvBilltypes = Utils.findRequiredViewAsType(source, R.id.gv_billtypes, "field 'gvBilltypes'", NoScrollGridView.class);
    target.gvFormalitystatus = Utils.findRequiredViewAsType(source, R.id.gv_formalitystatus, "field 'gvFormalitystatus'", NoScrollGridView.class);
    target.et_remark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'et_remark'", EditText.class);
    target.tvTextcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tvTextcount'", TextView.class);
    // Bound only for its click. No activity field receives this view, so only layoutBackView keeps
    // it.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_other_header, "method 'onClick'");
    layoutOtherHeaderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClick'");
    tvConfirmBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local so the rest of the method works on one reference after the
    // field is cleared.
    QuotationActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before any other work, so a repeated call fails the null check above
    // instead of running the cleanup twice.
    this.target = null;

    // Nulling these fields stops the activity from holding views after teardown. Any later access
    // to them from the activity will raise a NullPointerException.
    target.tvTitle = null;
    target.viewHeaderLine = null;
    target.img_brand = null;
    target.tv_vehicletitle = null;
    target.tv_remark = null;
    target.tv_discount = null;
    target.tv_direct = null;
    target.layout_direct = null;
    target.layout_discount = null;
    target.tv_down = null;
    target.tv_up = null;
    target.et_discountpoint = null;
    target.et_discountamount = null;
    target.et_direct = null;
    target.str_discountamount = null;
    target.str_finalprice = null;
    target.str_unit = null;
    target.tv_finalprice = null;
    target.tv_guideprice = null;
    target.layout_other_content = null;
    target.tv_unfold = null;
    target.img_unfold = null;
    target.gvProductdate = null;
    target.gvVehiclestatus = null;
    target.gv_vehiclesarea = null;
    target.gvBilltypes = null;
    target.gvFormalitystatus = null;
    target.et_remark = null;
    target.tvTextcount = null;

    // Each anonymous listener captures the final target, so removing it keeps the views from
    // holding the activity reachable. The order matters little, but each stored view must be
    // non-null here, which the constructor guarantees because every lookup is required.
    tvDiscountView.setOnClickListener(null);
    tvDiscountView = null;
    tvDirectView.setOnClickListener(null);
    tvDirectView = null;
    tvDownView.setOnClickListener(null);
    tvDownView = null;
    tvUpView.setOnClickListener(null);
    tvUpView = null;
    layoutBackView.setOnClickListener(null);
    layoutBackView = null;
    layoutOtherHeaderView.setOnClickListener(null);
    layoutOtherHeaderView = null;
    tvConfirmBtnView.setOnClickListener(null);
    tvConfirmBtnView = null;
  }
}
