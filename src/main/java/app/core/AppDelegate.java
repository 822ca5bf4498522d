/*
 * Stores either app language preferences or a cup-picker dialog in one shared target field, and
 * acts on whichever object the constructor supplied. The language methods read the "language_key"
 * and "language_key_default" preferences to build locale-specific contexts and strings.
 * onItemClick moves the highlighted choice inside the dialog. Which methods may be called depends
 * on the target: the preference methods cast it to SharedPreferences and the click handler casts
 * it to ChangeCupDialog, so calling a method on the wrong kind of target throws
 * ClassCastException.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;

import android.view.View;

import app.drink.ChangeCupDialog;
import app.drink.CupClickListener;

import com.ixvevik.drink.water.hourly.database.CupType;

import java.util.Locale;

public class AppDelegate implements CupClickListener {
    // Selects which role this instance plays and how target is interpreted.
    public final int kind;

    /**
     * Holds the SharedPreferences when built from a Context, or whatever object the two-argument
     * constructor received.
     */
    public Object target;

    /**
     * Returns "en" only when the default locale has an empty language; otherwise the stored
     * "language_key" is used, and if it is absent the current default language is returned.
     */
    public final String getLanguage() {
        if (TextUtils.isEmpty(Locale.getDefault().getLanguage())) {
            return "en";
        }
        return ((SharedPreferences) this.target).getString("language_key", Locale.getDefault().getLanguage());
    }

    public final String getLocalizedString(Context context, int resId) {
        Locale locale;
        Resources resources;
        // When "language_key_default" is absent or true, the device locale is used and the stored
        // language is ignored.
        if (((SharedPreferences) this.target).getBoolean("language_key_default", true)) {
            locale = Locale.getDefault();
        } else {
            locale = new Locale(getLanguage());
        }
        resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration).getResources().getString(resId);
    }


    public final Context wrapContext(Context context) {
        if (((SharedPreferences) this.target).getBoolean("language_key_default", true)) {
            return context;
        }
        return withLocale(context, getLanguage());
    }


    public static Context withLocale(Context context, String language) {
        Locale locale;
        Resources resources;
        // "pt-rBR" is in Android resource-qualifier form, so it is split into language "pt" and
        // country "BR"; any other code becomes a language-only locale.
        if (language.equals("pt-rBR")) {
            locale = new Locale("pt", "BR");
        } else {
            locale = new Locale(language);
        }
        // Changing the JVM default also changes the fallback that getLanguage returns afterwards.
        Locale.setDefault(locale);
        resources = context.getResources();
        Configuration configuration = new Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        return context.createConfigurationContext(configuration);
    }


    @Override
    public final void onItemClick(View view, int position) {
        // Without a selected cup or an adapter there is nothing to update, so the dialog is closed
        // instead.
        if (((ChangeCupDialog) this.target).selectedCup == null || ((ChangeCupDialog) this.target).presetAdapter == null) {
            ((ChangeCupDialog) this.target).dismiss();
        } else {
            ((ChangeCupDialog) this.target).focusedIndex = ((ChangeCupDialog) this.target).visibleCount;
            ((ChangeCupDialog) this.target).visibleCount = position;
            ((ChangeCupDialog) this.target).selectedCup.typeImage = ((CupType) ((ChangeCupDialog) this.target).presetCups.get(position)).typeImage;
            ((ChangeCupDialog) this.target).presetAdapter.notifyItemChanged(((ChangeCupDialog) this.target).visibleCount);
            ((ChangeCupDialog) this.target).presetAdapter.notifyItemChanged(((ChangeCupDialog) this.target).focusedIndex);
        }
    }

    public AppDelegate(Context context) {
        // Fixed kind for the preference-backed role; "health_setting_language" is opened in
        // private mode (0).
        this.kind = 24;
        this.target = context.getSharedPreferences("health_setting_language", 0);
    }

    public AppDelegate(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
