/*
 * Checks how the ship screen answers taps, the Back key and its once-a-day hint, and that pictures
 * already at the asked size still draw. Before each test WealthShipService runs, the screen is
 * opened and its ShipModel is drawn. The tests read Screens.stretched as whether the model is
 * shown enlarged.
 */
package com.selnovio.ship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.MeasureSpec;

import com.selnovio.common.dialog.ClickScreenDialog;
import com.selnovio.common.widget.CustomSizeLinearLayout;
import com.selnovio.common.widget.CustomSizeTextView;
import com.selnovio.ship.R;
import com.selnovio.ship.Screens;
import com.selnovio.ship.tools.ShipDrawer;
import com.selnovio.ship.view.ShipModel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import standin.WealthShipService;

@RunWith(RobolectricTestRunner.class)
public class ShipModelActivityTest {
    private WealthShipService service;
    private ShipModelActivity ship;
    private ShipModel model;

    @Before
    public void openShip() throws Exception {
        service = Screens.startService();
        ship = Screens.openShip();
        model = ship.findViewById(R.id.ship_model);
        Screens.draw(model);
    }

    @After
    public void stopService() {
        service.stop();
    }

    private void back() {
        ship.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /**
     * Counts ClickScreenDialog hints among all dialogs Robolectric has seen shown in this test,
     * from every activity instance, not only the open one.
     */
    private static int hintsShown() {
        int hints = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            hints += dialog instanceof ClickScreenDialog ? 1 : 0;
        return hints;
    }

    @Test
    public void theHintsOkStretchesTheModelAndBackShrinksItBeforeClosing() {
        // The hint from the setup's start is still the newest dialog.
        ClickScreenDialog hint = (ClickScreenDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.ok_btn).performClick();
        Screens.runAnimation();
        assertFalse(hint.isShowing());
        assertTrue(Screens.stretched(model));
        // The first Back only shrinks the stretched model; the next, with nothing stretched,
        // finishes the screen.
        back();
        assertFalse(ship.isFinishing());
        assertFalse(Screens.stretched(model));
        back();
        assertTrue(ship.isFinishing());
    }

    @Test
    public void theHintShowsOnTheFirstStartOfADayOnly() {
        // A second start on the same day shows no new hint, so the count stays at setup's one.
        Robolectric.buildActivity(ShipModelActivity.class, ship.getIntent()).setup();
        assertEquals(1, hintsShown());
        // Storing day 0, unlike today's, makes the next start the day's first, so it shows a hint
        // and the count reaches 2. commit() writes synchronously, before that start reads the
        // value.
        ship.getSharedPreferences(ShipModelActivity.TREE_MONTH_AND_DAY_NAME, 0).edit()
                .putInt(ShipModelActivity.TREE_DAY_KEY, 0).commit();
        Robolectric.buildActivity(ShipModelActivity.class, ship.getIntent()).setup();
        assertEquals(2, hintsShown());
    }

    @Test
    public void aTapStretchesTheModelATapBesideItsButtonsShrinksItAndTheBarsBackButtonCloses() {
        Screens.tap(model, model.getWidth() / 2f, model.getHeight() / 2f);
        Screens.runAnimation();
        assertTrue(Screens.stretched(model));
        // The top right corner, beside the Weibo button, so this tap only shrinks the model.
        Screens.tap(model, model.getWidth() - 2, 2);
        assertFalse(Screens.stretched(model));
        assertFalse(ship.isFinishing());
        // The bar's back button, 40 px in and 25 px down.
        Screens.tap(model, 40, 25);
        assertTrue(ship.isFinishing());
    }

    @Test
    public void picturesAlreadyAtTheSizeAskedForStillDraw() {
        Resources res = ship.getResources();
        Bitmap flag = BitmapFactory.decodeResource(res, R.drawable.flag_0);
        Bitmap drawn = Bitmap.createBitmap(flag.getWidth(), flag.getHeight(), Bitmap.Config.ARGB_8888);
        // Drawn into a bitmap of the flag's own size with an identity matrix and scale 1, so pixel
        // (25, 35) must match the flag's.
        new ShipDrawer().doDrawElement(res, new Canvas(drawn), new Paint(), new int[] { R.drawable.flag_0, 0, 0 },
                new Matrix(), 1f);
        assertEquals(flag.getPixel(25, 35), drawn.getPixel(25, 35));

        CustomSizeTextView text = new CustomSizeTextView(ship);
        text.setCustomBackgroudResId(R.drawable.flag_0);
        CustomSizeLinearLayout layout = new CustomSizeLinearLayout(ship);
        // A ViewGroup skips its own drawing by default, which would hide the custom background.
        layout.setWillNotDraw(false);
        layout.setCustomBackgroudResId(R.drawable.flag_0);
        for (View view : new View[] { text, layout }) {
            // Each view is measured exactly to the flag's size, so its background is asked for at
            // the size it already has.
            Screens.layOut(view, MeasureSpec.makeMeasureSpec(flag.getWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(flag.getHeight(), MeasureSpec.EXACTLY));
            assertEquals(flag.getPixel(25, 35), Screens.draw(view).getPixel(25, 35));
        }
    }
}
