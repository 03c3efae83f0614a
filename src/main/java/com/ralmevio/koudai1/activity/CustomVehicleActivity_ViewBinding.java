/*
 * Fills CustomVehicleActivity's annotated view fields and later clears them. The one-argument
 * constructor uses the window's decor view as the lookup root; the two-argument one finds each id
 * under the given view and casts it, and fails if a view is missing. unbind clears the stored
 * target first and then sets every field back to null, so calling it a second time throws.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class CustomVehicleActivity_ViewBinding implements Unbinder {
  private CustomVehicleActivity target;

  @UiThread
  public CustomVehicleActivity_ViewBinding(CustomVehicleActivity target) {
    // Searching the decor view covers the whole window, so every id in the activity's layout is
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomVehicleActivity_ViewBinding(CustomVehicleActivity target, View source) {
    this.target = target;

    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.tv_header_right = Utils.findRequiredViewAsType(source, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    // Assigned without a type cast, because the field is a plain View.
    target.view_header_line = Utils.findRequiredView(source, R.id.view_header_line, "field 'view_header_line'");
    target.et_brand = Utils.findRequiredViewAsType(source, R.id.et_brand, "field 'et_brand'", EditText.class);
    target.et_series = Utils.findRequiredViewAsType(source, R.id.et_series, "field 'et_series'", EditText.class);
    target.et_vehicle = Utils.findRequiredViewAsType(source, R.id.et_vehicle, "field 'et_vehicle'", EditText.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.et_color_out = Utils.findRequiredViewAsType(source, R.id.et_color_out, "field 'et_color_out'", EditText.class);
    target.et_color_in = Utils.findRequiredViewAsType(source, R.id.et_color_in, "field 'et_color_in'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CustomVehicleActivity target = this.target;
    // The stored target becomes null on the first unbind, so this check makes a second call throw
    // "Bindings already cleared." instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout_back = null;
    target.tv_title = null;
    target.tv_header_right = null;
    target.view_header_line = null;
    target.et_brand = null;
    target.et_series = null;
    target.et_vehicle = null;
    target.et_price = null;
    target.et_color_out = null;
    target.et_color_in = null;
  }
}
