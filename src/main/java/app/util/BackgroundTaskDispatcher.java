package app.util;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.content.ContextCompat;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.WaterApp;

import app.schedule.DaysOfWeek;

import java.text.DateFormatSymbols;
import java.util.Arrays;
import java.util.List;

/**
 * The app's static helpers (display sizes, theme attributes, dialogs, provider calls, localized
 * day and month names, the cached notification manager).
 */
public final class BackgroundTaskDispatcher {
    public static NotificationManager notificationManager;
    public static List<String> months;
    public static List<String> weekdays;

    public static int dpToPx(int dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density;
    }





    public static int screenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }


    public static int getColor(int res) {
        return ContextCompat.getColor(WaterApp.instance, res);
    }

    /** Theme attribute to the resource id it points at. */
    public static int resolveAttribute(Context context, int attr) {
        TypedValue value = new TypedValue();
        context.getTheme().resolveAttribute(attr, value, true);
        return value.resourceId;
    }





    /** An un-shown dialog without title or frame; the caller sets its content. */
    public static Dialog createDialog(Activity activity) {
        Dialog dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        }
        return dialog;
    }

    public static Bundle callProvider(Uri uri, String method, Bundle extras) {
        return WaterApp.instance.getContentResolver().call(uri, method, null, extras);
    }

    public static void loadAnimation(LottieAnimationView view, String name, float speed) {
        view.setAnimation(name + ".json");
        view.setSpeed(speed);
    }

    public static void prepare() {
        DateFormatSymbols symbols = new DateFormatSymbols();
        weekdays = Arrays.asList(symbols.getShortWeekdays());
        months = Arrays.asList(symbols.getMonths());
    }

    /** Short name of the day at this index, Monday first (the order of the days-of-week bits). */
    public static String getDayName(int dayIndex) {
        if (weekdays == null) {
            prepare();
        }
        return weekdays.get(DaysOfWeek.DAYS[dayIndex]);
    }

    /** Short name of the day at this index, Sunday first (the week chart). */
    public static String weekdayName(int dayIndex) {
        if (weekdays == null) {
            prepare();
        }
        return weekdays.get(dayIndex % 7 + 1);
    }

    /** Month name by Calendar month (0 = January). */
    public static String monthName(int month) {
        if (months == null) {
            prepare();
        }
        return months.get(month);
    }

    /** Nothing is pending while ads never load. */
    public static void cancelPending(MainActivity activity) {
    }

    /** Language codes the app offers, in the order of getLanguageNames (the system default is not among them). */
    public static List<String> getLanguageCodes() {
        return Arrays.asList("en", "es", "fr", "de", "it", "pt-rBR", "ru", "ja", "ko", "zh", "ar", "hi", "in", "tr", "vi", "th");
    }

    /** Each language's name in that language, in the order of getLanguageCodes. */
    public static List<String> getLanguageNames() {
        return Arrays.asList("English", "Español", "Français", "Deutsch", "Italiano", "Português (Brasil)",
                "Русский", "日本語", "한국어", "中文",
                "العربية", "हिन्दी", "Bahasa Indonesia",
                "Türkçe", "Tiếng Việt", "ไทย");
    }
}
