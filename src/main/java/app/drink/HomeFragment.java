/*
 * Home screen fragment that lists today's drink records and shows a progress ring against the
 * daily target. The records list keeps a placeholder row at index 0, holding the next reminder
 * time and the cup size, and real drinks follow it; totals and sorting therefore start at index 1.
 * inflateContent binds the views and fills the list, either from an intent extra or from an
 * asynchronous query over today's range. Preference changes for target, capacity, unlock, tips and
 * history drinks refresh the screen. Drinks are added through addDefaultRecord or addRecord, and
 * both are blocked while isRecording is set.
 */
package app.drink;

import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.FragmentHolder;
import app.drink.view.AlarmScheduler;
import app.drink.view.DrinkRecord;
import app.drink.view.DrinkViewHelper;
import app.drink.view.RecordRangeQuery;
import app.errors.LogErrorConsumer;
import app.lottie.ColorUpdateListener;
import app.lottie.DrinkRecordComparator;
import app.shared.Dispatcher;
import app.task.TaskRunnable;
import app.tasks.ViewTouchHandler;
import app.core2.MultiCallbackHandler;
import app.onboarding.ui.SetupAnimationListener;
import app.ui.LazyFragment;
import app.util.BackgroundTaskDispatcher;
import app.util.TimeUtils;

import com.ixvevik.drink.water.hourly.MainActivity;
import com.ixvevik.drink.water.hourly.database.CupType;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;
import com.ixvevik.drink.water.hourly.progress.DrinkProgress;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

@SuppressLint({"CheckResult"})
public class HomeFragment extends LazyFragment implements SharedPreferences.OnSharedPreferenceChangeListener {
    public static final int DEFAULT_SECTION = 0;
    public ImageView addIcon;
    public TextView animationText;
    public ImageView circleBackground;
    public ImageView cupIcon;
    public TextView goalText;
    // Set to true when a drink is added; while it is true, addRecord and addDefaultRecord ignore
    // further calls. In this class it is cleared directly only in the history-drink branch of
    // onSharedPreferenceChanged.
    public boolean isRecording;
    // Total captured just before an add, used by updateProgress as the start value of the count-up
    // animation.
    public int lastTotal;
    public TextView progressText;
    public ImageView tipIcon;
    public TextView tipText;
    public ValueAnimator progressAnimator;
    public DrinkProgress progressView;

