/*
 * Runs one of many small posted jobs from a single Runnable, picking the job by taskId and casting
 * the shared target field to the type that job expects; any taskId outside 0 to 28 falls to the
 * default branch, which notifies a ResultForwarder's listener under its lock. The jobs cover Room
 * table-invalidation refresh, starting a delegate worker once its constraints are checked, UI
 * callbacks for scrolling, drawables, toolbars and LiveData, billing and ad failure notices,
 * consent-form loading, app set ID expiry and timing out a future. refreshInvalidationTracker
 * calls collectInvalidatedTableIds while holding the database close lock's read side. Case 4
 * reposts this same object, so it repeats each animation frame until scrolling stops.
 */
package androidx.activity;

import adclient.AdListener;
import adclient.AdListenerHolder;
import adclient.AdLoaderHolder;
import adclient.EventInterceptor;
import adclient.ServiceInfo;

import adutil.AdLogger;
import adutil.AdRequestTask;
import adutil.AdWorker;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.h_2;
import androidx.lifecycle.y_2;
import androidx.viewpager.widget.ViewPager;
import androidx.work.Worker;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import appset.AppSetIdProvider;

import assets.AppInfoCollector;

import app.billing.query.BillingProcessor;
import billing.BillingResults;
import billing.PurchaseHandler;
import app.billing.query.PurchaseUpdateResult;

import channel.ChannelTask;

import collection.SafeIterator;

import com.google.android.gms.internal.ads.fk;
import com.google.android.gms.internal.ads.g31;
import com.google.android.gms.internal.ads.j3_2;
import com.google.android.gms.internal.ads.oq;
import com.google.android.gms.internal.measurement.m3_2;
import com.google.android.gms.internal.play_billing.e0_2;
import com.google.android.gms.internal.play_billing.f0_2;
import com.google.android.gms.internal.play_billing.h0_2;
import com.google.android.gms.internal.play_billing.o0_2;
import com.google.android.gms.internal.play_billing.r0_2;
import com.google.android.gms.internal.play_billing.t0_2;
import com.google.android.gms.internal.play_billing.w0_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.gms.internal.play_billing.x0_2;

import constraints.ConstraintsTracker;

import dispatch.CallbackDispatcher;

import drawable.ProgressDrawable;

import flow.ResultCallback;

import fragment.FragmentHolder;

import futures.FutureResult;

import hub.Hub;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Lock;

import logging.EventLogger;

import app.lottie.CompositionListener;
import app.lottie.LottieResult;
import lottie.LottieTask;

import app.measurement.AppSettings;
import measurement.EventManager;
import app.measurement.EventTable;
import measurement.MeasurementCore;
import measurement.MeasurementLog;
import measurement.TimeSource;
import app.measurement.TrackingStore;

import org.json.JSONException;
import org.json.JSONObject;

import pager.PagerScroller;

import room.InvalidationTracker;
import room.Observer;

import scroll.AutoScroller;
import scroll.ScrollHelper;
import scroll.ScrollerState;

import sound.SoundResolver;

import sqlite.SupportDatabase;

import tasks.ResultForwarder;
import tasks.ResultListener;

import v4.ConsentHost;
import v4.ConsentState;
import v4.FormCallback;
import v4.FormError;
import v4.FormRequest;
import v4.FormStore;
import v4.ProductDetails;
import v4.Provider;
import v4.StoredInfo;
import v4.ThreadCheck;
import v4.WebViewHolder;

import view.ViewCompat;
import view.ViewCompatImpl;

import widget.DelegateCallback;
import widget.Listener;
import widget.MenuPopup;
import widget.ProgressRequest;

import work.LogFactory;
import work.Result;
import work.RetryResult;

import workimpl.WorkManagerImpl;

/**
 * Dispatches on taskId inside run, so one instance does exactly one kind of job; the constructor
 * pairs the id with a target whose runtime type must match the cast in that case, or run throws
 * ClassCastException.
 */
public final class b_2 implements Runnable {
    /**
     * Selects the switch branch in run; it is final, so an instance never changes jobs.
     */
    public final int taskId;
    /**
     * Not final because case 27 sets it to null on the first run, so a repeated run of that job
     * sees no delegate and returns.
     */
    public Object target;

    /**
     * Callers must pass a target of the type the chosen taskId casts to, for example an
     * InvalidationTracker for 8 or a LottieTask for 12.
     */
    public b_2(int taskId, Object target) {
        this.taskId = taskId;
        this.target = target;
    }

