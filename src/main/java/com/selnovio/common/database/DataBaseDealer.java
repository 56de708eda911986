/*
 * Stores a single first-run flag in a private preferences file; reads default to true until
 * setRunFirstTime has written a value.
 */
package com.selnovio.common.database;

import android.content.Context;
import android.content.SharedPreferences;

public class DataBaseDealer {

	public static final String RUN_FIRST_TIME_NAME = "RUN_FIRST_TIME_NAME";
	public static final String RUN_FIRST_TIME_KEY = "RUN_FIRST_TIME_KEY";

	public static boolean isRunFirstTime(Context context) {
		SharedPreferences sp = context.getSharedPreferences(
				RUN_FIRST_TIME_NAME, Context.MODE_PRIVATE);
		boolean isFirst = sp.getBoolean(RUN_FIRST_TIME_KEY, true);
		return isFirst;
	}

	public static void setRunFirstTime(Context context, boolean flag) {
		SharedPreferences sp = context.getSharedPreferences(
				RUN_FIRST_TIME_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor ed = sp.edit();
		ed.putBoolean(RUN_FIRST_TIME_KEY, flag);
		// commit writes synchronously, blocking until the value is stored.
		ed.commit();
	}

}
