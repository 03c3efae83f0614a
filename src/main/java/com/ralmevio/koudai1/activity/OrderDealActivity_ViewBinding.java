/*
 * Connects the views of an order screen's layout to fields of OrderDealActivity, so the activity
 * can use them without looking each one up itself. A constructor searches a root view for each id,
 * checks the view's type and stores it in the matching activity field. The binder keeps the
 * activity as its target until unbind, which clears every field it set and drops the target.
 * Binding must run after the activity's content view is set, and unbind may run only once per
 * binding.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.NoScrollListView;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

/**
 * The returned object is the only handle for releasing these views, so the caller should keep it
 * and call unbind when the activity's views are no longer used.
 */
public class OrderDealActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; null afterwards, which is how unbind tells that it
   * already ran.
   */
  private OrderDealActivity target;

  @UiThread
  public OrderDealActivity_ViewBinding(OrderDealActivity target) {
    // The decor view is the root of the activity's window, so ids are searched across the whole
    // content view; if setContentView has not run yet, the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Accepts any root view, so the same bindings can be made against a view other than the window
   * root, as long as every listed id sits under it.
   */
  @UiThread
  public OrderDealActivity_ViewBinding(OrderDealActivity target, View source) {
    // The target is stored before any lookup, so if a lookup throws, the fields already assigned
    // stay set while this binder is never handed back to the caller.
    this.target = target;

    // Each lookup is required: a missing id or a view of another class stops binding with an
    // IllegalStateException, and the quoted field name is what the error message reports.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_header_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    target.img_status = Utils.findRequiredViewAsType(source, R.id.img_status, "field 'img_status'", ImageView.class);
    target.scroll_view = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scroll_view'", ScrollView.class);
    target.layout_buysell_info = Utils.findRequiredViewAsType(source, R.id.layout_buysell_info, "field 'layout_buysell_info'", RelativeLayout.class);
    target.tv_buesell_title = Utils.findRequiredViewAsType(source, R.id.tv_buesell_title, "field 'tv_buesell_title'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.tv_storeinfo = Utils.findRequiredViewAsType(source, R.id.tv_storeinfo, "field 'tv_storeinfo'", TextView.class);
    // Found under the id img_header but typed as the app's CircleImageView, so the layout must
    // declare that class there and not a plain ImageView.
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", CircleImageView.class);
    target.layout_vehicle = Utils.findRequiredViewAsType(source, R.id.layout_vehicle, "field 'layout_vehicle'", RelativeLayout.class);
    target.tv_vehicle = Utils.findRequiredViewAsType(source, R.id.tv_vehicle, "field 'tv_vehicle'", TextView.class);
    target.tv_guideprice = Utils.findRequiredViewAsType(source, R.id.tv_guideprice, "field 'tv_guideprice'", TextView.class);
    target.arrow_vehicle = Utils.findRequiredViewAsType(source, R.id.arrow_vehicle, "field 'arrow_vehicle'", ImageView.class);
    target.tv_colors = Utils.findRequiredViewAsType(source, R.id.tv_colors, "field 'tv_colors'", TextView.class);
    target.arrow_colors = Utils.findRequiredViewAsType(source, R.id.arrow_colors, "field 'arrow_colors'", ImageView.class);
    target.layout_price = Utils.findRequiredViewAsType(source, R.id.layout_price, "field 'layout_price'", LinearLayout.class);
    target.layout_quantity = Utils.findRequiredViewAsType(source, R.id.layout_quantity, "field 'layout_quantity'", LinearLayout.class);
    target.layout_dingjin = Utils.findRequiredViewAsType(source, R.id.layout_dingjin, "field 'layout_dingjin'", LinearLayout.class);
    target.tv_singleprice = Utils.findRequiredViewAsType(source, R.id.tv_singleprice, "field 'tv_singleprice'", TextView.class);
    target.tv_discount_info = Utils.findRequiredViewAsType(source, R.id.tv_discount_info, "field 'tv_discount_info'", TextView.class);
    // The two EditText fields for quantity and dingjin are bound like the read-only text views;
    // binding attaches no input handling to them.
    target.et_quantity = Utils.findRequiredViewAsType(source, R.id.et_quantity, "field 'et_quantity'", EditText.class);
    target.et_dingjin = Utils.findRequiredViewAsType(source, R.id.et_dingjin, "field 'et_dingjin'", EditText.class);
    target.tv_price_total = Utils.findRequiredViewAsType(source, R.id.tv_price_total, "field 'tv_price_total'", TextView.class);
    target.tv_price_surplus = Utils.findRequiredViewAsType(source, R.id.tv_price_surplus, "field 'tv_price_surplus'", TextView.class);
    target.layout_deal_count = Utils.findRequiredViewAsType(source, R.id.layout_deal_count, "field 'layout_deal_count'", RelativeLayout.class);
    target.tv_deal_count = Utils.findRequiredViewAsType(source, R.id.tv_deal_count, "field 'tv_deal_count'", TextView.class);
    target.tv_diankuan_yes = Utils.findRequiredViewAsType(source, R.id.tv_diankuan_yes, "field 'tv_diankuan_yes'", TextView.class);
    target.tv_diankuan_no = Utils.findRequiredViewAsType(source, R.id.tv_diankuan_no, "field 'tv_diankuan_no'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.arrow_date = Utils.findRequiredViewAsType(source, R.id.arrow_date, "field 'arrow_date'", ImageView.class);
    target.layout_remark = Utils.findRequiredViewAsType(source, R.id.layout_remark, "field 'layout_remark'", LinearLayout.class);
    target.et_beizhu = Utils.findRequiredViewAsType(source, R.id.et_beizhu, "field 'et_beizhu'", EditText.class);
    target.layout_imgs = Utils.findRequiredViewAsType(source, R.id.layout_imgs, "field 'layout_imgs'", LinearLayout.class);
    // The grid and the list below use the app's own NoScroll view classes, so the layout must hold
    // those exact classes at these ids or the type check fails.
    target.gridView_imgs = Utils.findRequiredViewAsType(source, R.id.gridView_imgs, "field 'gridView_imgs'", NoScrollGridView.class);
    target.layout_timeline = Utils.findRequiredViewAsType(source, R.id.layout_timeline, "field 'layout_timeline'", LinearLayout.class);
    target.listview_timeline = Utils.findRequiredViewAsType(source, R.id.listview_timeline, "field 'listview_timeline'", NoScrollListView.class);
    target.layout_seller_contact = Utils.findRequiredViewAsType(source, R.id.layout_seller_contact, "field 'layout_seller_contact'", LinearLayout.class);
    target.tv_dealprotocol = Utils.findRequiredViewAsType(source, R.id.tv_dealprotocol, "field 'tv_dealprotocol'", TextView.class);
    target.tv_bottom = Utils.findRequiredViewAsType(source, R.id.tv_bottom, "field 'tv_bottom'", TextView.class);
    target.layout_bottom1 = Utils.findRequiredViewAsType(source, R.id.layout_bottom1, "field 'layout_bottom1'", LinearLayout.class);
    target.tv_bottom1_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1_1, "field 'tv_bottom1_1'", TextView.class);
    target.tv_bottom1_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1_2, "field 'tv_bottom1_2'", TextView.class);
    target.tv_bottom1_3 = Utils.findRequiredViewAsType(source, R.id.tv_bottom1_3, "field 'tv_bottom1_3'", TextView.class);
    target.layout_bottom2 = Utils.findRequiredViewAsType(source, R.id.layout_bottom2, "field 'layout_bottom2'", LinearLayout.class);
    target.tv_bottom2_1 = Utils.findRequiredViewAsType(source, R.id.tv_bottom2_1, "field 'tv_bottom2_1'", TextView.class);
    target.tv_bottom2_2 = Utils.findRequiredViewAsType(source, R.id.tv_bottom2_2, "field 'tv_bottom2_2'", TextView.class);
    target.layout_buyer_contact = Utils.findRequiredViewAsType(source, R.id.layout_buyer_contact, "field 'layout_buyer_contact'", LinearLayout.class);
    target.checkbox_buyer = Utils.findRequiredViewAsType(source, R.id.checkbox_buyer, "field 'checkbox_buyer'", CheckBox.class);
    // The last required id; when every lookup succeeds, all fields listed above are set before the
    // constructor returns.
    target.tv_dealprotocol_buyer = Utils.findRequiredViewAsType(source, R.id.tv_dealprotocol_buyer, "field 'tv_dealprotocol_buyer'", TextView.class);
  }

  /**
   * Subclasses that override unbind must call this version, or the activity keeps references to
   * views from a layout that is no longer used.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is copied into a local so the instance field can be cleared first while the
    // fields below are still reached through the copy.
    OrderDealActivity target = this.target;
    // A second call, or a call after an earlier unbind, finds the target null and throws instead
    // of clearing anything.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields means that even if a later step failed, a repeated
    // call would still be refused rather than run again.
    this.target = null;

    // Each field set in the constructor is set back to null here, so the activity no longer keeps
    // these views alive; the activity must not touch them after this point.
    target.layout_back = null;
    target.tv_title = null;
    target.tv_header_right = null;
    target.img_status = null;
    target.scroll_view = null;
    target.layout_buysell_info = null;
    target.tv_buesell_title = null;
    target.tv_username = null;
    target.tv_storeinfo = null;
    target.img_header = null;
    target.layout_vehicle = null;
    target.tv_vehicle = null;
    target.tv_guideprice = null;
    target.arrow_vehicle = null;
    target.tv_colors = null;
    target.arrow_colors = null;
    target.layout_price = null;
    target.layout_quantity = null;
    target.layout_dingjin = null;
    target.tv_singleprice = null;
    target.tv_discount_info = null;
    target.et_quantity = null;
    target.et_dingjin = null;
    target.tv_price_total = null;
    target.tv_price_surplus = null;
    target.layout_deal_count = null;
    target.tv_deal_count = null;
    target.tv_diankuan_yes = null;
    target.tv_diankuan_no = null;
    target.tv_date = null;
    target.arrow_date = null;
    target.layout_remark = null;
    target.et_beizhu = null;
    target.layout_imgs = null;
    target.gridView_imgs = null;
    target.layout_timeline = null;
    target.listview_timeline = null;
    target.layout_seller_contact = null;
    target.tv_dealprotocol = null;
    target.tv_bottom = null;
    target.layout_bottom1 = null;
    target.tv_bottom1_1 = null;
    target.tv_bottom1_2 = null;
    target.tv_bottom1_3 = null;
    target.layout_bottom2 = null;
    target.tv_bottom2_1 = null;
    target.tv_bottom2_2 = null;
    target.layout_buyer_contact = null;
    target.checkbox_buyer = null;
    // This is the last field cleared; from here on the binder holds no target and can't be reused,
    // so binding again needs a new binder.
    target.tv_dealprotocol_buyer = null;
  }
}
