/*
 * Binds ChooseApproveUserActivity's list view and title text without any click handling.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

/**
 * Looks up the activity's views by id; unbind() clears them again.
 */
public class ChooseApproveUserActivity_ViewBinding implements Unbinder {
  private ChooseApproveUserActivity target;

  @UiThread
  public ChooseApproveUserActivity_ViewBinding(ChooseApproveUserActivity target) {
    // Finds views under the decor view, so it must run after the activity has set its content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChooseApproveUserActivity_ViewBinding(ChooseApproveUserActivity target, View source) {
    this.target = target;

    // Either lookup throws IllegalStateException if the id is absent or the view has another
    // class.
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChooseApproveUserActivity target = this.target;
    // A second unbind() throws here, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.listview = null;
    target.tv_title = null;
  }
}
