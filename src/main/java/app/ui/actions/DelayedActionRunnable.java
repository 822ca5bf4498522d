/*
 * Runs one of several small UI or scheduling jobs, chosen by the step given at construction,
 * against an owner object whose type depends on that step. Callers post it, for example on a view
 * with a delay. run() casts owner to the type that step expects, so pairing a step with the wrong
 * owner fails with ClassCastException. Steps 0 to 3 close a rating dialog, 8 scrolls a schedule
 * list, 9 rebuilds and stores reminder times, 10 to 12 notify refresh listeners, 5 plays a guide
 * animation and 13 re-enables a view. Steps with no case, such as 4, do nothing.
 */
package app.ui.actions;

import app.drink.listener.RefreshListener;
import app.drink.view.AlarmScheduler;
import app.drink.view.DrinkViewHelper;
import app.drink.view.ReminderTime;
import app.measurement.DispatchRunnable;
import app.measurement.DrinkUpdateRunnable;
import app.measurement.RemindRunnable;
import app.onboarding.ui.GuideAnimationListener;
import app.onboarding.ui.GuideAnimatorAdapter;
import app.onboarding.ui.ScheduleCallback;
import app.shared.Dispatcher;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.android.gms.internal.ads.qq;
import com.ixvevik.drink.water.hourly.activity.RemoveAdsActivity;
import com.ixvevik.drink.water.hourly.database.alarm.AlarmProvider;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import app.removeads.RemoveAdsLoadCallback;

import app.ads.request.Uploader;

import app.util.TimeUtils;

import app.util.BackgroundTaskDispatcher;

public final class DelayedActionRunnable implements Runnable {
    public final Object owner;
    public final int step;

    public DelayedActionRunnable(final int step, final Object owner) {
        this.step=step;
        this.owner=owner;
    }

