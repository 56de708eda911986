/*
 * Connects the ship-model screen to its host Activity: initView splits the bean's pipe-separated
 * user string into eight display strings and hands them to the ShipModel view found in the layout.
 * It then reacts to that view's button clicks. Saving the image and preparing a Sina Weibo share
 * run on worker threads. Those threads report back through the shared Handler as SAVE_IMG_MESSAGE
 * or LOGIN_WEIBO_MESSAGE, so dialogs, toasts and activity starts happen on the Handler's thread.
 * Dialog display goes through the OnShowDialogListener given to the constructor. initView must run
 * before stretchModel or doBack, which use the stored ShipModel without a null check.
 */
package com.selnovio.ship.dealer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.weibo.net.ShareActivity;
import com.selnovio.common.activity.ExplainActivity;
import com.selnovio.common.calendardealer.CalendarDealer;
import com.selnovio.common.weibo.SinaWeiBoDealer;
import com.selnovio.ship.R;
import com.selnovio.ship.bean.WealthShipBean;
import com.selnovio.ship.view.ShipModel;

public class ShipModelActivityDealer {
	/**
	 * Dialog ids passed to OnShowDialogListener; PROGRESS_DIALOG is shown before each background
	 * task and dismissed by the Handler when its result arrives.
	 */
	public static final int TEXT_DIALOG = 1;
	public static final int SAVE_IMG_RET_DIALOG = 2;
	public static final int CLICK_NOTE_DIALOG = 3;
	public static final int PROGRESS_DIALOG = 4;

	private View titleBarV;
	private Activity activity;
	private OnShowDialogListener onShowDialogListener;
	private ShipModel sm;
	/**
	 * What codes for the Handler; they reuse the numbers 1 and 2 of the dialog ids but are matched
	 * only against msg.what.
	 */
	public static final int SAVE_IMG_MESSAGE = 1;
	public static final int LOGIN_WEIBO_MESSAGE = 2;

