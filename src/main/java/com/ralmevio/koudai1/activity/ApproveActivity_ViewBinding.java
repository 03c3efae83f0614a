/*
 * Connects ApproveActivity to its layout. The two-argument constructor looks up each required view
 * under source by id and stores it in the activity's field. For clickable views it also keeps the
 * View privately and attaches a debouncing listener that forwards to target.onClick. unbind()
 * reverses this: it clears the activity's fields, then detaches every listener and drops the
 * private references. The one-argument constructor searches the window's decor view, so it must
 * run after the activity has set its content view. The binding can be undone only once; after
 * unbind() it holds no target, and a second unbind() throws.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;
import com.ralmevio.koudai1.ui.NoScrollGridView;
import com.ralmevio.koudai1.ui.roundimage.CircleImageView;

/**
 * Binds ApproveActivity's fields and sends its seventeen click targets to the single onClick(View),
 * which tells them apart by view id. layout_back has no field; only its click is wired.
 */
public class ApproveActivity_ViewBinding implements Unbinder {
  private ApproveActivity target;

  /**
   * These View fields hold only the clickable views, so that unbind() can detach their listeners;
   * each matches one wired id in the constructor.
   */
  private View viewImgHeaderRight;

  private View viewImgIdentitycardFront;

  private View viewImgIdentitycardBehind;

  private View viewTvMainbrands;

  private View viewLayoutHeader;

  private View viewTvBottom;

  private View viewLayoutSelectFront;

  private View viewImgDetelteFront;

  private View viewLayoutSelectBehind;

  private View viewImgDetelteBehind;

  private View viewLayoutSelectBusinesslicense;

  private View viewImgBusinesslicense;

  private View viewImgDetelteBusinesslicense;

  private View viewLayoutHandIDCard;

  private View viewImgHandIDCard;

  private View viewImgDetelteHandIDCard;

  /**
   * layout_back is kept here only for its listener; the activity has no field for it.
   */
  private View viewLayoutBack;

