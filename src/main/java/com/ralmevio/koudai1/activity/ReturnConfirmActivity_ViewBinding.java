/*
 * Ties ReturnConfirmActivity's fields and click handling to its layout in the constructor and
 * undoes both in unbind. The one-argument constructor searches the window's decor view, so it must
 * run after the content view is set. Every lookup is required and throws if the id is absent or
 * the view has another type. Five views forward clicks to the activity's single onClick, so that
 * method has to tell them apart by id. unbind may be called once; a second call throws.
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
import com.ralmevio.koudai1.ui.takephoto.widget.BGASortableNinePhotoLayout;

/**
 * Looks up the activity's views by id, sends the click targets to onClick; unbind() clears them
 * again.
 */
public class ReturnConfirmActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the binding as cleared.
   */
  private ReturnConfirmActivity target;

  /**
   * Clickable views are held here so unbind can detach their listeners even after the activity's
   * fields are nulled; tv_submit and layout_back have no activity field and are reached only
   * through these.
   */
  private View viewTvChoosefinance;
  private View viewTvReturnTime;
  private View viewTvType;
  private View viewTvSubmit;
  private View viewLayoutBack;

  @UiThread
  public ReturnConfirmActivity_ViewBinding(ReturnConfirmActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReturnConfirmActivity_ViewBinding(final ReturnConfirmActivity target, View source) {
    this.target = target;

    View view;
    target.et_apply_price = Utils.findRequiredViewAsType(source, R.id.et_apply_price, "field 'et_apply_price'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_choosefinance, "field 'tv_choosefinance' and method 'onClick'");
    target.tv_choosefinance = Utils.castView(view, R.id.tv_choosefinance, "field 'tv_choosefinance'", TextView.class);
    viewTvChoosefinance = view;
    // The debouncing listener drops a click until the main thread has re-enabled it after the
    // previous one, so two clicks handled before that point call onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPhotosSnpl = Utils.findRequiredViewAsType(source, R.id.img_pickpicture, "field 'mPhotosSnpl'", BGASortableNinePhotoLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'tv_type' and method 'onClick'");
    target.tv_type = Utils.castView(view, R.id.tv_type, "field 'tv_type'", TextView.class);
    viewTvType = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_return_time, "field 'tv_return_time' and method 'onClick'");
    target.tv_return_time = Utils.castView(view, R.id.tv_return_time, "field 'tv_return_time'", TextView.class);
    viewTvReturnTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // Only the click is bound for tv_submit; the description string names just the method.
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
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
    ReturnConfirmActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared first so the check above fails on any later call.
    this.target = null;

    target.et_apply_price = null;
    target.tv_choosefinance = null;
    target.mPhotosSnpl = null;
    target.tv_type = null;
    target.tv_return_time = null;
    target.tv_title = null;

    // Each listener captures the activity, so removing it drops the view's reference to the
    // activity.
    viewTvChoosefinance.setOnClickListener(null);
    viewTvChoosefinance = null;
    viewTvReturnTime.setOnClickListener(null);
    viewTvReturnTime = null;
    viewTvType.setOnClickListener(null);
    viewTvType = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
