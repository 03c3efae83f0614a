/*
 * Binds the views of an AddBankCardActivity2 layout into the activity's fields, and later releases
 * them. The constructor looks up each view by id under a root view and assigns it to the matching
 * activity field. unbind() then sets those same eight fields back to null. unbind() works only
 * once.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.SpaceEditText;

public class AddBankCardActivity2_ViewBinding implements Unbinder {
  private AddBankCardActivity2 target;

  @UiThread
  public AddBankCardActivity2_ViewBinding(AddBankCardActivity2 target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set, or every required lookup below fails.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddBankCardActivity2_ViewBinding(AddBankCardActivity2 target, View source) {
    this.target = target;

    // Each required lookup throws if the id is absent or the view is not the given class. The
    // quoted text names the field in that error.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // view_header_line is bound as a plain View, so no type check is made for it.
    target.view_header_line = Utils.findRequiredView(source, R.id.view_header_line, "field 'view_header_line'");
    target.et_name = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'et_name'", EditText.class);
    target.et_bankcardnum = Utils.findRequiredViewAsType(source, R.id.et_bankcardnum, "field 'et_bankcardnum'", SpaceEditText.class);
    target.et_bankname = Utils.findRequiredViewAsType(source, R.id.et_bankname, "field 'et_bankname'", EditText.class);
    target.et_branchname = Utils.findRequiredViewAsType(source, R.id.et_branchname, "field 'et_branchname'", EditText.class);
    target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddBankCardActivity2 target = this.target;
    // Clearing target first makes unbind single-use: a second call finds null and throws instead
    // of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping these references stops the activity from holding on to the views once the caller
    // decides they are no longer needed.
    target.layout_back = null;
    target.tv_title = null;
    target.view_header_line = null;
    target.et_name = null;
    target.et_bankcardnum = null;
    target.et_bankname = null;
    target.et_branchname = null;
    target.tv_next = null;
  }
}
