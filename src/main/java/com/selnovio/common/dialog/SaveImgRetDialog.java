/*
 * Shows a title and a message in a borderless dialog that closes itself. Each time the dialog
 * starts, a new Timer is scheduled to dismiss it after CLOSE_DELAY milliseconds. onStop cancels
 * and drops that timer, so a dialog closed sooner leaves no dismissal pending. setTitleAndText
 * replaces the text once the layout exists.
 */
package com.selnovio.common.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import com.selnovio.ship.R;

import java.util.Timer;
import java.util.TimerTask;

public class SaveImgRetDialog extends Dialog{
	/**
	 * Delay in milliseconds before the dialog closes itself.
	 */
	private static final int CLOSE_DELAY = 2000;
	private String title="";
	private String text="";
	private Timer timer;
	
	public SaveImgRetDialog(Context context, int theme, String title, String text) {
		super(context, theme);
		this.title = title;
		this.text = text;
	}
	
	public SaveImgRetDialog(Context context, boolean cancelable,
			DialogInterface.OnCancelListener cancelListener) {
		super(context, cancelable, cancelListener);
	}
	
	public SaveImgRetDialog(Context context, String title, String text){
		// A theme of 0 makes Dialog use the default dialog theme of the context.
		this(context, 0, title, text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		initView();
	}
	
	private void initView(){
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.save_img_ret_dilaog);
		TextView titleView = (TextView)findViewById(R.id.title_tv);
		TextView textView = (TextView)findViewById(R.id.text_tv);
		titleView.setText(title);
		textView.setText(text);
	}
	
	@Override
	protected void onStart() {
		// Cancelling any earlier timer keeps at most one dismissal pending when the dialog starts
		// again.
		if(timer!=null){
			timer.cancel();
		}
		timer = new Timer();
		timer.schedule(new TimerTask() {
			@Override
			public void run(){
				// Runs on the Timer's own thread, not on the UI thread.
				dismiss();
			}
		}, CLOSE_DELAY);
	}
	
	@Override
	protected void onStop() {
		if(timer!=null){
			timer.cancel();
			timer = null;
		}
	}
	
	public void setTitleAndText(String title, String text){
		this.title = title;
		this.text = text;
		TextView titleView = (TextView)findViewById(R.id.title_tv);
		TextView textView = (TextView)findViewById(R.id.text_tv);
		titleView.setText(title);
		textView.setText(text);
	}
}
