/*
 * Holds one row of the cup list and forwards taps to the adapter's listener. The whole item and
 * the edit button both call the same onClick, which passes the tapped view itself, so the listener
 * can tell an edit tap from a row tap by the view it receives.
 */
package app.drink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.R;

public final class CupHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    /** Back-reference to the owning adapter for listener dispatch. */
    public final CupAdapter adapter;
    /**
     * Check mark that CupAdapter shows and fades in on the selected row, and fades out on the
     * previously selected one.
     */
    public final ImageView checkIcon;
    public final TextView goalText;
    public final LottieAnimationView cupAnimation;
    public final ImageView editButton;

    public CupHolder(CupAdapter adapter, View itemView) {
        super(itemView);
        this.adapter = adapter;
        itemView.findViewById(R.id.item_cup).setOnClickListener(this);
        this.checkIcon = (ImageView) itemView.findViewById(R.id.i9);
        this.goalText = (TextView) itemView.findViewById(R.id.es);
        this.cupAnimation = (LottieAnimationView) itemView.findViewById(R.id.cup_view);
        this.editButton = (ImageView) itemView.findViewById(R.id.btn_edit);
        this.editButton.setOnClickListener(this);
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Clicks are dropped when no listener is set or getAdapterPosition() returns -1.
        if (this.adapter.listener != null && getAdapterPosition() != -1) {
            this.adapter.listener.onItemClick(view, getAdapterPosition());
        }
    }
}
