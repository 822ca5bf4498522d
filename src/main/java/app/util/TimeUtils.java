package app.util;

import android.Manifest;
import android.os.Build;

import com.ixvevik.drink.water.hourly.WaterApp;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/** The app's date helpers; days are local days. */
public final class TimeUtils {
    public static final long DAY = 86400000L;

    public static final String[] PERMISSIONS = Build.VERSION.SDK_INT >= 33
            ? new String[]{Manifest.permission.POST_NOTIFICATIONS} : new String[0];

    public static long toDayStart(long time) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static long getStartOfDay() {
        return toDayStart(System.currentTimeMillis());
    }





    /** The start of tomorrow. */
    public static long endOfToday() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(getStartOfDay());
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return calendar.getTimeInMillis();
    }

    public static long getCurrentTime() {
        return System.currentTimeMillis();
    }

    public static long toMillis(int hour, int minute) {
        return hour * 3600000L + minute * 60000L;
    }


    /** Minus the zone offset: zoneOffset() + millis of day is that clock time on 1 January 1970. */
    public static long zoneOffset() {
        return -TimeZone.getDefault().getOffset(0L);
    }

    public static String formatTime(long time) {
        return formatTime(time, Locale.getDefault());
    }

    public static String formatTime(long time, Locale locale) {
        boolean is24 = android.text.format.DateFormat.is24HourFormat(WaterApp.instance);
        return new SimpleDateFormat(is24 ? "HH:mm" : "h:mm a", locale).format(new Date(time));
    }

    /** The clock time of a record, as the rows show it. */
    public static String formatDate(Long time, Locale locale) {
        return formatTime(time, locale);
    }

    public static boolean isSameDay(long a, long b) {
        return toDayStart(a) == toDayStart(b);
    }

    public static boolean isSameMonth(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR) && ca.get(Calendar.MONTH) == cb.get(Calendar.MONTH);
    }

    public static boolean isSameYear(long a, long b) {
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(a);
        Calendar cb = Calendar.getInstance();
        cb.setTimeInMillis(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR);
    }

    /** Whole local days between the two times, either order. */
    public static int daysBetween(long a, long b) {
        // Rounded, so a 23- or 25-hour day across a clock change still counts as one.
        return (int) Math.round((toDayStart(Math.max(a, b)) - toDayStart(Math.min(a, b))) / (double) DAY);
    }

    /** Days in a month; month as Calendar counts it (0 = January, 12 = next January). */
    public static int daysInMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /** Days in a month counted from 1 (1 = January); the year chart's slots 1 to 12. */
    public static int getDaysInMonth(int year, int month) {
        return daysInMonth(year, month - 1);
    }

    /** The day is not after today. */
    public static boolean isDayAvailable(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar.getTimeInMillis() <= getStartOfDay();
    }
}
