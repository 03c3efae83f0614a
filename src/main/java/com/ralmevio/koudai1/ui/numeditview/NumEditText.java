/*
 * Quantity picker built from an inflated layout with an add button, a subtract button and an edit
 * field. The views are looked up in onFinishInflate, so the widget must be inflated from XML
 * containing those IDs, and its other methods work only after that. Button clicks rewrite the text
 * one step up or down. A TextWatcher then clamps empty, zero or overlong input, enables or
 * disables the buttons against maxnum and reports the value to the NumChangedListener.
 */
package com.ralmevio.koudai1.ui.numeditview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ralmevio.koudai1.R;

/**
 * 
 * <p>Description:选择数量控件</p>
 */
@SuppressLint("NewApi")
public class NumEditText extends LinearLayout {
	

	private ImageView numadd=null;
	private ImageView numdes=null;
	private EditText numedit=null;
	private NumChangedListener numChangedListener=null;
	
	/**
	 * Upper bound for the count; the default of 99999 has five digits, which matches the watcher's
	 * cap on text longer than five characters.
	 */
	int maxnum=99999;

	public NumEditText(Context context) {
		super(context);
		
	}
	public NumEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		
	}

	public NumEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		
	}
	public void setNumChangedListener(NumChangedListener numChangedListener)
	{
		this.numChangedListener=numChangedListener;
	} 
	
	/**
	 * 设置点击监听
	 * @param l
	 */
	public void setNumEditClickListener(OnClickListener l)
	{
		numedit.setOnClickListener(l);
	}
	
	public boolean isEmpty()
	{
		// True when the field is blank or holds only whitespace.
		return "".equals(numedit.getText().toString().trim())||numedit.getText().toString().trim().length()==0;
	}
	public void setMaxnum(int maxnum){
		this.maxnum=maxnum;
		// Only a maximum of 1 changes the buttons at once; any other value is first checked on the
		// next text change.
		if(this.maxnum==1){
			numadd.setEnabled(false);
			numdes.setEnabled(false);
		}
	}
	
	public int getNum()
	{
		String num= numedit.getText().toString().trim();
		// Blank text counts as 1 here, while the click handler reads it as 0.
		return (("".equals(num)||num.length()==0) ? 1:Integer.parseInt(num));
	}
	public void setNum(int num){
		// Writing the text fires the watcher, which also recomputes the button states and notifies
		// the listener.
		numedit.setText(String.valueOf(num));
		// At maxnum only subtract works, at 1 only add, between the two both work, and at zero or
		// below neither does.
		if(num>0){
			if(num==maxnum){
				numadd.setEnabled(false);
				numdes.setEnabled(true);
			}else if(num==1){
				numadd.setEnabled(true);
				numdes.setEnabled(false);
			}else{
				numadd.setEnabled(true);
				numdes.setEnabled(true);
			}
		}else{
			numadd.setEnabled(false);
			numdes.setEnabled(false);
		}
	}
	

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		initView();
	}
	
	
	private void initView()
	{
		numadd=(ImageView)findViewById(R.id.img_numedit_add);
		numdes=(ImageView)findViewById(R.id.img_numedit_des);
		numedit=(EditText)findViewById(R.id.edittet_numedit_count);
		numadd.setOnClickListener(clickListener);
		numdes.setOnClickListener(clickListener);
		numdes.setEnabled(true);
		numedit.addTextChangedListener(textWatcher);
		// Puts the cursor after any text already in the field.
		numedit.setSelection(numedit.length());
	}
	
	OnClickListener clickListener=new OnClickListener() {
		
		@Override
		public void onClick(View v) {
			String numstr=numedit.getText().toString().trim();
			// Blank reads as 0, so pressing add on an empty field gives 1.
			int num=("".equals(numstr)||numstr.length()==0? 0:Integer.parseInt(numstr));
			
			numedit.clearFocus();
			if(v==numadd){
				numadd.requestFocus();
				numedit.setText(String.valueOf((num+1)));
			}else if(v==numdes){
				numadd.requestFocus();
				// Going from 1 to 0 is undone by the watcher, which resets the text to 1.
				numedit.setText(String.valueOf((num-1)));
			}
		}
	};
	
	
	TextWatcher textWatcher=new TextWatcher() {
		
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			
		}
		
		@Override
		public void afterTextChanged(Editable s) {
			String num=s.toString().trim();
			// setNum rewrites the text, so this watcher runs again with the corrected value before
			// the checks below finish, and the listener can be told the same count twice. Example:
			// typing 123456 becomes maxnum, which is 99999 by default.
			if(TextUtils.isEmpty(num)||num.equals("0"))
			{
				setNum(1);
			}else if(num.length()>5)
			{
				setNum(maxnum);
			}
			
			// A typed value above maxnum with at most five digits, such as 120 with maxnum 100, is
			// kept, and only the add button is disabled.
			if(getNum()>maxnum)
			{
				numadd.setEnabled(false);
				numdes.setEnabled(true);
			}else if(getNum()==maxnum)
			{
				numadd.setEnabled(false);
				numdes.setEnabled(true);
			}else if(getNum()<maxnum&&getNum()>1){
				numadd.setEnabled(true);
				numdes.setEnabled(true);
			}else if(getNum()<=1)
			{
				numadd.setEnabled(true);
				numdes.setEnabled(false);
			}
			if(numChangedListener!=null) numChangedListener.numchanged(getNum());
		}
	};
}
