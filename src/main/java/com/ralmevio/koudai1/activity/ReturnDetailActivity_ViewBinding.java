/*
 * Wires ReturnDetailActivity's annotated view fields and its onClick method to views in the
 * layout, and can undo that wiring. The one-argument constructor uses the window's decor view as
 * the root and hands off to the two-argument constructor. That constructor looks up each required
 * view by id, casts it to the field's type, and gives tv_ordernum, tv_finance and layout_back a
 * debouncing listener that forwards the tap to target.onClick. unbind may run only once: it clears
 * the activity's fields and removes the three listeners.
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
import com.ralmevio.koudai1.ui.NoScrollGridView;

public class ReturnDetailActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, and that null marks the bindings as already cleared.
   */
  private ReturnDetailActivity target;

  /**
   * These views are kept only so that unbind can remove their click listeners.
   */
  private View viewTvOrdernum;
  private View viewTvFinance;
  private View viewLayoutBack;

  @UiThread
  public ReturnDetailActivity_ViewBinding(ReturnDetailActivity target) {
    // The decor view covers the whole window, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnDetailActivity_ViewBinding(final ReturnDetailActivity target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has a different type; the quoted text names the
    // field in that error.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.imgStatus = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'imgStatus'", ImageView.class);
    target.str_type = Utils.findRequiredViewAsType(source, R.id.str_type, "field 'str_type'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.tv_ordernum, "field 'tvOrdernum' and method 'onClick'");
    target.tvOrdernum = Utils.castView(view, R.id.tv_ordernum, "field 'tvOrdernum'", TextView.class);
    viewTvOrdernum = view;
    // The debouncing listener filters rapid repeated taps before calling the activity's onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvAmount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tvAmount'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.gvAttachments = Utils.findRequiredViewAsType(source, R.id.gv_attachments, "field 'gvAttachments'", NoScrollGridView.class);
    target.tvApplyer = Utils.findRequiredViewAsType(source, R.id.tv_applyer, "field 'tvApplyer'", TextView.class);
    target.tvApplyTime = Utils.findRequiredViewAsType(source, R.id.tv_apply_time, "field 'tvApplyTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finance, "field 'tvFinance' and method 'onClick'");
    target.tvFinance = Utils.castView(view, R.id.tv_finance, "field 'tvFinance'", TextView.class);
    viewTvFinance = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvFinanceTime = Utils.findRequiredViewAsType(source, R.id.tv_finance_time, "field 'tvFinanceTime'", TextView.class);
    target.tvFinanceRefusecause = Utils.findRequiredViewAsType(source, R.id.tv_finance_refusecause, "field 'tvFinanceRefusecause'", TextView.class);
    target.layoutFinance = Utils.findRequiredViewAsType(source, R.id.layout_finance, "field 'layoutFinance'", RelativeLayout.class);
    // layout_back is needed only for its click, so the activity gets no field for it.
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
    ReturnDetailActivity target = this.target;
    // A second call to unbind fails here instead of clearing things twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.imgStatus = null;
    target.str_type = null;
    target.tvOrdernum = null;
    target.tvAmount = null;
    target.tvTime = null;
    target.gvAttachments = null;
    target.tvApplyer = null;
    target.tvApplyTime = null;
    target.tvFinance = null;
    target.tvFinanceTime = null;
    target.tvFinanceRefusecause = null;
    target.layoutFinance = null;

    // Removing the listeners stops the views from holding the activity through the anonymous
    // classes.
    viewTvOrdernum.setOnClickListener(null);
    viewTvOrdernum = null;
    viewTvFinance.setOnClickListener(null);
    viewTvFinance = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
