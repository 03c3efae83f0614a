/*
 * The constructor resolves fifteen view fields of QuoteDetailActivity, connects four click targets
 * (rl_user_view, tv_quote_btn, layout_back and tv_communication) to the single onClick(View), and
 * copies two string arrays from resources. unbind() nulls the view fields and detaches the four
 * listeners but leaves tichearea2 and tichearea_code2 set on the activity.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

/**
 * Looks up the activity's views by id, sends the click targets to onClick and reads the string
 * arrays; unbind() clears them again.
 */
public class QuoteDetailActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind() before anything else, which is how a repeated unbind() is detected.
   */
  private QuoteDetailActivity target;

  /**
   * Kept so unbind() can remove listeners. layout_back and tv_communication have no activity field
   * and are reachable only through these references.
   */
  private View viewLayoutBack;
  private View viewTvCommunication;
  private View viewRlUserView;
  private View viewTvQuoteBtn;

  @UiThread
  public QuoteDetailActivity_ViewBinding(QuoteDetailActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public QuoteDetailActivity_ViewBinding(final QuoteDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException naming the field when the id is missing,
    // and the typed lookups also throw on a view of another class.
    target.img_header = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'img_header'", CircleImageView.class);
    target.below_btn_view = Utils.findRequiredViewAsType(source, R.id.below_btn_view, "field 'below_btn_view'", RelativeLayout.class);
    // One lookup serves both the field and the click: the view is cast for rl_user_view and its
    // raw reference is kept for unbind().
    view = Utils.findRequiredView(source, R.id.rl_user_view, "field 'rl_user_view' and method 'onClick'");
    target.rl_user_view = Utils.castView(view, R.id.rl_user_view, "field 'rl_user_view'", RelativeLayout.class);
    viewRlUserView = view;
    // ButterKnife's debouncing listener ignores a click that arrives before the main thread has
    // re-enabled clicks after the previous one.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_user_address = Utils.findRequiredViewAsType(source, R.id.tv_user_address, "field 'tv_user_address'", TextView.class);
    target.tv_price = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tv_price'", TextView.class);
    target.tv_show_wan = Utils.findRequiredViewAsType(source, R.id.tv_show_wan, "field 'tv_show_wan'", TextView.class);
    target.tv_note = Utils.findRequiredViewAsType(source, R.id.tv_note, "field 'tv_note'", TextView.class);
    target.tv_date = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tv_date'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_brand = Utils.findRequiredViewAsType(source, R.id.tv_brand, "field 'tv_brand'", TextView.class);
    target.tv_brand_detail = Utils.findRequiredViewAsType(source, R.id.tv_brand_detail, "field 'tv_brand_detail'", TextView.class);
    target.tv_validity_period = Utils.findRequiredViewAsType(source, R.id.tv_validity_period, "field 'tv_validity_period'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_quote_btn, "field 'tv_quote_btn' and method 'onClick'");
    target.tv_quote_btn = Utils.castView(view, R.id.tv_quote_btn, "field 'tv_quote_btn'", TextView.class);
    viewTvQuoteBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.layout_back, "method 'onClick'");
    viewLayoutBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_communication, "method 'onClick'");
    viewTvCommunication = view;
    // All four targets call the same onClick(View), so that method tells them apart by the view
    // passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // The arrays are read through the lookup root's context. With the one-argument constructor,
    // that is the activity's decor view.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.tichearea2 = res.getStringArray(R.array.dialog_tichearea2);
    target.tichearea_code2 = res.getStringArray(R.array.dialog_tichearea_code2);
  }

  @Override
  @CallSuper
  public void unbind() {
    QuoteDetailActivity target = this.target;
    // A second unbind() throws here instead of running on released views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.img_header = null;
    target.below_btn_view = null;
    target.rl_user_view = null;
    target.tv_name = null;
    target.tv_user_address = null;
    target.tv_price = null;
    target.tv_show_wan = null;
    target.tv_note = null;
    target.tv_date = null;
    target.tv_address = null;
    target.tv_brand = null;
    target.tv_brand_detail = null;
    target.tv_validity_period = null;
    target.tv_quote_btn = null;
    target.tv_title = null;

    // Removing each listener drops the anonymous listener that captures the activity.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewTvCommunication.setOnClickListener(null);
    viewTvCommunication = null;
    viewRlUserView.setOnClickListener(null);
    viewRlUserView = null;
    viewTvQuoteBtn.setOnClickListener(null);
    viewTvQuoteBtn = null;
  }
}
