/*
 * Implements many callback interfaces in one class: kind picks the role, and target holds the
 * object that role uses, which most methods cast and forward to. Roles shown include a
 * CountDownLatch that the success, failure and completion callbacks count down and
 * checkForegroundSession waits on. They also cover session start and end logging for a
 * SessionTracker, handling a billing activity's result, scheduling menu hover callbacks, ad
 * request parameters with a test device, mapping app set ID errors, and creating an EnumSet for a
 * JSON reader. Every method that uses target assumes it has its role's type, so calling one on an
 * instance of another kind fails with a ClassCastException.
 */
package app.shared;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.internal.ads.at;
import com.google.android.gms.internal.ads.cg;
import com.google.android.gms.internal.ads.df;
import com.google.android.gms.internal.ads.l6_2;
import com.google.android.gms.internal.ads.n6_2;
import com.google.android.gms.internal.ads.ns;
import com.google.android.gms.internal.ads.oo;
import com.google.android.gms.internal.measurement.f7;
import com.google.android.gms.internal.measurement.g7_2;
import com.google.android.gms.internal.measurement.j8_2;
import com.google.android.gms.internal.play_billing.b2_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.ixvevik.drink.water.hourly.R;
import com.ixvevik.drink.water.hourly.preference.HealthSettings;

import popup.MenuHoverListener;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CountDownLatch;

import adclient.AdConfigStore;
import adclient.EventInterceptor;
import adclient.RequestParams;

import ads.AdFormat;
import ads.AdRequestInfo;

import appset.AppSetClient;

import client.ConnectionListener;

import common.StatusException;

import v4.AppComponentProvider;
import v4.AppContext;
import v4.ContextSupplier;

import app.measurement.AppSettings;
import app.measurement.ConfigKey;
import analytics.SessionTracker;

import app.core2.BannerLoadTask;
import app.core3.SetupBannerListener;

public final class Dispatcher implements MenuHoverListener, popup.MenuItemCallback, compat.StateListener, androidx.activity.result.ActivityResultCallback, l6_2, connection.ConnectionCallbacks, tasks.TaskContinuation, AppComponentProvider, tasks.SuccessListener, tasks.FailureListener, tasks.CompleteListener, style.ItemStateReader, json.InstanceFactory {
    // Selects which role this instance plays; target holds the object that role uses
    public final int kind;
    /**
     * The constructors shown set it only for kinds 8, 15 and 18; for other kinds it starts null
     * unless assigned from outside, since the field is public and not final.
     */
    public Object target;

