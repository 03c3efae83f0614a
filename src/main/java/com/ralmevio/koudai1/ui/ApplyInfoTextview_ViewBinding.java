/*
 * Binds five child views of an ApplyInfoTextview to its fields by id and clears them again on
 * unbind, following the Butter Knife Unbinder contract.
 */
package com.ralmevio.koudai1.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class ApplyInfoTextview_ViewBinding implements Unbinder {
  private ApplyInfoTextview target;

  @UiThread
  public ApplyInfoTextview_ViewBinding(ApplyInfoTextview target) {
    // The view binds its own inflated children, so it is also the source.
    this(target, target);
  }

  @UiThread
  public ApplyInfoTextview_ViewBinding(ApplyInfoTextview target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException naming the quoted field when the id is
    // absent from source or the view has another type, so the layout must contain all five ids.
    target.right_view = Utils.findRequiredViewAsType(source, R.id.right_view, "field 'right_view'", LinearLayout.class);
    target.tv_left = Utils.findRequiredViewAsType(source, R.id.tv_left, "field 'tv_left'", TextView.class);
    target.iv_arrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'iv_arrow'", ImageView.class);
    target.tv_unit = Utils.findRequiredViewAsType(source, R.id.tv_unit, "field 'tv_unit'", TextView.class);
    target.tv_right = Utils.findRequiredViewAsType(source, R.id.tv_right, "field 'tv_right'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ApplyInfoTextview target = this.target;
    // A second unbind() fails fast instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this binding stops holding the view.
    this.target = null;

    target.right_view = null;
    target.tv_left = null;
    target.iv_arrow = null;
    target.tv_unit = null;
    target.tv_right = null;
  }
}
