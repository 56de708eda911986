package com.selnovio.ship;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.selnovio.common.activity.UserInfoActivity;
import com.selnovio.ship.activity.ShipModelActivity;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;

import standin.WealthShipService;

/** What the tests share: the stand-in service, the ship the form gets from it, taps and waits. */
public class Screens {

    public static WealthShipService startService() throws Exception {
        // Listens at the app's own service_url, so the form's requests reach it.
        WealthShipService service = new WealthShipService(
                RuntimeEnvironment.getApplication().getString(R.string.service_url));
        service.start();
        return service;
    }

    /** Sends the form as the person leaves it and returns the Intent it starts. */
    public static Intent shipIntentFromForm(UserInfoActivity form) {
        form.findViewById(R.id.ok_btn).performClick();
        // The answer comes from another thread and is posted to the main looper, so the looper has
        // to run while waiting.
        waitFor(() -> shadowOf(form).peekNextStartedActivity() != null);
        return shadowOf(form).getNextStartedActivity();
    }

    public static ShipModelActivity openShip() {
        UserInfoActivity form = Robolectric.buildActivity(UserInfoActivity.class).setup().get();
        return Robolectric.buildActivity(ShipModelActivity.class, shipIntentFromForm(form)).setup().get();
    }

    /** Runs the main looper, and waits for other threads, until the condition holds. */
    public static void waitFor(BooleanSupplier condition) {
        // Gives up after 500 rounds of 20 ms, about ten seconds.
        for (int i = 0; i < 500; i++) {
            // Idles first so posted results are handled before the condition is checked.
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean())
                return;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    /** Runs a stretch or shrink of the model frame by frame, the clock moving on between frames. */
    public static void runAnimation() {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // At most 100 frames, two seconds of clock; stops once nothing is queued.
        for (int i = 0; i < 100 && !looper.isIdle(); i++) {
            // The clock moves before each task, so each frame sees 20 ms pass.
            ShadowSystemClock.advanceBy(Duration.ofMillis(20));
            looper.runOneTask();
        }
    }

    /** Whether the model shows stretched: the title bar has slid away. */
    public static boolean stretched(View model) {
        // Any colour other than the title bar's at (5, 5) counts as stretched.
        return draw(model).getPixel(5, 5) != 0xff0a7c97;
    }

    /** Measures a view on its own to the given specs and lays it out at the size it took. */
    public static void layOut(View view, int widthSpec, int heightSpec) {
        view.measure(widthSpec, heightSpec);
        // Lays the view out at the origin and at its measured size.
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
    }

    public static Bitmap draw(View view) {
        // The view needs a laid-out size; a zero width or height makes createBitmap throw.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 10 ms apart read as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 10, MotionEvent.ACTION_UP, x, y, 0));
    }
}
