/*
 * The constructor resolves ten fields of RefundApplyActivity, among them two EditTexts, a
 * NumberPickerView and a NoScrollGridView, and wires three debounced click targets. unbind() nulls
 * those fields and removes the three listeners, and it may run only once.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NumberPickerView;

/**
 * Binds RefundApplyActivity's fields and sends the back, risk-user and submit clicks to its
 * onClick(View).
 */
public class RefundApplyActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind() before the fields are cleared, so a null here marks a finished unbind.
   */
  private RefundApplyActivity target;

  /**
   * Kept only for unbind(), which has to reach the click views to clear their listeners.
   */
  private View viewTvChooserisk;
  private View viewTvSubmit;
  private View viewLayoutBack;

  @UiThread
  public RefundApplyActivity_ViewBinding(RefundApplyActivity target) {
    // Resolves views under the window's decor view, so setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundApplyActivity_ViewBinding(final RefundApplyActivity target, View source) {
    this.target = target;

    View view;
    // Every lookup here is required: an absent id or a view of the wrong class throws
    // IllegalStateException naming the field, so the layout must contain all ten views plus
    // layout_back.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_ordernum, "field 'tv_ordernum'", TextView.class);
    target.et_refund_price = Utils.findRequiredViewAsType(source, R.id.et_refund_price, "field 'et_refund_price'", EditText.class);
    target.et_refund_cause = Utils.findRequiredViewAsType(source, R.id.et_refund_cause, "field 'et_refund_cause'", EditText.class);
    // tv_chooserisk and tv_submit are each fetched once, and that single view is used for both the
    // field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_chooserisk, "field 'tv_chooserisk' and method 'onClick'");
    target.tv_chooserisk = Utils.castView(view, R.id.tv_chooserisk, "field 'tv_chooserisk'", TextView.class);
    viewTvChooserisk = view;
    // Debounced: a click that comes before the main thread re-enables clicks after the previous
    // one is dropped.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_textcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tv_textcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_submit, "field 'tv_submit' and method 'onClick'");
    target.tv_submit = Utils.castView(view, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_refund_count = Utils.findRequiredViewAsType(source, R.id.layout_refund_count, "field 'layout_refund_count'", RelativeLayout.class);
    target.numberPickerView = Utils.findRequiredViewAsType(source, R.id.numberPickerView, "field 'numberPickerView'", NumberPickerView.class);
    target.gv_type = Utils.findRequiredViewAsType(source, R.id.gv_type, "field 'gv_type'", NoScrollGridView.class);
    // layout_back has no field; only its click is wired.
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
    RefundApplyActivity target = this.target;
    // A second unbind() throws here because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.tv_ordernum = null;
    target.et_refund_price = null;
    target.et_refund_cause = null;
    target.tv_chooserisk = null;
    target.tv_textcount = null;
    target.tv_submit = null;
    target.layout_refund_count = null;
    target.numberPickerView = null;
    target.gv_type = null;

    // Removing the listeners releases the anonymous listeners, each of which captures the
    // activity.
    viewTvChooserisk.setOnClickListener(null);
    viewTvChooserisk = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
