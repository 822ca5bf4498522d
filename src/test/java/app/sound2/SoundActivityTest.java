/*
 * Drives SoundActivity's two tabs with stubbed media sources. The first tab lists built-in sounds.
 * The second tab offers a file picker row, then a recent file if one is stored, then the media
 * store's notification sounds. FakeMediaStore stands in under the media authority, and
 * ShadowMediaPlayer is given durations so players can prepare. A pick goes through these steps:
 * the row tap, a permission request or rationale, an ACTION_OPEN_DOCUMENT result carrying a
 * media-documents URI, the _data lookup of its path, and storage as the reminder and recent sound.
 * One test also fires AlarmReceiver to check that the stored sound is the one SoundPlayer plays.
 */
package app.sound2;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.DocumentsContract;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;
import com.ixvevik.drink.water.hourly.activity.SoundActivity;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;
import com.ixvevik.drink.water.hourly.service.AlarmReceiver;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import app.drink.view.AlarmScheduler;
import app.sound.SoundPlayer;
import app.util.BackgroundTaskDispatcher;

/**
 * Lists are measured and laid out by hand before rows are read, because getChildAt only returns
 * rows once the list has been laid out.
 */
@RunWith(RobolectricTestRunner.class)
public class SoundActivityTest {
    static final String AUDIO = Manifest.permission.READ_MEDIA_AUDIO;
    static final String MEDIA_DOCS = "com.android.providers.media.documents";

