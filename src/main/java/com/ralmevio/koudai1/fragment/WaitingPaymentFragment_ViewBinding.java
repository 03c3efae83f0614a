/*
 * Fills WaitingPaymentFragment's two view fields from an inflated layout by id, failing with an
 * exception that names the field if either view is missing or of another type. unbind nulls both
 * fields and the target, so a second call throws IllegalStateException.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;

public class WaitingPaymentFragment_ViewBinding implements Unbinder {
  private WaitingPaymentFragment target;

  @UiThread
  public WaitingPaymentFragment_ViewBinding(WaitingPaymentFragment target, View source) {
    this.target = target;

    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayoutCompat.class);
    // Bound after layout_refresh; if that lookup throws, this field is never set.
    target.list_waiting_payment = Utils.findRequiredViewAsType(source, R.id.list_waiting_payment, "field 'list_waiting_payment'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaitingPaymentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_refresh = null;
    target.list_waiting_payment = null;
  }
}
