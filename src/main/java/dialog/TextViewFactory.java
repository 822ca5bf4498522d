/*
 * Creates the text views that a ViewSwitcher, such as the ad headline TextSwitcher, switches
 * between. Each is a single-line Body2 view ellipsized at the end and coloured by the resource
 * that BackgroundTaskDispatcher.resolveAttribute finds for the text_color_normal theme attribute.
 */
package dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.R;

import androidx.core.content.ContextCompat;

import app.util.BackgroundTaskDispatcher;

public final class TextViewFactory implements ViewSwitcher.ViewFactory {
    public final int style;
    /**
     * Kept from the MainActivity passed in, so every view is themed by that activity.
     */
    public final Context context;

    public TextViewFactory(MainActivity activity, int style) {
        this.style = style;
        this.context = activity;
    }

    @Override
    public final View makeView() {
        int style = this.style;
        Context context = this.context;
        // They differ only in colour lookup: style 0 resolves through ContextCompat, other styles
        // through Resources.getColor.
        if (style != 0) {
            TextView textView = new TextView(context);
            textView.setTextAppearance(R.style.TextAppearance_AppCompat_Body2);
            textView.setTextColor(context.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(context, R.attr.text_color_normal)));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            return textView;
        } else {
            TextView textView = new TextView(context);
            textView.setTextAppearance(R.style.TextAppearance_AppCompat_Body2);
            textView.setTextColor(ContextCompat.getColor(context, BackgroundTaskDispatcher.resolveAttribute(context, R.attr.text_color_normal)));
            textView.setEllipsize(TextUtils.TruncateAt.END);
            textView.setSingleLine();
            return textView;
        }
    }
}
