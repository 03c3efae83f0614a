/*
 * Connects VehiclesFragment's view fields to the views of an inflated layout, and later
 * disconnects them. The constructor looks up each view by id under source and casts it to the
 * field's type. Utils.findRequiredViewAsType throws an exception naming the field when the id is
 * missing or the view has another type, so binding stops at the first such field. unbind nulls
 * every field and drops the target, so it can run only once per binding.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.floatingactionbutton.FloatingActionButton;
import com.ralmevio.koudai1.ui.floatingactionbutton.FloatingActionMenu;
import com.ralmevio.koudai1.ui.pinnedheaderlistview.PinnedHeaderListView;
import com.ralmevio.koudai1.ui.sortlist.IndexBar;

public class VehiclesFragment_ViewBinding implements Unbinder {
  /**
   * Fragment whose fields are filled; it is set by the constructor and nulled by unbind, and that
   * null is how a repeated unbind is detected.
   */
  private VehiclesFragment target;

  @UiThread
  public VehiclesFragment_ViewBinding(VehiclesFragment target, View source) {
    // The target is stored before any lookup, so a lookup that throws still leaves it set.
    this.target = target;

    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.img_publish = Utils.findRequiredViewAsType(source, R.id.img_publish, "field 'img_publish'", ImageView.class);
    // The field and id spelling must match the fragment's field and the layout id exactly, or the
    // lookup fails.
    target.flaotingActionMenu = Utils.findRequiredViewAsType(source, R.id.flaotingActionMenu, "field 'flaotingActionMenu'", FloatingActionMenu.class);
    target.fab1 = Utils.findRequiredViewAsType(source, R.id.fab1, "field 'fab1'", FloatingActionButton.class);
    target.fab2 = Utils.findRequiredViewAsType(source, R.id.fab2, "field 'fab2'", FloatingActionButton.class);
    target.fab3 = Utils.findRequiredViewAsType(source, R.id.fab3, "field 'fab3'", FloatingActionButton.class);
    target.gv_mainbrands = Utils.findRequiredViewAsType(source, R.id.gv_mainbrands, "field 'gv_mainbrands'", NoScrollGridView.class);
    target.rv_brands = Utils.findRequiredViewAsType(source, R.id.rv_brands, "field 'rv_brands'", RecyclerView.class);
    target.lv_series = Utils.findRequiredViewAsType(source, R.id.lv_series, "field 'lv_series'", PinnedHeaderListView.class);
    target.lv_vehicles = Utils.findRequiredViewAsType(source, R.id.lv_vehicles, "field 'lv_vehicles'", PinnedHeaderListView.class);
    target.indexBar = Utils.findRequiredViewAsType(source, R.id.indexBar, "field 'indexBar'", IndexBar.class);
    target.tvSideBarHint = Utils.findRequiredViewAsType(source, R.id.tvSideBarHint, "field 'tvSideBarHint'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehiclesFragment target = this.target;
    // A second unbind finds target null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields so this binding no longer holds the fragment.
    this.target = null;

    target.et_search = null;
    target.img_publish = null;
    target.flaotingActionMenu = null;
    target.fab1 = null;
    target.fab2 = null;
    target.fab3 = null;
    target.gv_mainbrands = null;
    target.rv_brands = null;
    target.lv_series = null;
    target.lv_vehicles = null;
    target.indexBar = null;
    target.tvSideBarHint = null;
  }
}
