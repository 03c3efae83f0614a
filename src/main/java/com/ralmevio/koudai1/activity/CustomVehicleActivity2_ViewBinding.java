/*
 * Wires CustomVehicleActivity2 to its layout. Five view fields are looked up by id, and
 * tv_header_right and layout_back get debouncing listeners that forward to onClick(View), which
 * must tell them apart by view id. unbind() clears the fields, then detaches both listeners.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class CustomVehicleActivity2_ViewBinding implements Unbinder {
  private CustomVehicleActivity2 target;

  private View viewTvHeaderRight;
  /**
   * layout_back has no activity field; this reference exists only to detach its listener.
   */
  private View viewLayoutBack;

  @UiThread
  public CustomVehicleActivity2_ViewBinding(CustomVehicleActivity2 target) {
    // Uses the decor view, so call it only after setContentView has run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CustomVehicleActivity2_ViewBinding(final CustomVehicleActivity2 target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The view is found once and then cast, so tvHeaderRight and viewTvHeaderRight hold the same
    // view; a view there that is not a TextView throws.
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tvHeaderRight' and method 'onClick'");
    target.tvHeaderRight = Utils.castView(view, R.id.tv_header_right, "field 'tvHeaderRight'", TextView.class);
    viewTvHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // etCustomvehicle, tvSeriesname and et_customguideprice are lookup-only fields.
    target.etCustomvehicle = Utils.findRequiredViewAsType(source, R.id.et_customvehicle, "field 'etCustomvehicle'", EditText.class);
    target.tvSeriesname = Utils.findRequiredViewAsType(source, R.id.tv_seriesname, "field 'tvSeriesname'", TextView.class);
    target.et_customguideprice = Utils.findRequiredViewAsType(source, R.id.et_customguideprice, "field 'et_customguideprice'", EditText.class);
    // No cast is done, because only a listener is set on this view.
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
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
    CustomVehicleActivity2 target = this.target;
    // Throws on a second unbind(), since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvHeaderRight = null;
    target.etCustomvehicle = null;
    target.tvSeriesname = null;
    target.et_customguideprice = null;

    viewTvHeaderRight.setOnClickListener(null);
    viewTvHeaderRight = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
