/*
 * Drives the app screen by screen. launch builds and prints each activity, next waits for the
 * activity it starts, and run keeps the main looper and Robolectric's clock moving with real time,
 * so timed work and the HTTP round trip can finish. The form is filled in through its own widgets
 * and sent; a started ship activity means success and a toast means failure. The ship's bean is
 * printed, its save button is tapped and the saved picture is copied out of DCIM.
 */
package com.selnovio.ship.start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.selnovio.common.dialog.SaveImgRetDialog;
import com.selnovio.common.widget.CustomRadioBtn;
import com.selnovio.common.widget.NumPicker;
import com.selnovio.ship.R;
import com.selnovio.ship.Screens;
import com.selnovio.ship.bean.WealthShipBean;
import com.selnovio.ship.view.ShipModel;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import standin.WealthShipService;

/**
 * Starts the app on this machine as Android would: the stand-in fortune service, then the launcher
 * activity that the manifest names, under Robolectric, with its clock kept in step with real time.
 * It prints each screen that shows and its texts. Given -Dname, -Ddate=YYYY-M-D, -Dhour, -Dsex=woman
 * or -Dlunar=true, it fills in the form, sends it, prints the ship and saves its picture to
 * target/ship.jpeg; with -Dservice=off the service is not started and the form's toast is printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        WealthShipService service = null;
        // Unless -Dservice=off, the server listens at the host, port and path of the service_url
        // string.
        if (!"off".equals(System.getProperty("service"))) {
            service = new WealthShipService(app.getString(R.string.service_url));
            service.start();
        }
        try {
            Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
            Activity intro = launch(launch);
            Activity form = launch(next(intro));
            // Without -Dname or -Ddate the run ends here, after printing the intro and the form.
            if (System.getProperty("name") == null && System.getProperty("date") == null)
                return;
            fillIn(form);
            // Up to 250 rounds of 20 ms, about 5 s, for the service's answer; a toast or a started
            // activity ends the wait early.
            for (int i = 0; i < 250 && ShadowToast.getTextOfLatestToast() == null
                    && shadowOf(form).peekNextStartedActivity() == null; i++)
                run(20);
            if (ShadowToast.getTextOfLatestToast() != null) {
                System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
                return;
            }
            Activity ship = launch(next(form));
            // The ship screen's intent carries the ship as a serializable WealthShipBean.
            WealthShipBean bean = (WealthShipBean) ship.getIntent().getSerializableExtra(WealthShipBean.INTENT_USER_INFO);
            System.out.println("ship: boat " + bean.boat + ", water " + bean.water + ", hill " + bean.hill + ", fish "
                    + bean.fishYuan + "/" + bean.fishJian + ", partners " + Arrays.toString(bean.partners) + ", oil "
                    + bean.oil + ", flag " + bean.flag + ", net " + bean.yuWang + ", flowers " + bean.xianHua
                    + ", guest " + bean.chiKe + ", horse " + bean.yiMa + ", law " + bean.xingFa + ", leaping fish "
                    + bean.tiaoYu);
            ShipModel model = ship.findViewById(R.id.ship_model);
            Screens.draw(model);
            // The model is drawn first so it has a size. The tap then hits its middle 10 px above
            // the bottom edge, where the save button is.
            Screens.tap(model, model.getWidth() / 2f, model.getHeight() - 10);
            for (int i = 0; i < 250 && !(ShadowDialog.getLatestDialog() instanceof SaveImgRetDialog); i++)
                run(20);
            printDialogText();
            File saved = new File(Environment.getExternalStorageDirectory(), "DCIM").listFiles()[0];
            // Relative to the working directory; REPLACE_EXISTING lets later runs overwrite the
            // copy.
            File copy = new File("target/ship.jpeg");
            Files.copy(saved.toPath(), copy.toPath(), StandardCopyOption.REPLACE_EXISTING);
            System.out.println("saved " + saved.getName() + ", copied to " + copy.getAbsolutePath());
        } finally {
            if (service != null)
                service.stop();
        }
    }

    private static Activity launch(Intent intent) throws Exception {
        // asSubclass throws ClassCastException when the named class is not an Activity.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start and resume, so its views exist when
        // printed.
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        System.out.println("screen: " + type.getSimpleName());
        print(activity.getWindow().getDecorView());
        return activity;
    }

    /** Lets time pass until the activity starts another one. */
    private static Intent next(Activity activity) {
        // Up to 500 rounds of 20 ms, about 10 s. getNextStartedActivity removes what it returns,
        // so each started activity is handed out once.
        for (int i = 0; i < 500; i++) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next != null)
                return next;
            run(20);
        }
        throw new IllegalStateException(activity.getClass().getSimpleName() + " started nothing");
    }

    /** Runs the main looper and moves the clock on by as much real time. */
    private static void run(long millis) {
        // Tasks already due run first, and the sleep gives other threads real time. Moving the
        // clock by the same amount then lets delayed main-thread tasks fall due on later calls.
        shadowOf(Looper.getMainLooper()).idle();
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            throw new IllegalStateException(e);
        }
        ShadowSystemClock.advanceBy(Duration.ofMillis(millis));
    }

    private static void print(View view) {
        // An invisible view is skipped together with all its children.
        if (view.getVisibility() != View.VISIBLE)
            return;
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            // Empty text prints the hint in parentheses instead, or (null) when there is no hint.
            String shown = text.getText().length() > 0 ? text.getText().toString() : "(" + text.getHint() + ")";
            String state = view instanceof CustomRadioBtn ? (((CustomRadioBtn) view).isOn() ? " [on]" : " [off]") : "";
            System.out.println("  " + view.getClass().getSimpleName() + ": " + shown + state);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
                print(group.getChildAt(i));
        }
    }

    private static void printDialogText() {
        System.out.println("dialog:");
        print(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void fillIn(Activity form) {
        ((TextView) form.findViewById(R.id.name_edit)).setText(System.getProperty("name", ""));
        if ("woman".equals(System.getProperty("sex")))
            form.findViewById(R.id.woman_radio).performClick();
        form.findViewById(R.id.date_text).performClick();
        // Boolean.getBoolean is true only when -Dlunar equals true, ignoring case.
        if (Boolean.getBoolean("lunar"))
            form.findViewById(R.id.nongli_radio).performClick();
        // Pickers take zero-based indexes: 1980-1-1 gives year 79 (counting from 1901), month 0
        // and day 0. The hour index is -Dhour as given, 0 by default. A date without three whole
        // numbers throws.
        String[] date = System.getProperty("date", "1980-1-1").split("-");
        ((NumPicker) form.findViewById(R.id.year_pick)).setSelectIndex(Integer.parseInt(date[0]) - 1901);
        ((NumPicker) form.findViewById(R.id.month_pick)).setSelectIndex(Integer.parseInt(date[1]) - 1);
        ((NumPicker) form.findViewById(R.id.day_pick)).setSelectIndex(Integer.parseInt(date[2]) - 1);
        ((NumPicker) form.findViewById(R.id.hour_pick)).setSelectIndex(Integer.getInteger("hour", 0));
        // Confirms the date, prints the whole form, then ok_btn sends it.
        form.findViewById(R.id.que_ding_date_btn).performClick();
        System.out.println("form filled in:");
        print(form.getWindow().getDecorView());
        form.findViewById(R.id.ok_btn).performClick();
    }
}
