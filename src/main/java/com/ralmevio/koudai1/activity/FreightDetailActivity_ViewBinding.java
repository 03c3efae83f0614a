/*
 * Binds a freight-detail activity's title, status, order number, logistics text and
 * NoScrollListView to its fields. Clicks on the logistics text and the back layout go to the
 * activity's onClick(View). unbind() nulls those fields and detaches both listeners; it works once
 * and throws on a repeat call.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollListView;

public class FreightDetailActivity_ViewBinding implements Unbinder {
  private FreightDetailActivity target;

  private View layoutBack;

  /**
   * The same view as target.tvLogistics, held here so its listener can still be removed after the
   * activity field is nulled.
   */
  private View tvLogistics;

  @UiThread
  public FreightDetailActivity_ViewBinding(FreightDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FreightDetailActivity_ViewBinding(final FreightDetailActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvOrdernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    // Looked up with findRequiredView and then cast, because the raw view is also kept for
    // removing its listener.
    view = Utils.findRequiredView(source, R.id.tv_logistics, "field 'tvLogistics' and method 'onClick'");
    target.tvLogistics = Utils.castView(view, R.id.tv_logistics, "field 'tvLogistics'", TextView.class);
    tvLogistics = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvLogisticsTime = Utils.findRequiredViewAsType(source, R.id.tv_logistics_time, "field 'tvLogisticsTime'", TextView.class);
    target.lv_logistic = Utils.findRequiredViewAsType(source, R.id.lv_logistic, "field 'lv_logistic'", NoScrollListView.class);
    // The back layout has no activity field. Only its listener is wired, and layoutBack keeps the
    // view for unbind().
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    layoutBack = view;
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
    FreightDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvStatus = null;
    target.tvOrdernum = null;
    target.tvLogistics = null;
    target.tvLogisticsTime = null;
    target.lv_logistic = null;

    // By this point the activity fields are already null, so the listeners are detached through
    // this binder's own references.
    tvLogistics.setOnClickListener(null);
    tvLogistics = null;
    layoutBack.setOnClickListener(null);
    layoutBack = null;
  }
}
