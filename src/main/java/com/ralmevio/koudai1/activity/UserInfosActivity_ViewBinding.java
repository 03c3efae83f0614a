/*
 * Connects the views of a user info screen to the fields of a UserInfosActivity, including a
 * header, text rows, five check boxes, a circular image and a grid. The constructor finds each
 * view by id under a root view and stores it. unbind() may run only once and sets every one of
 * those fields back to null.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

public class UserInfosActivity_ViewBinding implements Unbinder {
  private UserInfosActivity target;

  @UiThread
  public UserInfosActivity_ViewBinding(UserInfosActivity target) {
    // Uses the decor view as the root, so views anywhere in the activity's window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserInfosActivity_ViewBinding(UserInfosActivity target, View source) {
    // Each lookup fails with an exception naming the field when the id is missing or the view is
    // of another class.
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    // This view uses findRequiredView without a class, so the field gets a plain View with no cast
    // and fails only if the id is missing.
    target.view_header_line = Utils.findRequiredView(source, R.id.view_header_line, "field 'view_header_line'");
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_header_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    target.layout_header = Utils.findRequiredViewAsType(source, R.id.layout_header, "field 'layout_header'", RelativeLayout.class);
    // The lookup checks the view against the app's own CircleImageView class, so the layout must
    // use that exact view type for this id.
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", CircleImageView.class);
    target.tv_account = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'tv_account'", TextView.class);
    target.tv_username = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tv_username'", TextView.class);
    target.arrow_username = Utils.findRequiredViewAsType(source, R.id.arrow_username, "field 'arrow_username'", ImageView.class);
    target.tv_companyname = Utils.findRequiredViewAsType(source, R.id.tv_companyname, "field 'tv_companyname'", TextView.class);
    target.tv_storename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tv_storename'", TextView.class);
    target.tv_mainbrands = Utils.findRequiredViewAsType(source, R.id.tv_mainbrands, "field 'tv_mainbrands'", TextView.class);
    target.tv_city = Utils.findRequiredViewAsType(source, R.id.tv_city, "field 'tv_city'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_receive = Utils.findRequiredViewAsType(source, R.id.tv_receive, "field 'tv_receive'", TextView.class);
    target.tv_noreceive = Utils.findRequiredViewAsType(source, R.id.tv_noreceive, "field 'tv_noreceive'", TextView.class);
    target.layout_hint = Utils.findRequiredViewAsType(source, R.id.layout_hint, "field 'layout_hint'", LinearLayout.class);
    // Five CheckBox fields are bound one after another; each needs its own id present in the
    // layout.
    target.cb_dongqu = Utils.findRequiredViewAsType(source, R.id.cb_dongqu, "field 'cb_dongqu'", CheckBox.class);
    target.cb_nanqu = Utils.findRequiredViewAsType(source, R.id.cb_nanqu, "field 'cb_nanqu'", CheckBox.class);
    target.cb_xiqu = Utils.findRequiredViewAsType(source, R.id.cb_xiqu, "field 'cb_xiqu'", CheckBox.class);
    target.cb_dabei = Utils.findRequiredViewAsType(source, R.id.cb_dabei, "field 'cb_dabei'", CheckBox.class);
    target.cb_xiaobei = Utils.findRequiredViewAsType(source, R.id.cb_xiaobei, "field 'cb_xiaobei'", CheckBox.class);
    target.tv_type_mainbrands = Utils.findRequiredViewAsType(source, R.id.tv_type_mainbrands, "field 'tv_type_mainbrands'", TextView.class);
    target.tv_type_vehicles = Utils.findRequiredViewAsType(source, R.id.tv_type_vehicles, "field 'tv_type_vehicles'", TextView.class);
    target.tv_typestr = Utils.findRequiredViewAsType(source, R.id.tv_typestr, "field 'tv_typestr'", TextView.class);
    // The grid must be the app's NoScrollGridView; a plain GridView under this id would fail the
    // type check.
    target.gridView_brands = Utils.findRequiredViewAsType(source, R.id.gridView_brands, "field 'gridView_brands'", NoScrollGridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserInfosActivity target = this.target;
    // A second unbind() throws, because this.target is already null after the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, so a new binding in the
    // constructor needs its own line here.
    target.layout_back = null;
    target.view_header_line = null;
    target.tv_title = null;
    target.tv_header_right = null;
    target.layout_header = null;
    target.img_header = null;
    target.tv_account = null;
    target.tv_username = null;
    target.arrow_username = null;
    target.tv_companyname = null;
    target.tv_storename = null;
    target.tv_mainbrands = null;
    target.tv_city = null;
    target.tv_address = null;
    target.tv_receive = null;
    target.tv_noreceive = null;
    target.layout_hint = null;
    target.cb_dongqu = null;
    target.cb_nanqu = null;
    target.cb_xiqu = null;
    target.cb_dabei = null;
    target.cb_xiaobei = null;
    target.tv_type_mainbrands = null;
    target.tv_type_vehicles = null;
    target.tv_typestr = null;
    target.gridView_brands = null;
  }
}
