package com.selnovio.ship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.KeyEvent;

import com.selnovio.common.dialog.ClickScreenDialog;
import com.selnovio.ship.R;
import com.selnovio.ship.Screens;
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

    private static int hintsShown() {
        int hints = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs())
            hints += dialog instanceof ClickScreenDialog ? 1 : 0;
        return hints;
    }

    @Test
    public void theHintsOkStretchesTheModelAndBackShrinksItBeforeClosing() {
        ClickScreenDialog hint = (ClickScreenDialog) ShadowDialog.getLatestDialog();
        assertTrue(hint.isShowing());
        hint.findViewById(R.id.ok_btn).performClick();
        Screens.runAnimation();
        assertFalse(hint.isShowing());
        assertTrue(Screens.stretched(model));
        back();
        assertFalse(ship.isFinishing());
        assertFalse(Screens.stretched(model));
        back();
        assertTrue(ship.isFinishing());
    }

    @Test
    public void theHintShowsOnTheFirstStartOfADayOnly() {
        Robolectric.buildActivity(ShipModelActivity.class, ship.getIntent()).setup();
        assertEquals(1, hintsShown());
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
        Screens.tap(model, model.getWidth() - 2, 2);
        assertFalse(Screens.stretched(model));
        assertFalse(ship.isFinishing());
        Screens.tap(model, 40, 25);
        assertTrue(ship.isFinishing());
    }
}
