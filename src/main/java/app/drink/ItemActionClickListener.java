/*
 * Handles the two actions in a record row's popup; holder.target is the HomeFragment and position
 * is the row's index in its records list. Mode 0 closes the popup and opens DrinkTimeDialog for
 * that row. Any other mode deletes the row. It queues removal of the stored record by drink time
 * on DrinkViewHelper's handler and removes the row from the list and the adapter. It then
 * refreshes the progress, asks RemindProvider to update its alarm and reloads the records.
 */
package app.drink;

import android.os.Handler;
import android.view.View;
import android.widget.PopupWindow;

import com.ixvevik.drink.water.hourly.database.RemindProvider;

import app.core2.MultiCallbackHandler;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.measurement.RemindRunnable;
import app.util.BackgroundTaskDispatcher;

final public class ItemActionClickListener implements View.OnClickListener {
    public final int mode;
    final public MultiCallbackHandler holder;
    final public int position;

    public ItemActionClickListener(MultiCallbackHandler holder, int position, int mode) {
        this.mode = mode;
        this.holder = holder;
        this.position = position;
    }

    @Override final public void onClick(View v) {
        switch (mode) {
            case 0:
                // The popup is dismissed and its field cleared before the dialog opens, so any
                // later check finds no popup.
                if (((HomeFragment) holder.target).popupWindow != null) {
                    ((HomeFragment) holder.target).popupWindow.dismiss();
                    ((HomeFragment) holder.target).popupWindow = null;
                }
                ((HomeFragment) holder.target).dialog = new DrinkTimeDialog(
                        ((HomeFragment) holder.target),
                        ((HomeFragment) holder.target),
                        ((HomeFragment) holder.target).activity,
                        position
                );
                ((HomeFragment) holder.target).dialog.setCanceledOnTouchOutside(false);

                // The dialog is created and stored even when the activity is finishing; it is only
                // shown otherwise.
                if (!((HomeFragment) holder.target).activity.isFinishing()) {
                    ((HomeFragment) holder.target).dialog.show();
                }
                break;
            default:
                PopupWindow popupWindow = ((HomeFragment) holder.target).popupWindow;
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    ((HomeFragment) holder.target).popupWindow = null;
                }

                DrinkViewHelper helper = DrinkViewHelper.getInstance();
                // The record is read before it is removed from the list, because its drink time
                // identifies it to the RemindRunnable. A null entry is still removed from the
                // list.
                DrinkRecord record = ((HomeFragment) holder.target).records.get(position);
                if (record != null) {
                    long drinkTime = record.drinkTime;
                    ((Handler) helper.backing).post(new RemindRunnable(helper, drinkTime, 2));
                }
                ((HomeFragment) holder.target).records.remove(position);

                ((HomeFragment) holder.target).recordList.getAdapter().notifyItemRemoved(position);
                ((HomeFragment) holder.target).recordList.getAdapter().notifyItemChanged(position - 1, 1);

                ((HomeFragment) holder.target).refreshProgress(true);

                // By this point the adapter has been told of the removal, and the row above,
                // position - 1, has been rebound with payload 1. For example, deleting row 4
                // refreshes row 3.
                BackgroundTaskDispatcher.callProvider(
                        RemindProvider.remindUri,
                        "METHOD_UPDATE_REMIND_ALARM",
                        null
                );

                ((HomeFragment) holder.target).loadRecords(1);
                break;
        }
    }
}
