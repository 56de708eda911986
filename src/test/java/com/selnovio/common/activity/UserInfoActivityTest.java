/*
 * Drives UserInfoActivity and its dealer under Robolectric with the clicks and picker indexes a
 * person would produce. The tests cover the date widget, the day count, the request to the local
 * WealthShipService and its failure, and a NumPicker built on its own. Pickers are set by index,
 * so each year is written as the year minus 1901.
 */
package com.selnovio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.selnovio.common.widget.NumPicker;
import com.selnovio.ship.R;
import com.selnovio.ship.Screens;
import com.selnovio.ship.activity.ShipModelActivity;
import com.selnovio.ship.bean.WealthShipBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.WealthShipService;

@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {
    /**
     * JUnit makes a new test object for each test, so every test gets a freshly set-up form.
     */
    private UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class).setup().get();

    private void pick(int pickerId, int index) {
        ((NumPicker) form.findViewById(pickerId)).setSelectIndex(index);
    }

    private void back() {
        // Back goes through the activity's onKeyDown; the assertions expect it to close the widget
        // before it finishes the form.
        form.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void aboutOpensFromTheFormAndItsBackButtonCloses() {
        form.findViewById(R.id.info_view).performClick();
        Intent intent = shadowOf(form).getNextStartedActivity();
        assertEquals(AboutActivity.class.getName(), intent.getComponent().getClassName());
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, intent).setup().get();
        about.findViewById(R.id.back_btn).performClick();
        assertTrue(about.isFinishing());
    }

    @Test
    public void theDateWidgetSetsTheShownDateAndBackClosesItBeforeTheForm() {
        View widget = form.findViewById(R.id.date_widget);
        form.findViewById(R.id.date_text).performClick();
        assertEquals(View.VISIBLE, widget.getVisibility());
        // With lunar and leap chosen, indexes 89, 4, 2 and 8 must confirm as 1990, month 5, day 3,
        // hour 8, shown with the leap mark.
        form.findViewById(R.id.nongli_radio).performClick();
        form.findViewById(R.id.leap_checkbox).performClick();
        pick(R.id.year_pick, 1990 - 1901);
        pick(R.id.month_pick, 4);
        pick(R.id.day_pick, 2);
        pick(R.id.hour_pick, 8);
        form.findViewById(R.id.que_ding_date_btn).performClick();
        assertEquals(View.GONE, widget.getVisibility());
        assertEquals("农历 1990年闰5月3日 8时", ((TextView) form.findViewById(R.id.date_text)).getText().toString());

        // The first Back only closes the reopened widget; the second, with nothing open, finishes
        // the form.
        form.findViewById(R.id.date_text).performClick();
        back();
        assertEquals(View.GONE, widget.getVisibility());
        assertFalse(form.isFinishing());
        back();
        assertTrue(form.isFinishing());
    }

    @Test
    public void theDayPickerOffersAsManyDaysAsThePickedMonthHas() {
        form.findViewById(R.id.date_text).performClick();
        NumPicker month = form.findViewById(R.id.month_pick);
        NumPicker day = form.findViewById(R.id.day_pick);
        // Day index 30 is day 31; moving to month index 1 of 2001, a February of 28 days, must
        // pull the day back to index 27.
        pick(R.id.year_pick, 2001 - 1901);
        pick(R.id.day_pick, 30);
        pick(R.id.month_pick, 1);
        // The tap needs a laid-out picker, so the test waits until the picker has a height and
        // draws it first.
        Screens.waitFor(() -> month.getHeight() > 0);
        Screens.draw(month);
        // A tap on the picked row ends a movement there, as a fling or a drag does.
        Screens.tap(month, month.getWidth() / 2f, month.getHeight() / 2f);
        assertEquals(27, day.getSelectedIndex());

        // A lunar month offers 30 days, so day 31 must fall back to index 29.
        pick(R.id.day_pick, 30);
        form.findViewById(R.id.nongli_radio).performClick();
        assertEquals(29, day.getSelectedIndex());
    }

    @Test
    public void theStartButtonOpensTheShipThatTheServiceAnswers() throws Exception {
        WealthShipService service = Screens.startService();
        try {
            ((TextView) form.findViewById(R.id.name_edit)).setText("张三");
            form.findViewById(R.id.woman_radio).performClick();
            form.findViewById(R.id.date_text).performClick();
            // Only the year and hour are picked, so month and day stay at 1, and the woman click
            // replaces the default man.
            pick(R.id.year_pick, 1990 - 1901);
            pick(R.id.hour_pick, 23);
            form.findViewById(R.id.que_ding_date_btn).performClick();
            // This presses OK and runs the main looper until the handler has started the ship.
            Intent intent = Screens.shipIntentFromForm(form);

            assertEquals(ShipModelActivity.class.getName(), intent.getComponent().getClassName());
            WealthShipBean ship = (WealthShipBean) intent.getSerializableExtra(WealthShipBean.INTENT_USER_INFO);
            assertEquals("张三|女|公历|1990|1|1|23|公历 1990年1月1日 23时|否", ship.userString);
            assertEquals(7, ship.partners.length);
            assertTrue(ship.hillPerStr.endsWith(",18"));
            assertNotEquals(null, ship.boatHead);
        } finally {
            service.stop();
        }
    }

    @Test
    public void withTheServiceDownTheFailureToastShows() {
        // No service is started, so the request must fail, show the net_fail toast and start no
        // activity.
        form.findViewById(R.id.ok_btn).performClick();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(form.getString(R.string.net_fail), ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(form).getNextStartedActivity());
    }

    @Test
    public void aPickerTakesADragBeforeItHasNumbersAndDrawsItsUnitAndBorder() {
        NumPicker picker = new NumPicker(form);
        picker.setSpecificW(200);
        picker.setSpecificH(100);
        Screens.layOut(picker, MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        long now = SystemClock.uptimeMillis();
        // The drag comes before setNums, while the picker holds no numbers, and must not throw.
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 20, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, 100, 80, 0));
        picker.dispatchTouchEvent(MotionEvent.obtain(now, now + 100, MotionEvent.ACTION_UP, 100, 80, 0));

        picker.setTextSize(30);
        picker.setRightBord(10, R.drawable.radio_bg);
        picker.setNums(new String[] { "1" }, "年");
        Bitmap drawn = Screens.draw(picker);
        // With a 10 px right border on a 200 px picker, x 195 falls in the border and must match
        // the drawable's top-left pixel. Coloured pixels between x 150 and 189 must show that the
        // unit 年 is drawn.
        assertEquals(BitmapFactory.decodeResource(form.getResources(), R.drawable.radio_bg).getPixel(0, 0),
                drawn.getPixel(195, 50));
        int unitPixels = 0;
        for (int x = 150; x < 190; x++)
            for (int y = 0; y < 100; y++)
                unitPixels += drawn.getPixel(x, y) != 0 ? 1 : 0;
        assertTrue(unitPixels > 0);
    }
}
