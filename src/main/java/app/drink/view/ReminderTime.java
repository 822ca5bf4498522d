package app.drink.view;

import android.os.Parcel;
import android.os.Parcelable;

import app.schedule.DaysOfWeek;

/**
 * One reminder time of day: hour, minute, whether it is on and the days it repeats on (every day
 * unless set). Ordered by time of day.
 */
public final class ReminderTime implements Parcelable, Comparable<ReminderTime> {
    public static final Creator<ReminderTime> CREATOR = new ParcelCreator(2);

    public int hour;
    public int minute;
    public boolean enabled = true;
    public DaysOfWeek repeatDays = new DaysOfWeek(127);

    public ReminderTime(int hour, int minute) {
        this.hour = hour;
        this.minute = minute;
    }

    /** From milliseconds of the day; whole days are dropped. */
    public ReminderTime(long millisOfDay) {
        this((int) (millisOfDay / 3600000L % 24), (int) (millisOfDay / 60000L % 60));
    }

    public ReminderTime(Parcel in) {
        this(in.readInt(), in.readInt());
        enabled = in.readByte() != 0;
        repeatDays = new DaysOfWeek(in.readInt());
    }

    public final long getOffsetMillis() {
        return hour * 3600000L + minute * 60000L;
    }

    public final int compareTime(ReminderTime other) {
        return Long.compare(getOffsetMillis(), other.getOffsetMillis());
    }

    @Override
    public int compareTo(ReminderTime other) {
        return compareTime(other);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(hour);
        dest.writeInt(minute);
        dest.writeByte((byte) (enabled ? 1 : 0));
        dest.writeInt(repeatDays.bitmask);
    }
}
