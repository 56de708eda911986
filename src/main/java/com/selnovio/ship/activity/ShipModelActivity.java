package com.selnovio.ship.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;

import com.selnovio.common.dialog.ClickScreenDialog;
import com.selnovio.common.dialog.ExplainDialog;
import com.selnovio.common.dialog.SaveImgRetDialog;
import com.selnovio.ship.R;
import com.selnovio.ship.bean.WealthShipBean;
import com.selnovio.ship.dealer.ShipModelActivityDealer;

import java.util.Calendar;

/**
 * 显示五图和用户信息的界面
 * 
 */
public class ShipModelActivity extends Activity{
	
	private static final String tag = "ShipModelActivity";
	
	public static final String TREE_MONTH_AND_DAY_NAME = "TREE_MONTH_AND_DAY_NAME";
	public static final String TREE_MONTH_KEY = "TREE_MONTH_KEY";
	public static final String TREE_DAY_KEY = "TREE_DAY_KEY";
	
	
	private ShipModelActivityDealer dealer;
	private ProgressDialog dialog;
	private String mTitle = "";
	private String mText = "";
	private String mTitle_S = "";
	private String mText_S = "";
	/**
	 * Guards the once-a-day check in onResume so it runs only on the first resume of this
	 * instance, not on every return to the screen.
	 */
	private boolean first = true;
	private int day = 0;
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.ship_info);
        
        WealthShipBean userInfo = (WealthShipBean) getIntent().getSerializableExtra(WealthShipBean.INTENT_USER_INFO);
        initViewTree(userInfo);
        
    }
	
	/**
	 * 初始化各组件
	 */
	private void initViewTree(WealthShipBean userInfo){
		// The dealer reports dialogs by id: the explain dialog, the save-image result or the
		// progress box; any other id is ignored here.
		dealer = new ShipModelActivityDealer(this,new ShipModelActivityDealer.OnShowDialogListener(){
			@Override
			public void onShowDialog(int id, String title, String text) {
				if(id == ShipModelActivityDealer.TEXT_DIALOG){
					mTitle = title;
					mText = text;
					// Title and text must be stored before showDialog, because onCreateDialog
					// builds the dialog from these fields the first time it is created.
					showDialog(id);
				}else if(id == ShipModelActivityDealer.SAVE_IMG_RET_DIALOG){
					mTitle_S = title;
					mText_S = text;
					// This dialog is created only once and then cached, so onPrepareDialog pushes
					// these fresh values into the cached instance on every later show.
					showDialog(id);
				}else if(id == ShipModelActivityDealer.PROGRESS_DIALOG){
					showWaitDialog(text);
				}
			}

			@Override
			public void dismessDialog(int id) {
				if(id == ShipModelActivityDealer.PROGRESS_DIALOG){
					dismissProgressDialog();
				}
			}
		});
		dealer.initView(userInfo);
	}
	
	
	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		super.onPrepareDialog(id, dialog);
		// Only the save-image result is refreshed; a cached explain dialog keeps the title and text
		// it was built with.
		if(id == ShipModelActivityDealer.SAVE_IMG_RET_DIALOG){
			SaveImgRetDialog saveDialog = (SaveImgRetDialog)dialog;
			saveDialog.setTitleAndText(mTitle_S, mText_S);
		}
	}
	
	/**
	 * 显示进度框
	 * @param msg
	 */
	private void showWaitDialog(String msg){
		// Builds a new progress box only when none is showing, so repeated progress requests while
		// one is up keep the first message.
		if(dialog == null || !dialog.isShowing()){
			dialog = new ProgressDialog(this,R.style.mzh_Dialog);
			dialog.setMessage(msg);
			dialog.setIndeterminate(false);
			// Not cancelable, so the box closes only through dismessDialog with PROGRESS_DIALOG.
			dialog.setCancelable(false);
			dialog.show();
		}
	}
	
	private void dismissProgressDialog(){
		if(dialog != null && dialog.isShowing()){
			dialog.dismiss();
		}
	}

	@Override
	protected Dialog onCreateDialog(int id) {
		Dialog dialog = null;
		if(id == ShipModelActivityDealer.TEXT_DIALOG){
			dialog = new ExplainDialog(this, R.style.Theme_NoBgDialog,mTitle,mText);
		}else if( id == ShipModelActivityDealer.SAVE_IMG_RET_DIALOG){
			dialog = new SaveImgRetDialog(this, R.style.Theme_CustomDialog,mTitle_S,mText_S);
		}else if(id == ShipModelActivityDealer.CLICK_NOTE_DIALOG){
			ClickScreenDialog csDialog = new ClickScreenDialog(this, R.style.Theme_CustomDialog);
			csDialog.setOnOKClickLintener(new ClickScreenDialog.OnOKClickLintener(){
				@Override
				public void onOKClick() {
					dealer.stretchModel();
				}});
			dialog = csDialog;
		}
		// Returns null for any id not listed above.
		return dialog;
	}
	
	
	@Override
	protected void onResume() {
		super.onResume();
		// Persisting the date inside isNewDay means a second call on the same day returns false.
		if(first){
			first = false;
			if(isNewDay()){
				showDialog(ShipModelActivityDealer.CLICK_NOTE_DIALOG);
			}
		}
	}

	/**
	 * Returns true when the stored month/day differ from today, and stores today so later calls
	 * that day return false. Only month and day are compared, so the same date a year later counts
	 * as not new. The 0/0 defaults never match a real date, because DAY_OF_MONTH starts at 1, so
	 * the first run is always new.
	 */
	private boolean isNewDay(){
		boolean newDay = false;
		SharedPreferences sp = getSharedPreferences(TREE_MONTH_AND_DAY_NAME,MODE_PRIVATE);
		int monthSP = sp.getInt(TREE_MONTH_KEY, 0);
		int daySP = sp.getInt(TREE_DAY_KEY, 0);
		Calendar calendar = Calendar.getInstance();
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		if (monthSP != month || daySP != day)
		{
			newDay = true;
		}
		//不是当天重启应用,在设置sp中的日期数据
		if(newDay)
		{
			SharedPreferences.Editor editor = sp.edit();
			editor.putInt(TREE_MONTH_KEY, month);
			editor.putInt(TREE_DAY_KEY, day);
			editor.commit();
		}
		return newDay;
	}
	
	
	@Override
	protected void onDestroy() {
		dismissProgressDialog();
		super.onDestroy();
		Log.i(tag, "-----------onDestroy");
		//回收所有图片
		if(dealer != null)dealer.recycleBm();
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Consumes every key release so none reaches the default handling.
		return true;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back first goes to the dealer; the screen closes only when the dealer reports it did not
		// handle it.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			//按返回键，关闭界面
			if(!dealer.doBack())this.finish();
			return true;
		}
		// All other keys are swallowed as well.
		return true;
	}
}
