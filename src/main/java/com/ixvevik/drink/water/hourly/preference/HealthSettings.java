/*
 * Keeps user settings in one private SharedPreferences file and exposes them as static getters and
 * setters. Getters supply defaults, and some defaults come from other settings: weight falls back
 * by gender, and the daily target falls back to an estimate from weight and gender. Setters commit
 * synchronously, and the wake-up time and target setters then queue a DailyRecordUpdater on
 * DrinkViewHelper's Handler. The formatting helpers pick conversion factors and string resources
 * from the stored capacity and unit codes. Custom cups are stored as one JSON list, read and
 * written with Gson through CupTypeListToken.
 */
package com.ixvevik.drink.water.hourly.preference;

import app.drink.view.DailyRecordUpdater;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.MalformedJsonException;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.database.CupType;

import java.io.EOFException;
import java.io.IOException;
import java.io.StringReader;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;

public abstract class HealthSettings {

    public static DrinkRecord historyRecord;

    public static SharedPreferences getPreferences() {
        // The file is looked up again on every call through the application instance, so
        // WaterApp.instance must be set before any method here runs; every key below lives in this
        // one file.
        return WaterApp.instance.getSharedPreferences("health_setting", Context.MODE_PRIVATE);
    }

    public static int getCapacity() {
        return getPreferences().getInt("PREF_CAPACITY", 101);
    }

    public static float convertVolumeForUnit(float baseVolume) {
        // Returns the input unchanged when the stored capacity code is 101, otherwise scales it by
        // 0.0341647, so 500 becomes about 17.08.
        return getCapacity() == 101 ? baseVolume : baseVolume * 0.0341647f;
    }

    public static float getWeight() {
        // The fallback depends on the stored gender code: 70 when it is 200 (also the gender
        // default), 60 for any other code.
        return getPreferences().getFloat("PREF_USER_WEIGHT", getGender() == 200 ? 70.0f : 60.0f);
    }

    public static String getReminderSoundUri() {
        // Defaults to a URI for the raw resource water_flow inside this app's own package, built
        // from the runtime package name.
        return getPreferences().getString("PREF_REMINDER_SOUND_URI", "android.resource://" + WaterApp.instance.getPackageName() + "/raw/water_flow");
    }

    public static void setWakeUpTime(long wakeUpTime) {
        // commit() writes synchronously, so the value is stored before the updater is queued, and
        // anything the updater reads from preferences sees the new time; the updater runs later
        // from the Handler's queue, not inside this call.
        getPreferences().edit().putLong("PREF_USER_WAKE_UP_TIME", wakeUpTime).commit();
        DrinkViewHelper instance = DrinkViewHelper.getInstance();
        ((Handler) instance.backing).post(new DailyRecordUpdater(instance, 1));
    }

    public static void setCupVolume(float volume) {
        getPreferences().edit().putFloat("PREF_USER_CUP_VOLUME", volume).commit();
    }

    public static int getGender() {
        return getPreferences().getInt("PREF_USER_GENDER", 200);
    }

    public static String getVolumeUnitLabel() {
        // Uses the same capacity code 101 test as the volume formatters to choose between two
        // string resources.
        return WaterApp.instance.getString(getCapacity() == 101 ? R.string.es : R.string.d0);
    }

    public static void setWeight(float weight) {
        getPreferences().edit().putFloat("PREF_USER_WEIGHT", weight).commit();
    }

    public static void setDrinkUnlocked(boolean unlocked) {
        getPreferences().edit().putBoolean("PREF_KEY_UNLOCK_DRINK", unlocked).commit();
    }

    public static boolean addCustomCupType(CupType cupType) {
        // Reading goes through getCustomCupTypes, so a stored list holding zero-size cups may be
        // cleaned and re-saved as a side effect before the duplicate check.
        ArrayList<CupType> customCupTypes = getCustomCupTypes();
        for (CupType existing : customCupTypes) {
            // A cup counts as a duplicate when both size and image match exactly, using float
            // equality on size; then nothing is written and false is returned.
            if (existing.cupSize == cupType.cupSize && existing.typeImage == cupType.typeImage) {
                return false;
            }
        }
        customCupTypes.add(cupType);
        // The whole list, with the new cup at the end, is serialized and committed synchronously,
        // replacing the previous JSON string.
        getPreferences().edit().putString("PREF_CUP_CUSTOM_USER", new Gson().toJson(customCupTypes)).commit();
        return true;
    }

    public static void setGender(int gender) {
        getPreferences().edit().putInt("PREF_USER_GENDER", gender).commit();
    }

    public static void setSleepTime(long sleepTime) {
        getPreferences().edit().putLong("PREF_USER_SLEEP_TIME", sleepTime).commit();
    }

    public static void setCupIsCustomized(boolean customized) {
        getPreferences().edit().putBoolean("PREF_USER_CUP_IS_CUSTOMIZE", customized).commit();
    }

    public static void setReminderSoundUri(String uri) {
        getPreferences().edit().putString("PREF_REMINDER_SOUND_URI", uri).commit();
    }

