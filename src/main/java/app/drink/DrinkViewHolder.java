/*
 * Holds the views of one drink row. A click on its R.id.ed child becomes an item click, reported
 * to the adapter's listener with the row's current position. The volume is shown in a TextSwitcher
 * whose text views come from TextSwitcherFactory, which reads the adapter's fragment to theme
 * them.
 */
package app.drink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.R;

final public class DrinkViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    public final CupAdapter adapter;
    final public TextView dateText;
    final public TextView timeText;
    final public ImageView tertiaryImage;
    final public ImageView primaryImage;
    final public ImageView secondaryImage;
    final public TextSwitcher volumeSwitcher;
    final public LottieAnimationView animationView;

    public DrinkViewHolder(CupAdapter cupAdapter, View view) {
        super(view);
        this.adapter = cupAdapter;

        // Only this child is clickable as the item, yet the listener is given the whole itemView.
        view.findViewById(R.id.ed).setOnClickListener(this);

        primaryImage = (ImageView) view.findViewById(R.id.g7);
        secondaryImage = (ImageView) view.findViewById(R.id.g8);
        tertiaryImage = (ImageView) view.findViewById(R.id.dd);

        animationView = (LottieAnimationView) view.findViewById(R.id.ic_drink);

        dateText = (TextView) view.findViewById(R.id.g_);

        volumeSwitcher = (TextSwitcher) view.findViewById(R.id.gx);
        // setFactory builds the switcher's two child TextViews right away, so it has to run before
        // any text is set on volumeSwitcher.
        volumeSwitcher.setFactory(
                new TextSwitcherFactory(this)
        );

        timeText = (TextView) view.findViewById(R.id.fj);
    }

    @Override
    final public void onClick(View v) {
        // The listener is skipped when none is set or getAdapterPosition() returns -1.
        if (adapter.listener != null && getAdapterPosition() != -1) {
            // The position is read at click time, so it reflects moves and removals made since the
            // row was bound.
            adapter.listener.onItemClick(itemView, getAdapterPosition());
        }
    }
}
