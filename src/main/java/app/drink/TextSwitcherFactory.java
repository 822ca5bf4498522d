/*
 * Creates each TextView shown by a drink row's volume TextSwitcher. Each view has wrap-content
 * size and end gravity. Its text colour depends on night mode: R.color.gz when night mode is on
 * and R.color.az otherwise. The view is built with the activity of the adapter's fragment, while
 * the colour is read through the adapter's owner; both are cast to HomeFragment.
 */
package app.drink;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixvevik.drink.water.hourly.R;

import util.ThemePreferences;

final public class TextSwitcherFactory implements ViewSwitcher.ViewFactory {
    public final DrinkViewHolder holder;

    public TextSwitcherFactory(DrinkViewHolder drinkViewHolder) {
        this.holder = drinkViewHolder;
    }

    @Override
    final public View makeView() {
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.END;

        TextView textView = new TextView(((HomeFragment) holder.adapter.fragment).activity);
        try {
            textView.setTextColor(
                    ((HomeFragment) holder.adapter.owner)
                            .getResources()
                            .getColor(
                                    ThemePreferences.isNightMode(
                                            ((HomeFragment) holder.adapter.owner)
                                                    .activity
                                    ) ? R.color.gz : R.color.az
                            )
            );
        } catch (Exception e) {
            // A failed colour lookup is only printed; the view is still returned with its default
            // colour.
            e.printStackTrace();
        }
        textView.setLayoutParams(params);
        return textView;
    }
}
