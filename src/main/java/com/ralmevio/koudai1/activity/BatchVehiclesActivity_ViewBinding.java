/*
 * Connects the views of the BatchVehiclesActivity layout to the activity's fields and later
 * releases them. A constructor looks up each required view by id under a root view and assigns it
 * to the matching field. unbind then nulls every one of those fields, so the activity no longer
 * holds the views.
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

public class BatchVehiclesActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It stays non-null until unbind runs, and unbind uses it
   * to detect a second call.
   */
  private BatchVehiclesActivity target;

  @UiThread
  public BatchVehiclesActivity_ViewBinding(BatchVehiclesActivity target) {
    // Uses the window's decor view as the root, so each id is searched in the whole activity
    // layout. The content view must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchVehiclesActivity_ViewBinding(BatchVehiclesActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is not found or the view is of another type. The quoted field
    // name is put into that error message.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.layout_commontab = Utils.findRequiredViewAsType(source, R.id.layout_commontab, "field 'layout_commontab'", CommonTabLayout.class);
    target.layout_swiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layout_swiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);

    // The edit-mode views are bound the same way: the edit label and icon, their containers, the
    // selected-count text and the sold-out action.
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
    BatchVehiclesActivity target = this.target;
    // A second call to unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The binding's own reference is dropped before the fields are nulled, so afterwards it keeps
    // no path to the activity.
    this.target = null;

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
