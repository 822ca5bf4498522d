/*
 * Holds one language row's icon and label and wires the row to an ActionClickListener of kind 0.
 */
package app.onboarding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.ixvevik.drink.water.hourly.R;

public final class LanguageViewHolder
extends RecyclerView.ViewHolder { 
    public final ImageView icon;
    public final TextView label;
    public final OptionListAdapter adapter;

    public LanguageViewHolder(OptionListAdapter adapter, View view) {
        super(view);
        this.adapter = adapter;
        this.icon = view.findViewById(R.id.image_sound);
        this.label = view.findViewById(R.id.text_sound);
        // The row view is the listener's anchor, where the language choice posts its delayed work;
        // the adapter fills the picker slot, which kind 0 never reads.
        view.setOnClickListener(new ActionClickListener(this, adapter, view, 0));
    }
}
