/*
 * Checks the ship screen's save and Weibo buttons by tapping fixed points on the drawn ShipModel
 * under Robolectric. Before each test WealthShipService is running and the model is drawn, so the
 * taps in save() and shareToWeibo() land on laid-out buttons. Saved pictures are looked for in the
 * external storage's DCIM folder. The last test blocks that folder to send both buttons down their
 * failure paths.
 */
package com.selnovio.ship.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.widget.TextView;

import com.selnovio.common.dialog.SaveImgRetDialog;
import com.selnovio.ship.R;
import com.selnovio.ship.Screens;
import com.selnovio.ship.view.ShipModel;
import com.weibo.net.ShareActivity;
import com.weibo.net.Weibo;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WealthShipService;

@RunWith(RobolectricTestRunner.class)
public class SaveAndShareTest {
    private WealthShipService service;
    private ShipModelActivity ship;
    private ShipModel model;
    private File dcim = new File(Environment.getExternalStorageDirectory(), "DCIM");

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

    /**
     * Taps the middle of the model 15 px above its bottom edge, then waits for a SaveImgRetDialog.
     * The same dialog type reports both success and failure, and its title tells them apart.
     */
    private SaveImgRetDialog save() {
        Screens.tap(model, model.getWidth() / 2f, model.getHeight() - 15);
        Screens.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SaveImgRetDialog);
        return (SaveImgRetDialog) ShadowDialog.getLatestDialog();
    }

    private void shareToWeibo() {
        // The Weibo button's spot: 35 px in from the right edge and 25 px down.
        Screens.tap(model, model.getWidth() - 35, 25);
    }

    private static String title(SaveImgRetDialog dialog) {
        return ((TextView) dialog.findViewById(R.id.title_tv)).getText().toString();
    }

    @Test
    public void theSaveButtonWritesAJpegOfTheShipThenSaysSoForTwoSeconds() throws Exception {
        SaveImgRetDialog dialog = save();
        assertEquals(ship.getString(R.string.save_img_success_title), title(dialog));
        File[] saved = dcim.listFiles();
        assertEquals(1, saved.length);
        // The form was sent with no name, so the ship's title, and the file's name, say so.
        assertTrue(saved[0].getName().startsWith(
                ship.getString(R.string.save_img_file_start_str) + ship.getString(R.string.zi_wei_tian_xie_ming_zi)));
        assertTrue(saved[0].getName().endsWith(".jpeg"));
        byte[] jpeg = Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertEquals(model.getWidth(), picture.getWidth());
        assertEquals(model.getHeight(), picture.getHeight());
        // The logo in the bottom right corner.
        int logo = picture.getPixel(model.getWidth() - 35, model.getHeight() - 17);
        // logo & 0xff is the blue channel of the ARGB pixel. It must be within 12 of 0x66 to allow
        // for JPEG loss, so blue 0x70 passes (10 off) and 0x72 fails (12 off).
        assertTrue(Integer.toHexString(logo), Math.abs((logo & 0xff) - 0x66) < 12);

        assertTrue(dialog.isShowing());
        // Just over the two seconds the dialog should stay up pass in real time. The main looper
        // then runs what is due, so the dismissal can take effect.
        Thread.sleep(2300);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void theWeiboButtonSavesThePictureKeepsItForSharingAndStartsTheLogin() {
        shareToWeibo();
        Screens.waitFor(() -> shadowOf(ship).peekNextStartedActivity() != null);
        Intent login = shadowOf(ship).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, login.getAction());
        // The token part differs per run, so only the address and the fixed start of the query are
        // checked.
        assertTrue(login.getDataString().startsWith(Weibo.URL_AUTHENTICATION + "?display=wap2.0&oauth_token="));
        // Mode 0 is MODE_PRIVATE; the app leaves the saved picture's path and the share text under
        // these keys.
        SharedPreferences share = ship.getSharedPreferences(ShareActivity.SP_WEIBO_IMG_PATH_NAME, 0);
        assertTrue(new File(share.getString(ShareActivity.SP_WEIBO_IMG_PATH, "")).isFile());
        assertFalse(share.getString(ShareActivity.SP_WEIBO_CONTENT, "").isEmpty());
    }

    @Test
    public void whereThePictureCannotBeWrittenSavingSaysSoAndSharingToasts() throws Exception {
        // Creates the storage folder so createNewFile can put a plain file named DCIM where the
        // save needs a folder.
        dcim.getParentFile().mkdirs();
        assertTrue(dcim.createNewFile());
        assertEquals(ship.getString(R.string.save_img_faile_title), title(save()));
        shareToWeibo();
        Screens.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals(ship.getString(R.string.create_pic_fail), ShadowToast.getTextOfLatestToast());
        // No login is started once the picture can't be made.
        assertEquals(null, shadowOf(ship).getNextStartedActivity());
    }
}
