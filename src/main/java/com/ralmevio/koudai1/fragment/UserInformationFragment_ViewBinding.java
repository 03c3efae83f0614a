/*
 * Connects the five image and text fields of UserInformationFragment to the views of the layout it
 * inflates, and nulls them again on unbind. The fragment binds in onCreateView and unbinds in
 * onDestroy. Because target is cleared first, a second unbind throws.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class UserInformationFragment_ViewBinding implements Unbinder {
  private UserInformationFragment target;

  @UiThread
  public UserInformationFragment_ViewBinding(UserInformationFragment target, View source) {
    this.target = target;

    // Every lookup is required, so the layout must contain all five ids with the expected classes,
    // or binding throws in onCreateView.
    target.img_store = Utils.findRequiredViewAsType(source, R.id.img_store, "field 'img_store'", ImageView.class);
    target.tv_info_store = Utils.findRequiredViewAsType(source, R.id.tv_info_store, "field 'tv_info_store'", TextView.class);
    target.img_businesslicense = Utils.findRequiredViewAsType(source, R.id.img_businesslicense, "field 'img_businesslicense'", ImageView.class);
    target.img_userinfo = Utils.findRequiredViewAsType(source, R.id.img_userinfo, "field 'img_userinfo'", ImageView.class);
    target.tv_info_user = Utils.findRequiredViewAsType(source, R.id.tv_info_user, "field 'tv_info_user'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInformationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_store = null;
    target.tv_info_store = null;
    target.img_businesslicense = null;
    target.img_userinfo = null;
    target.tv_info_user = null;
  }
}
