/*
 * Holds one row of the preset cup picker and forwards row taps to the adapter's listener. Only
 * item_cup gets a click listener; the edit button has none here, and CupAdapter hides it on every
 * preset row.
 */
package app.drink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.R;

public final class CupPickerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /** Back-reference to the owning adapter for listener dispatch. */
    public final CupAdapter adapter;
    /**
     * Check mark that CupAdapter fades in on the chosen preset and out on the one chosen before
     * it.
     */
    public final ImageView checkIcon;
    public final TextView goalText;
    public final LottieAnimationView cupAnimation;
    public final ImageView editButton;

    public CupPickerHolder(CupAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.findViewById(R.id.item_cup).setOnClickListener(this);
        this.checkIcon = (ImageView) itemView.findViewById(R.id.i9);
        this.goalText = (TextView) itemView.findViewById(R.id.es);
        this.cupAnimation = (LottieAnimationView) itemView.findViewById(R.id.cup_view);
        this.editButton = (ImageView) itemView.findViewById(R.id.btn_edit);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Ignored when no listener is set or getAdapterPosition() is -1. The listener receives itemView, not the
        // clicked view.
        if (this.adapter.listener != null && getAdapterPosition() != -1) {
            this.adapter.listener.onItemClick(this.itemView, getAdapterPosition());
        }
    }
}
