/*
 * Checks that the intro screen starts UserInfoActivity once three seconds have passed on the
 * Robolectric clock.
 */
package com.selnovio.common.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.SystemClock;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void introOpensTheFormAfterThreeSeconds() throws Exception {
        IntroduceActivity intro = Robolectric.buildActivity(IntroduceActivity.class).setup().get();
        // Nothing may start during 200 ms of real time while the clock stands still. The clock
        // then jumps 3100 ms, and the test polls every 10 ms, up to 200 times, for the start.
        Thread.sleep(200);
        assertNull(shadowOf(intro).peekNextStartedActivity());
        ShadowSystemClock.advanceBy(Duration.ofMillis(3100));
        Intent next = null;
        for (int i = 0; i < 200 && next == null; i++) {
            Thread.sleep(10);
            next = shadowOf(intro).peekNextStartedActivity();
        }
        assertEquals(UserInfoActivity.class.getName(), next.getComponent().getClassName());
    }
}
