/*
 * Connects HomeFragment's view fields to views in its inflated layout, and later disconnects them.
 * The constructor looks up each resource id in source with Utils.findRequiredViewAsType and stores
 * the typed view in the matching field of target. unbind drops the target reference and sets every
 * one of those same fields to null, so the fragment stops holding the views. The binding is used
 * once: construct it with the fragment and its root view, then call unbind a single time when the
 * views are no longer needed.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jude.rollviewpager.RollPagerView;
import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.ObservableScrollView;
import com.ralmevio.koudai1.ui.SwipeRefreshLayoutCompat;

public class HomeFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields are filled, and is cleared by unbind to mark the binding as
   * used up.
   */
  private HomeFragment target;

  /**
   * Must run on the UI thread, and source must be the root view holding every id below. A missing
   * id fails the lookup, and the message names the field given in quotes.
   */
  @UiThread
  public HomeFragment_ViewBinding(HomeFragment target, View source) {
    this.target = target;

    // Each lookup casts the view to the listed class, so the layout's view type must match the
    // field's declared type.
    target.layout_refresh = Utils.findRequiredViewAsType(source, R.id.layout_refresh, "field 'layout_refresh'", SwipeRefreshLayoutCompat.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ObservableScrollView.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.img_linkserver = Utils.findRequiredViewAsType(source, R.id.img_linkserver, "field 'img_linkserver'", ImageView.class);
    // The pager field is assigned a RollPagerView from the rollPagerView id, so the layout must
    // use that class for it.
    target.mRollPagerView = Utils.findRequiredViewAsType(source, R.id.rollPagerView, "field 'mRollPagerView'", RollPagerView.class);
    target.layout_vehicle_messages = Utils.findRequiredViewAsType(source, R.id.layout_vehicle_messages, "field 'layout_vehicle_messages'", LinearLayout.class);
    target.tv_vehicle_messages_count = Utils.findRequiredViewAsType(source, R.id.tv_vehicle_messages_count, "field 'tv_vehicle_messages_count'", TextView.class);
    target.layout_resource_center = Utils.findRequiredViewAsType(source, R.id.layout_resource_center, "field 'layout_resource_center'", LinearLayout.class);
    target.layout_friends = Utils.findRequiredViewAsType(source, R.id.layout_friends, "field 'layout_friends'", LinearLayout.class);
    target.layout_publish_vehicle = Utils.findRequiredViewAsType(source, R.id.layout_publish_vehicle, "field 'layout_publish_vehicle'", LinearLayout.class);
    target.layout_dynamic = Utils.findRequiredViewAsType(source, R.id.layout_dynamic, "field 'layout_dynamic'", LinearLayout.class);
    target.layout_enter_vehicles = Utils.findRequiredViewAsType(source, R.id.layout_enter_vehicles, "field 'layout_enter_vehicles'", LinearLayout.class);
    target.tv_enter_vehicles = Utils.findRequiredViewAsType(source, R.id.tv_enter_vehicles, "field 'tv_enter_vehicles'", TextView.class);
    target.tv_enter_stores = Utils.findRequiredViewAsType(source, R.id.tv_enter_stores, "field 'tv_enter_stores'", TextView.class);
    target.tv_today_ordernum = Utils.findRequiredViewAsType(source, R.id.tv_today_ordernum, "field 'tv_today_ordernum'", TextView.class);
    target.tv_total_service = Utils.findRequiredViewAsType(source, R.id.tv_total_service, "field 'tv_total_service'", TextView.class);
    // The field names mVpreferredCarView and mVpagePreferredCar do not match their ids,
    // ll_preferred_car_view and page_home_preferred_car. The quoted string in each lookup names
    // the field for error messages.
    target.mVpreferredCarView = Utils.findRequiredViewAsType(source, R.id.ll_preferred_car_view, "field 'mVpreferredCarView'", LinearLayout.class);
    target.mVpagePreferredCar = Utils.findRequiredViewAsType(source, R.id.page_home_preferred_car, "field 'mVpagePreferredCar'", RecyclerView.class);
    target.tv_show_all_car = Utils.findRequiredViewAsType(source, R.id.tv_show_all_car, "field 'tv_show_all_car'", TextView.class);
    target.layout_parter = Utils.findRequiredViewAsType(source, R.id.layout_parter, "field 'layout_parter'", LinearLayout.class);
    // Several fields are list or recycler views: recyclerview_cardealers and mVpagePreferredCar
    // are RecyclerViews, and the listview_ fields are the project's NoScrollListView.
    target.recyclerview_cardealers = Utils.findRequiredViewAsType(source, R.id.recyclerview_cardealers, "field 'recyclerview_cardealers'", RecyclerView.class);
    target.layout_hot_resource = Utils.findRequiredViewAsType(source, R.id.layout_hot_resource, "field 'layout_hot_resource'", LinearLayout.class);
    // The four listview_ fields are typed as NoScrollListView, so plain ListViews in the layout
    // would fail the cast.
    target.listview_localActiveTop5 = Utils.findRequiredViewAsType(source, R.id.listview_localActiveTop5, "field 'listview_localActiveTop5'", NoScrollListView.class);
    target.layout_new_resource = Utils.findRequiredViewAsType(source, R.id.layout_new_resource, "field 'layout_new_resource'", LinearLayout.class);
    target.listview_hotResource = Utils.findRequiredViewAsType(source, R.id.listview_hotResource, "field 'listview_hotResource'", NoScrollListView.class);
    target.layout_watched_vehicle = Utils.findRequiredViewAsType(source, R.id.layout_watched_vehicle, "field 'layout_watched_vehicle'", LinearLayout.class);
    target.listview_hotCars = Utils.findRequiredViewAsType(source, R.id.listview_hotCars, "field 'listview_hotCars'", NoScrollListView.class);
    target.layout_new_user = Utils.findRequiredViewAsType(source, R.id.layout_new_user, "field 'layout_new_user'", LinearLayout.class);
    target.listview_today_new_users = Utils.findRequiredViewAsType(source, R.id.listview_today_new_users, "field 'listview_today_new_users'", NoScrollListView.class);
    target.img_findall = Utils.findRequiredViewAsType(source, R.id.img_findall, "field 'img_findall'", ImageView.class);
    target.tv_newaddnum = Utils.findRequiredViewAsType(source, R.id.tv_newaddnum, "field 'tv_newaddnum'", TextView.class);
  }

  /**
   * Releases the views so the fragment stops pointing at them. It must be called on the same
   * binding exactly once.
   */
  @Override
  @CallSuper
  public void unbind() {
    HomeFragment target = this.target;
    // Reading target into a local first lets the check and the clearing use one value.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the fields makes any later call throw instead of running a
    // second time.
    this.target = null;

    // The fields are set to null in the same order they were bound, and the list matches the
    // constructor's field for field.
    target.layout_refresh = null;
    target.scrollView = null;
    target.et_search = null;
    target.img_linkserver = null;
    target.mRollPagerView = null;
    target.layout_vehicle_messages = null;
    target.tv_vehicle_messages_count = null;
    target.layout_resource_center = null;
    target.layout_friends = null;
    target.layout_publish_vehicle = null;
    target.layout_dynamic = null;
    target.layout_enter_vehicles = null;
    target.tv_enter_vehicles = null;
    target.tv_enter_stores = null;
    target.tv_today_ordernum = null;
    target.tv_total_service = null;
    target.mVpreferredCarView = null;
    target.mVpagePreferredCar = null;
    target.tv_show_all_car = null;
    target.layout_parter = null;
    target.recyclerview_cardealers = null;
    target.layout_hot_resource = null;
    target.listview_localActiveTop5 = null;
    target.layout_new_resource = null;
    target.listview_hotResource = null;
    target.layout_watched_vehicle = null;
    target.listview_hotCars = null;
    target.layout_new_user = null;
    target.listview_today_new_users = null;
    target.img_findall = null;
    target.tv_newaddnum = null;
  }
}
