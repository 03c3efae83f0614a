/*
 * Binds the ten annotated view fields of ApplyWithdrawalActivity from a root view and clears them
 * on unbind. ButterKnife.bind(this) in onCreate leads here after setContentView, so every lookup
 * finds the inflated layout.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class ApplyWithdrawalActivity_ViewBinding implements Unbinder {
  private ApplyWithdrawalActivity target;

  @UiThread
  public ApplyWithdrawalActivity_ViewBinding(ApplyWithdrawalActivity target) {
    // Uses the window's decor view as the root, which holds the layout once setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyWithdrawalActivity_ViewBinding(ApplyWithdrawalActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source, with the quoted field name in the
    // message; the AsType form also casts the view to the given class.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // view_header_line is declared as a plain View, so no cast is needed.
    target.view_header_line = Utils.findRequiredView(source, R.id.view_header_line, "field 'view_header_line'");
    target.layout_bank = Utils.findRequiredViewAsType(source, R.id.layout_bank, "field 'layout_bank'", RelativeLayout.class);
    target.tv_bandname = Utils.findRequiredViewAsType(source, R.id.tv_bandname, "field 'tv_bandname'", TextView.class);
    target.tv_bankcardtailnum = Utils.findRequiredViewAsType(source, R.id.tv_bankcardtailnum, "field 'tv_bankcardtailnum'", TextView.class);
    target.et_withdrawalamount = Utils.findRequiredViewAsType(source, R.id.et_withdrawalamount, "field 'et_withdrawalamount'", EditText.class);
    target.tv_all = Utils.findRequiredViewAsType(source, R.id.tv_all, "field 'tv_all'", TextView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_usableamount = Utils.findRequiredViewAsType(source, R.id.tv_usableamount, "field 'tv_usableamount'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyWithdrawalActivity target = this.target;
    // Once target is cleared, a second unbind throws rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every bound field drops the activity's references to its views.
    target.layout_back = null;
    target.tv_title = null;
    target.view_header_line = null;
    target.layout_bank = null;
    target.tv_bandname = null;
    target.tv_bankcardtailnum = null;
    target.et_withdrawalamount = null;
    target.tv_all = null;
    target.tv_submit = null;
    target.tv_usableamount = null;
  }
}
