/*
 * Shows a title and a block of text in a borderless dialog with a close button. The strings come
 * from the four-argument constructor or from setTitleAndText. initView, run from onCreate,
 * inflates the layout, gives it a minimum height and styles the MeasureTextView that draws the
 * body. setTitleAndText looks views up in the inflated layout, so the layout must already be set
 * when it is called.
 */
package com.selnovio.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selnovio.common.widget.MeasureTextView;
import com.selnovio.ship.R;

public class ExplainDialog extends Dialog implements View.OnClickListener{
	private String mTitle;
	private String mText;
	public ExplainDialog(Context context) {
		super(context);
	}

	public ExplainDialog(Context context, int theme, String title, String text) {
		super(context, theme);
		mTitle = title;
		mText = text;
	}

	public ExplainDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initView();
	}
	
	private void initView(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.text_dialog);
		
		Resources res = getContext().getResources();
		DisplayMetrics dm = res.getDisplayMetrics();
		int height = dm.heightPixels;
		// The dialog is at least two thirds of the screen height, so a 1920-pixel screen gives
		// 1280.
		int hDialog = (int)(height*0.6666667f);
		ViewGroup totalV = (ViewGroup)findViewById(R.id.text_dialog_total_vg);
		totalV.setMinimumHeight(hDialog);
		TextView titleTV = (TextView)findViewById(R.id.text_dialog_title);
		titleTV.setText(mTitle);
		MeasureTextView textTV = (MeasureTextView)findViewById(R.id.text_dialog_text);
		textTV.setTextColor(0xff533d2e);
		// The 14 sp and 7 sp values are converted to pixels with the screen's scaled density. At a
		// scale of 2.0 they become 28 and 14 px.
		float contentTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, dm);
		float contentPadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7, dm);
		textTV.setPadding((int)contentPadding);
		// MeasureTextView hands this size straight to its Paint, which works in pixels, so the sp
		// value is converted first.
		textTV.setTextSize(contentTextSize);
		textTV.setText(mText);
		View closeBtn = findViewById(R.id.text_dialog_close_btn);
		closeBtn.setOnClickListener(this);
	}
	
	public void setTitleAndText(String title, String text){
		mTitle = title;
		mText = text;
		TextView titleTV = (TextView)findViewById(R.id.text_dialog_title);
		titleTV.setText(mTitle);
		MeasureTextView textTV = (MeasureTextView)findViewById(R.id.text_dialog_text);
		textTV.setText(mText);
		// MeasureTextView.setText only stores the string. Requesting layout here makes the view
		// measure again, which re-wraps the new text into lines.
		ScrollView sv = (ScrollView)findViewById(R.id.text_dialog_text_scrollv);
		sv.requestLayout();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.text_dialog_close_btn){
			dismiss();
		}
	}
}
