/*
 * Drives GuideActivity's timed walkthrough by moving the main looper's fake clock and checks the
 * static GuideActivity.guideStep at each point. The first test lets the pages advance by
 * themselves and then waits for the start button, which appears only once a chart has loaded on a
 * worker thread. The second test taps the root view to skip ahead, and a tap on the last page
 * opens MainActivity.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GuideActivityTest {
    /**
     * Moves Robolectric's fake clock forward by ms and runs every main-thread task that falls due
     * in that time.
     */
    static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Waits until the start button shows: the chart that brings it loads on a worker thread. */
    static View waitForStartButton(GuideActivity guide) throws InterruptedException {
        View start = guide.findViewById(R.id.kj);
        // Up to 500 passes of 20 ms, about 10 s of real time; the sleep lets the real worker
        // thread make progress, and each idle runs whatever it posted back to the main thread.
        for (int i = 0; i < 500 && start.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return start;
    }

    @Test
    public void theGuidePlaysByItselfAndItsStartButtonOpensMain() throws InterruptedException {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        // Each page rests 2 s after it has played.
        idle(1900);
        // The clock times add up: step 0 still at 1900 ms, 1 by 2900, still 1 at 4800, 2 by 5000
        // and 3 by 8000 ms.
        assertEquals(0, GuideActivity.guideStep);
        idle(1000);
        assertEquals(1, GuideActivity.guideStep);
        idle(1900);
        assertEquals(1, GuideActivity.guideStep);
        idle(200);
        assertEquals(2, GuideActivity.guideStep);
        idle(3000);
        assertEquals(3, GuideActivity.guideStep);
        // The chart starts loading 480 ms into its page.
        idle(500);
        View start = waitForStartButton(guide);
        assertEquals(View.VISIBLE, start.getVisibility());
        assertFalse(guide.isFinishing());

        start.performClick();
        Intent intent = shadowOf(guide).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), intent.getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }

    @Test
    public void aTapSkipsToTheNextPageAndOnTheLastPageLeaves() {
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        View root = guide.findViewById(R.id.guide_root);
        root.performClick();
        // A short idle is enough for the page change that the tap posted to run.
        idle(10);
        assertEquals(1, GuideActivity.guideStep);
        idle(400);
        // A tap during a page ends it, and the next one starts without the rest.
        root.performClick();
        idle(10);
        assertEquals(2, GuideActivity.guideStep);
        // The skipped page is shown fully at once, so its day view already has an alpha of 1.
        assertEquals(1f, guide.findViewById(R.id.guide_day).getAlpha(), 0f);
        idle(400);
        root.performClick();
        idle(10);
        assertEquals(3, GuideActivity.guideStep);
        idle(400);
        root.performClick();
        idle(1000);
        assertEquals(4, GuideActivity.guideStep);
        assertEquals(1f, guide.findViewById(R.id.guide_done_title).getAlpha(), 0f);
        // After the last page auto-play is off and the guide does not close by itself; it waits
        // for one more tap.
        assertFalse(guide.autoPlaying);
        assertFalse(guide.isFinishing());

        root.performClick();
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        assertTrue(guide.isFinishing());
    }
}