    public static void setHasForcedStopped(boolean stopped) {
        getPreferences().edit().putBoolean("PREF_KEY_HAS_FORCED_STOPPED", stopped).commit();
    }

    public static long getWakeUpTime() {
        return getPreferences().getLong("PREF_USER_WAKE_UP_TIME", 21600000L); // 6:00
    }

    public static long getSleepTime() {
        return getPreferences().getLong("PREF_USER_SLEEP_TIME", 79200000L); // 22:00
    }

    public static float getDrinkTarget() {
        // While no target is stored, the recommendation is recomputed on each call, so it follows
        // later weight and gender changes until setDrinkTarget stores a value.
        return getPreferences().getFloat("PREF_DRINK_TARGET", getRecommendedTarget());
    }

    public static String getReminderModeLabel() {
        int reminderMode = getReminderMode();
        // The default mode 410 matches none of the cases below, so an unset mode keeps the
        // as_device label.
        int labelRes = R.string.as_device;

        switch (reminderMode) {
            case 304:
                labelRes = R.string.sound_only;
                break;
            case 303:
                labelRes = R.string.display_only;
                break;
            case 302:
                labelRes = R.string.vibrate_only;
                break;
            case 301:
                labelRes = R.string.sound_vibrate;
                break;
            case 300:
                labelRes = R.string.turn_off;
                break;
        }
        // The label is resolved through the app delegate's localized lookup rather than plain
        // getString.
        return WaterApp.appDelegate.getLocalizedString(WaterApp.instance, labelRes);
    }

    public static int getUnit() {
        return getPreferences().getInt("PREF_UNIT", 101);
    }

    public static String formatVolume(float volume, boolean needUnit) {
        // Capacity code 101 returns the volume rounded to a whole number with no unit and ignores
        // needUnit, so 249.6 gives 250.
        if (getCapacity() == 101) {
            return String.valueOf(Math.round(volume));
        }
        double converted = volume * 0.0341647f;
        float floatValue;
        // BigDecimal's double constructor throws on NaN, so a NaN product is mapped to 0 first.
        if (Double.isNaN(converted)) {
            floatValue = 0.0f;
        } else {
            // Rounding mode 4 is ROUND_HALF_UP to one decimal: 250 gives 8.541175 and then 8.5,
            // and 100 gives 3.41647 and then 3.4.
            floatValue = new BigDecimal(converted).setScale(1, 4).floatValue();
        }

        // The one-decimal string is kept when needUnit is true or a fraction remains; otherwise
        // the trailing .0 is dropped, so 8.5 gives 8.5 but 0.0 gives 0 unless needUnit forces 0.0.
        if (needUnit || floatValue != ((float) Math.round(floatValue))) {
            return String.valueOf(floatValue);
        }
        return String.valueOf(Math.round(floatValue));
    }

    public static String getUnitNames() {
        StringBuffer stringBuffer = new StringBuffer();
        // The weight label is chosen by the unit code and the volume label by the capacity code,
        // each tested against 100 here, and the two are joined as weight first, then volume.
        stringBuffer.append(getUnit() == 100 ? WaterApp.instance.getString(R.string.eg) : WaterApp.instance.getString(R.string.ed)).append(", ");
        return stringBuffer.append(getCapacity() == 100 ? WaterApp.instance.getString(R.string.d0) : WaterApp.instance.getString(R.string.es)).toString();
    }

    public static String formatWeightLabel(float weight) {
        if (getUnit() == 101) {
            // This branch rounds and raises anything at or below zero to 1, so 0.3 shows as 1; the
            // other branch has no such floor.
            return (Math.round(weight) <= 0 ? 1 : Math.round(weight)) + " " + WaterApp.instance.getString(R.string.ed);
        }
        // Multiplies by 2.2046225 before rounding, so 70 becomes 154.
        return Math.round(2.2046225f * weight) + " " + WaterApp.instance.getString(R.string.eg);
    }

    public static String formatVolumeLabel(float volume) {
        if (getCapacity() == 101) {
            return Math.round(volume) + " " + WaterApp.instance.getString(R.string.es);
        }
        // Unlike formatVolume, this always rounds to a whole number, so 250 gives 8.54 and then 9.
        return Math.round(0.0341647f * volume) + " " + WaterApp.instance.getString(R.string.d0);
    }

    public static String getRecentSoundUri() {
        return getPreferences().getString("PREF_REMINDER_RECENT_SOUND_URI", "");
    }

    // Weight-based estimate, fixed for very light and very heavy users, rounded to 10
    public static float getRecommendedTarget() {
        float weight = getWeight();
        float target = 1100.0f;
        // Weights of 126 and up are fixed at 3800 and weights below 45 keep 1100; between them the
        // log formula applies, so the default weight 70 gives about 2207.7.
        if (weight >= 126.0f) {
            target = 3800.0f;
        } else if (weight >= 45.0f) {
            target = ((float) Math.log10(weight) * 5798.8f - 8375.5f) * 0.95f;
        }
        float genderFactor = 1.0f;
        // Only gender code 201 lowers the target, by 10 percent.
        if (getGender() == 201) {
            genderFactor = 1.0f * 0.9f;
        }
        // Multiplying by 0.1, rounding and multiplying by 10 rounds to the nearest 10: 2207.7
        // becomes 2210, and with code 201 the value 1986.9 becomes 1990.
        return Math.round(target * genderFactor * 0.1f) * 10.0f;
    }

