/*
 * Drives the birth-info form. initView wires the radios, pickers and buttons to this listener. The
 * date widget only edits picker indexes, which become the saved year, month, day, hour, lunar and
 * leap fields when its confirm button is pressed. The OK button sends those saved fields with a
 * SOAPConntecter on a new thread, and the main-looper handler either opens ShipModelActivity with
 * the parsed bean or shows the net_fail toast. The connecter field is shared by startRequest, the
 * handler and doBack: it is non-null while a request is outstanding, and whichever of the handler
 * or doBack clears it first decides the outcome.
 */
package com.selnovio.common.dealer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.selnovio.common.activity.AboutActivity;
import com.selnovio.common.connection.SOAPConntecter;
import com.selnovio.common.tools.ColorBean;
import com.selnovio.common.widget.CustomRadioBtn;
import com.selnovio.common.widget.NumPicker;
import com.selnovio.ship.R;
import com.selnovio.ship.activity.ShipModelActivity;
import com.selnovio.ship.bean.WealthShipBean;
import com.selnovio.ship.connection.WealthShipSOAPResolver;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Runs the birth-info form: name, sex, a solar or lunar birth date and hour picked in the date
 * widget, and the fortune request that opens the ship screen.
 */
public class UserInfoActivityDealer implements View.OnClickListener {
	/**
	 * The SOAP action is the namespace followed by the method name.
	 */
	private static final String NAME_SPACE = "http://tempuri.org/";
	private static final String METHOD_NAME = "GetWealthShip";
	private static final String SOAP_ACTION = NAME_SPACE + METHOD_NAME;
	/**
	 * These are the what codes the connecter posts to the handler; handleMessage treats any code
	 * other than SUCCESS_MESSAGE as a failure.
	 */
	private static final int SUCCESS_MESSAGE = 1;
	private static final int ERROR_MESSAGE = 2;
	/**
	 * The year picker's range has 149 entries: index 0 is 1901, so an index becomes a year by
	 * adding FIRST_YEAR.
	 */
	private static final int FIRST_YEAR = 1901;
	private static final int LAST_YEAR = 2049;
	/** A lunar month has 29 or 30 days; without a lunar table every month offers 30. */
	private static final int LUNAR_MONTH_DAYS = 30;

	private Activity activity;
	private EditText nameEdit;
	private CustomRadioBtn manRadio;
	private CustomRadioBtn womanRadio;
	private CustomRadioBtn gongliRadio;
	private CustomRadioBtn nongliRadio;
	private CheckBox leapCheckBox;
	private TextView dateText;
	private View dateWidget;
	private NumPicker yearPick;
	private NumPicker monthPick;
	private NumPicker dayPick;
	private NumPicker hourPick;

	/** The date last confirmed in the date widget; the request sends this one. */
	private int year = 1980;
	private int month = 1;
	private int day = 1;
	private int hour = 0;
	private boolean lunar = false;
	private boolean leap = false;

	private SOAPConntecter connecter;
	private String userString;
	private ProgressDialog progressDialog;

