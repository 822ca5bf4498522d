package app.schedule;

import java.util.Calendar;
import java.util.HashSet;
import java.util.Set;

/**
 * The days a reminder repeats on, as a bitmask: bit 0 Monday up to bit 6 Sunday (127 every day, 31
 * weekdays, 96 the weekend).
 */
public final class DaysOfWeek {
    public static final int[] DAYS = {Calendar.MONDAY, Calendar.TUESDAY, Calendar.WEDNESDAY,
            Calendar.THURSDAY, Calendar.FRIDAY, Calendar.SATURDAY, Calendar.SUNDAY};

    public int bitmask;

    public DaysOfWeek(int bitmask) {
        this.bitmask = bitmask;
    }

    /** The set days as Calendar DAY_OF_WEEK values. */
    public final Set<Integer> getDays() {
        Set<Integer> days = new HashSet<>();
        for (int i = 0; i < 7; i++) {
            if ((bitmask & (1 << i)) != 0) {
                days.add(DAYS[i]);
            }
        }
        return days;
    }

    /** Whether a Calendar DAY_OF_WEEK value is set. */
    public final boolean isSet(int calendarDay) {
        return getDays().contains(calendarDay);
    }
}
