/*
 * Copies eleven views out of a view tree into MyVehiclesActivity's fields and clears them again
 * later. Construction does every lookup at once, and unbind reverses it; the pair is meant to run
 * once, since a second unbind throws.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.ralmevio.koudai1.R;

public class MyVehiclesActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity; set to null there, which is also how a repeated
   * call is detected.
   */
  private MyVehiclesActivity target;

  @UiThread
  public MyVehiclesActivity_ViewBinding(MyVehiclesActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout; setContentView must already have run or the lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyVehiclesActivity_ViewBinding(MyVehiclesActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the given class; a missing id
    // or wrong type stops construction with an exception naming the quoted field. The fields are
    // assigned directly, so they cannot be private in MyVehiclesActivity.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_commontab = Utils.findRequiredViewAsType(source, R.id.layout_commontab, "field 'layout_commontab'", CommonTabLayout.class);
    target.layout_swiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layout_swiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
    target.tv_edit = Utils.findRequiredViewAsType(source, R.id.tv_edit, "field 'tv_edit'", TextView.class);
    target.img_edit = Utils.findRequiredViewAsType(source, R.id.img_edit, "field 'img_edit'", ImageView.class);
    target.layout_tvedit = Utils.findRequiredViewAsType(source, R.id.layout_tvedit, "field 'layout_tvedit'", LinearLayout.class);
    target.layout_edit = Utils.findRequiredViewAsType(source, R.id.layout_edit, "field 'layout_edit'", RelativeLayout.class);
    target.tv_edit_count = Utils.findRequiredViewAsType(source, R.id.tv_edit_count, "field 'tv_edit_count'", TextView.class);
    target.tv_sold_out = Utils.findRequiredViewAsType(source, R.id.tv_sold_out, "field 'tv_sold_out'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyVehiclesActivity target = this.target;
    // Checked before anything is cleared, so a second call fails without touching the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references lets the views be collected even if the activity object lives
    // on.
    target.layout_back = null;
    target.tv_title = null;
    target.layout_commontab = null;
    target.layout_swiperefresh = null;
    target.lurecylerview = null;
    target.tv_edit = null;
    target.img_edit = null;
    target.layout_tvedit = null;
    target.layout_edit = null;
    target.tv_edit_count = null;
    target.tv_sold_out = null;
  }
}
