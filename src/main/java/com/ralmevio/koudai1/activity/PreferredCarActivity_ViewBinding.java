/*
 * The constructor fills the activity's fields in one pass and keeps the back view so that unbind()
 * can later null the fields and detach its listener. unbind() may run only once.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;

/**
 * Binds PreferredCarActivity's list, refresh layout and title, and sends the back button to
 * onClick.
 */
public class PreferredCarActivity_ViewBinding implements Unbinder {
  private PreferredCarActivity target;

  private View viewLayoutBack;

  @UiThread
  public PreferredCarActivity_ViewBinding(PreferredCarActivity target) {
    // Lookups run under the window's decor view, so setContentView must come first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PreferredCarActivity_ViewBinding(final PreferredCarActivity target, View source) {
    this.target = target;

    View view;
    // The view with id list_preferred_car is stored in the field mVlistCar. A missing id or a
    // wrong view type throws at bind time.
    target.mVlistCar = Utils.findRequiredViewAsType(source, R.id.list_preferred_car, "field 'mVlistCar'", RecyclerView.class);
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayoutCompat.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    // Debounced, so a click arriving before the main thread re-enables clicks after the last one
    // is dropped.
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
    PreferredCarActivity target = this.target;
    // A second unbind() throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mVlistCar = null;
    target.layout_refresh = null;
    target.tvTitle = null;

    // Detaching the listener releases the anonymous listener that holds the activity.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
