/*
 * Runs one of several UI or database jobs, chosen by an integer kind, when posted to a handler or
 * executor. The constructor stores the kind, a target and an optional argument, and run() switches
 * on the kind, casting the two objects to the types that branch expects. Kinds 14 to 20 do work
 * here; any other kind does nothing. Kind 19 inserts a drink row and then posts a
 * DelayedActionRunnable with kind 12 that wraps this instance, so the two runnables are used
 * together.
 */
package app.measurement;

import android.app.Activity;
import android.content.ContentValues;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.carbswang.android.numberpickerview.library.NumberPickerView;

import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.WaterApp;
import com.ixvevik.drink.water.hourly.activity.LanguageActivity;
import com.ixvevik.drink.water.hourly.database.drink.DrinkUris;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import app.ui.actions.DelayedActionRunnable;
import app.alarm.AlarmLoadCallback;
import dialog.TargetSettingDialog;
import app.callback.FragmentHolder;
import app.drink.HomeFragment;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.shared.AlarmListLoader;
import app.util.BackgroundTaskDispatcher;
import app.util.TimeUtils;

import java.util.List;

public final class DispatchRunnable implements Runnable {
   /**
    * Selects the branch in run(); the type of target and arg depends on this value.
    */
   public final int kind;
   public final Object target;
   /**
    * Not final, unlike the other two fields, so it can be reassigned after construction.
    */
   public Object arg;

   /**
    * Argument order is (kind, target, arg).
    */
   public DispatchRunnable(int kind, Object target, Object arg) {
      this.kind = kind;
      this.target = target;
      this.arg = arg;
   }

   @Override
   public final void run() {
      switch (this.kind) {
         case 14:
            {
               RecyclerView list = (RecyclerView) this.arg;
               int position = ((LanguageActivity) this.target).selectedIndex;
               // A negative selected index is clamped to 0, so the list scrolls to the top.
               list.smoothScrollToPosition(position >= 0 ? position : 0);
               return;
            }
         case 15:
            {
               // Steps the picker up by one, wrapping past max to min. Example: min 0, max 23,
               // value 23 gives 0. With min 5 and value 2, 3 is below min, so it becomes 5.
               int minValue = ((NumberPickerView) this.arg).getMinValue();
               int maxValue = ((NumberPickerView) this.arg).getMaxValue();
               int nextValue = ((NumberPickerView) this.arg).getValue() + 1;
               NumberPickerView picker = (NumberPickerView) this.arg;
               if (nextValue >= minValue && nextValue <= maxValue) {
                  minValue = nextValue;
               }
               picker.setValue(minValue);
               return;
            }
         case 16:
            {
               Activity activity = ((HomeFragment) this.arg).activity;
               // Requiring a non-empty record list keeps the get(0) calls below in range.
               if (activity != null && !activity.isFinishing() && !((HomeFragment) this.arg).activity.isDestroyed()
                     && !((HomeFragment) this.arg).records.isEmpty()) {
                  RecyclerView recordList = ((HomeFragment) this.arg).recordList;
                  if (recordList != null && recordList.getAdapter() != null) {
                     HomeFragment fragment = (HomeFragment) this.arg;
                     if (fragment.cupType != null) {
                        // Fixed size is switched on only for the single-item update and switched
                        // off again right after it.
                        fragment.recordList.setHasFixedSize(true);
                        ((DrinkRecord) fragment.records.get(0)).drinkTime = (Long) this.target;
                        DrinkRecord firstRecord = (DrinkRecord) fragment.records.get(0);
                        firstRecord.drinkVolume = fragment.cupType.cupSize;
                        // The payload is 0 when there is one record and 1 otherwise.
                        fragment.recordList.getAdapter().notifyItemChanged(0, Math.min(1, fragment.records.size() - 1));
                        fragment.recordList.setHasFixedSize(false);
                     }
                  }
               }
               return;
            }
         case 17:
            HomeFragment.addDefaultRecord((HomeFragment) ((FragmentHolder) this.target).fragment);
            return;
         case 18:
            ((AlarmLoadCallback) ((AlarmListLoader) this.target).callback).onResult((List) this.arg);
            return;
         case 19:
            try {
               DrinkViewHelper helper = (DrinkViewHelper) this.target;
               // The record's DrinkTime is reduced to the start of its day to find that day's
               // daily row.
               long dayStart = TimeUtils.toDayStart(((ContentValues) this.arg).getAsLong("DrinkTime"));
               // -1 means no daily row exists yet for that day.
               long dateId = helper.findDateId(dayStart);
               ((ContentValues) this.arg).put("DateId", Long.valueOf(dateId == -1L
                     ? DrinkViewHelper.insertDailyRecord(helper, dayStart, HealthSettings.getDrinkTarget(), HealthSettings.getWakeUpTime())
                     : dateId));
               ((DatabaseHelper) helper.database).insert("DrinkRecords", (ContentValues) this.arg);
               // Observers of the drink URI are notified only after the insert succeeds.
               WaterApp.instance.getContentResolver().notifyChange(DrinkUris.CONTENT_URI, null);
               ((Handler) helper.host).post(new DelayedActionRunnable(12, this));
            } catch (Throwable e) {
               // Any failure is printed and swallowed, so no notification or follow-up post
               // happens.
               e.printStackTrace();
            }
            return;
         case 20:
            {
               float recommended = HealthSettings.getRecommendedTarget();
               float dp = BackgroundTaskDispatcher.dpToPx(1f);
               float minX = ((TargetSettingDialog) this.arg).seekBar.getPaddingLeft() - dp;
               TargetSettingDialog settingDialog = (TargetSettingDialog) this.arg;
               float ratio;
               if (settingDialog.unitMode == 101) {
                  // Example: a recommended value of 2650 gives (2650 - 800) / 3700 = 0.5.
                  ratio = (recommended - 800.0F) / 3700.0F;
               } else {
                  // In other unit modes, the converted value is rounded before it is scaled.
                  ratio = (Math.round(HealthSettings.convertVolumeForUnit(recommended)) - 27.0F) / 125.0F;
               }
               // Example: width 500, paddings 20 and 20, ratio 0.5 gives offset 0.5 * 460 = 230.
               float offset = ratio * (settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingLeft()
                     - settingDialog.seekBar.getPaddingRight());
               // A negative offset is treated as 0. With 1 dp = 2, minX is 20 - 2 = 18, so markerX
               // is 230 + 18 = 248.
               float markerX = (!(offset >= 0.0F) ? 0.0F : offset) + minX;
               // The marker never goes past the right padding edge less one dp.
               if (markerX > settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight() - dp) {
                  markerX = settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight() - dp;
               }
               ImageView marker = (ImageView) settingDialog.findViewById(R.id.gr);
               marker.setTranslationX(markerX);
               marker.setVisibility(0);
               View label = (TextView) settingDialog.findViewById(R.id.gs);
               // Centres the label on the marker. Example: width 60 gives 248 - 30 + 2 = 220.
               float labelX = markerX - label.getWidth() / 2.0F + dp;
               // minX becomes the lower bound for the label, so the label never starts left of the
               // bar's content.
               if (!(labelX < minX)) {
                  minX = labelX;
               }
               // keep the label inside the seek bar's right edge
               label.setTranslationX(minX > settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight()
                     - label.getWidth() + dp
                     ? settingDialog.seekBar.getWidth() - settingDialog.seekBar.getPaddingRight() - label.getWidth()
                     + dp : minX);
               label.setVisibility(0);
               return;
            }
      }
   }

}
