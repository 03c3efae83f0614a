/*
 * Connects a quote-detail activity to its layout. The constructor finds each required view by id,
 * casts it and stores it in the activity's fields, then attaches debounced click listeners that
 * pass the clicked view to the activity's single onClick(View). Four clickable views are also kept
 * in this binder's own fields so that unbind() can detach their listeners later. Construction must
 * happen after the layout is set, and unbind() may run only once per binder; a second call throws.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

/**
 * Looks up the activity's views by id, sends the click targets to onClick; unbind() clears them
 * again.
 */
public class FindCarQuoteDetaiActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind(); once it is null, the binding counts as cleared.
   */
  private FindCarQuoteDetaiActivity target;

  /**
   * These click views are kept apart from the activity fields for two reasons: the back layout has
   * no activity field, and every listener still has to be removed in unbind().
   */
  private View viewLayoutBack;
  private View viewTvQuoteBtn;
  private View viewTvCommunication;
  private View viewRlUserView;

  @UiThread
  public FindCarQuoteDetaiActivity_ViewBinding(FindCarQuoteDetaiActivity target) {
    // Binds against the window's decor view, so the activity's content view must already be set or
    // the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FindCarQuoteDetaiActivity_ViewBinding(final FindCarQuoteDetaiActivity target, View source) {
    this.target = target;

    // Reused for each view that is both stored and clicked. Each such view is looked up once, cast
    // into its field, then given its listener.
    View view;
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", CircleImageView.class);
    target.iv_brand_icon = Utils.findRequiredViewAsType(source, R.id.iv_brand_icon, "field 'iv_brand_icon'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_brand_detail = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail, "field 'tv_brand_detail'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    // The description names both the field and the onClick method; ButterKnife puts it in the
    // exception message if tv_quote_btn is missing from the layout.
    view = Utils.findRequiredView(source, R.id.tv_quote_btn, "field 'tv_quote_btn' and method 'onClick'");
    target.tv_quote_btn = Utils.castView(view, R.id.tv_quote_btn, "field 'tv_quote_btn'", TextView.class);
    viewTvQuoteBtn = view;
    // DebouncingOnClickListener drops a click that arrives while an earlier one is still pending,
    // so a quick double tap on the quote button calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_communication, "field 'tv_communication' and method 'onClick'");
    target.tv_communication = Utils.castView(view, R.id.tv_communication, "field 'tv_communication'", TextView.class);
    viewTvCommunication = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_quote_content = Utils.findRequiredViewAsType(source, R.id.tv_quote_content, "field 'tv_quote_content'", TextView.class);
    target.tv_creation_date = Utils.findRequiredViewAsType(source, R.id.tv_creation_date, "field 'tv_creation_date'", TextView.class);
    target.tv_car_status = Utils.findRequiredViewAsType(source, R.id.tv_car_status, "field 'tv_car_status'", TextView.class);
    target.tv_car_location = Utils.findRequiredViewAsType(source, R.id.tv_car_location, "field 'tv_car_location'", TextView.class);
    target.tv_bill_type = Utils.findRequiredViewAsType(source, R.id.tv_bill_type, "field 'tv_bill_type'", TextView.class);
    target.tv_formalities = Utils.findRequiredViewAsType(source, R.id.tv_formalities, "field 'tv_formalities'", TextView.class);
    target.tv_remark = Utils.findRequiredViewAsType(source, R.id.tv_remark, "field 'tv_remark'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.below_btn_view = Utils.findRequiredViewAsType(source, R.id.below_btn_view, "field 'below_btn_view'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.rl_user_view, "field 'rl_user_view' and method 'onClick'");
    target.rl_user_view = Utils.castView(view, R.id.rl_user_view, "field 'rl_user_view'", RelativeLayout.class);
    viewRlUserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_back is only a click source, so it is looked up without a cast and kept only in
    // viewLayoutBack.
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
    FindCarQuoteDetaiActivity target = this.target;
    // Guards against a second unbind(). After the first call target is null, so this throws
    // instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the views, so the binder is already marked unbound even if a later step
    // throws.
    this.target = null;

    target.tv_title = null;
    target.img_header = null;
    target.iv_brand_icon = null;
    target.tv_name = null;
    target.tv_brand = null;
    target.tv_brand_detail = null;
    target.tv_date = null;
    target.tv_price = null;
    target.tv_quote_btn = null;
    target.tv_communication = null;
    target.tv_quote_content = null;
    target.tv_creation_date = null;
    target.tv_car_status = null;
    target.tv_car_location = null;
    target.tv_bill_type = null;
    target.tv_formalities = null;
    target.tv_remark = null;
    target.tv_user_address = null;
    target.below_btn_view = null;
    target.rl_user_view = null;

    // Removing the listeners drops the views' references to the anonymous listeners that capture
    // target, so a view that outlives the activity no longer reaches it.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewTvQuoteBtn.setOnClickListener(null);
    viewTvQuoteBtn = null;
    viewTvCommunication.setOnClickListener(null);
    viewTvCommunication = null;
    viewRlUserView.setOnClickListener(null);
    viewRlUserView = null;
  }
}
