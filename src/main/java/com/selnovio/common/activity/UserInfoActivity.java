/*
 * Hosts the person info layout and hands view setup and Back-key handling to
 * UserInfoActivityDealer, which is built with this activity.
 */
package com.selnovio.common.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Window;

import com.selnovio.ship.R;
import com.selnovio.common.dealer.UserInfoActivityDealer;

public class UserInfoActivity extends Activity {

    private final String tag = "UserInfoActivity";

    private UserInfoActivityDealer userInfoDealer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.person_info);
        initView();
    }

    private void initView() {
        userInfoDealer = new UserInfoActivityDealer(this);
        userInfoDealer.initView();
    }

    private void returnBack() {
        // RESULT_CANCELED is delivered to the launching activity's onActivityResult.
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
        case KeyEvent.KEYCODE_BACK:
            // The dealer gets the first chance to consume Back; only when it returns false does
            // the activity close with RESULT_CANCELED.
            if (!userInfoDealer.doBack())
                returnBack();
            break;
        }
        return true;
    }
}
