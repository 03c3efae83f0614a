/*
 * Binds the view fields of UserFragment to views found under a root view, and later releases them.
 * The constructor looks up each id in source and assigns the view to the matching field on target.
 * It keeps target so that unbind can set those same fields back to null. The two methods must run
 * in that order, and unbind can run only once. A second call finds target already null and throws.
 * Any field added here must appear in both the constructor and unbind, or its view reference
 * survives unbinding.
 */
package com.ralmevio.koudai1.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

public class UserFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields are filled. It is set to null by unbind, which is how a repeated
   * unbind is detected.
   */
  private UserFragment target;

  /**
   * Must run on the UI thread, and source must be the inflated layout that contains every id
   * below. Each lookup is required, so an absent id, or a view of another class, makes the
   * ButterKnife helper throw. Fields assigned before the failing lookup stay set on the fragment.
   */
  @UiThread
  public UserFragment_ViewBinding(UserFragment target, View source) {
    // Stored so that unbind later clears this same fragment and not one passed elsewhere.
    this.target = target;

    // The quoted string only describes the field in the exception message when the lookup fails.
    // It has no effect on which view is found.
    target.layout_userinfo = Utils.findRequiredViewAsType(source, R.id.layout_userinfo, "field 'layout_userinfo'", RelativeLayout.class);
    target.circleiv_header = Utils.findRequiredViewAsType(source, R.id.circleiv_header, "field 'circleiv_header'", CircleImageView.class);
    target.img_identification = Utils.findRequiredViewAsType(source, R.id.img_identification, "field 'img_identification'", ImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_userName_pinyin = Utils.findRequiredViewAsType(source, R.id.tv_userName_pinyin, "field 'tv_userName_pinyin'", TextView.class);
    target.tv_phonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tv_phonenum'", TextView.class);
    target.tv_storename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tv_storename'", TextView.class);
    target.tv_mainbrands = Utils.findRequiredViewAsType(source, R.id.tv_mainbrands, "field 'tv_mainbrands'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_browseNum = Utils.findRequiredViewAsType(source, R.id.tv_browseNum, "field 'tv_browseNum'", TextView.class);
    target.tv_focusNum = Utils.findRequiredViewAsType(source, R.id.tv_focusNum, "field 'tv_focusNum'", TextView.class);
    target.tv_focusedNum = Utils.findRequiredViewAsType(source, R.id.tv_focusedNum, "field 'tv_focusedNum'", TextView.class);
    target.layout_focus = Utils.findRequiredViewAsType(source, R.id.layout_focus, "field 'layout_focus'", LinearLayout.class);
    target.layout_focused = Utils.findRequiredViewAsType(source, R.id.layout_focused, "field 'layout_focused'", LinearLayout.class);
    target.layout_mywallet = Utils.findRequiredViewAsType(source, R.id.layout_mywallet, "field 'layout_mywallet'", RelativeLayout.class);
    target.tv_mywallet_total = Utils.findRequiredViewAsType(source, R.id.tv_mywallet_total, "field 'tv_mywallet_total'", TextView.class);
    target.tv_remainingsum = Utils.findRequiredViewAsType(source, R.id.tv_remainingsum, "field 'tv_remainingsum'", TextView.class);
    target.tv_frozensum = Utils.findRequiredViewAsType(source, R.id.tv_frozensum, "field 'tv_frozensum'", TextView.class);
    target.layout_approve = Utils.findRequiredViewAsType(source, R.id.layout_approve, "field 'layout_approve'", LinearLayout.class);
    target.str_approve = Utils.findRequiredViewAsType(source, R.id.str_approve, "field 'str_approve'", TextView.class);
    target.layout_myorders = Utils.findRequiredViewAsType(source, R.id.layout_myorders, "field 'layout_myorders'", LinearLayout.class);
    // This and the other findRequiredView calls return a plain View without a class check. That is
    // why these fields hold whatever view sits at the id.
    target.view_order_unread = Utils.findRequiredView(source, R.id.view_order_unread, "field 'view_order_unread'");
    target.layout_apply_money = Utils.findRequiredViewAsType(source, R.id.layout_apply_money, "field 'layout_apply_money'", LinearLayout.class);
    target.view_redot_debit = Utils.findRequiredView(source, R.id.view_redot_debit, "field 'view_redot_debit'");
    target.line_apply_money_below = Utils.findRequiredView(source, R.id.line_apply_money_below, "field 'line_apply_money_below'");
    target.layout_refund = Utils.findRequiredViewAsType(source, R.id.layout_refund, "field 'layout_refund'", LinearLayout.class);
    target.view_redot_refund = Utils.findRequiredView(source, R.id.view_redot_refund, "field 'view_redot_refund'");
    target.line_refund = Utils.findRequiredView(source, R.id.line_refund, "field 'line_refund'");
    target.layout_return = Utils.findRequiredViewAsType(source, R.id.layout_return, "field 'layout_return'", LinearLayout.class);
    target.view_redot_credit = Utils.findRequiredView(source, R.id.view_redot_credit, "field 'view_redot_credit'");
    target.line_return = Utils.findRequiredView(source, R.id.line_return, "field 'line_return'");
    target.layout_findquotation = Utils.findRequiredViewAsType(source, R.id.layout_findquotation, "field 'layout_findquotation'", LinearLayout.class);
    target.layout_myvehicles = Utils.findRequiredViewAsType(source, R.id.layout_myvehicles, "field 'layout_myvehicles'", LinearLayout.class);
    target.layout_batchvehicles = Utils.findRequiredViewAsType(source, R.id.layout_batchvehicles, "field 'layout_batchvehicles'", LinearLayout.class);
    target.layout_myresources = Utils.findRequiredViewAsType(source, R.id.layout_myresources, "field 'layout_myresources'", LinearLayout.class);
    target.layout_myintro = Utils.findRequiredViewAsType(source, R.id.layout_myintro, "field 'layout_myintro'", LinearLayout.class);
    target.str_information = Utils.findRequiredViewAsType(source, R.id.str_information, "field 'str_information'", TextView.class);
    target.layout_setting = Utils.findRequiredViewAsType(source, R.id.layout_setting, "field 'layout_setting'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // Reads the field into a local and nulls the field before any view is cleared. A second unbind
    // then hits the null check and throws IllegalStateException instead of clearing again.
    UserFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field assigned in the constructor is reset here, so the fragment keeps no reference to
    // the old layout's views after unbinding.
    target.layout_userinfo = null;
    target.circleiv_header = null;
    target.img_identification = null;
    target.tv_userName = null;
    target.tv_userName_pinyin = null;
    target.tv_phonenum = null;
    target.tv_storename = null;
    target.tv_mainbrands = null;
    target.tv_address = null;
    target.tv_browseNum = null;
    target.tv_focusNum = null;
    target.tv_focusedNum = null;
    target.layout_focus = null;
    target.layout_focused = null;
    target.layout_mywallet = null;
    target.tv_mywallet_total = null;
    target.tv_remainingsum = null;
    target.tv_frozensum = null;
    target.layout_approve = null;
    target.str_approve = null;
    target.layout_myorders = null;
    target.view_order_unread = null;
    target.layout_apply_money = null;
    target.view_redot_debit = null;
    target.line_apply_money_below = null;
    target.layout_refund = null;
    target.view_redot_refund = null;
    target.line_refund = null;
    target.layout_return = null;
    target.view_redot_credit = null;
    target.line_return = null;
    target.layout_findquotation = null;
    target.layout_myvehicles = null;
    target.layout_batchvehicles = null;
    target.layout_myresources = null;
    target.layout_myintro = null;
    target.str_information = null;
    target.layout_setting = null;
  }
}