	/**
	 * Built on the UI thread; the request's thread posts its result here. A result that comes
	 * after Back stopped the request is dropped.
	 */
	private Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			// Null means doBack already stopped this request, so its result is dropped; clearing
			// the field at once tells a later doBack that nothing is running.
			if (connecter == null)
				return;
			connecter = null;
			dismissProgress();
			if (msg.what == SUCCESS_MESSAGE) {
				// On success the message carries the parsed bean, and the userString built in
				// startRequest rides along in the Intent.
				WealthShipBean bean = (WealthShipBean) msg.obj;
				bean.userString = userString;
				Intent intent = new Intent(activity, ShipModelActivity.class);
				intent.putExtra(WealthShipBean.INTENT_USER_INFO, bean);
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, activity.getResources().getString(R.string.net_fail), Toast.LENGTH_LONG)
						.show();
			}
		}
	};

	public UserInfoActivityDealer(Activity activity) {
		this.activity = activity;
	}

	public void initView() {
		nameEdit = (EditText) activity.findViewById(R.id.name_edit);
		manRadio = initRadio(R.id.man_radio, ColorBean.gongliBtnColor, ColorBean.gongliBtnShaderColor,
				ColorBean.gongliBtnColor_S, ColorBean.gongliBtnShaderColor_S);
		womanRadio = initRadio(R.id.woman_radio, ColorBean.nongliBtnColor, ColorBean.nongliBtnShaderColor,
				ColorBean.nongliBtnColor_S, ColorBean.nongliBtnShaderColor_S);
		gongliRadio = initRadio(R.id.gongli_radio, ColorBean.gongliBtnColor, ColorBean.gongliBtnShaderColor,
				ColorBean.gongliBtnColor_S, ColorBean.gongliBtnShaderColor_S);
		nongliRadio = initRadio(R.id.nongli_radio, ColorBean.nongliBtnColor, ColorBean.nongliBtnShaderColor,
				ColorBean.nongliBtnColor_S, ColorBean.nongliBtnShaderColor_S);
		manRadio.addToggle(womanRadio);
		womanRadio.addToggle(manRadio);
		gongliRadio.addToggle(nongliRadio);
		nongliRadio.addToggle(gongliRadio);
		manRadio.turnOn(true);
		gongliRadio.turnOn(true);
		leapCheckBox = (CheckBox) activity.findViewById(R.id.leap_checkbox);
		dateWidget = activity.findViewById(R.id.date_widget);
		dateText = (TextView) activity.findViewById(R.id.date_text);
		// Each picker starts at the saved field's offset from its first value: 1980 gives year
		// index 79 and month 1 gives index 0, while hour needs no offset because its range starts
		// at 0.
		yearPick = initPicker(R.id.year_pick, FIRST_YEAR, LAST_YEAR, year - FIRST_YEAR);
		monthPick = initPicker(R.id.month_pick, 1, 12, month - 1);
		dayPick = initPicker(R.id.day_pick, 1, 31, day - 1);
		hourPick = initPicker(R.id.hour_pick, 0, 23, hour);
		// Changing the year or the month recounts the day list, since the month length depends on
		// both.
		NumPicker.OnSelectedChangeListener dayCounter = new NumPicker.OnSelectedChangeListener() {
			@Override
			public void onSelectedChange(boolean changed, int selectindex, String selString) {
				countDays();
			}
		};
		yearPick.setOnSelectedChangeLintener(dayCounter);
		monthPick.setOnSelectedChangeLintener(dayCounter);
		dateText.setOnClickListener(this);
		activity.findViewById(R.id.que_ding_date_btn).setOnClickListener(this);
		activity.findViewById(R.id.info_view).setOnClickListener(this);
		activity.findViewById(R.id.ok_btn).setOnClickListener(this);
		showDate();
	}

	private CustomRadioBtn initRadio(int id, int offColor, int offShadow, int onColor, int onShadow) {
		CustomRadioBtn radio = (CustomRadioBtn) activity.findViewById(id);
		radio.setOnBgResId(R.drawable.radio_bg1, R.drawable.radio_bg, offColor, offShadow, onColor, onShadow);
		radio.setOnClickListener(this);
		return radio;
	}

	private NumPicker initPicker(int id, int first, int last, int selected) {
		NumPicker picker = (NumPicker) activity.findViewById(id);
		picker.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 20,
				activity.getResources().getDisplayMetrics()));
		picker.setSelectIndex(selected);
		picker.setNums(numbers(first, last), "");
		return picker;
	}

	private static String[] numbers(int first, int last) {
		// The labels run from first to last inclusive, so numbers(1, 12) gives 12 entries, "1" to
		// "12".
		String[] nums = new String[last - first + 1];
		for (int i = 0; i < nums.length; i++) {
			nums[i] = Integer.toString(first + i);
		}
		return nums;
	}

	/**
	 * Offers as many days as the picked month has: a solar month's own length, a lunar month 30.
	 */
	private void countDays() {
		int days = LUNAR_MONTH_DAYS;
		// Only a solar date looks up the real month length. GregorianCalendar months are
		// zero-based, so the month index passes through as is: year index 100 with month index 1
		// means February 2001, which gives 28 days.
		if (!nongliRadio.isOn()) {
			days = new GregorianCalendar(FIRST_YEAR + yearPick.getSelectedIndex(), monthPick.getSelectedIndex(), 1)
					.getActualMaximum(Calendar.DAY_OF_MONTH);
		}
		dayPick.setNums(numbers(1, days), "");
	}

	private void showDate() {
		Resources res = activity.getResources();
		// The text follows the saved fields, not the pickers; the form test expects 农历 1990年闰5月3日
		// 8时 for a lunar leap fifth month of 1990, day 3, hour 8.
		StringBuilder sb = new StringBuilder(res.getString(lunar ? R.string.nongli_str : R.string.gongli_str));
		sb.append(' ').append(year).append("年");
		if (leap)
			sb.append(res.getString(R.string.zi_run));
		sb.append(month).append("月").append(day).append("日 ").append(hour).append("时");
		dateText.setText(sb.toString());
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.man_radio || id == R.id.woman_radio) {
			((CustomRadioBtn) v).turnOn(true);
		} else if (id == R.id.gongli_radio || id == R.id.nongli_radio) {
			((CustomRadioBtn) v).turnOn(true);
			// Switching the calendar recounts the days, so lunar offers 30 and solar offers the
			// picked month's length.
			countDays();
		} else if (id == R.id.date_text) {
			dateWidget.setVisibility(View.VISIBLE);
		} else if (id == R.id.que_ding_date_btn) {
			// Confirm copies the picker indexes into the saved fields: year adds 1901, and month
			// and day add 1 for their one-based labels. Leap holds only for a lunar date, so a
			// checked box under a solar date still saves false.
			year = FIRST_YEAR + yearPick.getSelectedIndex();
			month = monthPick.getSelectedIndex() + 1;
			day = dayPick.getSelectedIndex() + 1;
			hour = hourPick.getSelectedIndex();
			lunar = nongliRadio.isOn();
			leap = lunar && leapCheckBox.isChecked();
			showDate();
			dateWidget.setVisibility(View.GONE);
		} else if (id == R.id.info_view) {
			activity.startActivity(new Intent(activity, AboutActivity.class));
		} else if (id == R.id.ok_btn) {
			startRequest();
		}
	}

	/**
	 * Sends the birth data on its own thread with a progress box up; userString keeps the nine
	 * fields the ship screen reads: name, sex, calendar, year, month, day, hour, the date as
	 * shown, and 是 or 否 for a leap month.
	 */
	private void startRequest() {
		Resources res = activity.getResources();
		String name = nameEdit.getText().toString().trim();
		// An empty or all-blank name is replaced by the please_input_name_str text, which is then
		// sent and shown like a typed name.
		if ("".equals(name))
			name = res.getString(R.string.please_input_name_str);
		// The fields are joined with '|' in a fixed order. For example, 张三, a woman, solar, born
		// 1990-01-01 at hour 23, gives 张三|女|公历|1990|1|1|23|公历 1990年1月1日 23时|否.
		userString = name + "|" + res.getString(manRadio.isOn() ? R.string.man_str : R.string.woman_str) + "|"
				+ res.getString(lunar ? R.string.nongli_str : R.string.gongli_str) + "|" + year + "|" + month + "|"
				+ day + "|" + hour + "|" + dateText.getText() + "|" + (leap ? "是" : "否");
		// The LinkedHashMap keeps the parameters in the order they are put. Flags go as text: sex
		// is 1 for man, calendar is 1 for lunar, and leap is 1 for a leap month.
		Map<String, String> params = new LinkedHashMap<String, String>();
		params.put("name", name);
		params.put("sex", manRadio.isOn() ? "1" : "0");
		params.put("calendar", lunar ? "1" : "0");
		params.put("year", Integer.toString(year));
		params.put("month", Integer.toString(month));
		params.put("day", Integer.toString(day));
		params.put("hour", Integer.toString(hour));
		params.put("leap", leap ? "1" : "0");
		connecter = new SOAPConntecter(res.getString(R.string.service_url), NAME_SPACE, METHOD_NAME, SOAP_ACTION,
				params, handler, SUCCESS_MESSAGE, ERROR_MESSAGE, new WealthShipSOAPResolver());
		progressDialog = new ProgressDialog(activity, R.style.mzh_Dialog);
		progressDialog.setMessage(res.getString(R.string.net_loading));
		progressDialog.setIndeterminate(true);
		// Cancelling the box goes through doBack, so the request is stopped the same way as from
		// the form.
		progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				doBack();
			}
		});
		progressDialog.show();
		// The connecter is a Runnable; its run makes the network call off the UI thread and posts
		// the result to the handler.
		new Thread(connecter).start();
	}

	private void dismissProgress() {
		// Both the handler and doBack call this, even when the box is already gone.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	/**
	 * Back closes the date widget, or stops a running request and its progress box; false when
	 * there was neither, so the form itself closes.
	 */
	public boolean doBack() {
		// The date widget takes Back first, so a running request is only stopped once the widget
		// is closed.
		if (dateWidget.getVisibility() == View.VISIBLE) {
			dateWidget.setVisibility(View.GONE);
			return true;
		}
		// A connecter that reports isFinished is left for the handler to clear, and Back returns
		// false. Otherwise the call is stopped and the field is cleared, so handleMessage drops
		// any result that still arrives.
		if (connecter != null && !connecter.isFinished()) {
			connecter.doStop();
			connecter = null;
			dismissProgress();
			return true;
		}
		return false;
	}
}
