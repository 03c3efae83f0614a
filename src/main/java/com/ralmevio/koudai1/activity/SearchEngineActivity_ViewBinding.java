/*
 * Connects SearchEngineActivity's fields and click handling to the views in its layout, and undoes
 * that on unbind. The one-argument constructor uses the window's decor view as the search root, so
 * it must run after the content view is set. The two-argument constructor looks up each view by id
 * and stores it in the matching activity field. Five clickable views get a debouncing listener
 * that forwards to the activity's single onClick. Those five views are also kept here so unbind
 * can detach their listeners, and unbind may be called only once.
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
import com.ralmevio.koudai1.ui.NoScrollListView;

public class SearchEngineActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; it is set to null by unbind, which is how a second unbind
   * call is detected.
   */
  private SearchEngineActivity target;

  /**
   * Each clickable view is kept here, apart from the activity's fields, so unbind can still remove
   * its listener after the target reference is gone.
   */
  private View viewTvMoreContacts;

  private View viewTvMoreVehicles;

  private View viewTvMoreVehicleresources;

  private View viewBtnDelete;

  private View viewTvCancel;

  @UiThread
  public SearchEngineActivity_ViewBinding(SearchEngineActivity target) {
    // Searching from the decor view means every id below must be present in the window once
    // setContentView has run; a missing one makes the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchEngineActivity_ViewBinding(final SearchEngineActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view is not of the given class; the
    // quoted text only names the member in that error message.
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.layout_contacts = Utils.findRequiredViewAsType(source, R.id.layout_contacts, "field 'layout_contacts'", LinearLayout.class);
    target.lv_contacts = Utils.findRequiredViewAsType(source, R.id.lv_contacts, "field 'lv_contacts'", NoScrollListView.class);
    // The view is fetched untyped first because it serves both as a typed field and as a click
    // source kept for unbind.
    view = Utils.findRequiredView(source, R.id.tv_more_contacts, "field 'tv_more_contacts' and method 'onClick'");
    target.tv_more_contacts = Utils.castView(view, R.id.tv_more_contacts, "field 'tv_more_contacts'", TextView.class);
    viewTvMoreContacts = view;
    // Every clickable view forwards to the same target.onClick, so that method has to tell them
    // apart by view id; the debouncing base class drops rapid repeat clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_goodvehicle = Utils.findRequiredViewAsType(source, R.id.layout_goodvehicle, "field 'layout_goodvehicle'", LinearLayout.class);
    target.rv_goodvehicle = Utils.findRequiredViewAsType(source, R.id.rv_goodvehicle, "field 'rv_goodvehicle'", RecyclerView.class);
    target.layout_vehicles = Utils.findRequiredViewAsType(source, R.id.layout_vehicles, "field 'layout_vehicles'", LinearLayout.class);
    target.lv_vehicles = Utils.findRequiredViewAsType(source, R.id.lv_vehicles, "field 'lv_vehicles'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_vehicles, "field 'tv_more_vehicles' and method 'onClick'");
    target.tv_more_vehicles = Utils.castView(view, R.id.tv_more_vehicles, "field 'tv_more_vehicles'", TextView.class);
    viewTvMoreVehicles = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.layout_vehicleresources = Utils.findRequiredViewAsType(source, R.id.layout_vehicleresources, "field 'layout_vehicleresources'", LinearLayout.class);
    target.lv_vehicleresources = Utils.findRequiredViewAsType(source, R.id.lv_vehicleresources, "field 'lv_vehicleresources'", NoScrollListView.class);
    view = Utils.findRequiredView(source, R.id.tv_more_vehicleresources, "field 'tv_more_vehicleresources' and method 'onClick'");
    target.tv_more_vehicleresources = Utils.castView(view, R.id.tv_more_vehicleresources, "field 'tv_more_vehicleresources'", TextView.class);
    viewTvMoreVehicleresources = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // btn_delete and tv_cancel are bound only for clicks, so the activity gets no field for them.
    view = Utils.findRequiredView(source, R.id.btn_delete, "method 'onClick'");
    viewBtnDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    viewTvCancel = view;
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
    SearchEngineActivity target = this.target;
    // A second call fails here instead of calling setOnClickListener on views that were already
    // set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so the binding counts as spent even if a later step throws.
    this.target = null;

    target.et_search = null;
    target.layout_contacts = null;
    target.lv_contacts = null;
    target.tv_more_contacts = null;
    target.layout_goodvehicle = null;
    target.rv_goodvehicle = null;
    target.layout_vehicles = null;
    target.lv_vehicles = null;
    target.tv_more_vehicles = null;
    target.layout_vehicleresources = null;
    target.lv_vehicleresources = null;
    target.tv_more_vehicleresources = null;

    // The anonymous listeners capture the activity, so removing them keeps the views from holding
    // it after unbind.
    viewTvMoreContacts.setOnClickListener(null);
    viewTvMoreContacts = null;
    viewTvMoreVehicles.setOnClickListener(null);
    viewTvMoreVehicles = null;
    viewTvMoreVehicleresources.setOnClickListener(null);
    viewTvMoreVehicleresources = null;
    viewBtnDelete.setOnClickListener(null);
    viewBtnDelete = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
  }
}
