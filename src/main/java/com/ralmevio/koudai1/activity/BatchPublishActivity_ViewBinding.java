/*
 * Connects BatchPublishActivity to its layout and resources. The constructor fills nine view
 * fields, attaches debouncing listeners that forward four of them to onClick(View), and loads two
 * string arrays from the resources of source's context. unbind() clears the nine view fields and
 * detaches the four listeners, but leaves the two arrays in place.
 */
package com.ralmevio.koudai1.activity;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollSwipeMenuListView;
import com.ralmevio.koudai1.ui.ScrollEditText;

/**
 * Binds BatchPublishActivity's views and sale-area arrays, and sends the four click targets to
 * onClick.
 */
public class BatchPublishActivity_ViewBinding implements Unbinder {
  private BatchPublishActivity target;

  /**
   * Kept only to detach listeners in unbind(); each points at the same view as the matching
   * activity field.
   */
  private View viewLayoutBack;
  private View viewTvHeaderRight;
  private View viewTvAddvehicle;
  private View viewTvSalearea;

  @UiThread
  public BatchPublishActivity_ViewBinding(BatchPublishActivity target) {
    // The decor-view lookup needs the activity's content view to be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BatchPublishActivity_ViewBinding(final BatchPublishActivity target, View source) {
    this.target = target;

    View view;
    // The view is found once and then cast, so the field and the listener share one instance; a
    // missing id or a view that is not a LinearLayout throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.layout_back, "field 'layout_back' and method 'onClick'");
    target.layout_back = Utils.castView(view, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    viewLayoutBack = view;
    // DebouncingOnClickListener passes one click on and ignores more until a main-thread post
    // re-enables clicks, so a double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_header_right, "field 'tv_header_right' and method 'onClick'");
    target.tv_header_right = Utils.castView(view, R.id.tv_header_right, "field 'tv_header_right'", TextView.class);
    viewTvHeaderRight = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // swipeListView and scrollView are lookup-only and must be of the listed classes in the
    // layout.
    target.swipeListView = Utils.findRequiredViewAsType(source, R.id.swipeListView, "field 'swipeListView'", NoScrollSwipeMenuListView.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.tv_addvehicle, "field 'tv_addvehicle' and method 'onClick'");
    target.tv_addvehicle = Utils.castView(view, R.id.tv_addvehicle, "field 'tv_addvehicle'", TextView.class);
    viewTvAddvehicle = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.scrollEdittext = Utils.findRequiredViewAsType(source, R.id.scrollEdittext, "field 'scrollEdittext'", ScrollEditText.class);
    target.tv_textcount = Utils.findRequiredViewAsType(source, R.id.tv_textcount, "field 'tv_textcount'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_salearea, "field 'tv_salearea' and method 'onClick'");
    target.tv_salearea = Utils.castView(view, R.id.tv_salearea, "field 'tv_salearea'", TextView.class);
    viewTvSalearea = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });

    // Names and codes pair up by index.
    Context context = source.getContext();
    // The resources come from source's context; with the decor view as source, that is the
    // activity's context, so the arrays resolve for its current configuration.
    Resources res = context.getResources();
    // getStringArray throws Resources.NotFoundException if either array id is missing, and pairing
    // names with codes by index only holds up to the shorter array's length.
    target.arraySaleAreaName = res.getStringArray(R.array.dialog_tichearea2);
    target.arraySaleAreaCode = res.getStringArray(R.array.dialog_tichearea_code2);
  }

  @Override
  @CallSuper
  public void unbind() {
    BatchPublishActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The arrays are not cleared here; they stay readable on the activity after unbind().
    target.layout_back = null;
    target.tv_title = null;
    target.tv_header_right = null;
    target.swipeListView = null;
    target.scrollView = null;
    target.tv_addvehicle = null;
    target.scrollEdittext = null;
    target.tv_textcount = null;
    target.tv_salearea = null;

    // Each removal must run before its reference is nulled, since the View field is the only
    // handle this class has to that view.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
    viewTvHeaderRight.setOnClickListener(null);
    viewTvHeaderRight = null;
    viewTvAddvehicle.setOnClickListener(null);
    viewTvAddvehicle = null;
    viewTvSalearea.setOnClickListener(null);
    viewTvSalearea = null;
  }
}