    /**
     * Reached only from the default branch of run; the listener is read and called while holding
     * the forwarder's lock, and nothing happens when no listener is set.
     */
    private final void releaseResources() {
        synchronized (((ResultForwarder) this.target).lock) {
            ResultListener listener = (ResultListener) ((ResultForwarder) this.target).listener;
            if (listener != null) {
                listener.notifyResult();
            }
        }
    }

    /**
     * Reads every table id whose row in room_table_modification_log has invalidated = 1, taking
     * the id from column 0, and clears the flags with resetStatement only when at least one id was
     * found. Must run inside refreshInvalidationTracker's read lock, and in a transaction when
     * write-ahead logging is on.
     */
    public final HashSet<Integer> collectInvalidatedTableIds() {
        HashSet<Integer> tableIds = new HashSet<>();
        InvalidationTracker tracker = (InvalidationTracker) this.target;
        // With no invalidated rows the cursor is empty, the set stays empty and no reset statement
        // runs.
        Cursor cursor = tracker.database.query(new m3_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;"));
        try {
            while (cursor.moveToNext()) {
                tableIds.add(Integer.valueOf(cursor.getInt(0)));
            }
        } finally {
            // Closing in finally frees the cursor even if reading a row throws.
            cursor.close();
        }
        if (!tableIds.isEmpty()) {
            ((InvalidationTracker) this.target).resetStatement.execute();
        }
        // The caller notifies observers only when this set is non-empty.
        return tableIds;
    }

    @Override
    public final void run() {
        // Each case returns on its own; only unmatched ids reach releaseResources.
        switch (this.taskId) {
            // Calls f_2.g and swallows an IllegalStateException only when its message is exactly
            // the after-onSaveInstanceState text; any other IllegalStateException is rethrown.
            case 0:
                f_2 backHost = (f_2) this.target;
                try {
                    f_2.g(backHost);
                    return;
                } catch (IllegalStateException e) {
                    if (TextUtils.equals(e.getMessage(), "Can not perform this action after onSaveInstanceState")) {
                        return;
                    } else {
                        throw e;
                    }
                }
            // Calls refresh(true) before invalidateSelf so the drawable repaints with the
            // refreshed state.
            case 1:
                ProgressDrawable progressDrawable = (ProgressDrawable) this.target;
                progressDrawable.refresh(true);
                progressDrawable.invalidateSelf();
                return;
            // Clears pendingUpdate before calling drawableStateChanged on the view.
            case 2:
                Listener stateView = (Listener) this.target;
                stateView.pendingUpdate = null;
                stateView.drawableStateChanged();
                return;
            // Reads the toolbar's field s and that view's field L and calls showMenu only when
            // both are non-null.
            case 3:
                ActionMenuView actionMenuView = ((Toolbar) this.target).s;
                if (actionMenuView != null) {
                    MenuPopup menuPopup = actionMenuView.L;
                    if (menuPopup == null) {
                        return;
                    }
                    menuPopup.showMenu();
                    return;
                }
                return;
            // One frame of auto-scrolling: it does nothing unless animating is set; it stops by
            // clearing animating once the ramp-down has ended or canScroll is false, and otherwise
            // scrolls and reposts itself.
            case 4:
                AutoScroller autoScroller = (AutoScroller) this.target;
                if (autoScroller.animating) {
                    // A pending reset restarts the ramp from now: startTime and deltaTime take the
                    // current animation time, stopTime -1 marks no stop yet, and startValue is
                    // 0.5.
                    if (autoScroller.needsReset) {
                        autoScroller.needsReset = false;
                        ScrollerState resetState = autoScroller.scroller;
                        // The getClass() call only forces a NullPointerException when scroller is
                        // null.
                        resetState.getClass();
                        long currentAnimationTimeMillis = AnimationUtils.currentAnimationTimeMillis();
                        resetState.startTime = currentAnimationTimeMillis;
                        resetState.stopTime = -1L;
                        resetState.deltaTime = currentAnimationTimeMillis;
                        resetState.startValue = 0.5f;
                    }
                    ScrollerState scrollerState = ((AutoScroller) this.target).scroller;
                    // Ramp-down has finished only after a stop time is set (greater than 0) and
                    // rampDuration more milliseconds have passed, e.g. stopTime 1000 and
                    // rampDuration 500 end it once the clock passes 1500.
                    boolean rampedDown = scrollerState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollerState.stopTime + scrollerState.rampDuration;
                    if (!rampedDown) {
                        AutoScroller scrollingScroller = (AutoScroller) this.target;
                        if (scrollingScroller.canScroll()) {
                            AutoScroller cancellingScroller = (AutoScroller) this.target;
                            // Sends one ACTION_CANCEL (action 3) touch event to the target view
                            // the first time scrolling proceeds after needsCancel is set, then
                            // recycles the event.
                            if (cancellingScroller.needsCancel) {
                                cancellingScroller.needsCancel = false;
                                long uptimeMillis = SystemClock.uptimeMillis();
                                MotionEvent cancelEvent = MotionEvent.obtain(uptimeMillis, uptimeMillis, 3, 0.0f, 0.0f, 0);
                                cancellingScroller.targetView.onTouchEvent(cancelEvent);
                                cancelEvent.recycle();
                            }
                            // deltaTime is zero when the state was never started, which throws
                            // below instead of computing a scroll from a bogus elapsed time.
                            if (scrollerState.deltaTime != 0) {
                                long now = AnimationUtils.currentAnimationTimeMillis();
                                float value = scrollerState.valueAt(now);
                                long elapsed = now - scrollerState.deltaTime;
                                scrollerState.deltaTime = now;
                                // The factor 4v - 4v squared is 0 at v = 0 and v = 1 and peaks at
                                // 1 when v = 0.5; e.g. 16 ms elapsed, v = 0.5 and velocity 2 give
                                // 16 × 1 × 2 = 32 pixels, and v = 0.25 gives factor 0.75, so 24.
                                int delta = (int) (elapsed * (value * 4.0f + -4.0f * value * value) * scrollerState.velocity);
                                ScrollHelper.scrollBy(((AutoScroller) this.target).scrollTarget, delta);
                                View targetView = ((AutoScroller) this.target).targetView;
                                WeakHashMap viewMap = ViewCompat.a;
                                // Reposting this same Runnable keeps the loop going on the next
                                // animation frame until one of the stop conditions clears
                                // animating.
                                ViewCompatImpl.postOnAnimation(targetView, this);
                                return;
                            }
                            throw new RuntimeException("Cannot compute scroll delta before calling start()");
                        }
                    }
                    ((AutoScroller) this.target).animating = false;
                    return;
                }
                return;
            // Puts the pager scroller back into state 0.
            case 5:
                ((PagerScroller) this.target).setState(0);
                return;
            case 6:
                // Takes the pending value and replaces it with NOT_SET while holding lock a, so a
                // value posted concurrently is not lost; the taken value is then passed to b
                // outside the lock.
                Object pendingValue = null;
                synchronized (((LiveData) this.target).a) {
                    pendingValue = ((LiveData) this.target).d;
                    ((LiveData) this.target).d = LiveData.NOT_SET;
                }
                ((LiveData) this.target).b(pendingValue);
                return;
            case 7:
                // When the owner's counter t is zero it sets u and dispatches ON_PAUSE through x;
                // then, if s is zero and u is set, it dispatches ON_STOP and sets v.
                y_2 lifecycleOwner = (y_2) this.target;
                if (lifecycleOwner.t == 0) {
                    lifecycleOwner.u = true;
                    lifecycleOwner.x.l(h_2.ON_PAUSE);
                }
                y_2 stopOwner = (y_2) this.target;
                if (stopOwner.s == 0 && stopOwner.u) {
                    stopOwner.x.l(h_2.ON_STOP);
                    stopOwner.v = true;
                    return;
                }
                return;
            case 8:
                // Refreshes Room's invalidation state and notifies observers of changed tables.
                refreshInvalidationTracker();
                return;
            // Resets the pager's scroll state to 0 before calling p().
            case 9:
                ((ViewPager) this.target).setScrollState(0);
                ((ViewPager) this.target).p();
                return;
            case 10:
                // Runs doWork and stores the result with set, or any Throwable with setException,
                // so no exception leaves run.
                Worker worker = (Worker) this.target;
                try {
                    Result result = worker.doWork();
                    worker.x.set(result);
                    return;
                } catch (Throwable th) {
                    worker.x.setException(th);
                    return;
                }
            case 11:
                // Looks up and starts the delegate worker for a ConstraintTrackingWorker.
                startDelegateWork();
                return;
            case 12:
                // Delivers a finished Lottie result unless there is none yet or the future was
                // cancelled; a non-null value goes to success listeners, otherwise the exception
                // goes to failure listeners.
                LottieTask lottieTask = (LottieTask) this.target;
                if (lottieTask.result != null && !lottieTask.future.isCancelled()) {
                    LottieResult lottieResult = lottieTask.result;
                    Object resultValue = lottieResult.value;
                    if (resultValue != null) {
                        LottieTask successTask = (LottieTask) this.target;
                        successTask.getClass();
                        // Iterates over a copy of the listener list, so a listener that adds or
                        // removes listeners during its callback does not disturb the loop.
                        Iterator successIterator = new ArrayList(successTask.successListeners).iterator();
                        while (successIterator.hasNext()) {
                            ((CompositionListener) successIterator.next()).onResult(resultValue);
                        }
                        return;
                    }
                    Throwable exception = lottieResult.exception;
                    LottieTask failedTask = (LottieTask) this.target;
                    failedTask.getClass();
                    ArrayList failureListeners = new ArrayList(failedTask.failureListeners);
                    // With no failure listener the exception is only logged as a warning rather
                    // than dropped silently.
                    if (failureListeners.isEmpty()) {
                        Log.w("LOTTIE", "Lottie encountered an error but no failure listener was added.", exception);
                        return;
                    }
                    Iterator failureIterator = failureListeners.iterator();
                    while (failureIterator.hasNext()) {
                        ((CompositionListener) failureIterator.next()).onResult(exception);
                    }
                    return;
                }
                return;
            case 13:
                // Forwards a service disconnect to the billing listener; anything the listener
                // throws is logged under BillingClient instead of propagating.
                m3_2 connection = (m3_2) this.target;
                try {
                    ((BillingProcessor) connection.u).listener.onBillingServiceDisconnected();
                    return;
                } catch (Throwable th) {
                    w_2.i("BillingClient", "Exception calling onBillingServiceDisconnected.", th);
                    return;
                }
            case 14:
                // Moves the client to state 0, records the shared FAILURE result with code 24
                // against the pending request, and hands the same result to the purchase handler.
                PurchaseHandler purchaseHandler = (PurchaseHandler) this.target;
                BillingProcessor billingProcessor = purchaseHandler.client;
                billingProcessor.setState(0);
                PurchaseUpdateResult failureResult = BillingResults.FAILURE;
                billingProcessor.logResult(purchaseHandler.request, failureResult, 24);
                purchaseHandler.deliverResult(failureResult);
                return;
            // Wraps another Runnable so an Exception it throws is logged as a background execution
            // failure; Errors are not caught.
            case 15:
                try {
                    ((Runnable) this.target).run();
                    return;
                } catch (Exception e) {
                    EventLogger.log("Executor", "Background execution failure.", e);
                    return;
                }
            // Reports load failure code 1 to the loader's listener if one is set; a
            // RemoteException from the call is only logged.
            case 16:
                AdListener loadListener = ((AdLoaderHolder) this.target).loader.listener;
                if (loadListener != null) {
                    try {
                        loadListener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        AdLogger.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            // Same failure report as case 16, but for the listener held directly by an
            // AdListenerHolder.
            case 17:
                AdListener failureListener = ((AdListenerHolder) this.target).listener;
                if (failureListener != null) {
                    try {
                        failureListener.onAdFailedToLoad(1);
                        return;
                    } catch (RemoteException e) {
                        AdLogger.warn("Could not notify onAdFailedToLoad event.", e);
                        return;
                    }
                } else {
                    return;
                }
            // Completes the service listener with an empty list via A3, logging a RemoteException
            // instead of throwing.
            case 18:
                fk completionListener = ((ServiceInfo) this.target).listener;
                if (completionListener != null) {
                    try {
                        completionListener.A3(Collections.emptyList());
                        return;
                    } catch (RemoteException e) {
                        AdLogger.warn("Could not notify onComplete event.", e);
                        return;
                    }
                } else {
                    return;
                }
            // Calls J(1) on the listener when it is non-null, logging a RemoteException.
            case 19:
                oq remoteListener = (oq) this.target;
                if (remoteListener != null) {
                    try {
                        remoteListener.J(1);
                        return;
                    } catch (RemoteException e) {
                        AdLogger.error("#007 Could not call remote method.", e);
                        return;
                    }
                } else {
                    return;
                }
            case 20:
                ((Hub) this.target).process();
                return;
            case 21:
                // The discarded Thread.currentThread() and getClass() calls have no effect except
                // that getClass() throws NullPointerException on a null task.
                AdRequestTask requestTask = (AdRequestTask) this.target;
                Thread.currentThread();
                requestTask.getClass();
                ((AdRequestTask) this.target).execute();
                return;
            case 22:
                ((AdWorker) this.target).perform();
                return;
            case 23:
                // A missing last-used time reads as -1, which means no expiry is computed and
                // nothing is cleared.
                long lastUsedTimestamp = ((AppSetIdProvider) this.target).context.getSharedPreferences("app_set_id_storage", 0).getLong("app_set_id_last_used_time", -1L);
                long expiryTime = -1;
                if (lastUsedTimestamp != -1) {
                    // The app set ID expires 390 days after its last use.
                    expiryTime = lastUsedTimestamp + 33696000000L;
                }
                // Only when the expiry time has passed are both keys removed, each with its own
                // synchronous commit; a failed first removal is logged but the second is still
                // attempted.
                if (expiryTime != -1 && System.currentTimeMillis() > expiryTime) {
                    Context context = ((AppSetIdProvider) this.target).context;
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id").commit()) {
                        // The empty-name check picks between concat and a copy of the bare
                        // message; both produce the same log text.
                        String packageName = String.valueOf(context.getPackageName());
                        Log.e("AppSet", packageName.length() != 0 ? "Failed to clear app set ID generated for App ".concat(packageName) : new String("Failed to clear app set ID generated for App "));
                    }
                    if (!context.getSharedPreferences("app_set_id_storage", 0).edit().remove("app_set_id_last_used_time").commit()) {
                        String lastUsedPackageName = String.valueOf(context.getPackageName());
                        Log.e("AppSet", lastUsedPackageName.length() != 0 ? "Failed to clear app set ID last used time for App ".concat(lastUsedPackageName) : new String("Failed to clear app set ID last used time for App "));
                        return;
                    }
                    return;
                }
                return;
            case 24:
                // Fails the pending form request with error code 4 on timeout; getAndSet(null)
                // takes the callback and clears it in one step, so a callback already taken
                // elsewhere is not called again.
                WebViewHolder timedOutHolder = (WebViewHolder) this.target;
                FormError timeoutError = new FormError("Web view timed out.", 4);
                FormCallback pendingCallback = (FormCallback) timedOutHolder.pendingCallback.getAndSet(null);
                if (pendingCallback != null) {
                    pendingCallback.onFailure(timeoutError.build());
                    return;
                }
                return;
            case 25:
                // Collects the app's label, icon and stored info into JSON and sends it to the
                // consent web view as UMP_configureFormWithAppAssets.
                AppInfoCollector appInfoCollector = (AppInfoCollector) this.target;
                Application application = (Application) appInfoCollector.application;
                JSONObject assetsJson = new JSONObject();
                String iconData = null;
                try {
                    assetsJson.put("app_name", application.getPackageManager().getApplicationLabel(application.getApplicationInfo()).toString());
                    Drawable applicationIcon = application.getPackageManager().getApplicationIcon(application.getApplicationInfo());
                    if (applicationIcon != null) {
                        // The icon drawable is rendered into an ARGB_8888 bitmap at its intrinsic
                        // size, then PNG-encoded; PNG is lossless, so quality 100 has no effect.
                        Bitmap iconBitmap = Bitmap.createBitmap(applicationIcon.getIntrinsicWidth(), applicationIcon.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                        Canvas canvas = new Canvas(iconBitmap);
                        applicationIcon.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                        applicationIcon.draw(canvas);
                        ByteArrayOutputStream pngStream = new ByteArrayOutputStream();
                        iconBitmap.compress(Bitmap.CompressFormat.PNG, 100, pngStream);
                        // Base64 flag 2 is NO_WRAP, so the data URI holds no line breaks.
                        iconData = "data:image/png;base64,".concat(String.valueOf(Base64.encodeToString(pngStream.toByteArray(), 2)));
                    }
                    // A null iconData removes the app_icon key, since org.json put with a null
                    // value deletes the mapping.
                    assetsJson.put("app_icon", iconData);
                    assetsJson.put("stored_infos_map", ((StoredInfo) appInfoCollector.storedInfo).toJson());
                } catch (JSONException ignored) {
                }
                ((WebViewHolder) appInfoCollector.webViewHolder).bridge.send("UMP_configureFormWithAppAssets", assetsJson.toString());
                return;
            case 26:
                // Shows a consent form unless consent is already complete, in which case the
                // callback is told right away with null.
                SoundResolver soundResolver = (SoundResolver) this.target;
                FragmentHolder fragmentHolder = (FragmentHolder) soundResolver.holder;
                Runnable onComplete = (Runnable) soundResolver.action;
                Activity activity = (Activity) fragmentHolder.activity;
                ResultCallback resultCallback = new ResultCallback(fragmentHolder, onComplete);
                if (((ConsentState) ConsentHost.from(activity).consentState.get()).isComplete()) {
                    resultCallback.onResult(null);
                    return;
                }
                FormStore formStore = (FormStore) ConsentHost.from(activity).formStore.get();
                // Both main-thread checks run before the cached form is read, so this job must be
                // posted to the main thread.
                ThreadCheck.ensureMainThread();
                FormRequest formRequest = new FormRequest(activity, resultCallback);
                CallbackDispatcher failureDispatcher = new CallbackDispatcher(14, resultCallback);
                formStore.getClass();
                ThreadCheck.ensureMainThread();
                ProductDetails productDetails = (ProductDetails) formStore.cachedForm.get();
                // With no cached form, failure code 3 is delivered through the dispatcher and no
                // web view is loaded.
                if (productDetails == null) {
                    failureDispatcher.onFailure(new FormError("No available form can be built.", 3).build());
                    return;
                }
                FormRequest cachedRequest = (FormRequest) formStore.requestFactory.get();
                // Attaches the cached form to the factory's request, then loads the new request
                // into the provider's web view with the dispatcher for failures.
                cachedRequest.form = productDetails;
                ((WebViewHolder) ((Provider) new ProgressRequest((ConsentHost) cachedRequest.host, productDetails).provider).get()).load(formRequest, failureDispatcher);
                return;
            case 27:
                // Timeout handler for a future: on the first run it clears target so later runs do
                // nothing. A delegate that is already done is not timed out; its outcome is copied
                // into the outer future or, if that future was cancelled, the cancel is passed on.
                x0_2 timeoutFuture = (x0_2) this.target;
                if (timeoutFuture != null) {
                    w0_2 delegate = timeoutFuture.z;
                    if (delegate != null) {
                        this.target = null;
                        if (delegate.isDone()) {
                            Object state = timeoutFuture.s;
                            if (state == null) {
                                if (delegate.isDone()) {
                                    // When the outer future has no state yet and the delegate has
                                    // finished, the delegate's result is stored directly and
                                    // t0_2.q runs only if o0_2.e reports success.
                                    if (o0_2.e(timeoutFuture, null, t0_2.n(delegate))) {
                                        t0_2.q(timeoutFuture);
                                    }
                                    return;
                                }
                                // Otherwise the outer future is linked to the delegate by an f0_2
                                // listener; if adding it throws, the throwable, or h0_2.b when
                                // wrapping fails, replaces the link.
                                f0_2 setFuture = new f0_2(timeoutFuture, delegate);
                                if (o0_2.e(timeoutFuture, null, setFuture)) {
                                    try {
                                        delegate.b(setFuture, r0_2.INSTANCE);
                                        return;
                                    } catch (Throwable th) {
                                        h0_2 failure;
                                        try {
                                            failure = new h0_2(th);
                                        } catch (Exception | Error e) {
                                            failure = h0_2.b;
                                        }
                                        o0_2.e(timeoutFuture, setFuture, failure);
                                        return;
                                    }
                                }
                                state = timeoutFuture.s;
                            }
                            // A state of type e0_2 cancels the delegate using that state's field
                            // a.
                            if (state instanceof e0_2) {
                                delegate.cancel(((e0_2) state).a);
                                return;
                            }
                            return;
                        }
                        try {
                            // Takes the scheduled timeout task and clears the field before
                            // building the message, so the task is read at most once here.
                            Delayed timeoutTask = timeoutFuture.A;
                            timeoutFuture.A = null;
                            String message = "Timed out";
                            String fullMessage;
                            try {
                                if (timeoutTask != null) {
                                    // getDelay is negative once the scheduled time has passed; its
                                    // absolute value over 10 ms is reported, e.g. -25 gives "Timed
                                    // out (timeout delayed by 25 ms after scheduled time)".
                                    long delay = Math.abs(timeoutTask.getDelay(TimeUnit.MILLISECONDS));
                                    if (delay > 10L) {
                                        message = "Timed out (timeout delayed by " + delay + " ms after scheduled time)";
                                    }
                                }
                                fullMessage = message + ": " + delegate.toString();
                            } catch (Throwable th) {
                                g31 partialTimeout = new g31(1, message);
                                if (o0_2.e(timeoutFuture, null, new h0_2(partialTimeout))) {
                                    t0_2.q(timeoutFuture);
                                }
                                throw th;
                            }
                            g31 timeoutException = new g31(1, fullMessage);
                            if (o0_2.e(timeoutFuture, null, new h0_2(timeoutException))) {
                                t0_2.q(timeoutFuture);
                            }
                            return;
                        } finally {
                            // Runs on every path through the timeout branch, so the still-running
                            // delegate is always cancelled with interruption allowed.
                            delegate.cancel(true);
                        }
                    }
                    return;
                }
                return;
            case 28:
                // Handles the app going to the background: it checks the thread, logs the
                // transition, sets the stored background flag and records an "_ab" event with
                // origin "auto".
                EventTable backgroundEvent = (EventTable) this.target;
                EventInterceptor interceptor = backgroundEvent.interceptor;
                long timestamp = backgroundEvent.timestamp;
                ((MeasurementCore) interceptor.owner).verifyThread();
                MeasurementLog measurementLog = ((AppSettings) ((MeasurementCore) interceptor.owner).core).log;
                AppSettings.requireLog(measurementLog);
                measurementLog.lifecycleLog.log("Application going to the background");
                TrackingStore trackingStore = ((AppSettings) ((MeasurementCore) interceptor.owner).core).store;
                AppSettings.requireStore(trackingStore);
                trackingStore.backgroundFlag.set(true);
                Bundle bundle = new Bundle();
                // Only when the config check is false does the session tracker's c get the
                // recorded elapsed time; the time read before it is discarded.
                if (!((AppSettings) ((MeasurementCore) interceptor.owner).core).config.isEnabled()) {
                    j3_2 sessionTracker = ((MeasurementCore) interceptor.owner).sessionTracker;
                    long elapsed = backgroundEvent.elapsed;
                    ((TimeSource) sessionTracker.u).currentTime();
                    ((MeasurementCore) interceptor.owner).sessionTracker.c(elapsed, false, false);
                }
                EventManager eventManager = ((AppSettings) ((MeasurementCore) interceptor.owner).core).eventManager;
                AppSettings.requireManager(eventManager);
                // The bundle is empty, so the event carries only its name, origin and timestamp.
                eventManager.logEvent(timestamp, bundle, "auto", "_ab");
                return;
            default:
                // Any taskId not matched above lands here, including ids above 28.
                releaseResources();
                return;
        }
    }

    /**
     * Refreshes Room's invalidation data under the close lock's read side, so the database cannot
     * be closed mid-query. It returns early when the tracker is not initialized, when no refresh
     * is pending or when the writable database is inside a transaction; the early returns still
     * release the lock through finally.
     */
    private final void refreshInvalidationTracker() {
        InvalidationTracker tracker = (InvalidationTracker) this.target;
        Lock lock = tracker.database.closeLock.readLock();
        Set<Integer> invalidatedTableIds = null;
        try {
            lock.lock();
            if (!tracker.ensureInitialized()) {
                return;
            }
            // compareAndSet both checks and clears the pending flag, so two queued refreshes run
            // the query only once.
            if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                return;
            }
            if (((SupportDatabase) tracker.database.openHelper.getWritableDatabase()).database.inTransaction()) {
                return;
            }
            InvalidationTracker refreshingTracker = (InvalidationTracker) this.target;
            // With write-ahead logging the read-and-reset runs in its own transaction, committed
            // only if collectInvalidatedTableIds returns without throwing.
            if (refreshingTracker.database.writeAheadLogging) {
                SupportDatabase supportDatabase = (SupportDatabase) refreshingTracker.database.openHelper.getWritableDatabase();
                supportDatabase.beginTransaction();
                try {
                    invalidatedTableIds = collectInvalidatedTableIds();
                    supportDatabase.setTransactionSuccessful();
                } finally {
                    supportDatabase.endTransaction();
                }
            } else {
                invalidatedTableIds = collectInvalidatedTableIds();
            }
        } catch (IllegalStateException | SQLiteException e) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e);
        } finally {
            lock.unlock();
        }
        // Observers are notified outside the database lock but while holding the observer map's
        // lock, so the map is not changed during the loop.
        if (invalidatedTableIds != null && !invalidatedTableIds.isEmpty()) {
            synchronized (((InvalidationTracker) this.target).observerMap) {
                SafeIterator observerIterator = (SafeIterator) ((InvalidationTracker) this.target).observerMap.iterator();
                while (observerIterator.hasNext()) {
                    ((Observer) ((Map.Entry) observerIterator.next()).getValue()).notifyByTableInvalidStatus(invalidatedTableIds);
                }
            }
        }
    }

