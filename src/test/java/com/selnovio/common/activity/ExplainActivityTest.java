/*
 * Checks ExplainActivity and its two widgets under Robolectric. The first test reaches an
 * explanation from the ship that the form gets from the local WealthShipService. The second opens
 * ExplainActivity straight from Intent extras and counts the per bar's slots from its pixels. The
 * third tries MeasureTextView and PerBarView on their own.
 */
package com.selnovio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.ads.AdView;
import com.selnovio.common.widget.MeasureTextView;
import com.selnovio.common.widget.PerBarView;
import com.selnovio.ship.R;
import com.selnovio.ship.Screens;
import com.selnovio.ship.activity.ShipModelActivity;
import com.selnovio.ship.view.ShipModel;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.WealthShipService;

@RunWith(RobolectricTestRunner.class)
public class ExplainActivityTest {

    private static ExplainActivity open(Intent intent) {
        return Robolectric.buildActivity(ExplainActivity.class, intent).setup().get();
    }

    /** Counts the filled and the empty slots, each 20 px wide, along the middle of the per bar. */
    private static int[] slots(View perBar) {
        // Only the middle row is read, counting pixels of two exact colours. Each count is divided
        // by the 20 px slot width and rounded, so 60 and 40 pixels give 3 and 2 slots.
        Bitmap bar = Screens.draw(perBar);
        float[] pixels = new float[2];
        for (int x = 0; x < bar.getWidth(); x++) {
            int pixel = bar.getPixel(x, bar.getHeight() / 2);
            pixels[0] += pixel == 0xfff2b01e ? 1 : 0;
            pixels[1] += pixel == 0xffdddddd ? 1 : 0;
        }
        return new int[] { Math.round(pixels[0] / 20), Math.round(pixels[1] / 20) };
    }

    @Test
    public void anElementButtonOpensItsExplanationWhoseCloseButtonCloses() throws Exception {
        // The service is stopped in finally, so it does not outlive a failing step.
        WealthShipService service = Screens.startService();
        Intent intent;
        try {
            ShipModelActivity ship = Screens.openShip();
            ShipModel model = ship.findViewById(R.id.ship_model);
            Screens.draw(model);
            // A tap in the middle stretches the model, and runAnimation plays the stretch out
            // before the frame is drawn.
            Screens.tap(model, model.getWidth() / 2f, model.getHeight() / 2f);
            Screens.runAnimation();
            Bitmap stretched = Screens.draw(model);
            // The scan walks the pixels row by row, where index i is x = i % width and y = i /
            // width, to the first pixel of one exact colour. The tap then lands 5 px right of and
            // below that pixel.
            int hillButton = 0;
            while (stretched.getPixel(hillButton % stretched.getWidth(), hillButton / stretched.getWidth()) != 0xff7bc67e)
                hillButton++;
            Screens.tap(model, hillButton % stretched.getWidth() + 5, hillButton / stretched.getWidth() + 5);
            intent = shadowOf(ship).getNextStartedActivity();
        } finally {
            service.stop();
        }
        assertEquals(ExplainActivity.class.getName(), intent.getComponent().getClassName());
        // The per extra must be a number, a comma, then 18.
        assertTrue(intent.getStringExtra(ExplainActivity.PER_INTENT).matches("\\d+,18"));

        ExplainActivity explain = open(intent);
        assertEquals("山", ((TextView) explain.findViewById(R.id.text_dialog_title)).getText().toString());
        assertEquals(View.VISIBLE, explain.findViewById(R.id.text_dialog_head).getVisibility());
        assertEquals(View.VISIBLE, explain.findViewById(R.id.text_dialog_perview).getVisibility());
        assertTrue(((ViewGroup) explain.findViewById(R.id.ad_linear)).getChildAt(0) instanceof AdView);
        explain.findViewById(R.id.text_dialog_close_btn).performClick();
        assertTrue(explain.isFinishing());
    }

    @Test
    public void thePerBarFillsNOfTotalSlotsAndHidesWithoutAPer() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ExplainActivity.class)
                .putExtra(ExplainActivity.TITLE_INTENT, "旗子").putExtra(ExplainActivity.CONTENT_INTENT, "正文")
                .putExtra(ExplainActivity.PER_INTENT, "3,5");
        ExplainActivity explain = open(intent);
        // The head was visible in the first test but must be hidden for these extras.
        assertEquals(View.GONE, explain.findViewById(R.id.text_dialog_head).getVisibility());
        int[] slots = slots(explain.findViewById(R.id.text_dialog_perview));
        assertEquals(3, slots[0]);
        assertEquals(2, slots[1]);

        // An empty per string must hide the bar altogether.
        explain = open(intent.putExtra(ExplainActivity.PER_INTENT, ""));
        assertEquals(View.GONE, explain.findViewById(R.id.text_dialog_perview).getVisibility());
    }

    @Test
    public void textWrapsInAWidthNarrowerThanOneCharacterAndTheBarRelaysOutAndRedrawsOnNewNumbers() {
        MeasureTextView text = new MeasureTextView(RuntimeEnvironment.getApplication(), null, 0);
        text.setTextSize(28);
        text.setText("正文");
        // A 10 px width is narrower than one character at size 28, so each of the two characters
        // must wrap onto its own line, giving a height above two text sizes.
        Screens.layOut(text, MeasureSpec.makeMeasureSpec(10, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertTrue(text.getHeight() > 28 * 2);

        PerBarView bar = new PerBarView(RuntimeEnvironment.getApplication());
        Screens.layOut(bar, MeasureSpec.makeMeasureSpec(300, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        // The bar is laid out and drawn once before the setters, so the layout request and the
        // dirty state are checked after a finished pass.
        bar.draw(new Canvas(Bitmap.createBitmap(300, 1, Bitmap.Config.ARGB_8888)));
        bar.setTotalNum(5);
        assertTrue(bar.isLayoutRequested());
        bar.setPerNum(3);
        assertTrue(bar.isDirty());
    }
}
