package com.selnovio.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;

import com.google.ads.R;

public class AboutActivity extends Activity {
    private static final String tag = "AboutActivity";

    private View backBtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title feature must be requested before setContentView, or Android throws an
        // exception.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.id.admob_layout_320_50_test);
        initView();
    }

    private void initView() {
        // The view comes from the com.selnovio.ship R class, not the one imported for the layout
        // id.
        backBtn = findViewById(com.selnovio.ship.R.id.back_btn);
        backBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }

        });
    }

}