    /**
     * Reads the delegate worker's class name from the input data; a value that is not a String
     * counts as missing. A missing name, a factory returning null or a missing work spec all end
     * in a() at the bottom; unmet constraints request a retry instead.
     */
    private final void startDelegateWork() {
        ConstraintTrackingWorker constraintTrackingWorker = (ConstraintTrackingWorker) this.target;
        Object className = constraintTrackingWorker.getInputData().values.get("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME");
        String workerClassName;
        if (className instanceof String) {
            workerClassName = (String) className;
        } else {
            workerClassName = null;
        }
        if (TextUtils.isEmpty(workerClassName)) {
            LogFactory.get().error(ConstraintTrackingWorker.C, "No worker to delegate to.");
        } else {
            // The created worker is stored in B, which is null when the factory cannot build that
            // class.
            constraintTrackingWorker.B = constraintTrackingWorker.getWorkerFactory().createWorker(constraintTrackingWorker.getApplicationContext(), workerClassName, constraintTrackingWorker.x);
            if (constraintTrackingWorker.B == null) {
                LogFactory.get().debug(ConstraintTrackingWorker.C, "No worker to delegate to.");
            } else {
                ChannelTask workSpec = WorkManagerImpl.getInstance(constraintTrackingWorker.getApplicationContext()).workDatabase.workSpecDao().getWorkSpec(constraintTrackingWorker.getId().toString());
                if (workSpec != null) {
                    ConstraintsTracker constraintsTracker = new ConstraintsTracker(constraintTrackingWorker.getApplicationContext(), constraintTrackingWorker.getTaskExecutor(), constraintTrackingWorker);
                    // The tracker is given only this worker's spec, so constraintsMet checks just
                    // this id.
                    constraintsTracker.setSpecs((Collection) Collections.singletonList(workSpec));
                    if (constraintsTracker.constraintsMet(constraintTrackingWorker.getId().toString())) {
                        LogFactory.get().debug(ConstraintTrackingWorker.C, String.format("Constraints met for delegate %s", workerClassName));
                        try {
                            FutureResult delegateFuture = constraintTrackingWorker.B.startWork();
                            // The delegate's future completes the outer work through a
                            // DelegateCallback with id 10 on the background executor.
                            delegateFuture.addListener(new DelegateCallback(10, constraintTrackingWorker, delegateFuture), constraintTrackingWorker.getBackgroundExecutor());
                            return;
                        } catch (Throwable th) {
                            LogFactory logger = LogFactory.get();
                            String tag = ConstraintTrackingWorker.C;
                            logger.debug(tag, String.format("Delegated worker %s threw exception in startWork.", workerClassName), th);
                            // When starting the delegate throws, field z decides under lock y
                            // between asking for a retry and calling a().
                            synchronized (constraintTrackingWorker.y) {
                                if (constraintTrackingWorker.z) {
                                    LogFactory.get().debug(tag, "Constraints were unmet, Retrying.");
                                    RetryResult retry = new RetryResult();
                                    constraintTrackingWorker.A.set(retry);
                                } else {
                                    constraintTrackingWorker.a();
                                }
                                return;
                            }
                        }
                    }
                    // Reached when constraints are not met; it asks WorkManager to retry later
                    // rather than failing.
                    LogFactory.get().debug(ConstraintTrackingWorker.C, String.format("Constraints not met for delegate %s. Requesting retry.", workerClassName));
                    RetryResult retryResult = new RetryResult();
                    constraintTrackingWorker.A.set(retryResult);
                    return;
                }
            }
        }
        constraintTrackingWorker.a();
    }

    /**
     * Fixes taskId at 23, so run performs the app set ID expiry check on this provider.
     */
    public b_2(AppSetIdProvider provider) {
        this.taskId = 23;
        this.target = provider;
    }
}
