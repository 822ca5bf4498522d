/*
 * Robolectric tests for the schedule screen, which read and write reminder times through the real
 * AlarmProvider content provider. store seeds rows before the screen opens, and rows reads them
 * back in time order as "h:mm enabled days" strings, so every check is made against stored data
 * and not only against views. In the recycler, stored times start at adapter position 1, not 0, so
 * two rows give three items and selectedPosition is one more than the index in schedules. settle,
 * pick and click each advance the looper afterwards, so database work and row animations finish
 * before the assertions run.
 */
package com.ixvevik.drink.water.hourly.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.TimePickerDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.onboarding.ui.ScheduleViewHolder;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ScheduleActivityTest {
    private ContentResolver resolver;
    private ActivityController<ScheduleActivity> controller;
    private ScheduleActivity activity;

    @Before
    public void setUp() {
        resolver = RuntimeEnvironment.getApplication().getContentResolver();
    }

    /** Stores one row: "h:m", enabled, days bitmask. */
    private void store(int hour, int minute, boolean enabled, int days) {
        ContentValues values = new ContentValues();
        // The column names must match the provider's schema exactly, and the enabled flag is
        // stored as 1 or 0.
        values.put("Enable", enabled ? 1 : 0);
        values.put("Hour", hour);
        values.put("Minute", minute);
        // The days value is a weekday bitmask, with bit 0 for Monday through bit 6 for Sunday: 127
        // means every day, 31 is bits 0 to 4 (the weekdays), and 96 is bits 5 and 6 (the weekend).
        values.put("SelectedDaysOfWeek", days);
        resolver.insert(AlarmProvider.alarmUri, values);
    }

    /** The stored rows in time order, as "h:mm enabled days". */
    private List<String> rows() {
        List<String> rows = new ArrayList<>();
        // The explicit sort puts rows in time order no matter what order they were inserted in,
        // and try-with-resources closes the cursor.
        try (Cursor c = resolver.query(AlarmProvider.alarmUri, null, null, null, "Hour asc,Minute asc")) {
            while (c.moveToNext()) {
                // %02d pads only the minute, so 8:00 prints as "8:00" and not "8:0"; the hour has
                // no padding.
                rows.add(String.format("%d:%02d %d %d", c.getInt(c.getColumnIndex("Hour")), c.getInt(c.getColumnIndex("Minute")),
                        c.getInt(c.getColumnIndex("Enable")), c.getInt(c.getColumnIndex("SelectedDaysOfWeek"))));
            }
        }
        return rows;
    }

    private void settle() {
        // Five 500 ms steps advance the clock 2.5 s in total. Moving in steps lets a task posted
        // by an earlier task run at its own scheduled time.
        for (int i = 0; i < 5; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        }
    }

    private void open() {
        controller = Robolectric.buildActivity(ScheduleActivity.class).setup();
        activity = controller.get();
        settle();
    }

    private ScheduleViewHolder row(int position) {
        // This gives null when the row is not laid out, and the assert message names the missing
        // position.
        RecyclerView.ViewHolder holder = activity.recycler.findViewHolderForAdapterPosition(position);
        assertNotNull("row " + position, holder);
        return (ScheduleViewHolder) holder;
    }

    private String timeText(int position) {
        return row(position).timeText.getText().toString();
    }

    /** Picks a time in the picker just opened and confirms it. */
    private void pick(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        // updateTime moves the picker, and the positive-button click then fires the activity's
        // time listener, just as confirming with OK would.
        dialog.updateTime(hour, minute);
        dialog.onClick(dialog, DialogInterface.BUTTON_POSITIVE);
        settle();
    }

    private void click(int position, int id) {
        row(position).itemView.findViewById(id).performClick();
        settle();
    }

    @Test
    public void listShowsStoredTimesInOrder() {
        store(21, 0, true, 96);
        store(8, 30, false, 31);
        open();
        // Two stored rows give three items, because the stored times start at position 1.
        assertEquals(3, activity.recycler.getAdapter().getItemCount());
        assertTrue(timeText(1), timeText(1).contains("8:30"));
        // Both the 12-hour and the 24-hour form are accepted, since the clock format depends on
        // the device settings.
        assertTrue(timeText(2), timeText(2).contains("9:00 PM") || timeText(2).contains("21:00"));
        assertEquals(false, row(1).enableSwitch.isChecked());
        assertEquals(true, row(2).enableSwitch.isChecked());
        // The title follows the days mask: 31 (the weekdays) shows the co string and 96 (the
        // weekend) shows cn.
        assertEquals(activity.getString(R.string.co), row(1).titleText.getText().toString());
        assertEquals(activity.getString(R.string.cn), row(2).titleText.getText().toString());
    }

    @Test
    public void addTimeStoresItExpandsItsRowAndReschedules() {
        store(8, 0, true, 127);
        store(12, 0, true, 127);
        open();
        activity.findViewById(R.id.fab_schedule).performClick();
        // 10:15 falls between the two stored times, and a newly added time is saved as enabled on
        // all days (127).
        pick(10, 15);
        assertEquals(List.of("8:00 1 127", "10:15 1 127", "12:00 1 127"), rows());
        // The new time is at index 1 in schedules, which is adapter position 2, and that row is
        // left expanded.
        assertEquals(2, activity.selectedPosition);
        assertTrue(timeText(2).contains("10:15"));
        assertEquals(View.VISIBLE, row(2).fadePanel.getVisibility());
        AlarmManager alarmManager = (AlarmManager) activity.getSystemService(Context.ALARM_SERVICE);
        // Changing the list must leave at least one alarm set with AlarmManager.
        assertNotNull(shadowOf(alarmManager).getNextScheduledAlarm());
    }

    @Test
    public void addingAnExistingTimeMergesIntoIt() {
        store(8, 0, false, 31);
        store(12, 0, true, 127);
        open();
        activity.findViewById(R.id.fab_schedule).performClick();
        // 8:00 already exists as an off, weekdays-only row, so it is merged with the new time
        // instead of added again.
        pick(8, 0);
        // No duplicate: the row takes the new time's on state and every day.
        assertEquals(List.of("8:00 1 127", "12:00 1 127"), rows());
        assertEquals(2, activity.schedules.size());
        assertEquals(1, activity.selectedPosition);
    }

    @Test
    public void editTimeMovesTheRowAndMergesOntoAnEqualTime() {
        store(8, 0, false, 31);
        store(9, 0, true, 127);
        store(10, 0, true, 127);
        open();
        // rz opens the time picker for row 1, which holds 8:00 (off, 31).
        click(1, R.id.rz);
        pick(11, 0);
        // The edited row keeps its off state and its mask of 31, moves to the end of the time
        // order, and stays the expanded row at position 3.
        assertEquals(List.of("9:00 1 127", "10:00 1 127", "11:00 0 31"), rows());
        assertEquals(3, activity.selectedPosition);
        assertTrue(timeText(3).contains("11:00"));

        // 9:00 moved onto 11:00: one row left at 11:00, holding the edited row's state, and it
        // stays the expanded row after the rows above it move up.
        click(1, R.id.rz);
        // Row 1 is now 9:00 (on, 127), and it is moved onto the existing 11:00 (off, 31).
        pick(11, 0);
        assertEquals(List.of("10:00 1 127", "11:00 1 127"), rows());
        assertEquals(2, activity.schedules.size());
        assertEquals(2, activity.selectedPosition);
        // selectedPosition - 1 turns the adapter position into a list index. The surviving 11:00
        // row holds the moved row's on state and its 127.
        assertEquals(11, activity.schedules.get(activity.selectedPosition - 1).hour);
        assertEquals(View.VISIBLE, row(2).fadePanel.getVisibility());
    }

    @Test
    public void switchTurnsATimeOffAndOn() {
        store(8, 0, true, 127);
        open();
        // r_ is the row's enable switch, and each tap writes the new state straight to the
        // provider.
        click(1, R.id.r_);
        assertEquals(List.of("8:00 0 127"), rows());
        click(1, R.id.r_);
        assertEquals(List.of("8:00 1 127"), rows());
    }

    @Test
    public void deleteRemovesTheTime() {
        store(8, 0, true, 127);
        store(9, 0, true, 127);
        open();
        // ed expands row 1, and fh then deletes that row. Once the row is gone, nothing is left
        // expanded, so selectedPosition returns to -1.
        click(1, R.id.ed);
        click(1, R.id.fh);
        assertEquals(List.of("9:00 1 127"), rows());
        assertEquals(2, activity.recycler.getAdapter().getItemCount());
        assertTrue(timeText(1).contains("9:00"));
        assertEquals(-1, activity.selectedPosition);
    }

    @Test
    public void rowExpandsAndCollapses() {
        store(8, 0, true, 127);
        store(9, 0, true, 127);
        open();
        assertEquals(View.GONE, row(1).fadePanel.getVisibility());
        // ed toggles the row: an expanded row shows fadePanel and hides the title text.
        click(1, R.id.ed);
        assertEquals(1, activity.selectedPosition);
        assertEquals(View.VISIBLE, row(1).fadePanel.getVisibility());
        assertEquals(View.GONE, row(1).titleText.getVisibility());
        // Expanding another row collapses the first.
        click(2, R.id.az);
        assertEquals(2, activity.selectedPosition);
        assertEquals(View.GONE, row(1).fadePanel.getVisibility());
        assertEquals(View.VISIBLE, row(2).fadePanel.getVisibility());
        // Tapping ed on the row that is already expanded collapses it, and -1 means that no row is
        // expanded.
        click(2, R.id.ed);
        assertEquals(-1, activity.selectedPosition);
        assertEquals(View.GONE, row(2).fadePanel.getVisibility());
    }

    @Test
    public void daysOfWeekAreStoredAsBitsAndShown() {
        store(8, 0, true, 127);
        open();
        assertEquals(activity.getString(R.string.cm), row(1).titleText.getText().toString());
        click(1, R.id.ed);
        // The day chips sit inside daysView. Chip positions 0 to 6 match bits 0 to 6 of the mask.
        RecyclerView days = row(1).daysView.findViewById(R.id.o_);
        assertEquals(7, days.getAdapter().getItemCount());
        // Saturday and Sunday (bits 5 and 6) off: weekdays.
        days.findViewHolderForAdapterPosition(5).itemView.performClick();
        settle();
        // 127 minus bit 5 (32) minus bit 6 (64) leaves 31.
        days.findViewHolderForAdapterPosition(6).itemView.performClick();
        settle();
        assertEquals(List.of("8:00 1 31"), rows());
        assertEquals(activity.getString(R.string.co), row(1).titleText.getText().toString());
        // Monday (bit 0) off as well: the days are listed by name.
        days = row(1).daysView.findViewById(R.id.o_);
        days.findViewHolderForAdapterPosition(0).itemView.performClick();
        settle();
        // Clearing bit 0 takes 31 down to 30, which is Tuesday to Friday.
        assertEquals(List.of("8:00 1 30"), rows());
        String title = row(1).titleText.getText().toString();
        String monday = ((TextView) days.findViewHolderForAdapterPosition(0).itemView).getText().toString();
        String tuesday = ((TextView) days.findViewHolderForAdapterPosition(1).itemView).getText().toString();
        // The chips' own labels are used for the check, so it does not depend on the locale's day
        // names.
        assertTrue(title, title.startsWith(tuesday) && !title.contains(monday));
    }

    @Test
    public void backWithOneTimeLeftRebuildsTheDefaultList() {
        store(8, 0, true, 127);
        store(9, 0, true, 127);
        open();
        // fh deletes row 1 without the row being expanded first, which leaves a single time.
        click(1, R.id.fh);
        assertEquals(List.of("9:00 1 127"), rows());
        activity.findViewById(R.id.btn_back).performClick();
        settle();
        assertTrue(activity.isFinishing());
        // Every 90 minutes from the default wake-up time 6:00 to before bed time 22:00.
        List<String> rows = rows();
        // The default list runs every 90 minutes from 6:00: 6:00, 7:30 and so on up to 21:00 gives
        // 11 times, and the next step, 22:30, is past 22:00.
        assertEquals(11, rows.size());
        assertEquals("6:00 1 127", rows.get(0));
        assertEquals("7:30 1 127", rows.get(1));
        assertEquals("21:00 1 127", rows.get(10));
    }

    @Test
    public void backWithTwoTimesKeepsThem() {
        store(8, 0, true, 127);
        store(9, 0, false, 127);
        open();
        activity.findViewById(R.id.btn_back).performClick();
        settle();
        assertTrue(activity.isFinishing());
        // With two or more times left, back keeps them as they are, including the time that is
        // off.
        assertEquals(List.of("8:00 1 127", "9:00 0 127"), rows());
    }
}
