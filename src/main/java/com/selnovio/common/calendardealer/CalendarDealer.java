package com.selnovio.common.calendardealer;

/**
 * Index hourNames by a clock hour 0-23; the array holds exactly 24 names.
 */
public class CalendarDealer {
	/**
	 * The traditional two-hour name of each clock hour 0-23: 23 and 0 are 子, 1 and 2 are 丑, and so
	 * on to 21 and 22, which are 亥.
	 */
	public static final String[] hourNames = { "子", "丑", "丑", "寅", "寅", "卯", "卯", "辰", "辰", "巳", "巳", "午",
			"午", "未", "未", "申", "申", "酉", "酉", "戌", "戌", "亥", "亥", "子" };
}
