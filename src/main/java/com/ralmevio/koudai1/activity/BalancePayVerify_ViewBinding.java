/*
 * Connects BalancePayVerify's annotated view fields to its layout. The constructor looks up each
 * view by id in the source view, which defaults to the window's decor view, and assigns it to the
 * matching field. unbind later sets the same fields back to null and drops the target.
 */
package com.ralmevio.koudai1.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ralmevio.koudai1.R;

public class BalancePayVerify_ViewBinding implements Unbinder {
	private BalancePayVerify target;

	@UiThread
	public BalancePayVerify_ViewBinding(BalancePayVerify target) {
		// The decor view holds the content set by setContentView, so binding has to happen after
		// the layout is inflated, as onCreate does.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BalancePayVerify_ViewBinding(BalancePayVerify target, View source) {
		this.target = target;

		target.layout_back = Utils.findRequiredViewAsType(source, R.id.layout_back, "field 'layout_back'", LinearLayout.class);
		target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
		// view_header_line is declared as a plain View, so it is looked up without a type cast.
		target.view_header_line = Utils.findRequiredView(source, R.id.view_header_line, "field 'view_header_line'");
		target.str_title = Utils.findRequiredViewAsType(source, R.id.str_title, "field 'str_title'", TextView.class);
		target.tv_phonenum = Utils.findRequiredViewAsType(source, R.id.tv_phonenum, "field 'tv_phonenum'", TextView.class);
		target.et_verifyCode = Utils.findRequiredViewAsType(source, R.id.et_verifyCode, "field 'et_verifyCode'", EditText.class);
		target.img_detelte = Utils.findRequiredViewAsType(source, R.id.img_detelte, "field 'img_detelte'", ImageView.class);
		target.tv_countdown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'tv_countdown'", TextView.class);
		target.tv_next = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'tv_next'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BalancePayVerify target = this.target;
		// Because target is cleared on the first call, a second unbind throws instead of silently
		// repeating.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layout_back = null;
		target.tv_title = null;
		target.view_header_line = null;
		target.str_title = null;
		target.tv_phonenum = null;
		target.et_verifyCode = null;
		target.img_detelte = null;
		target.tv_countdown = null;
		target.tv_next = null;
	}
}
