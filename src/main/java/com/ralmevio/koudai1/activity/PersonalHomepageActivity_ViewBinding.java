/*
 * Binds each annotated view field of PersonalHomepageActivity to the view with the matching id,
 * then sets all of them back to null on unbind.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.PagerSlidingTabStrip;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

public class PersonalHomepageActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; unbind sets it to null, which marks this binding as spent.
   */
  private PersonalHomepageActivity target;

  @UiThread
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target) {
    // Uses the window's decor view as the source, so lookups search the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonalHomepageActivity_ViewBinding(PersonalHomepageActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has the wrong type; the quoted string
    // names the field in that error.
    target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
    target.layout_back_toolbar = Utils.findRequiredViewAsType(source, R.id.layout_back_toolbar, "field 'layout_back_toolbar'", RelativeLayout.class);
    target.layout_appbar = Utils.findRequiredViewAsType(source, R.id.layout_appbar, "field 'layout_appbar'", AppBarLayout.class);
    target.layout_toolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layout_toolbar'", RelativeLayout.class);
    target.layout_user_info = Utils.findRequiredViewAsType(source, R.id.layout_user_info, "field 'layout_user_info'", RelativeLayout.class);
    target.circleiv_header = Utils.findRequiredViewAsType(source, R.id.circleiv_header, "field 'circleiv_header'", CircleImageView.class);
    target.img_identification = Utils.findRequiredViewAsType(source, R.id.img_identification, "field 'img_identification'", ImageView.class);
    target.tv_userName = Utils.findRequiredViewAsType(source, R.id.tv_userName, "field 'tv_userName'", TextView.class);
    target.tv_title_username = Utils.findRequiredViewAsType(source, R.id.tv_title_username, "field 'tv_title_username'", TextView.class);
    target.tv_userName_pinyin = Utils.findRequiredViewAsType(source, R.id.tv_userName_pinyin, "field 'tv_userName_pinyin'", TextView.class);
    target.tv_phonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tv_phonenum'", TextView.class);
    target.tv_storename = Utils.findRequiredViewAsType(source, R.id.tv_storename, "field 'tv_storename'", TextView.class);
    target.tv_mainbrands = Utils.findRequiredViewAsType(source, R.id.tv_mainbrands, "field 'tv_mainbrands'", TextView.class);
    target.tv_address = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tv_address'", TextView.class);
    target.tv_browseNum = Utils.findRequiredViewAsType(source, R.id.tv_browseNum, "field 'tv_browseNum'", TextView.class);
    target.tv_focusNum = Utils.findRequiredViewAsType(source, R.id.tv_focusNum, "field 'tv_focusNum'", TextView.class);
    target.tv_focusedNum = Utils.findRequiredViewAsType(source, R.id.tv_focusedNum, "field 'tv_focusedNum'", TextView.class);
    target.tabs = Utils.findRequiredViewAsType(source, R.id.tabs, "field 'tabs'", PagerSlidingTabStrip.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // This field is a plain View, so no type check is needed.
    target.view_line_bottom = Utils.findRequiredView(source, R.id.view_line_bottom, "field 'view_line_bottom'");
    target.layout_phomepage_bottom = Utils.findRequiredViewAsType(source, R.id.layout_phomepage_bottom, "field 'layout_phomepage_bottom'", LinearLayout.class);
    target.layout_call = Utils.findRequiredViewAsType(source, R.id.layout_call, "field 'layout_call'", LinearLayout.class);
    target.layout_chat = Utils.findRequiredViewAsType(source, R.id.layout_chat, "field 'layout_chat'", LinearLayout.class);
    target.layout_focus = Utils.findRequiredViewAsType(source, R.id.layout_focus, "field 'layout_focus'", LinearLayout.class);
    target.tv_focus = Utils.findRequiredViewAsType(source, R.id.tv_focus, "field 'tv_focus'", TextView.class);
    target.img_focus = Utils.findRequiredViewAsType(source, R.id.img_focus, "field 'img_focus'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalHomepageActivity target = this.target;
    // A second unbind throws, because the first one has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Afterwards the activity's bound fields are null, which the null checks on tabs in the title
    // callbacks guard against.
    target.layout_back = null;
    target.layout_back_toolbar = null;
    target.layout_appbar = null;
    target.layout_toolbar = null;
    target.layout_user_info = null;
    target.circleiv_header = null;
    target.img_identification = null;
    target.tv_userName = null;
    target.tv_title_username = null;
    target.tv_userName_pinyin = null;
    target.tv_phonenum = null;
    target.tv_storename = null;
    target.tv_mainbrands = null;
    target.tv_address = null;
    target.tv_browseNum = null;
    target.tv_focusNum = null;
    target.tv_focusedNum = null;
    target.tabs = null;
    target.pager = null;
    target.view_line_bottom = null;
    target.layout_phomepage_bottom = null;
    target.layout_call = null;
    target.layout_chat = null;
    target.layout_focus = null;
    target.tv_focus = null;
    target.img_focus = null;
  }
}
