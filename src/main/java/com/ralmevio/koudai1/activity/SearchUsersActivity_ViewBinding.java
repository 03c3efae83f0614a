/*
 * Assigns seven SearchUsersActivity view fields from the layout during construction and nulls all
 * of them in unbind. No listeners are set, and layout_back, tv_cancel and btn_delete are bound
 * only as fields.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.jdsjlzx.recyclerview.LuRecyclerView;
import com.ralmevio.koudai1.R;

/**
 * Looks up the activity's views by id; unbind() clears them again.
 */
public class SearchUsersActivity_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind reads and clears it.
   */
  private SearchUsersActivity target;

  @UiThread
  public SearchUsersActivity_ViewBinding(SearchUsersActivity target) {
    // Searches the window's decor view, so this must run after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchUsersActivity_ViewBinding(SearchUsersActivity target, View source) {
    this.target = target;

    // Each lookup is required: an absent id or a wrong view type throws, with the quoted field
    // name in the message.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", EditText.class);
    target.tv_cancel = Utils.findRequiredViewAsType(source, R.id.tv_cancel, "field 'tv_cancel'", TextView.class);
    target.btn_delete = Utils.findRequiredViewAsType(source, R.id.btn_delete, "field 'btn_delete'", Button.class);
    target.layout_swiperefresh = Utils.findRequiredViewAsType(source, R.id.layout_swiperefresh, "field 'layout_swiperefresh'", SwipeRefreshLayout.class);
    target.lurecylerview = Utils.findRequiredViewAsType(source, R.id.lurecylerview, "field 'lurecylerview'", LuRecyclerView.class);
    target.layout_str = Utils.findRequiredViewAsType(source, R.id.layout_str, "field 'layout_str'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchUsersActivity target = this.target;
    // Throws on a second call, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the activity's fields are reset; there are no listeners to detach.
    target.layout_back = null;
    target.et_search = null;
    target.tv_cancel = null;
    target.btn_delete = null;
    target.layout_swiperefresh = null;
    target.lurecylerview = null;
    target.layout_str = null;
  }
}
