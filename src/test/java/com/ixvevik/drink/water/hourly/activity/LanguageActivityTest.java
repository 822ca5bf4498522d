/*
 * Opens LanguageActivity, taps a row in its list and checks what is stored in the
 * "health_setting_language" preferences and which Locale is set as default. The first test picks
 * French from the default state; the second starts with German stored and picks the first row,
 * which follows the system language. Because picking a language changes the JVM's default Locale,
 * the locale found at construction is put back after each test.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class LanguageActivityTest {
    /**
     * JUnit builds a new instance for every test, so this holds the default Locale from before
     * that test ran.
     */
    private final Locale locale = Locale.getDefault();

    @After
    public void tearDown() {
        Locale.setDefault(locale);
    }

    private static SharedPreferences languagePrefs() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("health_setting_language", 0);
    }

    private static LanguageActivity open() {
        LanguageActivity activity = Robolectric.buildActivity(LanguageActivity.class).setup().get();
        // Lets the list's posted work, such as its first layout, run before rows are looked up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    private static void clickRow(LanguageActivity activity, int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_language);
        // The row has to be scrolled into place and laid out first; otherwise
        // findViewHolderForAdapterPosition returns null and the click throws.
        list.scrollToPosition(position);
        shadowOf(Looper.getMainLooper()).idle();
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void languageRowIsStoredAppliedAndCloses() {
        LanguageActivity activity = open();
        assertEquals(activity.getString(R.string.str_default), activity.selectedLanguage);
        // The index in languageCodes is used as the adapter position, which only works while the
        // rows keep the same order as that list.
        int french = activity.languageCodes.indexOf("fr");
        clickRow(activity, french);
        assertTrue(activity.isFinishing());
        assertEquals("fr", languagePrefs().getString("language_key", null));
        assertFalse(languagePrefs().getBoolean("language_key_default", true));
        assertEquals("fr", Locale.getDefault().getLanguage());
        // Besides the language choice, choosing a row also sets the "water_initialize_language"
        // flag in "water_preference".
        assertTrue(activity.getSharedPreferences("water_preference", 0).getBoolean("water_initialize_language", false));
    }

    @Test
    public void storedLanguageIsMarkedAndDefaultRowFollowsTheSystem() {
        // Stores German as an explicit, non-default choice before opening, so the screen should
        // mark that row.
        languagePrefs().edit().putBoolean("language_key_default", false).putString("language_key", "de").commit();
        LanguageActivity activity = open();
        assertEquals("Deutsch", activity.selectedLanguage);
        assertEquals(activity.languageCodes.indexOf("de"), activity.selectedIndex);
        // Row 0 is the default row: it sets the default flag back and stores the system's own
        // language code, read from the first system locale.
        clickRow(activity, 0);
        assertTrue(activity.isFinishing());
        assertTrue(languagePrefs().getBoolean("language_key_default", false));
        String system = Resources.getSystem().getConfiguration().getLocales().get(0).getLanguage();
        assertEquals(system, languagePrefs().getString("language_key", null));
    }
}