    /**
     * Success, failure and completion all count down the same latch, so a latch of one is released
     * by whichever callback arrives first.
     */
    @Override
    public final void onSuccess(Object result) {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Kinds 8 and 15 build their own target: a RequestParams holding one fixed test device, or an
     * empty HashMap. Other kinds leave target null.
     */
    public Dispatcher(int kind) {
        this.kind = kind;
        // The test device added here is removed again by addTestDeviceBundle when the bundle asks
        // for live emulator ads.
        if (kind == 8) {
            RequestParams requestParams = new RequestParams();
            target = requestParams;
            requestParams.testDevices.add("B3EEABB8EE11C2BE770B684D95219ECB");
        } else if (kind == 15) {
            target = new HashMap<>();
        }
    }

    /**
     * Kind 18 ignores its argument and creates a latch of one. The default branch of
     * checkForegroundSession waits on it until a success, failure or completion callback counts it
     * down.
     */
    public Dispatcher(util.PathJoiner input) {
        kind = 18;
        target = new CountDownLatch(1);
    }

    public final void checkForegroundSession() {
        try {
            // Kind 17, on the worker thread, checks whether the stored session has expired by now.
            // If it has, it flags that a new session must start and starts one at once when the
            // process is in the foreground. Any other kind blocks on the latch in target.
            switch (kind) {
                case 17: {
                    ((SessionTracker) this.target).checkOnWorkerThread();
                    AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
                    if (((AppSettings) ((SessionTracker) this.target).service).persistedState.isSessionExpired(System.currentTimeMillis())) {
                        AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
                        ((AppSettings) ((SessionTracker) this.target).service).persistedState.startNewSession.set(true);
                        final ActivityManager.RunningAppProcessInfo runningAppProcessInfo = new ActivityManager.RunningAppProcessInfo();
                        ActivityManager.getMyMemoryState(runningAppProcessInfo);
                        // Importance 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. A
                        // background process starts no session here, leaving startNewSession set
                        // for endSession to act on.
                        if (runningAppProcessInfo.importance == 100) {
                            AppSettings.ensureLog(((AppSettings) ((SessionTracker) this.target).service).log);
                            ((AppSettings) ((SessionTracker) this.target).service).log.verbose.log("Detected application was in foreground");
                            ((AppSettings) ((SessionTracker) this.target).service).clock.getClass();
                            beginSession(false, System.currentTimeMillis());
                        }
                    }
                    return;
                }
                default:
                    ((CountDownLatch) this.target).await();
                    return;
            }
        } catch (Throwable throwable) {
            // Checked exceptions from await, such as InterruptedException, are rethrown unchanged
            // without a throws clause.
            throw rethrowUnchecked(throwable);
        }
    }

    /**
     * Starts a session at timestamp, in milliseconds, if the service is enabled. It records the
     * time as last activity, sets the _sid user property to the timestamp in whole seconds, clears
     * startNewSession, and logs an _s event carrying _sid.
     */
    public final void beginSession(final boolean markBackground, final long timestamp) {
        ((SessionTracker) this.target).checkOnWorkerThread();
        // The && true does not change the value; shouldMark equals markBackground.
        final boolean shouldMark = markBackground && true;
        // A disabled service records nothing, so a set startNewSession flag stays set.
        if (!((AppSettings) ((SessionTracker) this.target).service).isEnabled()) {
            return;
        }
        AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
        ((AppSettings) ((SessionTracker) this.target).service).persistedState.lastActiveTime.set(timestamp);
        ((AppSettings) ((SessionTracker) this.target).service).clock.getClass();
        // This elapsed-realtime reading is used only in the verbose log line.
        final long elapsedRealtime = SystemClock.elapsedRealtime();
        AppSettings.ensureLog(((AppSettings) ((SessionTracker) this.target).service).log);
        ((AppSettings) ((SessionTracker) this.target).service).log.verbose.logValue(elapsedRealtime, "Session started, time");
        // Integer division truncates to seconds: 12,345,678 ms gives 12,345.
        final Long value = timestamp / 1000L;
        AppSettings.ensureEvents(((AppSettings) ((SessionTracker) this.target).service).events);
        ((AppSettings) ((SessionTracker) this.target).service).events.setUserProperty(timestamp, value, "auto", "_sid");
        AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
        ((AppSettings) ((SessionTracker) this.target).service).persistedState.startNewSession.set(false);
        final Bundle bundle = new Bundle();
        bundle.putLong("_sid", (long) value);
        // _aib=1 is added only when the caller marks the session and BACKGROUND_SESSION_PARAM is
        // on.
        if (((AppSettings) ((SessionTracker) this.target).service).config.isFlagEnabled(null, ConfigKey.BACKGROUND_SESSION_PARAM) && shouldMark) {
            bundle.putLong("_aib", 1L);
        }
        AppSettings.ensureEvents(((AppSettings) ((SessionTracker) this.target).service).events);
        ((AppSettings) ((SessionTracker) this.target).service).events.logEvent(timestamp, bundle, "auto", "_s");
        ((g7_2) f7.t.s.a()).getClass();
        if (((AppSettings) ((SessionTracker) this.target).service).config.isFlagEnabled(null, ConfigKey.SESSION_ROLLOUT_EVENT)) {
            AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
            final String rolloutValue = ((AppSettings) ((SessionTracker) this.target).service).persistedState.storedRollout.get();
            // When the rollout flag is on and a non-empty rollout value is stored, a second event,
            // _ssr, carries it as _ffr at the same timestamp.
            if (!TextUtils.isEmpty((CharSequence) rolloutValue)) {
                final Bundle bundle2 = new Bundle();
                bundle2.putString("_ffr", (String) rolloutValue);
                AppSettings.ensureEvents(((AppSettings) ((SessionTracker) this.target).service).events);
                ((AppSettings) ((SessionTracker) this.target).service).events.logEvent(timestamp, bundle2, "auto", "_ssr");
            }
        }
    }

    /**
     * Records activity at timestamp. If the stored session had expired by then, it flags that a
     * new one must start and, with SESSION_EXPIRY_RESET on, lets the session handler react.
     */
    public final void endSession(boolean markBackground, final long timestamp) {
        ((SessionTracker) this.target).checkOnWorkerThread();
        ((SessionTracker) this.target).checkActive();
        AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
        // Expiry is tested against the stored state before lastActiveTime is overwritten with
        // timestamp below.
        if (((AppSettings) ((SessionTracker) this.target).service).persistedState.isSessionExpired(timestamp)) {
            AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
            ((AppSettings) ((SessionTracker) this.target).service).persistedState.startNewSession.set(true);
            j8_2.b();
            if (((AppSettings) ((SessionTracker) this.target).service).config.isFlagEnabled(null, ConfigKey.SESSION_EXPIRY_RESET)) {
                ((AppSettings) ((SessionTracker) this.target).service).getSessionHandler().handleNewSession();
            }
        }
        AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
        ((AppSettings) ((SessionTracker) this.target).service).persistedState.lastActiveTime.set(timestamp);
        AppSettings.ensurePrefs(((AppSettings) ((SessionTracker) this.target).service).persistedState);
        // A flag set by the expiry test above, or left set earlier by checkForegroundSession,
        // starts the session here.
        if (((AppSettings) ((SessionTracker) this.target).service).persistedState.startNewSession.get()) {
            beginSession(markBackground, timestamp);
        }
    }

    /**
     * Reads straight from the SetupBannerListener passed in; target is not used. getCount below
     * does the same.
     */
    @Override
    public final boolean isChecked(Object value) {
        return ((SetupBannerListener) value).checked;
    }

    @Override
    public final int getCount(Object value) {
        return ((SetupBannerListener) value).count;
    }


    /**
     * Handles the billing proxy activity's result. It sends the billing response code parsed from
     * the returned intent, with the intent's extras, to the activity's ResultReceiver when one
     * exists, and logs when the result is not a success. The activity is finished on every path.
     */
    @Override
    public final void onActivityResult(Object input) {
        final androidx.activity.result.ActivityResult result = (androidx.activity.result.ActivityResult) input;
        final ProxyBillingActivityV2 billingActivityV2 = (ProxyBillingActivityV2) this.target;
        billingActivityV2.getClass();
        final Intent actiovityResult = result.t;
        int responseCode = w_2.e(actiovityResult, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = billingActivityV2.D;
        Bundle extras;
        if (resultReceiver != null) {
            // A null intent sends null extras rather than failing.
            if (actiovityResult != null) {
                extras = actiovityResult.getExtras();
            }
            else {
                extras = null;
            }
            resultReceiver.send(responseCode, extras);
        }
        // -1 is Activity.RESULT_OK. A non-OK activity result or a nonzero billing code is only
        // logged and is otherwise handled like a success.
        if (result.s != -1 || responseCode != 0) {
            w_2.h("ProxyBillingActivityV2", "Alternative billing only dialog finished with resultCode " + result.s +
                    " and billing's responseCode: " + responseCode);
        }
        billingActivityV2.finish();
    }

    @Override
    public final void onFailure(final Exception ex) {
        ((CountDownLatch) this.target).countDown();
    }

    @Override
    public final void onComplete() {
        ((CountDownLatch) this.target).countDown();
    }

    /**
     * Cancels any hover callbacks still pending with this menu as their token.
     */
    @Override
    public final void onMenuItemClick(final MenuBuilder menuBuilder, final MenuItem menuItem) {
        ((ChannelTask) this.target).hoverHandler.removeCallbacksAndMessages((Object) menuBuilder);
    }


    /**
     * Clears all pending hover callbacks, finds which showing entry owns menuBuilder, and posts a
     * ViewHolder for it 200 ms later. The post uses the menu as token so that onMenuItemClick can
     * cancel it.
     */
    @Override
    public final void scheduleCallback(final MenuBuilder menuBuilder, final MenuItemEntry menuItem) {
        ((ChannelTask) this.target).hoverHandler.removeCallbacksAndMessages((Object) null);
        final int size = ((ChannelTask) this.target).showingEntries.size();
        // Locate the QueueEntry that holds the given MenuBuilder
        int indexOfQueueEntry = -1;
        // Entries are matched by identity on their callback, and the first match wins.
        for (int i = 0; i < size; ++i) {
            if (menuBuilder == ((QueueEntry)((ChannelTask) this.target).showingEntries.get(i)).callback) {
                indexOfQueueEntry = i;
                break;
            }
        }
        // Past this check, the entry after the match goes to the ViewHolder, or null when the
        // match is the last entry. For example, with three entries and a match at index 2, next is
        // 3, which is not below 3, so null is passed.
        if (indexOfQueueEntry == -1) {
            // The menu is not among the showing entries
            return;
        }
        // Post the runnable for the following entry after a short delay
        final int next = indexOfQueueEntry + 1;
        ((ChannelTask) this.target).hoverHandler.postAtTime((Runnable) new ViewHolder(this, (next < ((ChannelTask) this.target).showingEntries.size()) ? ((QueueEntry)((ChannelTask) this.target).showingEntries.get(next)) : null, menuItem, menuBuilder, 0),
                (Object)menuBuilder, SystemClock.uptimeMillis() + 200L);
    }

    /**
     * Forwards to onConnected of the ConnectionListener in target, just as onSuspended forwards to
     * onConnectionSuspended.
     */
    @Override
    public final void onPause() {
        ((ConnectionListener) this.target).onConnected();
    }

    /**
     * Needs a kind-8 instance, whose target is RequestParams. It stores value as the AdMob
     * adapter's network extras and drops the fixed test device when _emulatorLiveAds is true;
     * value must be non-null.
     */
    public final void addTestDeviceBundle(final Bundle value) {
        final RequestParams requestParams = (RequestParams) this.target;
        final String name = AdMobAdapter.class.getName();
        requestParams.networkExtras.putBundle(name, (Bundle)value);
        // The class comparison is always true, so only the bundle flag decides.
        if (AdMobAdapter.class.equals(AdMobAdapter.class) && value.getBoolean("_emulatorLiveAds")) {
            requestParams.testDevices.remove("B3EEABB8EE11C2BE770B684D95219ECB");
        }
    }

    /**
     * Loads a banner. When the two Boolean flags read here are both true, the load runs on ns.b
     * through a BannerLoadTask. Otherwise, a banner-format loader is built from the request's
     * internal request and started with callback.
     */
    public static void loadBannerAd(final Context context, final AdRequestInfo request, final EventInterceptor callback) {
        final AdFormat banner = AdFormat.BANNER;
        df.a(context);
        if (((Boolean)cg.j.m()).booleanValue() && ((Boolean)AdConfigStore.instance.flags.get(df.x9)).booleanValue()) {
            ns.b.execute(new BannerLoadTask(context, request, callback));
            return;
        }
        new oo(context, banner, request.internalRequest, null, 0).Q(callback);
    }

    @Override
    public final void onSuspended(final int cause) {
        ((ConnectionListener) this.target).onConnectionSuspended(cause);
    }

    @Override
    public final void b(final n6_2 n6) {
        ((at) this.target).d(n6);
    }

    /**
     * Successful, cancelled and non-status results pass through unchanged. Status codes 17 and
     * 43001 to 43003 retry through the fallback client; 43000 and 15 are replaced by b2_2.g
     * applied to a new Exception with a message, and any other code passes through. For example, a
     * StatusException with code 43002 returns the fallback client's getAppSetIdInfo() task.
     */
    @Override
    public final Object mapAppSetIdError(final tasks.TaskResult taskResult) {
        if (taskResult.isSuccessful() || taskResult.canceled) {
            return taskResult;
        }
        final Exception ex = taskResult.getException();
        if (!(ex instanceof StatusException)) {
            return taskResult;
        }
        switch (((StatusException)ex).status.statusCode) {
            default: {
                return taskResult;
            }
            case 43001:
            case 43002:
            case 43003:
            case 17: {
                return ((AppSetClient)this.target).fallbackClient.getAppSetIdInfo();
            }
            case 43000: {
                return b2_2.g(new Exception("Failed to get app set ID due to an internal error. Please try again later."));
            }
            case 15: {
                return b2_2.g(new Exception("The operation to get app set ID timed out. Please try again later."));
            }
        }
    }

    /**
     * Wraps the Application from target's ContextSupplier in a new AppContext on every call.
     */
    @Override
    public final Object createAppContext() {
        return new AppContext((Application)((ContextSupplier)this.target).get());
    }

    /**
     * target must be a parameterized type such as EnumSet<Color> whose first argument is a plain
     * Class. A raw EnumSet, or a wildcard or type-variable argument, raises JsonReadException. The
     * result is an empty, modifiable set of that enum.
     */
    @Override
    public final Object createEnumSet() {
        Type type = (Type) this.target;

        if (!(type instanceof ParameterizedType)) {
            Type type2 = (Type) this.target;
            throw new serialization.JsonReadException("Invalid EnumSet type: " + type2.toString());
        }

        ParameterizedType parameterizedType = (ParameterizedType) (Type) this.target;
        final Type[] typeArguments = parameterizedType.getActualTypeArguments();
        if (!(typeArguments[0] instanceof Class)) {
            Type type3 = (Type) this.target;
            throw  new serialization.JsonReadException("Invalid EnumSet type: " + type3.toString());
        }
        return EnumSet.noneOf((Class)typeArguments[0]);

    }

    // Rethrows any throwable, checked ones included, without declaring it
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so any Throwable passes through. The declared
        // RuntimeException return type lets callers write throw rethrowUnchecked(...).
        throw (T) thrown;
    }
}
