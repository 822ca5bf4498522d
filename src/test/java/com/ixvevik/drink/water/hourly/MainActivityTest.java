/*
 * Checks that the manifest's launcher intent resolves to MainActivity and that, once started from
 * that intent, the activity inflates its pager and tab layout.
 */
package com.ixvevik.drink.water.hourly;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    @Test
    public void launcherIntentStartsMainActivityWithItsLayout() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        String name = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launcher, 0).get(0).activityInfo.name;
        assertEquals(MainActivity.class.getName(), name);
        // The flag is written with commit(), so it is already stored when the activity is built
        // below; MainScreenTest sets the same flag before each test.
        RuntimeEnvironment.getApplication().getSharedPreferences("water_preference", 0).edit()
                .putBoolean("water_initialize_fist", true).commit();

        // The activity is built from the launcher intent itself, so it receives the same intent a
        // real launch would deliver.
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        assertNotNull(activity.findViewById(R.id.view_pager));
        assertNotNull(activity.findViewById(R.id.tab_layout));
    }
}