	/**
	 * Created without a Looper argument, so it binds to the thread that constructs this dealer;
	 * worker threads post results here so UI work runs on that thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == SAVE_IMG_MESSAGE) {
				// obj is the Boolean posted by the save thread: true when saveImg returned a
				// non-null path.
				boolean rlt = (Boolean) msg.obj;
				Resources res = activity.getResources();
				String title;
				String text;
				if (rlt) {
					title = res.getString(R.string.save_img_success_title);
					text = res.getString(R.string.save_img_success_note);
				} else {
					title = res.getString(R.string.save_img_faile_title);
					text = res.getString(R.string.save_img_faile_note);
				}
				onShowDialogListener.dismessDialog(PROGRESS_DIALOG);
				onShowDialogListener.onShowDialog(SAVE_IMG_RET_DIALOG, title,
						text);

			} else if (msg.what == LOGIN_WEIBO_MESSAGE) {
				onShowDialogListener.dismessDialog(PROGRESS_DIALOG);
				// arg1 is set by doClickSinaWeiBoBtn: 1 means the image could not be saved, 2
				// means login gave no Intent, any other value (3) means obj carries the Intent to
				// start.
				int arg1 = msg.arg1;
				Resources res = activity.getResources();
				if (arg1 == 1) {
					Toast toast = Toast.makeText(activity,
							res.getString(R.string.create_pic_fail),
							Toast.LENGTH_LONG);
					toast.show();
				} else if (arg1 == 2) {
					Toast toast = Toast.makeText(activity,
							res.getString(R.string.net_fail), Toast.LENGTH_LONG);
					toast.show();
				} else {
					Intent intent = (Intent) msg.obj;
					// FLAG_ACTIVITY_NO_HISTORY keeps the started activity off the back stack once
					// the user leaves it.
					intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
					activity.startActivity(intent);
				}
			}
		}
	};

	public void recycleBm() {
		// Does nothing when initView has not stored a ShipModel.
		if (sm != null) {
			sm.recycleBm();
		}
	}
	
	public void stretchModel(){
		sm.startStretch();
	}


	public interface OnShowDialogListener {
		public void onShowDialog(int dialogId, String title, String message);

		public void dismessDialog(int dialogId);
	}

	public ShipModelActivityDealer(Activity activity,
			OnShowDialogListener onShowDialogListener) {
		super();
		this.activity = activity;
		this.onShowDialogListener = onShowDialogListener;
	}

	public void initView(WealthShipBean sb) {
		// A null bean ends the screen after a toast, leaving sm unset.
		if (sb == null) {
			Toast toast = Toast.makeText(activity, "网络加载失败", Toast.LENGTH_LONG);
			toast.show();
			activity.finish();
		} else {
			// The -1 limit keeps trailing empty fields, so infos[8] exists whenever the string has
			// at least nine fields, even when the last ones are blank.
			String[] infos = sb.userString.split("\\|", -1);
			// Slots: name, fields 1 and 2, a marker chosen from field 8, then year, month, day and
			// hour built from fields 3 to 6 with unit suffixes.
			String[] distInfos = new String[8];
			Resources res = activity.getResources();
			// 单独处理名字
			if (infos[0].equals(res
					.getString(R.string.please_input_name_str))) {
				// When the name field still holds the input-prompt string, a different resource
				// string is shown in its place.
				distInfos[0] = res.getString(R.string.zi_wei_tian_xie_ming_zi);
			} else {
				distInfos[0] = infos[0];
			}
			distInfos[1] = infos[1];
			distInfos[2] = infos[2];
			if (infos[8].equals("是")) {
				distInfos[3] = res.getString(R.string.zi_run);

			} else {
				// When field 8 does not match, slot 3 gets a full-width space rather than an empty
				// string.
				distInfos[3] = "　";
			}
			distInfos[4] = infos[3] + "年";
			distInfos[5] = infos[4] + "月";
			distInfos[6] = infos[5] + "日";
			// Field 6 must parse as an int that is a valid index into CalendarDealer.hourNames, or
			// parseInt or the array lookup throws.
			distInfos[7] = infos[6] + "时" + CalendarDealer.hourNames[Integer.parseInt(infos[6])];
		
			sm = (ShipModel) activity.findViewById(R.id.ship_model);
			sm.setModelInfo(sb, distInfos);
			sm.setOnButtonClickListener(new ShipModel.OnButtonClickListener() {
				
				@Override
				public void onModelBtnClick(String title, String str, String head,String perStr) {
					Intent intent = new Intent(activity,ExplainActivity.class);
					intent.putExtra(ExplainActivity.TITLE_INTENT, title);
					intent.putExtra(ExplainActivity.CONTENT_INTENT, str);
					intent.putExtra(ExplainActivity.HEAD_INTENT, head);
					intent.putExtra(ExplainActivity.PER_INTENT, perStr);
					activity.startActivity(intent);
				}
				
				@Override
				public void onButtonClick(int btnType, final ShipModel tm) {
					if (btnType == ShipModel.OnButtonClickListener.SAVE_BTN) {
						Resources res = activity.getResources();
						String text = res
								.getString(R.string.zi_bao_cun_tu_pian_zhong);
						onShowDialogListener.onShowDialog(PROGRESS_DIALOG, "",
								text);
						Thread thread = new Thread(new Runnable() {
							@Override
							public void run() {
								// saveImg runs off the Handler's thread; only whether it returned
								// a path is posted back.
								handler.obtainMessage(SAVE_IMG_MESSAGE,
										(tm.saveImg() != null)).sendToTarget();
							}
						});
						thread.start();
					} else if (btnType == ShipModel.OnButtonClickListener.BACK_BTN) {
						activity.finish();
					} else if (btnType == ShipModel.OnButtonClickListener.SINA_WEIBO_BTN) {
						doClickSinaWeiBoBtn(activity, tm);
					}
				}
			});
		}

	}

	/**
	 * Shows the progress dialog, then on a worker thread saves the image, stores its path and the
	 * share text in the ShareActivity preferences file, and asks SinaWeiBoDealer.login for an
	 * Intent; each outcome is posted as LOGIN_WEIBO_MESSAGE with arg1 1, 2 or 3.
	 */
	private void doClickSinaWeiBoBtn(final Activity activity, final ShipModel sm) {
		Resources res = activity.getResources();
		String text = res.getString(R.string.net_connecting);
		onShowDialogListener.onShowDialog(PROGRESS_DIALOG, "", text);
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {
				String imgPath = sm.saveImg();
				if (imgPath == null) {
					handler.obtainMessage(LOGIN_WEIBO_MESSAGE, 1, -1, null)
							.sendToTarget();
				} else {
					String contentStr = "哇~！我的财富山居然这么大！！财神眷顾，注定我是有钱人哟！你能不能得到财神青睐成为有钱人？测测看！http://www.fortune-app.example/Ship.aspx";
					SharedPreferences.Editor ed = activity.getSharedPreferences(
							ShareActivity.SP_WEIBO_IMG_PATH_NAME, Context.MODE_PRIVATE).edit();
					ed.putString(ShareActivity.SP_WEIBO_IMG_PATH, imgPath);
					ed.putString(ShareActivity.SP_WEIBO_CONTENT, contentStr);
					// commit writes synchronously, so both values are stored before login is
					// called.
					ed.commit();
					SinaWeiBoDealer sinaWeiBoDealer = new SinaWeiBoDealer();
					Intent intent = sinaWeiBoDealer.login(activity);
					if (intent == null) {
						handler.obtainMessage(LOGIN_WEIBO_MESSAGE, 2, -1, null)
								.sendToTarget();
					} else {
						handler.obtainMessage(LOGIN_WEIBO_MESSAGE, 3, -1,
								intent).sendToTarget();
					}
				}
			}
		});
		thread.start();
	}
	
	public boolean doBack(){
		// Delegates to the ShipModel; throws if initView never stored one.
		return sm.doBack();
	}
}
