/*
 * Routes callbacks from the ad, menu, WorkManager, billing, measurement and overlay libraries
 * through a single class, where the int type records which role an instance plays and target holds
 * the object that role works on. Most methods cast target to the one type their role needs, so
 * calling a method on an instance built for another role fails with ClassCastException. The ad
 * webview callbacks share retry state through SignalGeneratorState. incrementKeyId feeds
 * allocateJobId, and sendEventUri writes the deferred URI time that hasSessionStarted and
 * isSessionExpired later read.
 */
package app.core2;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroupOverlay;
import android.widget.PopupWindow;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.GravityCompat;
import androidx.work.impl.WorkDatabase;

import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.bx0;
import com.google.android.gms.internal.ads.d0_2;
import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.ads.v21;
import com.google.android.gms.internal.ads.ye;
import com.google.android.material.behavior.SwipeDismissBehavior;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.database.RemindProvider;

import a0.StateListener;
import a1.RoomTransactionRunner;
import app.drink.view.AlarmScheduler;
import b4.SignalGeneratorState;
import b4.WebViewResult;
import app.alarm.AlarmLoadCallback;
import di.ScopedProvider;
import f0.ItemInfo;
import h1.SortedListListener;
import app.shared.Dispatcher;
import app.shared.MenuBuilder;
import app.shared.MenuViewCallback;
import i4.ResultListener;
import i7.PurchaseAckListener;
import i7.PurchaseResultCallback;
import app.billing.query.BillingProcessor;
import app.billing.query.OverlayEventTracker;
import app.billing.query.PurchaseListState;
import app.billing.query.PurchaseUpdateResult;
import m3.ObservableProvider;
import m6.PermissionHelper;
import q4.EventLogger;
import s3.SignalGeneratorRegistry;
import t3.AdConfigStore;
import app.ui.BaseActivity;
import u1.JobDao;
import u1.JobIdRecord;
import v3.AdLogger;
import v4.AppComponentProvider;
import v4.AppInfoProvider;
import v4.ContextSupplier;
import app.measurement.AppSettings;
import app.measurement.ConfigHolder;
import app.measurement.ConfigKey;
import app.measurement.EventSender;
import app.measurement.EventTable;
import app.measurement.SessionHelper;
import app.measurement.TrackingStore;
import y5.BackgroundTaskDispatcher;
import y7.ContextProvider;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public final class MultiCallbackHandler implements MenuViewCallback, StateListener, SortedListListener, ScopedProvider, v21, ResultListener, AppComponentProvider, AlarmLoadCallback, ObservableProvider {
    /**
     * Fixed at construction: 5 for the ViewGroup constructor and 17 for the SwipeDismissBehavior
     * one; toString returns super.toString() whatever its value.
     */
    public final int type;
    /**
     * Cast on each use to the type the called method expects; the SwipeDismissBehavior constructor
     * leaves it null, so any target-based method on such an instance throws NullPointerException.
     */
    public Object target;

    /**
     * Failure path of the webview init: it always reports the throwable and logs an "sgf" event
     * with the message and current retry count, then retries only when the flag read from df.y8 is
     * on, the webview is not yet marked initialized and the counter is still below the limit read
     * from df.z8.
     */
    @Override
    public final void M(Throwable throwable) {
        SignalGeneratorRegistry.instance.exceptionReporter.report("SignalGeneratorImpl.initializeWebViewForSignalCollection", throwable);
        SignalGeneratorState signalGeneratorState = (SignalGeneratorState) this.target;
        EventLogger.log(signalGeneratorState.logSink, signalGeneratorState.logContext, "sgf", new Pair<>("sgf_reason", throwable.getMessage()), new Pair<>("sgi_rn", Integer.toString(((SignalGeneratorState) this.target).initRetryCount.get())));
        AdLogger.error("Failed to initialize webview for loading SDKCore. ", throwable);
        ye flag = df.y8;
        AdConfigStore adConfigStore = AdConfigStore.instance;
        // The || chain short-circuits, so the counter is incremented only when the flag is on and
        // init has not succeeded; with a limit of 3, reads 0, 1 and 2 retry, and the read of 3
        // returns (leaving 4 stored).
        if (!((Boolean) adConfigStore.flags.get(flag)) || ((SignalGeneratorState) this.target).webViewInitialized.get() || ((SignalGeneratorState) this.target).initRetryCount.getAndIncrement() >= ((Integer) adConfigStore.flags.get(df.z8)).intValue()) {
            return;
        }
        ((SignalGeneratorState) this.target).initializeWebViewForSignalCollection();
    }

    /**
     * Passes the mode change on to the callback the ActionMenuView holds; when that is null the
     * change is dropped.
     */
    @Override
    public final void onMenuModeChange(MenuBuilder menuBuilder) {
        MenuViewCallback callback = ((ActionMenuView) this.target).N;
        if (callback != null) {
            callback.onMenuModeChange(menuBuilder);
        }
    }

    /**
     * Builds a new AppInfoProvider on every call; the supplier's value must be an Application or
     * the cast throws.
     */
    @Override
    public final Object provide() {
        Application application = (Application) ((ContextSupplier) this.target).provide();
        return new AppInfoProvider(application);
    }

    /**
     * Only valid for type 5, whose target is the overlay taken from the ViewGroup.
     */
    @Override
    public final void removeOverlayView(View view) {
        ((ViewGroupOverlay) this.target).remove(view);
    }

    /**
     * Success path of the webview init: the success is always logged, but the "sgs" event and the
     * initialized mark are written only while the df.y8 flag is on, and that mark is what stops M
     * from retrying.
     */
    @Override
    public final void e(Object result) {
        WebViewResult webViewResult = (WebViewResult) result;
        AdLogger.info("Initialized webview successfully for SDKCore.");
        ye flag = df.y8;
        if (((Boolean) AdConfigStore.instance.flags.get(flag))) {
            SignalGeneratorState signalGeneratorState = (SignalGeneratorState) this.target;
            EventLogger.log(signalGeneratorState.logSink, signalGeneratorState.logContext, "sgs", new Pair<>("sgi_rn", Integer.toString(signalGeneratorState.initRetryCount.get())));
            ((SignalGeneratorState) this.target).webViewInitialized.set(true);
        }
    }

    /**
     * Sorts the caller's list in place, so its elements must be mutually Comparable, stores that
     * same list in the state, then asks the remind provider to update the reminder alarm.
     */
    @Override
    public final void onResult(List list) {
        Collections.sort(list);
        ((PurchaseListState) this.target).items = list;
        AlarmScheduler alarmScheduler = AlarmScheduler.instance;
        BackgroundTaskDispatcher.callProvider(RemindProvider.remindUri, "METHOD_UPDATE_REMIND_ALARM", null);
    }

    /**
     * Always returns false, so the selection is never consumed here; the getClass call only forces
     * a null check on the toolbar when S is set.
     */
    @Override
    public final boolean onMenuItemSelected(MenuBuilder menuBuilder, MenuItem menuItem) {
        if (((ActionMenuView) this.target).S != null) {
            ((Toolbar) ((Dispatcher) ((ActionMenuView) this.target).S).target).getClass();
        }
        return false;
    }

    /**
     * Returns the context's package name and turns a null one into NullPointerException.
     */
    @Override
    public final Object get() {
        String packageName = ((Context) ((ContextProvider) this.target).get()).getPackageName();
        if (packageName == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
        return packageName;
    }

    // Returns the stored value and saves the next one, wrapping to 0 after Integer.MAX_VALUE.
    public final int incrementKeyId(String key) {
        int value;
        ((WorkDatabase) this.target).c();
        try {
            // A missing key yields null and the count starts from 0.
            Long storedValue = ((WorkDatabase) this.target).j().getLongValue(key);
            if (storedValue != null) {
                value = storedValue.intValue();
            } else {
                value = 0;
            }
            int nextValue = 0;
            // Wraps instead of overflowing: a stored Integer.MAX_VALUE is returned as is and 0 is
            // saved as the next value.
            if (value != Integer.MAX_VALUE) {
                nextValue = value + 1;
            }
            // The new value is written inside its own begin and end transaction pair;
            // endTransaction runs in finally, and the write commits only when
            // setTransactionSuccessful is reached, so an insert that throws leaves the old value.
            JobDao jobDao = ((WorkDatabase) this.target).j();
            JobIdRecord jobIdRecord = new JobIdRecord(key, nextValue);
            RoomTransactionRunner roomTransactionRunner = jobDao.database;
            roomTransactionRunner.assertNotSuspendingTransaction();
            roomTransactionRunner.beginTransaction();
            try {
                jobDao.insertionAdapter.insert(jobIdRecord);
                roomTransactionRunner.setTransactionSuccessful();
            } finally {
                roomTransactionRunner.endTransaction();
            }
            ((WorkDatabase) this.target).h();
        } finally {
            ((WorkDatabase) this.target).f();
        }
        // Returns the value read before incrementing: on an empty table the first call returns 0
        // and stores 1.
        return value;
    }

    /**
     * Locks on the class object, so two callers of this method in one process cannot both read the
     * same stored id. With range 100 to 200, a stored 150 returns 150 and leaves 151; a stored 50
     * returns 100 and leaves 101.
     */
    public final int allocateJobId(int minId, int maxId) {
        synchronized (MultiCallbackHandler.class) {
            int nextId = incrementKeyId("next_job_scheduler_id");
            // Both bounds are inclusive.
            if (nextId >= minId && nextId <= maxId) {
                minId = nextId;
            } else {
                // Out of range: restart at the lower bound.
                int storedId = minId + 1;
                // Overwrites the value incrementKeyId just saved, so the next call continues from
                // minId + 1.
                JobDao jobDao = ((WorkDatabase) this.target).j();
                JobIdRecord jobIdRecord = new JobIdRecord("next_job_scheduler_id", storedId);
                RoomTransactionRunner roomTransactionRunner = jobDao.database;
                roomTransactionRunner.assertNotSuspendingTransaction();
                roomTransactionRunner.beginTransaction();
                try {
                    jobDao.insertionAdapter.insert(jobIdRecord);
                    roomTransactionRunner.setTransactionSuccessful();
                } finally {
                    roomTransactionRunner.endTransaction();
                }
            }
        }
        // Holds either the in-range stored id or, after a reset, the lower bound.
        return minId;
    }

    /**
     * Items must be ItemInfo or the cast throws.
     */
    @Override
    public final int getSortKey(Object item) {
        return ((ItemInfo) item).sortKey;
    }

    @Override
    public final boolean isSelectable(Object item) {
        return ((ItemInfo) item).selectable;
    }

    // Picks the sender for the level, then passes the message with up to three arguments.
    public final void logEvent(int level, String message, List args, boolean fromService, boolean fromClient) {
        EventSender eventSender;
        // Level is 1-based: level 2 gives index 1 and the level-two senders. Levels 1, 2, 4 and 5
        // have their own senders, and 3 and any other value (0, 6, negative) fall to the default
        // sender.
        int levelIndex = level - 1;
        if (levelIndex != 0) {
            if (levelIndex != 1) {
                if (levelIndex != 3) {
                    if (levelIndex != 4) {
                        EventTable eventTable = ((AppSettings) ((ConfigHolder) this.target).owner).eventTable;
                        AppSettings.ensureInitialized(eventTable);
                        eventSender = eventTable.defaultSender;
                    } else {
                        AppSettings appSettings = (AppSettings) ((ConfigHolder) this.target).owner;
                        // fromService is checked first and wins over fromClient; when both are
                        // false the internal sender is used.
                        if (fromService) {
                            EventTable eventTable2 = appSettings.eventTable;
                            AppSettings.ensureInitialized(eventTable2);
                            eventSender = eventTable2.levelFiveServiceSender;
                        } else if (!fromClient) {
                            EventTable eventTable3 = appSettings.eventTable;
                            AppSettings.ensureInitialized(eventTable3);
                            eventSender = eventTable3.levelFiveInternalSender;
                        } else {
                            EventTable eventTable4 = appSettings.eventTable;
                            AppSettings.ensureInitialized(eventTable4);
                            eventSender = eventTable4.levelFiveSender;
                        }
                    }
                } else {
                    EventTable eventTable5 = ((AppSettings) ((ConfigHolder) this.target).owner).eventTable;
                    AppSettings.ensureInitialized(eventTable5);
                    eventSender = eventTable5.levelFourSender;
                }
            } else {
                AppSettings appSettings2 = (AppSettings) ((ConfigHolder) this.target).owner;
                if (fromService) {
                    EventTable eventTable6 = appSettings2.eventTable;
                    AppSettings.ensureInitialized(eventTable6);
                    eventSender = eventTable6.levelTwoServiceSender;
                } else if (!fromClient) {
                    EventTable eventTable7 = appSettings2.eventTable;
                    AppSettings.ensureInitialized(eventTable7);
                    eventSender = eventTable7.levelTwoInternalSender;
                } else {
                    EventTable eventTable8 = appSettings2.eventTable;
                    AppSettings.ensureInitialized(eventTable8);
                    eventSender = eventTable8.levelTwoSender;
                }
            }
        } else {
            EventTable eventTable9 = ((AppSettings) ((ConfigHolder) this.target).owner).eventTable;
            AppSettings.ensureInitialized(eventTable9);
            eventSender = eventTable9.levelOneSender;
        }
        // Only 1 to 3 arguments are passed on; an empty list or more than three logs the bare
        // message and drops the arguments. The message goes last for one or two arguments but
        // first for three.
        int size = args.size();
        if (size != 1) {
            if (size != 2) {
                if (size != 3) {
                    eventSender.log(message);
                    return;
                } else {
                    eventSender.logWithThreeArgs(message, args.get(0), args.get(1), args.get(2));
                    return;
                }
            }
            eventSender.logWithTwoArgs(args.get(0), args.get(1), message);
            return;
        }
        eventSender.logWithArg(args.get(0), message);
    }

    /**
     * Must run on a worker thread and does nothing while the settings report disabled. An empty
     * bundle produces no URI, so the earlier stored URI and time stay in place.
     */
    public final void sendEventUri(Bundle bundle, String source) {
        SessionHelper sessionHelper = ((AppSettings) this.target).sessionHelper;
        AppSettings.ensureInitialized(sessionHelper);
        sessionHelper.checkOnWorkerThread();
        if (!((AppSettings) this.target).isDisabled()) {
            String uri = null;
            if (!bundle.isEmpty()) {
                // A non-empty source becomes the path and an empty one becomes "auto"; source ""
                // with bundle {a: "1"} gives "auto?a=1".
                String path = true != source.isEmpty() ? source : "auto";
                Uri.Builder builder = new Uri.Builder();
                builder.path(path);
                for (String key : bundle.keySet()) {
                    builder.appendQueryParameter(key, bundle.getString(key));
                }
                uri = builder.build().toString();
            }
            if (!TextUtils.isEmpty(uri)) {
                TrackingStore trackingStore = ((AppSettings) this.target).trackingStore;
                AppSettings.ensureStoreInitialized(trackingStore);
                trackingStore.deferredUri.set(uri);
                TrackingStore trackingStore2 = ((AppSettings) this.target).trackingStore;
                AppSettings.ensureStoreInitialized(trackingStore2);
                ((AppSettings) this.target).clock.getClass();
                // Wall-clock time of the store; hasSessionStarted treats any value above 0 as
                // started.
                trackingStore2.deferredUriTime.set(System.currentTimeMillis());
            }
        }
    }

    /**
     * A non-empty token is saved only while the df.H9 flag is off. Codes 8152, 8153 and 8155
     * dispatch their named events, 8157 clears token, state and shown flag without dispatching,
     * 8160 to 8162 dispatch the failure event with the code as "error", and any other code only
     * updates the token.
     */
    public final void onOverlayEvent(bx0 event) {
        OverlayEventTracker overlayEventTracker = (OverlayEventTracker) this.target;
        overlayEventTracker.getClass();
        int code = event.a;
        String token = event.b;
        if (!TextUtils.isEmpty(token)) {
            ye flag = df.H9;
            if (!((Boolean) AdConfigStore.instance.flags.get(flag))) {
                overlayEventTracker.overlayToken = token;
            }
        }
        switch (code) {
            case 8152:
                overlayEventTracker.dispatchEvent("onLMDOverlayOpened");
                break;
            case 8153:
                overlayEventTracker.dispatchEvent("onLMDOverlayClicked");
                break;
            case 8155:
                overlayEventTracker.dispatchEvent("onLMDOverlayClose");
                break;
            case 8157:
                overlayEventTracker.overlayToken = null;
                overlayEventTracker.overlayState = null;
                overlayEventTracker.overlayShown = false;
                break;
            case 8160:
            case 8161:
            case 8162:
                HashMap hashMap = new HashMap();
                hashMap.put("error", String.valueOf(code));
                overlayEventTracker.dispatchEventWithParams("onLMDOverlayFailedToOpen", hashMap);
                break;
        }
    }

    /**
     * Reads the deferred URI time that sendEventUri stores.
     */
    public final boolean hasSessionStarted() {
        TrackingStore trackingStore = ((AppSettings) this.target).trackingStore;
        AppSettings.ensureStoreInitialized(trackingStore);
        if (trackingStore.deferredUriTime.get() > 0) {
            return true;
        }
        return false;
    }

    /**
     * Never expired before a time is stored, and expired only when the elapsed time is strictly
     * above the configured timeout: with a timeout of 1000 and a stored 5000, a now of 6000 is not
     * expired and 6001 is.
     */
    public final boolean isSessionExpired() {
        if (!hasSessionStarted()) {
            return false;
        }
        ((AppSettings) this.target).clock.getClass();
        long currentTimeMillis = System.currentTimeMillis();
        TrackingStore trackingStore = ((AppSettings) this.target).trackingStore;
        AppSettings.ensureStoreInitialized(trackingStore);
        if (currentTimeMillis - trackingStore.deferredUriTime.get() <= ((AppSettings) this.target).config.getLong(null, ConfigKey.deferredUriTimeout)) {
            return false;
        }
        return true;
    }

    @Override
    public final String toString() {
        // Both branches return the same value.
        switch (this.type) {
            case 22:
                return super.toString();
            default:
                return super.toString();
        }
    }

    /**
     * Keeps the group's overlay as target, which is what removeOverlayView casts.
     */
    public MultiCallbackHandler(ViewGroup group) {
        this.type = 5;
        this.target = group.getOverlay();
    }

    /**
     * Leaves target null and only configures the behavior: both floats are clamped to [0, 1],
     * which leaves 0.1 and 0.6 unchanged, and c is set to 0.
     */
    public MultiCallbackHandler(SwipeDismissBehavior behavior) {
        this.type = 17;
        behavior.getClass();
        behavior.e = Math.min(Math.max(0.0F, 0.1F), 1.0F);
        behavior.f = Math.min(Math.max(0.0F, 0.6F), 1.0F);
        behavior.c = 0;
    }
}
