/*
 * Binds one list of options to either a LanguageActivity or a ThemeCustomsActivity. It reads names
 * straight from the host's lists and marks the selected row with a highlight colour and a visible
 * icon. mode, set by the constructor used, decides the item count, the holder class and the
 * binding: 0 means languages, and any other value is treated as themes. Both modes inflate the
 * same item_sound row layout, so only the holder type differs.
 */
package app.onboarding.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.activity.LanguageActivity;
import com.ixvevik.drink.water.hourly.activity.ThemeCustomsActivity;

import app.ui.BaseActivity;
import app.util.BackgroundTaskDispatcher;
import util.ThemePreferences;

/**
 * Lists languages (mode 0) or themes (mode 1) and marks the current choice.
 */
public final class OptionListAdapter
extends RecyclerView.Adapter { 
    public final BaseActivity host;
    /**
     * The host must be a LanguageActivity when this is 0 and a ThemeCustomsActivity otherwise, or
     * the casts below fail.
     */
    public int mode;

    public OptionListAdapter(LanguageActivity activity) {
        this(activity, 0);
    }

    public OptionListAdapter(ThemeCustomsActivity themeCustomsActivity) {
        this(themeCustomsActivity, 1);
    }

    public OptionListAdapter(BaseActivity activity, int mode) {
        this.mode = mode;
        this.host = activity;
    }

    @Override
    public final int getItemCount() {
        switch (this.mode) {
            case 0: {
                // A null name list counts as empty, so the list shows no rows until the host has
                // loaded its names.
                return ((LanguageActivity)this.host).languageNames != null ? ((LanguageActivity)this.host).languageNames.size() : 0;
            }
        }
        return ((ThemeCustomsActivity)this.host).themeNames != null ? ((ThemeCustomsActivity)this.host).themeNames.size() : 0;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (this.mode) {
            case 0: {
                LanguageViewHolder languageHolder = (LanguageViewHolder)holder;
                LanguageActivity activity = (LanguageActivity)this.host;
                String language = activity.languageNames.get(position);
                TextView label = languageHolder.label;
                label.setText(language);
                // Selection is decided by text equality with selectedLanguage, so two rows with
                // the same name would both be highlighted.
                if (language.equals(activity.selectedLanguage)) {
                    label.setTextColor(activity.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(activity, R.attr.color_highlight)));
                    // INVISIBLE keeps the icon's space, so
                    // selected and unselected rows lay out alike.
                    languageHolder.icon.setVisibility(View.VISIBLE);
                    return;
                }
                // Unselected language rows use plain white in night mode and black otherwise, not
                // a theme attribute.
                label.setTextColor(activity.getResources().getColor(ThemePreferences.isNightMode(activity) ? android.R.color.white : android.R.color.black));
                languageHolder.icon.setVisibility(View.INVISIBLE);
                return;
            }
        }
        ThemeViewHolder themeHolder = (ThemeViewHolder)holder;
        ThemeCustomsActivity themeActivity = (ThemeCustomsActivity)this.host;
        String theme = (String)themeActivity.themeNames.get(position);
        TextView themeLabel = themeHolder.label;
        themeLabel.setText(theme);
        // The saved theme is an index into themeNames stored under THEME_KEY_DEFAULT; with nothing
        // saved, index 2, the third name, is treated as selected.
        if (theme.equals(themeActivity.themeNames.get(ThemePreferences.getPreferences(themeActivity.activity).getInt("THEME_KEY_DEFAULT", 2)))) {
            themeLabel.setTextColor(themeActivity.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(themeActivity.activity, R.attr.color_highlight)));
            themeHolder.icon.setVisibility(View.VISIBLE);
            return;
        }
        // Unselected rows take the normal text colour of the theme the open screen shows.
        themeLabel.setTextColor(themeActivity.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(themeActivity, R.attr.text_color_normal)));
        themeHolder.icon.setVisibility(View.INVISIBLE);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup recyclerView, int viewType) {
        switch (this.mode) {
            case 0: {
                return new LanguageViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_sound, recyclerView, false));
            }
        }
        return new ThemeViewHolder(this, LayoutInflater.from(recyclerView.getContext()).inflate(R.layout.item_sound, recyclerView, false));
    }
}
