/*
 * Binds five SearchResourceActivity fields and hooks three click targets, tv_cancel, layout_back
 * and btn_delete, to the activity's onClick. The one-argument form searches the decor view, so the
 * layout must be set first, and any missing or mistyped view throws during construction. unbind
 * clears the fields, then detaches and forgets the three views that have listeners; it may run
 * only once.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

/**
 * Binds SearchResourceActivity's fields and sends the cancel, back and clear clicks to its
 * onClick(View).
 */
public class SearchResourceActivity_ViewBinding implements Unbinder {
  private SearchResourceActivity target;

  /**
   * Kept apart from the activity fields so unbind can remove the listeners; btn_delete is reached
   * only through viewBtnDelete.
   */
  private View viewTvCancel;
  private View viewLayoutBack;
  private View viewBtnDelete;

  @UiThread
  public SearchResourceActivity_ViewBinding(SearchResourceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchResourceActivity_ViewBinding(final SearchResourceActivity target, View source) {
    this.target = target;

    View view;
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    // findRequiredView followed by castView lets one lookup serve both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tv_cancel' and method 'onClick'");
    target.tv_cancel = Utils.castView(view, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    viewTvCancel = view;
    // Clicks pass through a debouncing listener, so two clicks handled before the main thread
    // re-enables it reach onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_resource_title = Utils.findRequiredViewAsType(source, R.id.tv_resource_title, "field 'tv_resource_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layout_back' and method 'onClick'");
    target.layout_back = Utils.castView(view, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound as a field only; the list gets no listener here.
    target.list_search_resource = Utils.findRequiredViewAsType(source, R.id.list_search_resource, "field 'list_search_resource'", RecyclerView.class);
    // btn_delete has no field; only its click is wired.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewBtnDelete = view;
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
    SearchResourceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes any later unbind throw.
    this.target = null;

    target.et_search = null;
    target.tv_cancel = null;
    target.tv_resource_title = null;
    target.layout_back = null;
    target.list_search_resource = null;

    // The listeners hold the activity, so they are removed before the view references are dropped.
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
  }
}
