/*
 * Handles taps in the rating dialog; the action given at construction selects what a tap does.
 * Actions 2 to 5 light one to four stars, record the rating through AppUtils.markRated, show a
 * thanks toast and post a DelayedActionRunnable that closes the dialog 800 ms later. Any other
 * action except 0 and 1 takes the five-star path: it lights every star, records the rating, opens
 * the store listing and closes at once. Actions 0 and 1 store a preference flag before closing.
 */
package app.ui.actions;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.lib.rate.RateDialogAct;
import com.ixvevik.drink.water.hourly.R;

import app.common.AppUtils;

public final class RateStarClickListener implements View.OnClickListener {
    public final int                    action;
    public final RateDialogAct rateDialog;

    public RateStarClickListener(final RateDialogAct rateDialog, final int action) {
        this.action = action;
        this.rateDialog = rateDialog;
    }

    @Override
    public final void onClick(final View view) {
        // The default branch sits before cases 0 and 1 in the source, but Java matches cases by
        // value, so 0 and 1 still reach their own branches; only unlisted values such as 6 or -1
        // take the five-star path.
        switch (this.action) {
            case 4: {
                this.rateDialog.star1.setImageResource(R.drawable.ic_star_sel_1);
                this.rateDialog.star2.setImageResource(R.drawable.ic_star_sel_2);
                this.rateDialog.star3.setImageResource(R.drawable.ic_star_sel_3);
                this.rateDialog.star4.setImageResource(R.drawable.ic_star_4);
                this.rateDialog.star5.setImageResource(R.drawable.ic_star_5);
                AppUtils.markRated(this.rateDialog);
                Toast.makeText(this.rateDialog, this.rateDialog.getString(R.string.rate_thanks), Toast.LENGTH_LONG).show();
                // Action 4 (three stars) posts step 2. Each rated branch posts its own step from 0
                // to 3, and all of them close the dialog the same way. Posting on a star view runs
                // the close on that view's UI thread.
                this.rateDialog.star3.postDelayed(new DelayedActionRunnable(2, this), 800L);
                return;
            }
            case 2: {
                this.rateDialog.star1.setImageResource(R.drawable.ic_star_sel_1);
                this.rateDialog.star2.setImageResource(R.drawable.ic_star_2);
                this.rateDialog.star3.setImageResource(R.drawable.ic_star_3);
                this.rateDialog.star4.setImageResource(R.drawable.ic_star_4);
                this.rateDialog.star5.setImageResource(R.drawable.ic_star_5);
                AppUtils.markRated(this.rateDialog);
                Toast.makeText(this.rateDialog, this.rateDialog.getString(R.string.rate_thanks), Toast.LENGTH_LONG).show();
                this.rateDialog.star1.postDelayed(new DelayedActionRunnable(0, this), 800L);
                return;
            }
            case 3: {
                this.rateDialog.star1.setImageResource(R.drawable.ic_star_sel_1);
                this.rateDialog.star2.setImageResource(R.drawable.ic_star_sel_2);
                this.rateDialog.star3.setImageResource(R.drawable.ic_star_3);
                this.rateDialog.star4.setImageResource(R.drawable.ic_star_4);
                this.rateDialog.star5.setImageResource(R.drawable.ic_star_5);
                AppUtils.markRated(this.rateDialog);
                Toast.makeText(this.rateDialog, this.rateDialog.getString(R.string.rate_thanks), Toast.LENGTH_LONG).show();
                this.rateDialog.star2.postDelayed(new DelayedActionRunnable(1, this), 800L);
                return;
            }
            case 5: {
                this.rateDialog.star1.setImageResource(R.drawable.ic_star_sel_1);
                this.rateDialog.star2.setImageResource(R.drawable.ic_star_sel_2);
                this.rateDialog.star3.setImageResource(R.drawable.ic_star_sel_3);
                this.rateDialog.star4.setImageResource(R.drawable.ic_star_sel_4);
                this.rateDialog.star5.setImageResource(R.drawable.ic_star_5);
                AppUtils.markRated(this.rateDialog);
                Toast.makeText(this.rateDialog, this.rateDialog.getString(R.string.rate_thanks), Toast.LENGTH_LONG).show();
                this.rateDialog.star4.postDelayed(new DelayedActionRunnable(3, this), 800L);
                return;
            }
            default: {
                // Five stars: open the store listing
                this.rateDialog.star1.setImageResource(R.drawable.ic_star_sel_1);
                this.rateDialog.star2.setImageResource(R.drawable.ic_star_sel_2);
                this.rateDialog.star3.setImageResource(R.drawable.ic_star_sel_3);
                this.rateDialog.star4.setImageResource(R.drawable.ic_star_sel_4);
                this.rateDialog.star5.setImageResource(R.drawable.ic_star_sel_5);
                AppUtils.markRated(this.rateDialog);
                try {
                    // The market: scheme is tried first, and if no activity handles it the web
                    // listing URL is opened instead. If that second start also throws, the
                    // exception leaves onClick and close is not reached.
                    this.rateDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("market://details?id=" + this.rateDialog.appPackageName)));
                } catch (ActivityNotFoundException ex) {
                    this.rateDialog.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://play.google.com/store/apps/details?id=" + this.rateDialog.appPackageName)));
                }
                this.rateDialog.close();
                return;
            }
            case 0: {
                // Mode 0 is Context.MODE_PRIVATE. commit writes synchronously, so the flag is
                // saved before the dialog closes; action 1 does the same with pref_rate_close.
                this.rateDialog.getSharedPreferences("pref_rate_mrh", 0).edit().putBoolean("pref_rate_late", true).commit();
                this.rateDialog.close();
                return;
            }
            case 1: {
                this.rateDialog.getSharedPreferences("pref_rate_mrh", 0).edit().putBoolean("pref_rate_close", true).commit();
                this.rateDialog.close();
                return;
            }
        }
    }
}
