/*
 * Binds ApplyWithdrawalActivity2's annotated view fields from a root view and clears them again,
 * through ButterKnife's Unbinder contract.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class ApplyWithdrawalActivity2_ViewBinding implements Unbinder {
  private ApplyWithdrawalActivity2 target;

  @UiThread
  public ApplyWithdrawalActivity2_ViewBinding(ApplyWithdrawalActivity2 target) {
    // Uses the window's decor view as the root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyWithdrawalActivity2_ViewBinding(ApplyWithdrawalActivity2 target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source, naming the field in the message; the
    // AsType variant also casts to the given class.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.view_header_line = Utils.findRequiredView(source, R.id.view_header_line, "field 'view_header_line'");
    target.tv_amount = Utils.findRequiredViewAsType(source, R.id.tv_amount, "field 'tv_amount'", TextView.class);
    target.tv_bankinfo = Utils.findRequiredViewAsType(source, R.id.tv_bankinfo, "field 'tv_bankinfo'", TextView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyWithdrawalActivity2 target = this.target;
    // A second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.tv_title = null;
    target.view_header_line = null;
    target.tv_amount = null;
    target.tv_bankinfo = null;
    target.tv_ok = null;
  }
}
