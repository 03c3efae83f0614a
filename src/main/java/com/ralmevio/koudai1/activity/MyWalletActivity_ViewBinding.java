/*
 * Copies ten views from a view tree into MyWalletActivity's @BindView fields and clears them again
 * in unbind. ButterKnife.bind(this) in MyWalletActivity.onCreate reaches this class by its name
 * after setContentView, so every id can be found.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.ralmevio.koudai1.R;

public class MyWalletActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a second call is caught.
   */
  private MyWalletActivity target;

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target) {
    // The decor view is the root of the activity's window, so ids anywhere in the content layout
    // are searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyWalletActivity_ViewBinding(MyWalletActivity target, View source) {
    this.target = target;

    // Each call looks up the id under source and casts the view to the given class; a missing view
    // or wrong type ends construction with an exception naming the quoted field. The fields are
    // package-private in MyWalletActivity, which is why this class sits in the same package.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_header_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    target.tv_wallet_price = Utils.findRequiredViewAsType(source, R.id.tv_wallet_price, "field 'tv_wallet_price'", TextView.class);
    target.tv_wallet_usable = Utils.findRequiredViewAsType(source, R.id.tv_wallet_usable, "field 'tv_wallet_usable'", TextView.class);
    target.tv_wallet_unusable = Utils.findRequiredViewAsType(source, R.id.tv_wallet_unusable, "field 'tv_wallet_unusable'", TextView.class);
    target.tv_tixian = Utils.findRequiredViewAsType(source, R.id.tv_tixian, "field 'tv_tixian'", TextView.class);
    target.tv_wallet_date = Utils.findRequiredViewAsType(source, R.id.tv_wallet_date, "field 'tv_wallet_date'", TextView.class);
    target.layout_swiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layout_swiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyWalletActivity target = this.target;
    // Throws before clearing anything, so only the first unbind has an effect.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling all ten references lets the views be freed even while the activity object may still
    // be held elsewhere.
    target.layout_back = null;
    target.tv_title = null;
    target.tv_header_right = null;
    target.tv_wallet_price = null;
    target.tv_wallet_usable = null;
    target.tv_wallet_unusable = null;
    target.tv_tixian = null;
    target.tv_wallet_date = null;
    target.layout_swiperefresh = null;
    target.lurecylerview = null;
  }
}
