package app.onboarding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;

import app.listener.ClickDispatcher;

/**
 * A row of the theme list (OptionListAdapter mode 1) that holds its tick image and label views.
 */
public final class ThemeViewHolder extends RecyclerView.ViewHolder {
    public final ImageView icon;
    public final TextView label;
    public final OptionListAdapter adapter;

    public ThemeViewHolder(OptionListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.image_sound);
        this.label = view.findViewById(R.id.text_sound);
        // The click listener is set on the whole row view, not only on the image or the text.
        view.setOnClickListener(new ClickDispatcher(3, this, adapter));
    }
}
