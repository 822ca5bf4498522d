/*
 * Robolectric tests for the theme picker. Tapping a row stores the choice under THEME_KEY_DEFAULT,
 * back returns RESULT_OK only when a row was picked, and the next screen opened builds itself with
 * the stored theme. ThemePreferences.selectedPosition is static, so it is reset before each test
 * to stop a pick from leaking into the next test.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import app.onboarding.ui.ThemeViewHolder;
import util.ThemePreferences;

@RunWith(RobolectricTestRunner.class)
public class ThemeCustomsActivityTest {
    @Before
    public void setUp() {
        ThemePreferences.selectedPosition = -1;
    }

    private ThemeCustomsActivity open() {
        ThemeCustomsActivity activity = Robolectric.buildActivity(ThemeCustomsActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickRow(Activity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_language);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Draining the looper lets the click's posted work and the rebinding of the list finish
        // before the checks run.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void darkRowIsStoredReturnedAndUsedByTheNextScreen() {
        ThemeCustomsActivity activity = open();
        clickRow(activity, 1);
        // The default of 2 only shows up if the key was never written. Row 1 stores 1.
        assertEquals(1, ThemePreferences.getPreferences(activity).getInt("THEME_KEY_DEFAULT", 2));
        // The open screen stays light: the rows not picked keep the light theme's text colour.
        RecyclerView list = activity.findViewById(R.id.recycler_language);
        // Measuring and laying the list out by hand forces the rows to bind again, so row 0's text
        // colour is current.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        ThemeViewHolder row = (ThemeViewHolder) list.findViewHolderForAdapterPosition(0);
        assertEquals(activity.getColor(R.color.home_text_light), row.label.getCurrentTextColor());
        activity.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());

        ThemeCustomsActivity next = open();
        // The theme id is read through reflection; a new screen opened after the pick uses
        // NightTheme.
        assertEquals(R.style.NightTheme, (int) ReflectionHelpers.callInstanceMethod(next, "getThemeResId"));
    }

    @Test
    public void backWithoutAPickReturnsNoChange() {
        ThemeCustomsActivity activity = open();
        assertEquals(R.style.AppTheme, (int) ReflectionHelpers.callInstanceMethod(activity, "getThemeResId"));
        activity.onBackPressed();
        // With no row picked, back leaves the result as cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