  @UiThread
  public ApproveActivity_ViewBinding(ApproveActivity target) {
    // Searches the decor view, so it finds the layout only after setContentView has run in the
    // activity.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApproveActivity_ViewBinding(final ApproveActivity target, View source) {
    this.target = target;

    View view;
    // Plain fields use findRequiredViewAsType, which throws IllegalStateException if the id is
    // absent under source or the view is not of the given class.
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    // A view that is both a field and a click target is found once and cast with castView, which
    // throws on a wrong type. The same instance is then stored privately for unbind().
    view = Utils.findRequiredView(source, R.id.img_header_right, "field 'imgHeaderRight' and method 'onClick'");
    target.imgHeaderRight = Utils.castView(view, R.id.img_header_right, "field 'imgHeaderRight'", ImageView.class);
    viewImgHeaderRight = view;
    // Every listener in this constructor is a DebouncingOnClickListener: after one click it
    // ignores further clicks until a post to the main thread re-enables them, so a quick double
    // tap on any of these views reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutCheckingstatus and imgHeader get no listener here; only the views kept in the private
    // View fields are routed to onClick by this binding.
    target.layoutCheckingstatus = Utils.findRequiredViewAsType(source, R.id.layout_checkingstatus, "field 'layoutCheckingstatus'", RelativeLayout.class);
    // imgHeader is checked against CircleImageView, so the layout must declare that class at
    // img_header or the lookup throws.
    target.imgHeader = Utils.findRequiredViewAsType(source, R.id.img_header, "field 'imgHeader'", CircleImageView.class);
    // img_identitycard_front and img_identitycard_behind share onClick, so onClick must branch on
    // p0's id to handle them differently.
    view = Utils.findRequiredView(source, R.id.img_identitycard_front, "field 'imgIdentitycardFront' and method 'onClick'");
    target.imgIdentitycardFront = Utils.castView(view, R.id.img_identitycard_front, "field 'imgIdentitycardFront'", ImageView.class);
    viewImgIdentitycardFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_identitycard_behind, "field 'imgIdentitycardBehind' and method 'onClick'");
    target.imgIdentitycardBehind = Utils.castView(view, R.id.img_identitycard_behind, "field 'imgIdentitycardBehind'", ImageView.class);
    viewImgIdentitycardBehind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_mainbrands, "field 'tvMainbrands' and method 'onClick'");
    target.tvMainbrands = Utils.castView(view, R.id.tv_mainbrands, "field 'tvMainbrands'", TextView.class);
    viewTvMainbrands = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // A run of lookup-only fields follows: the edit texts, the status text, the arrow images and
    // tvRepulse are bound without any click handling.
    target.etCompanyName = Utils.findRequiredViewAsType(source, R.id.et_companyName, "field 'etCompanyName'", EditText.class);
    target.tvCheckingstatus = Utils.findRequiredViewAsType(source, R.id.tv_checkingstatus, "field 'tvCheckingstatus'", TextView.class);
    target.etUsername = Utils.findRequiredViewAsType(source, R.id.et_username, "field 'etUsername'", EditText.class);
    target.etIDCardNum = Utils.findRequiredViewAsType(source, R.id.et_IDCardNum, "field 'etIDCardNum'", EditText.class);
    target.arrowHeader = Utils.findRequiredViewAsType(source, R.id.arrow_header, "field 'arrowHeader'", ImageView.class);
    target.arrow_realname = Utils.findRequiredViewAsType(source, R.id.arrow_realname, "field 'arrow_realname'", ImageView.class);
    target.arrow_idcard = Utils.findRequiredViewAsType(source, R.id.arrow_idcard, "field 'arrow_idcard'", ImageView.class);
    target.arrow_companyname = Utils.findRequiredViewAsType(source, R.id.arrow_companyname, "field 'arrow_companyname'", ImageView.class);
    target.arrowMainbrands = Utils.findRequiredViewAsType(source, R.id.arrow_mainbrands, "field 'arrowMainbrands'", ImageView.class);
    target.tvRepulse = Utils.findRequiredViewAsType(source, R.id.tv_repulse, "field 'tvRepulse'", TextView.class);
    // layoutHeader and viewLayoutHeader end up pointing at one RelativeLayout instance.
    view = Utils.findRequiredView(source, R.id.layout_header, "field 'layoutHeader' and method 'onClick'");
    target.layoutHeader = Utils.castView(view, R.id.layout_header, "field 'layoutHeader'", RelativeLayout.class);
    viewLayoutHeader = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_bottom, "field 'tvBottom' and method 'onClick'");
    target.tvBottom = Utils.castView(view, R.id.tv_bottom, "field 'tvBottom'", TextView.class);
    viewTvBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The front and behind groups each wire two views, a select layout and a delete image, to the
    // shared onClick.
    view = Utils.findRequiredView(source, R.id.layout_select_front, "field 'layout_select_front' and method 'onClick'");
    target.layout_select_front = Utils.castView(view, R.id.layout_select_front, "field 'layout_select_front'", LinearLayout.class);
    viewLayoutSelectFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // img_detelte_front is cast to ImageView, so a different class at that id in the layout makes
    // castView throw.
    view = Utils.findRequiredView(source, R.id.img_detelte_front, "field 'imgDetelteFront' and method 'onClick'");
    target.imgDetelteFront = Utils.castView(view, R.id.img_detelte_front, "field 'imgDetelteFront'", ImageView.class);
    viewImgDetelteFront = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_select_behind, "field 'layout_select_behind' and method 'onClick'");
    target.layout_select_behind = Utils.castView(view, R.id.layout_select_behind, "field 'layout_select_behind'", LinearLayout.class);
    viewLayoutSelectBehind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detelte_behind, "field 'imgDetelteBehind' and method 'onClick'");
    target.imgDetelteBehind = Utils.castView(view, R.id.img_detelte_behind, "field 'imgDetelteBehind'", ImageView.class);
    viewImgDetelteBehind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layoutRepulse and gv_servicetype are lookup-only; gv_servicetype must be a NoScrollGridView
    // in the layout, or the type check throws.
    target.layoutRepulse = Utils.findRequiredViewAsType(source, R.id.layout_repulse, "field 'layoutRepulse'", RelativeLayout.class);
    target.gv_servicetype = Utils.findRequiredViewAsType(source, R.id.gv_servicetype, "field 'gv_servicetype'", NoScrollGridView.class);
    // The businesslicense and handIDCard groups wire three views each (the select or container
    // layout, the image and the delete image), where the front and behind groups wire only two.
    view = Utils.findRequiredView(source, R.id.layout_select_businesslicense, "field 'layout_select_businesslicense' and method 'onClick'");
    target.layout_select_businesslicense = Utils.castView(view, R.id.layout_select_businesslicense, "field 'layout_select_businesslicense'", LinearLayout.class);
    viewLayoutSelectBusinesslicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Unlike in the front and behind groups, the businesslicense image itself is clickable, so
    // onClick also receives its id besides those of its select layout and delete image.
    view = Utils.findRequiredView(source, R.id.img_businesslicense, "field 'img_businesslicense' and method 'onClick'");
    target.img_businesslicense = Utils.castView(view, R.id.img_businesslicense, "field 'img_businesslicense'", ImageView.class);
    viewImgBusinesslicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detelte_businesslicense, "field 'img_detelte_businesslicense' and method 'onClick'");
    target.img_detelte_businesslicense = Utils.castView(view, R.id.img_detelte_businesslicense, "field 'img_detelte_businesslicense'", ImageView.class);
    viewImgDetelteBusinesslicense = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // layout_handIDCard is a LinearLayout, like the three select layouts above it.
    view = Utils.findRequiredView(source, R.id.layout_handIDCard, "field 'layout_handIDCard' and method 'onClick'");
    target.layout_handIDCard = Utils.castView(view, R.id.layout_handIDCard, "field 'layout_handIDCard'", LinearLayout.class);
    viewLayoutHandIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_handIDCard, "field 'img_handIDCard' and method 'onClick'");
    target.img_handIDCard = Utils.castView(view, R.id.img_handIDCard, "field 'img_handIDCard'", ImageView.class);
    viewImgHandIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_detelte_handIDCard, "field 'img_detelte_handIDCard' and method 'onClick'");
    target.img_detelte_handIDCard = Utils.castView(view, R.id.img_detelte_handIDCard, "field 'img_detelte_handIDCard'", ImageView.class);
    viewImgDetelteHandIDCard = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tvRemind = Utils.findRequiredViewAsType(source, R.id.tv_remind, "field 'tvRemind'", TextView.class);
    // layout_back is found without a cast, because only setOnClickListener is called on it, and
    // the description string names just the method.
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
    // Copying target to a local lets the field be nulled first; a second unbind() then sees null
    // and throws IllegalStateException.
    ApproveActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All thirty-two activity fields set in the constructor are cleared, so the activity's code
    // that reads them after unbind() gets null.
    target.tv_title = null;
    target.imgHeaderRight = null;
    target.layoutCheckingstatus = null;
    target.imgHeader = null;
    target.imgIdentitycardFront = null;
    target.imgIdentitycardBehind = null;
    target.tvMainbrands = null;
    target.etCompanyName = null;
    target.tvCheckingstatus = null;
    target.etUsername = null;
    target.etIDCardNum = null;
    target.arrowHeader = null;
    target.arrow_realname = null;
    target.arrow_idcard = null;
    target.arrow_companyname = null;
    target.arrowMainbrands = null;
    target.tvRepulse = null;
    target.layoutHeader = null;
    target.tvBottom = null;
    target.layout_select_front = null;
    target.imgDetelteFront = null;
    target.layout_select_behind = null;
    target.imgDetelteBehind = null;
    target.layoutRepulse = null;
    target.gv_servicetype = null;
    target.layout_select_businesslicense = null;
    target.img_businesslicense = null;
    target.img_detelte_businesslicense = null;
    target.layout_handIDCard = null;
    target.img_handIDCard = null;
    target.img_detelte_handIDCard = null;
    target.tvRemind = null;

    // Listeners are removed from the seventeen stored views so that those views no longer
    // reference the anonymous listeners, which hold target; the order of these pairs does not
    // matter.
    viewImgHeaderRight.setOnClickListener(null);
    viewImgHeaderRight = null;
    viewImgIdentitycardFront.setOnClickListener(null);
    viewImgIdentitycardFront = null;
    viewImgIdentitycardBehind.setOnClickListener(null);
    viewImgIdentitycardBehind = null;
    viewTvMainbrands.setOnClickListener(null);
    viewTvMainbrands = null;
    viewLayoutHeader.setOnClickListener(null);
    viewLayoutHeader = null;
    viewTvBottom.setOnClickListener(null);
    viewTvBottom = null;
    viewLayoutSelectFront.setOnClickListener(null);
    viewLayoutSelectFront = null;
    viewImgDetelteFront.setOnClickListener(null);
    viewImgDetelteFront = null;
    viewLayoutSelectBehind.setOnClickListener(null);
    viewLayoutSelectBehind = null;
    viewImgDetelteBehind.setOnClickListener(null);
    viewImgDetelteBehind = null;
    viewLayoutSelectBusinesslicense.setOnClickListener(null);
    viewLayoutSelectBusinesslicense = null;
    viewImgBusinesslicense.setOnClickListener(null);
    viewImgBusinesslicense = null;
    viewImgDetelteBusinesslicense.setOnClickListener(null);
    viewImgDetelteBusinesslicense = null;
    viewLayoutHandIDCard.setOnClickListener(null);
    viewLayoutHandIDCard = null;
    viewImgHandIDCard.setOnClickListener(null);
    viewImgHandIDCard = null;
    viewImgDetelteHandIDCard.setOnClickListener(null);
    viewImgDetelteHandIDCard = null;
    // layout_back, wired last, is also detached last; it had no activity field to clear above.
    viewLayoutBack.setOnClickListener(null);
    viewLayoutBack = null;
  }
}