    public final Handler handler = new Handler();
    public RecyclerView recordList;
    // Time the list was last filled or reset; onResume compares it with now to detect that the day
    // has changed.
    public long lastDrinkTime;
    public ColorUpdateListener clickHandler;
    public float tipStartY;
    public MainActivity activity;
    public Dialog dialog;
    public PopupWindow popupWindow;
    // When records arrive through the intent while this is set, it is cleared and a BackgroundTask
    // of kind 2 is posted.
    public boolean pendingRecord;
    // Built from the stored cup preferences, with a volume of 200 when none is stored; refreshCup
    // later updates this same instance in place instead of replacing it.
    public final CupType cupType = new CupType(HealthSettings.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 200.0f), HealthSettings.getPreferences().getBoolean("PREF_USER_CUP_IS_CUSTOMIZE", false), HealthSettings.getCupType());
    // Index 0 is the placeholder row, so the real drinks occupy indices 1 and up.
    public final ArrayList<DrinkRecord> records = new ArrayList<DrinkRecord>();
    public final ViewTouchHandler touchListener = new ViewTouchHandler(2, this);
    public final AddRecordClickListener addRecordClickListener = new AddRecordClickListener(this, 0);
    // A single shared instance, so that each add can remove the pending post before posting it
    // again, which restarts the 680 ms delay.
    public final BackgroundTask hideTipRunnable = new BackgroundTask(this, 1);

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // The cast assumes the host is MainActivity; any other host throws ClassCastException
        // here.
        this.activity = (MainActivity) context;
    }

    @Override
    public final void onDestroy() {
        Dialog dialog = this.dialog;
        if (dialog != null && dialog.isShowing()) {
            this.dialog.dismiss();
        }
        // Pairs with the registration in inflateContent; removing every handler callback stops
        // delayed tasks from running after the fragment is gone.
        HealthSettings.getPreferences().unregisterOnSharedPreferenceChangeListener(this);
        this.handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public final void onPause() {
        super.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // A null list means inflateContent has not run yet for this lazy fragment, so there are no
        // views to refresh.
        if (this.recordList == null) {
            return;
        }
        // On the same day the records are reloaded asynchronously with kind 1; otherwise the day
        // has rolled over, so the list is reset to just the placeholder and progress is redrawn
        // without animation.
        if (TimeUtils.isSameDay(this.lastDrinkTime, System.currentTimeMillis())) {
            loadRecords(1);
        } else {
            this.records.clear();
            this.records.add(new DrinkRecord(AlarmScheduler.getProviderNextRemindTime(), this.cupType.cupSize, this.cupType.cupSize, this.cupType.isCustom, this.cupType.typeImage));
            this.recordList.getAdapter().notifyDataSetChanged();
            this.lastDrinkTime = System.currentTimeMillis();
            updateProgress(false);
            // An unlock flag set while the day rolled over is consumed here, in the same way as in
            // onSharedPreferenceChanged: it is cleared, the current cup is recorded, and the goal
            // animation plays.
            if (HealthSettings.getPreferences().getBoolean("PREF_KEY_UNLOCK_DRINK", false)) {
                HealthSettings.setDrinkUnlocked(false);
                addDefaultRecord(this);
                showGoalReached();
            }
        }
    }

    @Override
    public final int getLayoutResource() {
        return com.ixvevik.drink.water.hourly.R.layout.fragment_home;
    }

    @Override
    public final void inflateContent(View rootView, Bundle bundle) {
        ImageView imageView;
        int visibility;
        this.tipText = (TextView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.se);
        this.tipText.setTextColor(this.activity.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(this.activity, com.ixvevik.drink.water.hourly.R.attr.text_tip)));
        TextView textView = this.tipText;
        Drawable background = textView.getBackground();
        DrawableCompat.setTintList(background, ColorStateList.valueOf(this.activity.getResources().getColor(BackgroundTaskDispatcher.resolveAttribute(this.activity, com.ixvevik.drink.water.hourly.R.attr.bg_tip))));
        textView.setBackground(background);
        this.tipIcon = (ImageView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.sd);
        // The hide-tips preference hides both the tip icon and the tip text; the same rule is
        // applied again when the preference changes.
        if (HealthSettings.getPreferences().getBoolean("PREF_UNLOCK_HIDE_TIPS_ENABLE", false)) {
            visibility = View.GONE;
            imageView = this.tipIcon;
        } else {
            imageView = this.tipIcon;
            visibility = View.VISIBLE;
        }
        imageView.setVisibility(visibility);
        this.tipText.setVisibility(visibility);

        DrinkViewHelper drinkViewHelper = DrinkViewHelper.getInstance();
        Dispatcher dispatcher = new Dispatcher(21, this);
        ((Handler) drinkViewHelper.backing).post(new TaskRunnable(drinkViewHelper, null, dispatcher, 29));

        ((ImageView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.add_record)).setOnClickListener(this.addRecordClickListener);
        this.progressText = (TextView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.gl);
        this.progressView = (DrinkProgress) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.gi);
        this.cupIcon = (ImageView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.rb);
        TextView changeCupText = (TextView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.ra);
        this.addIcon = (ImageView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.ai);
        this.goalText = (TextView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.aj);
        this.circleBackground = (ImageView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.circle_bg);
        this.animationText = (TextView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.tv_animation);
        this.tipStartY = this.animationText.getY();
        this.cupIcon.setImageResource(this.cupType.getCupSwitch());
        this.addIcon.setImageResource(this.cupType.getCupAdd());
        this.goalText.setText(this.cupType.getGoal());
        this.animationText.setText("+" + this.cupType.getGoal() + " " + this.activity.getString(com.ixvevik.drink.water.hourly.R.string.well_done));
        changeCupText.setOnClickListener(new AddRecordClickListener(this, 1));
        this.clickHandler = new ColorUpdateListener(5, this);
        rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.ah).setOnTouchListener(this.touchListener);
        this.recordList = (RecyclerView) rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.gp);
        this.recordList.setNestedScrollingEnabled(false);
        // A fixed size lets the RecyclerView skip relayout of its own bounds when items change.
        this.recordList.setHasFixedSize(true);
        this.recordList.setLayoutManager(new LinearLayoutManager(this.activity));
        CupAdapter cupAdapter = new CupAdapter(this, this, 0);
        this.recordList.setAdapter(cupAdapter);
        cupAdapter.listener = new MultiCallbackHandler(19, this);
        // Records passed in the launching intent take priority over a database query. The extra is
        // removed so that those records are used only once.
        Intent intent = this.activity.getIntent();
        if (intent != null) {
            ArrayList passedRecords = intent.getParcelableArrayListExtra("EXTRA_KEY_DRINK_RECORD_DATA");
            if (passedRecords != null) {
                intent.removeExtra("EXTRA_KEY_DRINK_RECORD_DATA");
                // The placeholder goes in before the passed records, which keeps the index-0 rule.
                this.records.add(new DrinkRecord(AlarmScheduler.getProviderNextRemindTime(), this.cupType.cupSize, this.cupType.cupSize, this.cupType.isCustom, this.cupType.typeImage));
                this.records.addAll(passedRecords);
                refreshProgress(false);
                this.recordList.getAdapter().notifyDataSetChanged();
                this.lastDrinkTime = System.currentTimeMillis();
                if (this.pendingRecord) {
                    this.pendingRecord = false;
                    this.handler.post(new BackgroundTask(this, 2));
                }
                // The listener is registered on this early-return path as well as on the query
                // path below.
                HealthSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);
                return;
            }
        }

        DrinkViewHelper recordHelper = DrinkViewHelper.getInstance();
        FragmentHolder holder = new FragmentHolder(this, this);
        // Otherwise the range from the start to the end of today is queried on the helper's
        // handler, and the FragmentHolder receives the result.
        long start = TimeUtils.getStartOfDay();
        long end = TimeUtils.endOfToday();
        ((Handler) recordHelper.backing).post(new RecordRangeQuery(recordHelper, start, end, null, holder));

        HealthSettings.getPreferences().registerOnSharedPreferenceChangeListener(this);

        // The remove-ads area is always hidden.
        ViewGroup viewGroup = rootView.findViewById(com.ixvevik.drink.water.hourly.R.id.ll_remove_ads);
        viewGroup.setVisibility(View.GONE);
    }

    // Records one drink of the current cup size at the present time. Like addRecord, it is blocked
    // while isRecording is set, and it needs the views bound by inflateContent.
    public static void addDefaultRecord(HomeFragment homeFragment) {
        if (!homeFragment.isRecording) {
            homeFragment.isRecording = true;
            Handler handler = homeFragment.handler;
            handler.postDelayed(new BackgroundTask(homeFragment, 3), 1980L);
            // The old total is taken before the insert, so the count animation runs from the old
            // value to the new one.
            homeFragment.lastTotal = homeFragment.getTotalDrink();
            CupType data = homeFragment.cupType;
            DrinkRecord recordData = new DrinkRecord(System.currentTimeMillis(), data.cupSize, data.cupSize, data.isCustom, data.typeImage);
            DrinkViewHelper.getInstance().saveDrinkRecord(recordData);
            // When the list is not empty, the new record goes at 1, directly after the
            // placeholder; for example, with a size of 3 the rows at 1 and 2 move to 2 and 3. An
            // empty list takes it at 0.
            int index = 0;
            if (1 <= homeFragment.records.size()) {
                index = 1;
            }
            homeFragment.records.add(index, recordData);
            homeFragment.recordList.getAdapter().notifyItemInserted(index);
            homeFragment.refreshProgress(true);
            BackgroundTask hideTip = homeFragment.hideTipRunnable;
            // Removing and then posting restarts the 680 ms delay instead of queuing a second run.
            handler.removeCallbacks(hideTip);
            handler.postDelayed(hideTip, 680L);
            ((NotificationManager) homeFragment.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(110102);
        }
    }

    // Reloads the cup preferences into the shared CupType, updates the icons and texts, then
    // reloads the records with kind 0. A null fragment is ignored, but the views must already be
    // bound.
    public static void refreshCup(HomeFragment homeFragment) {
        if (homeFragment == null) {
            return;
        }
        boolean isCustom = HealthSettings.getPreferences().getBoolean("PREF_USER_CUP_IS_CUSTOMIZE", false);
        CupType data = homeFragment.cupType;
        data.isCustom = isCustom;
        data.cupSize = HealthSettings.getPreferences().getFloat("PREF_USER_CUP_VOLUME", 200.0f);
        data.typeImage = HealthSettings.getCupType();
        homeFragment.cupIcon.setImageResource(data.getCupSwitch());
        homeFragment.addIcon.setImageResource(data.getCupAdd());
        homeFragment.goalText.setText(data.getGoal());
        homeFragment.animationText.setText("+" + data.getGoal() + " " + homeFragment.getString(com.ixvevik.drink.water.hourly.R.string.well_done));
        homeFragment.loadRecords(0);
    }

    // Linear search for the cup that matches the current one on size, custom flag and image,
    // returning -1 when none matches. Sizes are compared as exact floats, so 200.0 does not match
    // 200.0001. Every element must be a CupType, or the cast throws.
    public static int indexOfCup(HomeFragment homeFragment, List list) {
        for (int i = 0; i < list.size(); i++) {
            CupType data = (CupType) list.get(i);
            CupType current = homeFragment.cupType;
            if (current.cupSize == data.cupSize && current.isCustom == data.isCustom && current.typeImage == data.typeImage) {
                return i;
            }
        }
        return -1;
    }

    // Adds a drink of the given volume, image and time. The volume is in the displayed unit. The
    // record is always saved, but it is shown, and the animation plays, only when its time falls
    // on today.
    public final void addRecord(int volume, int typeImage, long timestamp) {
        if (!this.isRecording) {
            this.isRecording = true;
            this.handler.postDelayed(new BackgroundTask(this, 0), 1980L);
            this.lastTotal = getTotalDrink();
            // When capacity is 100, the volume is divided by 0.0341647 before it is stored; for
            // example, 8 becomes about 234.2. Otherwise the volume is stored unchanged.
            float amount = HealthSettings.getCapacity() == 100 ? volume / 0.0341647f : volume;
            // keep drink times unique, as an edit does: step 1 ms until the time is free
            ArrayList<Long> times = new ArrayList<Long>();
            // The placeholder's time is collected as well, so the new record cannot share the
            // placeholder's timestamp either; for example, if 1000 and 1001 are taken, 1000
            // becomes 1002.
            for (DrinkRecord r : this.records) {
                times.add(r.drinkTime);
            }
            while (times.contains(timestamp)) {
                timestamp++;
            }
            // Records added through this path are always marked as custom.
            DrinkRecord record = new DrinkRecord(timestamp, amount, amount, true, typeImage);
            DrinkViewHelper.getInstance().saveDrinkRecord(record);
            Calendar recordDay = Calendar.getInstance();
            recordDay.setTimeInMillis(timestamp);
            Calendar today = Calendar.getInstance();
            // Only records of today are shown in the list
            if (recordDay.get(Calendar.MONTH) == today.get(Calendar.MONTH) && recordDay.get(Calendar.YEAR) == today.get(Calendar.YEAR) && recordDay.get(Calendar.DAY_OF_MONTH) == today.get(Calendar.DAY_OF_MONTH)) {
                this.records.add(record);
                // Sorted after adding, so the insert notification uses the record's final
                // position. The placeholder at 0 stays out of the sort, as in an edit.
                Collections.sort(this.records.subList(1, this.records.size()), new DrinkRecordComparator(this));
                int indexOf = this.records.indexOf(record);
                // The insert notice is skipped when there is no adapter; the record is still in
                // the list and counts toward progress.
                if (!(indexOf == -1 || this.recordList.getAdapter() == null)) {
                    this.recordList.getAdapter().notifyItemInserted(indexOf);
                }
                refreshProgress(true);
                this.handler.removeCallbacks(this.hideTipRunnable);
                this.handler.postDelayed(this.hideTipRunnable, 680L);
                ((NotificationManager) this.activity.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(110102);

                if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_LTR) {
                    this.animationText.setText("+" + volume + " " + (HealthSettings.getCapacity() == 100 ? "fl oz" : "ml") + " " + getString(com.ixvevik.drink.water.hourly.R.string.well_done));
                } else {
                    // Right-to-left mark keeps the amount readable in RTL layouts
                    String amountText = "\u200f" + volume + " " + (HealthSettings.getCapacity() == 100 ? "fl oz" : "ml");
                    this.animationText.setText(new StringBuilder().append("+").append(amountText).append(" ").append(getString(com.ixvevik.drink.water.hourly.R.string.well_done)).toString());
                }
                // The animator runs from 0 to 1800 over 1800 ms. The listener of kind 1 receives
                // the distance from the middle of the animation text to the top of the circle
                // background.
                ValueAnimator tipAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1800.0f});
                tipAnimator.addUpdateListener(new AlphaTranslateListener(this, this.animationText.getY() + this.animationText.getHeight() / 2 - this.circleBackground.getY(), 1));
                tipAnimator.addListener(new AnimationEndListener(this, 1));
                tipAnimator.setDuration(1800L);
                tipAnimator.start();
            }
        }
    }

    // Sums each record from index 1 after converting it for the unit and rounding it on its own.
    // For example, two records converting to 100.4 sum to 200, not 201. A list that holds only the
    // placeholder, or an empty list, gives 0.
    public final int getTotalDrink() {
        int total = 0;
        for (int i = 1; i < this.records.size(); i++) {
            total += Math.round(HealthSettings.convertVolumeForUnit(this.records.get(i).drinkVolume));
        }
        return total;
    }

    // Plays the same rising text animation as addRecord, with listeners of kind 0, using the cup
    // goal as the text; no data is changed.
    public final void showGoalReached() {
        this.animationText.setText("+" + this.cupType.getGoal() + " " + getString(com.ixvevik.drink.water.hourly.R.string.well_done));
        ValueAnimator tipAnimator = ValueAnimator.ofFloat(new float[]{0.0f, 1800.0f});
        tipAnimator.addUpdateListener(new AlphaTranslateListener(this, this.animationText.getY() + this.animationText.getHeight() / 2 - this.circleBackground.getY(), 0));
        tipAnimator.addListener(new AnimationEndListener(this, 0));
        tipAnimator.setDuration(1800L);
        tipAnimator.start();
    }

    // Redraws progress, then posts the same helper task that inflateContent posts.
    public final void refreshProgress(boolean animate) {
        updateProgress(animate);

        DrinkViewHelper helper = DrinkViewHelper.getInstance();
        Dispatcher dispatcher = new Dispatcher(21, this);
        ((Handler) helper.backing).post(new TaskRunnable(helper, null, dispatcher, 29));
    }

    // Runs the callable on an IO thread and delivers its result on the main thread to
    // RecordLoadCallback, which receives kind unchanged. Kind 1 comes from onResume and kind 0
    // from the other callers; errors go to a separate consumer.
    public final void loadRecords(int kind) {
        LogErrorConsumer source = new LogErrorConsumer(18);
        Observable observable = Observable.fromCallable(source).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
        RecordLoadCallback callback = new RecordLoadCallback(this, kind);
        LogErrorConsumer onError = new LogErrorConsumer(19);
        observable.subscribe(callback, onError);
    }

    // Cancels any running count animation first, so that two count-ups cannot write the label at
    // the same time.
    public final void updateProgress(boolean animate) {
        int target = Math.round(HealthSettings.convertVolumeForUnit(HealthSettings.getDrinkTarget()));
        int totalDrink = getTotalDrink();
        ValueAnimator valueAnimator = this.progressAnimator;
        if (valueAnimator != null) {
            valueAnimator.cancel();
        }
        // Before inflateContent binds progressView, nothing is drawn.
        if (this.progressView != null) {
            if (animate) {
                // Counts from lastTotal up to the new total over 480 ms. At the same time the ring
                // animates from its current progress to total divided by target, capped at 1; for
                // example, 2500 against 2000 gives 1.25, which is capped to 1.0.
                this.progressAnimator = ValueAnimator.ofInt(this.lastTotal, totalDrink);
                SetupAnimationListener countUpdateListener = new SetupAnimationListener(this, target, 2);
                this.progressAnimator.setDuration(480).addUpdateListener(countUpdateListener);
                this.progressAnimator.addListener(new AnimationEndListener(this, 2));
                this.progressAnimator.start();
                DrinkProgress progress = this.progressView;
                float fraction = ((float) totalDrink) / ((float) target);
                if (!(fraction <= 1.0f)) {
                    fraction = 1.0f;
                }
                ValueAnimator previous = progress.animator;
                if (previous != null) {
                    // The previous ring animator loses its listeners rather than being cancelled,
                    // so it can no longer move the ring.
                    previous.removeAllUpdateListeners();
                }
                progress.animator = ValueAnimator.ofFloat(progress.progress, fraction);
                progress.animator.setDuration(480).addUpdateListener(new ColorUpdateListener(6, progress));
                progress.animator.start();
                return;
            }
            // The unanimated label is the total in the highlight color, a slash, the target, and
            // then the unit label at 28 dp; for example, 1200 and 2000 give 1200/2000 followed by
            // the unit.
            if (!(this.progressText == null)) {
                SpannableStringBuilder progressLabel = new SpannableStringBuilder();
                SpannableString totalText = new SpannableString(String.valueOf(totalDrink));
                MainActivity mainActivity = this.activity;
                totalText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(mainActivity, BackgroundTaskDispatcher.resolveAttribute(mainActivity, com.ixvevik.drink.water.hourly.R.attr.color_highlight))), 0, totalText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                SpannableString unitText = new SpannableString(HealthSettings.getVolumeUnitLabel());
                unitText.setSpan(new AbsoluteSizeSpan(BackgroundTaskDispatcher.dpToPx(28)), 0, unitText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                progressLabel.append(totalText).append("/").append(String.valueOf(target)).append(unitText);
                this.progressText.setText(progressLabel);
            }
            // Unlike the animated path, this ratio is not capped. A target that rounds to 0 gives
            // Infinity, or NaN when the total is also 0.
            this.progressView.setProgress(((float) totalDrink) / ((float) target));
        }
    }

    @Override
    public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
        // Changes are acted on only while attached and while isAdded() holds; otherwise they are dropped
        // and not replayed later.
        if (key != null && this.activity != null && isAdded()) {
            // An IndexOutOfBoundsException thrown in any branch is swallowed, and the rest of that
            // branch is abandoned.
            try {
                switch (key) {
                    case "PREF_KEY_NEXT_DRINK_REMIND_TIME":
                        loadRecords(0);
                        return;
                    case "PREF_KEY_UNLOCK_DRINK":
                        if (HealthSettings.getPreferences().getBoolean("PREF_KEY_UNLOCK_DRINK", false)) {
                            HealthSettings.setDrinkUnlocked(false);
                            addDefaultRecord(this);
                            showGoalReached();
                            return;
                        }
                        return;
                    // Target and capacity share a branch: progress is redrawn without animation,
                    // the cup is reloaded (which also reloads the records), and every row is
                    // rebound because displayed volumes depend on the unit.
                    case "PREF_DRINK_TARGET":
                    case "PREF_CAPACITY":
                        updateProgress(false);
                        refreshCup(this);
                        RecyclerView recyclerView = this.recordList;
                        if (!(recyclerView == null || recyclerView.getAdapter() == null)) {
                            this.recordList.getAdapter().notifyDataSetChanged();
                            return;
                        }
                        return;
                    case "PREF_UNLOCK_HIDE_TIPS_ENABLE":
                        ImageView imageView = this.tipIcon;
                        int visibility = HealthSettings.getPreferences().getBoolean("PREF_UNLOCK_HIDE_TIPS_ENABLE", false) ? View.GONE : View.VISIBLE;
                        imageView.setVisibility(visibility);
                        this.tipText.setVisibility(visibility);
                        return;
                    case "PREF_DRINK_FROM_HISTORY":
                        // The record is handed over through a static field and cleared after use,
                        // so a later change of this key cannot add it a second time.
                        DrinkRecord record = HealthSettings.historyRecord;
                        if (record != null && this.activity != null) {
                            long time = record.drinkTime;
                            // A drink from History is not a repeated tap, so the tap guard is
                            // lifted and the record is not lost.
                            this.isRecording = false;
                            // The volume is cut to an int by the cast; for example, 250.7 becomes
                            // 250.
                            addRecord((int) record.drinkVolume, record.cupType.typeImage, time);
                            HealthSettings.historyRecord = null;
                            return;
                        }
                        return;
                    default:
                        return;
                }
            } catch (IndexOutOfBoundsException ignored) {
                return;
            }
        }
    }

}
