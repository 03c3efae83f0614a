/*
 * Binds OrderChooseActivity's back area, title, SwipeRefreshLayout and LuRecyclerView to its
 * fields and routes back-area clicks to its onClick(View) through a debouncing listener. unbind()
 * clears the fields and the listener again.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.ralmevio.koudai1.R;

public class OrderChooseActivity_ViewBinding implements Unbinder {
  private OrderChooseActivity target;

  private View viewLayoutBack;

  @UiThread
  public OrderChooseActivity_ViewBinding(OrderChooseActivity target) {
    // Looks views up under the window's decor view, so setContentView must have run before this
    // binding is created.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderChooseActivity_ViewBinding(final OrderChooseActivity target, View source) {
    this.target = target;

    View view;
    // layout_back is both a field and a click target, so one findRequiredView result is cast for
    // the field and is also kept in viewLayoutBack for unbind(). A missing id or a wrong type
    // throws at bind time.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layoutBack' and method 'onClick'");
    target.layoutBack = Utils.castView(view, R.id.layout_back, "field 'layoutBack'", LinearLayout.class);
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.layoutSwiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layoutSwiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderChooseActivity target = this.target;
    // target is nulled before the fields are cleared, so this check makes a second call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layoutBack = null;
    target.tvTitle = null;
    target.layoutSwiperefresh = null;
    target.lurecylerview = null;

    // Removing the listener releases the anonymous listener that captures the activity.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
