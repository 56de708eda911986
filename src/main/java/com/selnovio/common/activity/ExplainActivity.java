/*
 * Displays a dialog-style text screen filled from four string extras of the launching intent: a
 * title, an optional heading, an optional "count,total" pair drawn as a bar, and the body text.
 * The heading and the bar are hidden when their extra is missing or empty. The panel is at least
 * two thirds of the screen height, and text size and padding are given in sp so they follow the
 * user's font scale. A banner ad is added when the screen is created and destroyed with the
 * activity.
 */
package com.selnovio.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.selnovio.common.widget.MeasureTextView;
import com.selnovio.common.widget.PerBarView;
import com.selnovio.ship.R;

public class ExplainActivity extends Activity implements View.OnClickListener {

    public static final String HEAD_INTENT = "HEAD";
    public static final String PER_INTENT = "PER";
    public static final String CONTENT_INTENT = "CONTENT";
    public static final String TITLE_INTENT = "TITLE_INTENT";
    AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.text_dialog);
        Intent intent = getIntent();
        String title = intent.getStringExtra(TITLE_INTENT);
        String head = intent.getStringExtra(HEAD_INTENT);
        String perStr = intent.getStringExtra(PER_INTENT);
        String content = intent.getStringExtra(CONTENT_INTENT);
        Resources res = getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        int height = dm.heightPixels;
        // Example: on a 1920-pixel-tall screen the minimum height is (int)(1920 × 0.6667) = 1280
        // pixels.
        int hDialog = (int) (height * 0.66666666666f);
        // 14 sp and 7 sp are converted to pixels here; at a scaled density of 2.0 they become 28
        // and 14.
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14f, dm);
        float padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 7f, dm);
        ViewGroup totalV = (ViewGroup) findViewById(R.id.text_dialog_total_vg);
        totalV.setMinimumHeight(hDialog);

        TextView titleTV = (TextView) findViewById(R.id.text_dialog_title);
        titleTV.setText(title);

        MeasureTextView headTV = (MeasureTextView) findViewById(R.id.text_dialog_head);
        if (head != null && !"".equals(head)) {
            headTV.setVisibility(View.VISIBLE);
            headTV.setTextColor(0xFF533D2E);
            headTV.setPadding((int) padding);
            headTV.setTextSize(textSize);
            headTV.setText(head);
        } else {
            headTV.setVisibility(View.GONE);
        }

        PerBarView perBarV = (PerBarView) findViewById(R.id.text_dialog_perview);
        // The PER extra is read as two comma-separated integers; for example, "3,10" sets the
        // bar's per number to 3 and its total to 10.
        if (perStr != null && !"".equals(perStr)) {
            perBarV.setVisibility(View.VISIBLE);
            int[] nums = strToNum(perStr);
            perBarV.setPerNum(nums[0]);
            perBarV.setTotalNum(nums[1]);
        } else {
            perBarV.setVisibility(View.GONE);
        }

        MeasureTextView textTV = (MeasureTextView) findViewById(R.id.text_dialog_text);
        textTV.setTextColor(0xFF533D2E);
        textTV.setPadding((int) padding);
        textTV.setTextSize(textSize);
        textTV.setText(content);

        View closeBtn = findViewById(R.id.text_dialog_close_btn);
        closeBtn.setOnClickListener(this);

        addGoogleAds();
    }

    /**
     * Splits on commas, keeping trailing empty parts, and parses the first two parts, so "3,10"
     * gives {3, 10}. A value without a comma throws ArrayIndexOutOfBoundsException, and an empty
     * or non-numeric part such as the one in "3," throws NumberFormatException; neither is caught
     * here.
     */
    private int[] strToNum(String str) {
        String[] strs = str.split(",", -1);
        int[] nums = new int[] { Integer.parseInt(strs[0]), Integer.parseInt(strs[1]) };

        return nums;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        switch (id) {
        case R.id.text_dialog_close_btn: {
            finish();
            break;
        }
        }
    }

    /**
     * The banner view is added to the ad_linear container, and setTesting(false) requests ads
     * without test mode.
     */
    private void addGoogleAds() {
        LinearLayout layout = (LinearLayout) findViewById(R.id.ad_linear);
        adView = new AdView(this, AdSize.BANNER, "YOUR_ADMOB_PUBLISHER_ID");

        layout.addView(adView);
        // Initiate a generic request to load it with an ad
        AdRequest request = new AdRequest();
        request.setTesting(false);
        adView.loadAd(request);
    }

    @Override
    protected void onDestroy() {
        // Destroys the banner before the activity itself is torn down.
        adView.destroy();
        super.onDestroy();
    }

}
