/*
 * A borderless dialog with one OK button. onCreate inflates the layout and wires the button to
 * this class, and a click on it dismisses the dialog before notifying the listener set through
 * setOnOKClickLintener.
 */
package com.selnovio.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.selnovio.ship.R;

public class ClickScreenDialog extends Dialog implements View.OnClickListener{
	public interface OnOKClickLintener{
		public void onOKClick();
	}
	/**
	 * Optional; while it is null, the OK button only dismisses the dialog.
	 */
	private OnOKClickLintener onOKClickLintener;
	public ClickScreenDialog(Context context) {
		super(context);
	}

	public ClickScreenDialog(Context context, int theme) {
		super(context, theme);
	}

	public ClickScreenDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initView();
	}
	
	private void initView(){
		// The window feature has to be requested before setContentView, or Android rejects the
		// request.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.click_screen_dialog);
		Button okBtn = (Button)findViewById(R.id.ok_btn);
		okBtn.setOnClickListener(this);
	}
	
	public void setOnOKClickLintener(OnOKClickLintener l){
		this.onOKClickLintener = l;
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if(id == R.id.ok_btn){
			// The dialog is dismissed before the callback, so the listener runs after the dialog
			// has been asked to close.
			dismiss();
			if(onOKClickLintener!=null){
				onOKClickLintener.onOKClick();
			}
		}
	}

}
