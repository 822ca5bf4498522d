/*
 * Checks RateDialogAct: each tap on a star records "pref_rate_rated" in "pref_rate_mrh". One to
 * four stars show a thank-you toast and close a moment later without starting anything. Five stars
 * open the app's store page and close at once.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ixvevik.drink.water.hourly.R;
import com.lib.rate.RateDialogAct;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class RateDialogTest {
    /**
     * The rated flag is read through the dialog's own context, in the file where the dialog stores
     * it.
     */
    private static boolean rated(RateDialogAct dialog) {
        return dialog.getSharedPreferences("pref_rate_mrh", 0).getBoolean("pref_rate_rated", false);
    }

    @Test
    public void oneToFourStarsThankAndCloseAfterAMoment() {
        int[] stars = {R.id.rate_star_1, R.id.rate_star_2, R.id.rate_star_3, R.id.rate_star_4};
        for (int star : stars) {
            // A fresh dialog is built for each star, so each case starts without an earlier toast
            // or a pending finish.
            RateDialogAct dialog = Robolectric.buildActivity(RateDialogAct.class).setup().get();
            dialog.findViewById(star).performClick();
            assertTrue(rated(dialog));
            assertEquals(dialog.getString(R.string.rate_thanks), ShadowToast.getTextOfLatestToast());
            // The dialog stays open right after the tap; only after the fake clock moves 800 ms
            // has its delayed finish run.
            assertFalse(dialog.isFinishing());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(800));
            assertTrue(dialog.isFinishing());
            assertEquals(null, shadowOf(dialog).getNextStartedActivity());
        }
    }

    @Test
    public void fiveStarsOpenTheStorePage() {
        RateDialogAct dialog = Robolectric.buildActivity(RateDialogAct.class).setup().get();
        dialog.findViewById(R.id.rate_star_5).performClick();
        Intent intent = shadowOf(dialog).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals("market://details?id=" + dialog.getPackageName(), intent.getDataString());
        assertTrue(rated(dialog));
        assertTrue(dialog.isFinishing());
    }
}
