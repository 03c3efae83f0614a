/*
 * Resolves nineteen view fields of RefundDetailActivity and routes clicks on tv_ordernum, tv_risk,
 * tv_finance and layout_back to its onClick(View). All lookups happen in the constructor, and each
 * fails fast with IllegalStateException when its id is absent or the view has the wrong type.
 * unbind() nulls the fields and detaches the four listeners, and it throws if run twice.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class RefundDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and nulled at the start of unbind(). That null is what makes a second
   * unbind() throw.
   */
  private RefundDetailActivity target;

  /**
   * References to the four click views, kept so unbind() can detach their listeners.
   * viewLayoutBack is the only reference to layout_back, which has no field.
   */
  private View viewTvOrdernum;
  private View viewTvRisk;
  private View viewTvFinance;
  private View viewLayoutBack;

  @UiThread
  public RefundDetailActivity_ViewBinding(RefundDetailActivity target) {
    // Looks views up under the window's decor view, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundDetailActivity_ViewBinding(final RefundDetailActivity target, View source) {
    this.target = target;

    View view;
    // A missing id throws IllegalStateException naming the field, and a view of another class
    // throws as well.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    // tv_ordernum is both a field and a click target, so one lookup is cast for the field and also
    // kept for unbind().
    view = Utils.findRequiredView(source, R.id.tv_ordernum, "field 'tv_ordernum' and method 'onClick'");
    target.tv_ordernum = Utils.castView(view, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    viewTvOrdernum = view;
    // Debounced: a click arriving before the main thread has re-enabled clicks after the previous
    // one is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_ordercount = Utils.findRequiredViewAsType(source, R.id.tv_ordercount, "field 'tv_ordercount'", TextView.class);
    target.tv_refundcount = Utils.findRequiredViewAsType(source, R.id.tv_refundcount, "field 'tv_refundcount'", TextView.class);
    target.layout_nums = Utils.findRequiredViewAsType(source, R.id.layout_nums, "field 'layout_nums'", RelativeLayout.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_refundcause = Utils.findRequiredViewAsType(source, R.id.tv_refundcause, "field 'tv_refundcause'", TextView.class);
    target.tv_refundprice = Utils.findRequiredViewAsType(source, R.id.tv_refundprice, "field 'tv_refundprice'", TextView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    target.tv_apply_time = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tv_apply_time'", TextView.class);
    // tv_risk follows the same pattern: one lookup feeds the field, the saved reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_risk, "field 'tv_risk' and method 'onClick'");
    target.tv_risk = Utils.castView(view, R.id.tv_risk, "field 'tv_risk'", TextView.class);
    viewTvRisk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_risk_time = Utils.findRequiredViewAsType(source, R.id.tv_risk_time, "field 'tv_risk_time'", TextView.class);
    target.tv_finance_time = Utils.findRequiredViewAsType(source, R.id.tv_finance_time, "field 'tv_finance_time'", TextView.class);
    // tv_finance is likewise fetched once and used for the field, the saved reference and the
    // listener.
    view = Utils.findRequiredView(source, R.id.tv_finance, "field 'tv_finance' and method 'onClick'");
    target.tv_finance = Utils.castView(view, R.id.tv_finance, "field 'tv_finance'", TextView.class);
    viewTvFinance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Fetched without a cast, so any view with this id satisfies the lookup.
    target.line_finance = Utils.findRequiredView(source, R.id.line_finance, "field 'line_finance'");
    target.tv_risk_cause = Utils.findRequiredViewAsType(source, R.id.tv_risk_cause, "field 'tv_risk_cause'", TextView.class);
    target.tv_finance_cause = Utils.findRequiredViewAsType(source, R.id.tv_finance_cause, "field 'tv_finance_cause'", TextView.class);
    target.layout_finance = Utils.findRequiredViewAsType(source, R.id.layout_finance, "field 'layout_finance'", RelativeLayout.class);
    // layout_back has no field, only the click.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    // All four click targets call the same onClick(View), which has to tell them apart by the view
    // it receives.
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
    RefundDetailActivity target = this.target;
    // A repeated unbind() fails here instead of touching released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fields are nulled in the same order they were bound, so the activity no longer holds any of
    // the nineteen views.
    target.tv_title = null;
    target.img_status = null;
    target.tv_ordernum = null;
    target.tv_ordercount = null;
    target.tv_refundcount = null;
    target.layout_nums = null;
    target.tv_type = null;
    target.tv_refundcause = null;
    target.tv_refundprice = null;
    target.tv_apply = null;
    target.tv_apply_time = null;
    target.tv_risk = null;
    target.tv_risk_time = null;
    target.tv_finance_time = null;
    target.tv_finance = null;
    target.line_finance = null;
    target.tv_risk_cause = null;
    target.tv_finance_cause = null;
    target.layout_finance = null;

    // Clearing each listener drops the anonymous listener that holds the activity.
    viewTvOrdernum.setOnClickListener(null);
    viewTvOrdernum = null;
    viewTvRisk.setOnClickListener(null);
    viewTvRisk = null;
    viewTvFinance.setOnClickListener(null);
    viewTvFinance = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
