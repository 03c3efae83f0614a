/*
 * Binds a service-list activity's back and phone layouts, RecyclerView and title to its fields,
 * and nulls them again in unbind(). This binder attaches no click listeners.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class KoudaiServerActivity_ViewBinding implements Unbinder {
  private KoudaiServerActivity target;

  @UiThread
  public KoudaiServerActivity_ViewBinding(KoudaiServerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public KoudaiServerActivity_ViewBinding(KoudaiServerActivity target, View source) {
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.layout_phone = Utils.findRequiredViewAsType(source, R.id.layout_phone, "field 'layout_phone'", LinearLayout.class);
    // The field is named mVlistService while the layout id is list_service. The description uses
    // the field name, so that name is what appears in the error if the id is missing.
    target.mVlistService = Utils.findRequiredViewAsType(source, R.id.list_service, "field 'mVlistService'", RecyclerView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    KoudaiServerActivity target = this.target;
    // A second unbind() throws here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.layout_phone = null;
    target.mVlistService = null;
    target.tv_title = null;
  }
}