    @Override
    public final void run() {
        switch (this.step) {
            case 8: {
                // Scroll the schedule list so the selected item becomes visible
                final ScheduleCallback scheduleCallback=(ScheduleCallback)this.owner;
                // The completely-visible lookups return -1 when no item is fully shown; pastLast
                // is then selected + 2, and the first branch targets selected itself, since
                // min(selected + 1, selected + 2) - 1 = selected.
                final int selected=scheduleCallback.sourceActivity.selectedPosition;
                final GridLayoutManager layoutManager=(GridLayoutManager)scheduleCallback.sourceActivity.recycler.getLayoutManager();
                final int firstVisible=layoutManager.findFirstCompletelyVisibleItemPosition();
                final int lastVisible=layoutManager.findLastCompletelyVisibleItemPosition();
                final int pastLast;
                // Example: selected 8, first 0 and last 5 give pastLast = 4 and a target of min(8, 4) +
                // 0 = 4. The target is then clamped between 0 and getItemCount() - 1.
                if ((pastLast=selected-lastVisible+1)>0) {
                    scheduleCallback.sourceActivity.recycler.smoothScrollToPosition(Math.min(Math.max(0,Math.min(selected-firstVisible,Math.max(0,pastLast))+firstVisible),scheduleCallback.sourceActivity.adapter.getItemCount()-1));
                    return;
                }
                // This point is reached only when selected is before lastVisible. If the selection
                // is above the viewport the list scrolls straight to it, clamped to the item
                // range; if it sits between firstVisible and lastVisible - 1 the list is left
                // alone.
                if (selected<firstVisible) {
                    scheduleCallback.sourceActivity.recycler.smoothScrollToPosition(Math.min(Math.max(0,selected),scheduleCallback.sourceActivity.adapter.getItemCount()-1));
                    return;
                }
                break;
            }
            case 7: {
                try {
                    // Hands the owner activity, an empty string, an Uploader over Dispatcher(8)
                    // and a RemoveAdsLoadCallback to qq.a; any Exception is swallowed and the step
                    // simply ends.
                    qq.a((RemoveAdsActivity)this.owner,"",new Uploader(new Dispatcher(8)),new RemoveAdsLoadCallback((RemoveAdsActivity)this.owner));
                    return;
                }
                catch (Exception ex) {
                    return;
                }
            }
            case 6: {
                // After prepare, BackgroundTaskDispatcher.months holds the full month names of the
                // default locale as a fixed-size Arrays.asList view, so it cannot be added to or
                // removed from.
                BackgroundTaskDispatcher.prepare();
                BackgroundTaskDispatcher.months=new ArrayList<String>();
                BackgroundTaskDispatcher.months= Arrays.asList(new DateFormatSymbols().getMonths());
                new ArrayList();
                Arrays.asList(new DateFormatSymbols().getShortMonths());
                return;
            }
            // Steps 0 to 3 behave the same; RateStarClickListener posts them 800 ms after a one-
            // to four-star choice, so the highlighted stars and the thanks toast stay on screen
            // before the dialog closes.
            case 0: {
                ((RateStarClickListener)this.owner).rateDialog.close();
                return;
            }
            case 1: {
                ((RateStarClickListener)this.owner).rateDialog.close();
                return;
            }
            case 2: {
                ((RateStarClickListener)this.owner).rateDialog.close();
                return;
            }
            case 3: {
                ((RateStarClickListener)this.owner).rateDialog.close();
                return;
            }
            case 9: {
                // Rebuild the reminder list at 90-minute steps between wake-up and sleep time
                final ArrayList<Comparable> list=new ArrayList<Comparable>();
                // Wake and sleep are millisecond values from HealthSettings; the same-day branch
                // stores them as they are, while the cross-midnight branch shifts them by
                // TimeUtils.zoneOffset() to read clock fields.
                long wakeUpTime=HealthSettings.getWakeUpTime();
                final long sleepTime=HealthSettings.getSleepTime();
                if (sleepTime>wakeUpTime) {
                    list.add(new ReminderTime(wakeUpTime));
                    while (true) {
                        // 5.4E06F ms is 90 minutes. Example: wake 25,200,000 (7:00) and sleep
                        // 79,200,000 (22:00) give 7:00, 8:30 and so on up to 20:30, ten
                        // entries, because each next step must fall before sleep.
                        final float next=wakeUpTime+5.4E06F;
                        if (!(next<sleepTime)) {
                            break;
                        }
                        list.add(new ReminderTime(wakeUpTime+5400000L));
                        wakeUpTime=(long)next;
                    }
                }
                else {
                    // Equal wake and sleep times start the list with the current instant minus
                    // TimeUtils.zoneOffset().
                    if (sleepTime==wakeUpTime) {
                        final Calendar instance = Calendar.getInstance();
                        list.add(new ReminderTime(instance.getTimeInMillis()- TimeUtils.zoneOffset()));
                        instance.add(Calendar.DAY_OF_MONTH,1);
                        for (long time=instance.getTimeInMillis()-TimeUtils.zoneOffset(); TimeUtils.zoneOffset()+time+3600000L <instance.getTimeInMillis(); time=(long)(time+5.4E06F)) {
                            list.add(new ReminderTime(time+5400000L));
                        }
                    }
                    else {
                        list.add(new ReminderTime(wakeUpTime));
                        // Sleep before wake means the night crosses midnight, so the sleep time is
                        // moved one day later. Entries keep only hour
                        // and minute. As above, each next step must fall before sleep.
                        final Calendar instance = Calendar.getInstance();
                        instance.setTimeInMillis(TimeUtils.zoneOffset()+wakeUpTime);
                        final Calendar sleepCalendar = Calendar.getInstance();
                        sleepCalendar.setTimeInMillis(TimeUtils.zoneOffset()+sleepTime);
                        sleepCalendar.add(Calendar.DAY_OF_MONTH,1);
                        while (instance.getTimeInMillis()+5400000L<sleepCalendar.getTimeInMillis()) {
                            instance.setTimeInMillis(instance.getTimeInMillis()+5400000L);
                            list.add(new ReminderTime(instance.get(Calendar.HOUR_OF_DAY),instance.get(Calendar.MINUTE)));
                        }
                    }
                }
                // Sorting uses ReminderTime's own ordering, because the cross-midnight branch adds
                // entries in clock order that wraps past midnight rather than in ascending values.
                Collections.sort(list);
                final Bundle bundle;
                (bundle=new Bundle()).setClassLoader(this.getClass().getClassLoader());
                bundle.putParcelableArrayList("EXTRA_ALARM_LIST", (ArrayList)list);
                // The sorted list travels under EXTRA_ALARM_LIST to the provider's
                // METHOD_REFRESH_ALARMS_TABLE call, and postRemindUpdate runs only after that call
                // returns.
                BackgroundTaskDispatcher.callProvider(AlarmProvider.alarmUri, "METHOD_REFRESH_ALARMS_TABLE", bundle);
                AlarmScheduler.postRemindUpdate();
                return;
            }
            case 5: {
                // Loads chart.json with its images from the chart assets folder and plays it once
                // (a repeat count of 0 means no repeats); the listener receives this runnable.
                final GuideAnimatorAdapter guideAnimatorAdapter=(GuideAnimatorAdapter)this.owner;
                guideAnimatorAdapter.lottieView.setImageAssetsFolder("chart");
                guideAnimatorAdapter.lottieView.setAnimation("chart.json");
                guideAnimatorAdapter.lottieView.setRepeatCount(0);
                guideAnimatorAdapter.lottieView.addAnimatorListener(new GuideAnimationListener(this));
                guideAnimatorAdapter.lottieView.playAnimation();
                return;
            }
            case 10: {
                // Steps 10 to 12 differ only in the owner type that holds the view helper; its cache
                // is the list of listeners.
                for (final RefreshListener listener : (List<RefreshListener>)((DrinkViewHelper)((RemindRunnable)this.owner).viewHelper).cache) {
                    listener.scheduleRefresh();
                }
                return;
            }
            case 11: {
                for (final RefreshListener listener : (List<RefreshListener>)((DrinkViewHelper)((DrinkUpdateRunnable)this.owner).viewHelper).cache) {
                    listener.scheduleRefresh();
                }
                return;
            }
            case 12: {
                for (final RefreshListener listener : (List<RefreshListener>)((DrinkViewHelper)((DispatchRunnable)this.owner).target).cache) {
                    listener.scheduleRefresh();
                }
                return;
            }
            // Re-enables the owner, which for this step must be a View.
            case 13: {
                ((View)this.owner).setEnabled(true);
                return;
            }
        }
    }
}
