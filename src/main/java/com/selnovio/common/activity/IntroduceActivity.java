/*
 * Splash screen that waits about three seconds, then opens the user info screen and exits the
 * process once that screen returns a result. Two tasks share one Timer. One task measures the time
 * elapsed since its first run every 5 ms. The other polls that value every 10 ms and makes the
 * switch.
 */
package com.selnovio.common.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Window;

import com.selnovio.ship.R;

import java.util.Timer;
import java.util.TimerTask;

public class IntroduceActivity extends Activity {

    private final int WAITE_TIME = 3000;

    private Timer timer = new Timer();

    private long timePassed = 0;

    private void setTimePassed(long timePassed) {
        this.timePassed = timePassed;
    }

    private long getTimePassed() {
        return timePassed;
    }

    /**
     * java.util.Timer runs all of its tasks on one background thread, so timePassed is written and
     * read on the same thread. The first run only records the start time; a run 3005 ms later
     * stores 3005.
     */
    private TimerTask task = new TimerTask() {
        private long count = 0;
        private long startTime = -1;

        @Override
        public void run() {
            if (startTime < 0) {
                startTime = SystemClock.elapsedRealtime();
            } else {
                setTimePassed(SystemClock.elapsedRealtime() - startTime);
            }

        }
    };

    private TimerTask reflashTask = new TimerTask() {

        @Override
        public void run() {
            if (getTimePassed() > WAITE_TIME) {
                // Cancelling first stops both tasks, so the next activity is launched only once.
                timer.cancel();
                goToUserInfoActivity();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.introduce);
        initView();

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result from UserInfoActivity, including its Back-key RESULT_CANCELED, ends the whole
        // process.
        System.exit(0);

    }

    private void initView() {

        timer.schedule(task, 0, 5);
        timer.schedule(reflashTask, 0, 10);

    }

    @Override
    protected void onDestroy() {
        timer.cancel();
        super.onDestroy();
    }

    private void goToUserInfoActivity() {
        Intent intent = new Intent(this, UserInfoActivity.class);
        startActivityForResult(intent, 1);
    }

}