    public static void setDrinkTarget(float target) {
        // The value is committed before the updater is posted, as in setWakeUpTime, but the
        // updater is built with 0 instead of 1.
        getPreferences().edit().putFloat("PREF_DRINK_TARGET", target).commit();
        DrinkViewHelper instance = DrinkViewHelper.getInstance();
        ((Handler) instance.backing).post(new DailyRecordUpdater(instance, 0));
    }

    public static void setUnit(int unit) {
        getPreferences().edit().putInt("PREF_UNIT", unit).commit();
    }

    public static int getCupType() {
        return getPreferences().getInt("PREF_USER_CUP_TYPE", 0);
    }

    public static int getReminderMode() {
        return getPreferences().getInt("PREF_REMINDER_MODE", 410);
    }

    public static ArrayList<CupType> getCustomCupTypes() {
        String json = getPreferences().getString("PREF_CUP_CUSTOM_USER", "");
        // A missing or empty string gives a fresh empty list, which a caller such as
        // addCustomCupType may change and save.
        if (TextUtils.isEmpty(json)) {
            return new ArrayList<>();
        }
        // The subclass token keeps the List<CupType> element type, which a plain class literal
        // would lose to erasure.
        Type type = new CupTypeListToken().getType();
        Gson gson = new Gson();
        TypeToken<?> typeToken = TypeToken.get(type);
        Object parsed = null;
        if (json != null) {
            // Lenient parse of the stored list; an empty document gives null
            JsonReader reader = new JsonReader(new StringReader(json));
            reader.setLenient(true);
            boolean isEmpty = true;
            try {
                // peek() throws EOFException on an empty document while isEmpty is still true, so
                // the catch lets parsed stay null; an EOF after peek succeeded means truncated
                // JSON and becomes a JsonSyntaxException.
                reader.peek();
                isEmpty = false;
                parsed = gson.getAdapter(typeToken).read(reader);
            } catch (EOFException e) {
                if (!isEmpty) {
                    throw new JsonSyntaxException(e);
                }
            } catch (IllegalStateException e) {
                throw new JsonSyntaxException(e);
            } catch (IOException e) {
                throw new JsonSyntaxException(e);
            } catch (AssertionError e) {
                throw new AssertionError("AssertionError (GSON 2.10.1): " + e.getMessage(), e);
            } finally {
                // Lenient mode is switched off in finally whether or not reading succeeded, so the
                // trailing check below runs in strict mode.
                reader.setLenient(false);
            }
            if (parsed != null) {
                try {
                    // Any token after the parsed list, such as a second value, makes the whole
                    // string rejected rather than partly read.
                    if (reader.peek() != JsonToken.END_DOCUMENT) {
                        throw new JsonSyntaxException("JSON document was not fully consumed.");
                    }
                } catch (MalformedJsonException e) {
                    throw new JsonSyntaxException(e);
                } catch (IOException e) {
                    throw new JsonSyntaxException(e);
                }
            }
        }
        // The cast relies on Gson building an ArrayList for a List type; an empty document leaves
        // parsed null and falls through to a new empty list.
        ArrayList<CupType> cupList = (ArrayList<CupType>) parsed;
        if (cupList == null) {
            return new ArrayList<>();
        }

        boolean shouldSave = false;
        Iterator<CupType> iterator = cupList.iterator();
        while (iterator.hasNext()) {
            // Cups whose size is exactly 0 are removed through the iterator, which avoids
            // ConcurrentModificationException, and each removal marks the list for rewriting.
            if (0.0f == iterator.next().cupSize) {
                iterator.remove();
                shouldSave = true;
            }
        }
        SharedPreferences preferences = getPreferences();
        float cupVolume = preferences.getFloat("PREF_USER_CUP_VOLUME", 200.0f);
        boolean cupCustomized = preferences.getBoolean("PREF_USER_CUP_IS_CUSTOMIZE", false);
        int cupType = getCupType();
        // A cup is built from the current single-cup settings, using 200 as the fallback volume.
        CupType currentCup = new CupType(cupVolume, cupCustomized, cupType);
        // The current cup is added only when the list was cleaned, the cup is marked custom and it
        // is not already present; presence depends on CupType's equality.
        if (shouldSave && currentCup.isCustom && !cupList.contains(currentCup)) {
            cupList.add(currentCup);
        }
        if (shouldSave) {
            // apply() saves asynchronously here, unlike the commit() the setters use, but the
            // returned list is already updated in memory.
            getPreferences().edit().putString("PREF_CUP_CUSTOM_USER", new Gson().toJson(cupList)).apply();
        }
        return cupList;
    }

    public static long getExpectedNextDrinkRemindTime() {
        // Defaults to Long.MAX_VALUE, the largest long, when no time has been stored.
        return getPreferences().getLong("PREF_KEY_EXPECTED_NEXT_DRINK_REMIND_TIME", Long.MAX_VALUE);
    }
}