    /** The media store: one notification sound, and the file path of each picked audio row. */
    public static class FakeMediaStore extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            if (projection.length == 1 && "_data".equals(projection[0])) {
                cursor.addRow(new Object[]{"/storage/emulated/0/Music/tone" + args[0] + ".ogg"});
            } else if (uri.toString().contains("internal")) {
                Object[] row = new Object[projection.length];
                // Each column first gets its own name without quotes, so columns beyond the first
                // two hold a string rather than null.
                for (int i = 0; i < row.length; i++) row[i] = projection[i].replace("\"", "");
                row[0] = "7";
                row[1] = "Ping";
                cursor.addRow(row);
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    Application app;

    /**
     * FakeMediaStore is registered under the media authority. The package manager is also told
     * that a documents provider serves MEDIA_DOCS, so URIs built with that authority are seen as
     * document URIs.
     */
    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
        ResolveInfo docs = new ResolveInfo();
        docs.providerInfo = new ProviderInfo();
        docs.providerInfo.authority = MEDIA_DOCS;
        docs.providerInfo.packageName = "com.android.providers.media";
        docs.providerInfo.name = "MediaDocumentsProvider";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(DocumentsContract.PROVIDER_INTERFACE), docs);
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Rows of the tab's list, laid out. */
    static ListView list(SoundActivity activity, int tab) {
        // Tab 0 is matched to DefaultSoundFragment and any other tab to PickerSoundFragment.
        activity.selectTab(tab);
        idle();
        Fragment page = activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> tab == 0 ? f instanceof DefaultSoundFragment : f instanceof PickerSoundFragment)
                .findFirst().get();
        return layout(page.requireView().findViewById(R.id.lv_fragment));
    }

    /**
     * Exact 1080 × 1920 specs give every row room to be created as a child view.
     */
    static ListView layout(ListView listView) {
        listView.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        listView.layout(0, 0, 1080, 1920);
        return listView;
    }

    static String title(ListView listView, int row) {
        return ((TextView) listView.getChildAt(row).findViewById(R.id.text_sound)).getText().toString();
    }

    /**
     * A row counts as ticked when its image_sound view is visible.
     */
    static boolean ticked(ListView listView, int row) {
        return listView.getChildAt(row).findViewById(R.id.image_sound).getVisibility() == View.VISIBLE;
    }

    /** The next activity started for a result, past the permission requests. */
    static Intent nextStarted(SoundActivity activity) {
        // Permission requests are also recorded as activities started for a result, so they are
        // skipped. Returns null when nothing else was started.
        ShadowActivity.IntentForResult started;
        do {
            started = shadowOf(activity).getNextStartedActivityForResult();
        } while (started != null && PackageManager.ACTION_REQUEST_PERMISSIONS.equals(started.intent.getAction()));
        return started == null ? null : started.intent;
    }

    /** Hands the picker a document of the media store, then waits for the ringtone to load. */
    static void pick(SoundActivity activity, PickerSoundFragment picker, String id) throws Exception {
        // The path registered here is the one FakeMediaStore returns for this id, so the player
        // can load it, with a 300 ms duration.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("/storage/emulated/0/Music/tone" + id + ".ogg"),
                new ShadowMediaPlayer.MediaInfo(300, 0));
        ShadowActivity shadow = shadowOf(activity);
        Intent open = nextStarted(activity);
        assertEquals(Intent.ACTION_OPEN_DOCUMENT, open.getAction());
        assertEquals("audio/*", open.getType());
        shadow.receiveResult(open, Activity.RESULT_OK,
                new Intent().setData(DocumentsContract.buildDocumentUri(MEDIA_DOCS, "audio:" + id)));
        // Polls for up to 200 rounds of 10 ms, idling the main looper each time, until the adapter
        // has a current ringtone. If none appears the loop simply ends, and the caller's
        // assertions fail.
        for (int i = 0; i < 200 && picker.adapter.currentRingtone == null; i++) {
            Thread.sleep(10);
            idle();
        }
    }

    @Test
    public void switchChangesTabAndTabIsRestoredAfterRecreate() {
        ActivityController<SoundActivity> controller = Robolectric.buildActivity(SoundActivity.class).setup();
        SoundActivity activity = controller.get();
        assertEquals(0, activity.viewPager.getCurrentItem());

        // Tapping the right button of the switch moves the pager to page 1. After recreate, both
        // the switch and the pager must come back on 1.
        activity.switchView.buttonRight.performClick();
        idle();
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity = controller.recreate().get();
        idle();
        assertEquals(1, activity.switchView.getPosition());
        assertEquals(1, activity.viewPager.getCurrentItem());

        activity.switchView.buttonLeft.performClick();
        idle();
        assertEquals(0, activity.viewPager.getCurrentItem());
    }

    @Test
    public void tappedBuiltInSoundIsStoredTickedAndPlayedAndTheOneBeforeIsReleased() {
        // Media info is registered for both sounds the taps load, so each player can prepare.
        String classic = "android.resource://" + app.getPackageName() + "/raw/classic";
        String drop = "android.resource://" + app.getPackageName() + "/raw/water_drop";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(classic), new ShadowMediaPlayer.MediaInfo(400, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(drop), new ShadowMediaPlayer.MediaInfo(400, 0));
        List<ShadowMediaPlayer> played = new ArrayList<>();
        // Every player created is recorded in order, so the first tap's player can be checked
        // after the second tap.
        ShadowMediaPlayer.setCreateListener((player, shadow) -> played.add(shadow));
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        ListView listView = list(activity, 0);
        assertEquals(4, listView.getCount());
        // Row 0 is ticked before any tap, matching the stored default sound.
        assertTrue(ticked(listView, 0));

        listView.getChildAt(2).performClick();
        listView.getChildAt(1).performClick();
        idle();
        // The list is laid out again so its child views reflect the new tick.
        layout(listView);

        assertEquals(classic, HealthSettings.getReminderSoundUri());
        assertTrue(ticked(listView, 1));
        assertTrue(!ticked(listView, 0));
        // The player from the first tap has ended, and only the second one is playing.
        assertEquals(ShadowMediaPlayer.State.END, played.get(0).getState());
        assertEquals(ShadowMediaPlayer.State.STARTED, played.get(1).getState());
    }

    @Test
    public void chosenSoundIsTheOneTheReminderPlays() throws Exception {
        String dropEcho = "android.resource://" + app.getPackageName() + "/raw/drop_echo";
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(dropEcho), new ShadowMediaPlayer.MediaInfo(600, 0));
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        // Row 3 of the built-in tab is drop_echo, the sound expected from SoundPlayer below.
        list(activity, 0).getChildAt(3).performClick();
        idle();

        // A reminder in two hours, sound only, shown whatever was drunk today.
        AlarmScheduler.instance = null;
        // Both cached objects are cleared so the receiver rebuilds them with the mode and reminder
        // written next.
        BackgroundTaskDispatcher.notificationManager = null;
        HealthSettings.getPreferences().edit().putInt("PREF_REMINDER_MODE", 304)
                .putBoolean("PREF_FURTHER_REMINDER_ENABLE", true).commit();
        Calendar in2Hours = Calendar.getInstance();
        in2Hours.add(Calendar.HOUR_OF_DAY, 2);
        ContentValues values = new ContentValues();
        values.put("Enable", 1);
        values.put("Hour", in2Hours.get(Calendar.HOUR_OF_DAY));
        values.put("Minute", in2Hours.get(Calendar.MINUTE));
        values.put("SelectedDaysOfWeek", 127);
        // The reminder is inserted at today's time two hours ahead, on all seven days.
        app.getContentResolver().insert(AlarmProvider.alarmUri, values);

        new AlarmReceiver().onReceive(app, new Intent(app, AlarmReceiver.class));
        // Waits on an empty task submitted to SoundPlayer's executor before reading the static
        // player.
        SoundPlayer.executor.submit(() -> { }).get();
        assertEquals(DataSource.toDataSource(dropEcho), shadowOf(SoundPlayer.player).getDataSource());
        assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(SoundPlayer.player).getState());
        // Stops the static player this test started.
        SoundPlayer.stop();
    }

    @Test
    public void moreAsksForAudioThenPickedFileIsStoredAsSoundAndRecent() throws Exception {
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        ListView listView = list(activity, 1);
        PickerSoundFragment picker = (PickerSoundFragment) ((SoundAdapter) listView.getAdapter()).owner;
        // Two rows: the picker entry at 0 and FakeMediaStore's Ping at 1.
        assertEquals(2, listView.getCount());
        assertEquals("Ping", title(listView, 1));

        listView.getChildAt(0).performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AUDIO, request.requestedPermissions[0]);
        // Without the permission, the tap only requests it, and no document picker starts yet.
        assertNull(nextStarted(activity));

        ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);
        shadowOf(app).grantPermissions(AUDIO);
        // The grant is delivered by calling the activity's callback directly with the request's
        // own code, which then opens the picker.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_GRANTED});
        pick(activity, picker, "42");

        String path = "/storage/emulated/0/Music/tone42.ogg";
        assertEquals(path, HealthSettings.getReminderSoundUri());
        assertEquals(path, HealthSettings.getRecentSoundUri());
        assertTrue(picker.adapter.currentRingtone.isPlaying());
        layout(listView);
        // The new file adds a row at 1, titled by its file name and ticked, which pushes Ping to
        // row 2.
        assertEquals(3, listView.getCount());
        assertEquals("tone42.ogg", title(listView, 1));
        assertTrue(ticked(listView, 1));
    }

    @Test
    public void recentFileHoldsRowOneAndANewPickReplacesIt() throws Exception {
        // The recent sound is stored and the permission granted before launch, so the first tap
        // opens the picker without asking.
        HealthSettings.getPreferences().edit().putString("PREF_REMINDER_RECENT_SOUND_URI", "/sdcard/old.ogg").commit();
        shadowOf(app).grantPermissions(AUDIO);
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        ListView listView = list(activity, 1);
        PickerSoundFragment picker = (PickerSoundFragment) ((SoundAdapter) listView.getAdapter()).owner;
        assertEquals(3, listView.getCount());
        assertEquals("old.ogg", title(listView, 1));
        // The recent file is listed but not ticked, because the stored reminder sound is still the
        // default.
        assertTrue(!ticked(listView, 1));

        listView.getChildAt(0).performClick();
        pick(activity, picker, "5");

        layout(listView);
        assertEquals(3, listView.getCount());
        // The new pick takes row 1 in place of old.ogg, and the count stays at 3.
        assertEquals("tone5.ogg", title(listView, 1));
        assertEquals("Ping", title(listView, 2));
    }

    @Test
    public void deniedPermissionOpensNoPicker() {
        // Makes the rationale dialog appear before any permission request.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(AUDIO, true);
        SoundActivity activity = Robolectric.buildActivity(SoundActivity.class).setup().get();
        ListView listView = list(activity, 1);

        // Declining the rationale asks nothing.
        listView.getChildAt(0).performClick();
        AlertDialog rationale = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(app.getString(R.string.request_permission), ((TextView) rationale.findViewById(android.R.id.message)).getText().toString());
        rationale.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        // Accepting it asks; a denial leaves the stored sound and opens no picker.
        listView.getChildAt(0).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertEquals(AUDIO, request.requestedPermissions[0]);
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle();
        // After the denial no picker started, and the reminder sound is still the default
        // water_flow.
        assertNull(nextStarted(activity));
        assertEquals("android.resource://" + app.getPackageName() + "/raw/water_flow", HealthSettings.getReminderSoundUri());
    }
}
