package app.drink;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextSwitcher;
import android.widget.TextView;

import androidx.recyclerview.widget.d1_2;

import com.airbnb.lottie.LottieAnimationView;
import com.ixvevik.drink.water.hourly.R;

/**
 * Row holder. Only the R.id.ed view forwards clicks, through onClick below.
 */
final public class DrinkViewHolder extends d1_2 implements View.OnClickListener {
    public final CupAdapter adapter;
    final public TextView amountText;
    final public TextView timeText;
    final public ImageView tertiaryImage;
    final public ImageView primaryImage;
    final public ImageView secondaryImage;
    final public TextSwitcher amountSwitcher;
    final public LottieAnimationView animationView;

    public DrinkViewHolder(CupAdapter cupAdapter, View view) {
        super(view);
        this.adapter = cupAdapter;

        view.findViewById(R.id.ed).setOnClickListener(this);

        primaryImage = (ImageView) view.findViewById(R.id.g7);
        secondaryImage = (ImageView) view.findViewById(R.id.g8);
        tertiaryImage = (ImageView) view.findViewById(R.id.dd);

        animationView = (LottieAnimationView) view.findViewById(R.id.ic_drink);

        amountText = (TextView) view.findViewById(R.id.g_);

        amountSwitcher = (TextSwitcher) view.findViewById(R.id.gx);
        // setFactory has the switcher build its child views from TextSwitcherFactory, which reads
        // colors through this holder's adapter.
        amountSwitcher.setFactory(
                new TextSwitcherFactory(this)
        );

        timeText = (TextView) view.findViewById(R.id.fj);
    }

    @Override
    final public void onClick(View v) {
        // The listener is skipped when none is set or c() returns -1.
        if (adapter.listener != null && c() != -1) {
            adapter.listener.onItemClick(s, c());
        }
    }
}
