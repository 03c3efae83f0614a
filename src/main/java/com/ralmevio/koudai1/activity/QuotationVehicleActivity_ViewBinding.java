/*
 * Connects QuotationVehicleActivity's annotated fields to the views found by id under a root view,
 * and routes clicks on four views to the activity's onClick. The constructor runs in order: it
 * looks up each view, casts it and stores it on the target, and wraps each click view in a
 * DebouncingOnClickListener. unbind undoes this by clearing the target's fields and detaching the
 * listeners, and it may be called only once.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class QuotationVehicleActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind can clear the activity's fields; it is set to null on unbind to mark the
   * binding as cleared.
   */
  private QuotationVehicleActivity target;

  /**
   * These four click views are kept here because unbind must remove their listeners, and
   * tv_confirm_btn and layout_back have no field on the activity.
   */
  private View viewTvCarAddress;

  private View viewTvConfirmBtn;

  private View viewTvQuotationPrice;

  private View viewLayoutBack;

  @UiThread
  public QuotationVehicleActivity_ViewBinding(QuotationVehicleActivity target) {
    // Uses the window's decor view as the search root, so every bound id must exist in the content
    // set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuotationVehicleActivity_ViewBinding(final QuotationVehicleActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field when the id is
    // missing or the view has another type.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.iv_brand_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_brand_detail = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail, "field 'tv_brand_detail'", TextView.class);
    // For views that are both a field and a click target, the view is looked up once, then cast
    // and given a listener.
    view = Utils.findRequiredView(source, R.id.tv_quotation_price, "field 'tv_quotation_price' and method 'onClick'");
    target.tv_quotation_price = Utils.castView(view, R.id.tv_quotation_price, "field 'tv_quotation_price'", TextView.class);
    viewTvQuotationPrice = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_show_wan = Utils.findRequiredViewAsType(source, R.id.tv_show_wan, "field 'tv_show_wan'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_car_address, "field 'tv_car_address' and method 'onClick'");
    target.tv_car_address = Utils.castView(view, R.id.tv_car_address, "field 'tv_car_address'", TextView.class);
    viewTvCarAddress = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_quotation_date = Utils.findRequiredViewAsType(source, R.id.tv_quotation_date, "field 'tv_quotation_date'", TextView.class);
    target.et_note = Utils.findRequiredViewAsType(source, R.id.et_note, "field 'et_note'", EditText.class);
    target.tv_input_number = Utils.findRequiredViewAsType(source, R.id.tv_input_number, "field 'tv_input_number'", TextView.class);
    // The confirm button is found only to attach the listener and is never stored on the activity.
    view = Utils.findRequiredView(source, R.id.tv_confirm_btn, "method 'onClick'");
    viewTvConfirmBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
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
    QuotationVehicleActivity target = this.target;
    // A second unbind call fails here instead of dereferencing the listener fields that were
    // already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_title = null;
    target.iv_brand_icon = null;
    target.tv_brand = null;
    target.tv_brand_detail = null;
    target.tv_quotation_price = null;
    target.tv_show_wan = null;
    target.tv_car_address = null;
    target.tv_quotation_date = null;
    target.et_note = null;
    target.tv_input_number = null;

    // Removing the listeners drops their references to the activity, which is captured in each
    // anonymous listener.
    viewTvQuotationPrice.setOnClickListener(null);
    viewTvQuotationPrice = null;
    viewTvCarAddress.setOnClickListener(null);
    viewTvCarAddress = null;
    viewTvConfirmBtn.setOnClickListener(null);
    viewTvConfirmBtn = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
