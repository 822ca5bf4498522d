/*
 * One class serves many unrelated callback roles. The int given to the constructor picks the role
 * and what target holds, and each method casts target to the type its role needs, so the caller
 * must build the matching kind. Roles cover a read-only view of a shared set, window insets for a
 * coordinator or app bar layout, service connection and billing results, a purchase query that
 * decides whether the remove-ads item is owned, an EnumMap factory and font loading. The font path
 * runs from a family or a provider list through pickBest to a temporary file the Typeface is read
 * from. Each loaded typeface's native handle is then recorded in the map that kind 3 creates.
 */
package app.core;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PointF;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import app.ads.AdsResultHandler;
import app.animation.BaseAnimation;
import app.animation.KeyframeAnimation;
import app.animation.WeightValueChangeListener;
import app.apiclient.BillingResult;
import app.billing.query.PurchaseUpdateResult;
import app.client.ReportCallback;
import app.client.ServiceClient;
import app.connection.ConnectionStatus;
import app.coordinator.ChildLayoutParams;
import app.core2.MultiCallbackHandler;
import app.core3.FontFamilyEntry;
import app.core3.SetupBannerListener;
import app.drink.ChangeCupDialog;
import app.files.Assertions;
import app.fonts.ItemInfo;
import app.handlers.ResultHandler;
import app.helpers.PermissionHelper;
import app.helpers.ValueFactory;
import app.json.JsonTypeException;
import app.keyframe.Keyframe;
import app.measurement.AppSettings;
import app.measurement.MeasurementLogger;
import app.measurement.MeasurementManager;
import app.measurement.ResponseCallback;
import app.path.PathJoiner;
import app.purchase.PurchaseResultCallback;
import app.shared.Dispatcher;
import app.typeface.StateListener;
import app.typeface.TypefaceLoader;
import app.ui.BaseActivity;
import app.view.DialogConfirmListener;
import app.view.InsetsImpl;
import app.view.InsetsListener;
import app.view.ServiceConfig;
import app.view.ViewHelper;

import com.android.billingclient.api.ProxyBillingActivityV2;
import com.android.billingclient.api.Purchase;
import com.google.android.gms.internal.ads.fo0;
import com.google.android.gms.internal.ads.gs1;
import com.google.android.gms.internal.play_billing.b2_2;
import com.google.android.gms.internal.play_billing.w_2;
import com.google.android.material.appbar.AppBarLayout;
import com.ixvevik.drink.water.hourly.database.CupType;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collections;
import java.util.EnumMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

import spec.SpecProvider;

import v4.AppComponentProvider;
import v4.ComponentHolder;
import v4.ComponentValue;
import v4.DefaultValues;

public class AppDelegate implements InsetsListener, SpecProvider, androidx.activity.result.ActivityResultCallback, ResultHandler, ReportCallback, app.client.UserAttribute, app.attributes.UserAttribute, AppComponentProvider, ResponseCallback, ValueFactory {
    // Selects which role this instance plays and how target is interpreted.
    public final int kind;

    public Object target;
    public static volatile AppDelegate instance = null;

    /**
     * Kind 3 gets a ConcurrentHashMap, which createFontTypeface fills. Kind 5 gets a single
     * keyframe at (0, 0), which createAnimation reads. Kinds 8 and 10 leave target null. Any other
     * kind, for example 4, gets an empty HashSet for getSnapshot.
     */
    public AppDelegate(int i) {
        this.kind = i;
        if (i == 3) {
            this.target = new ConcurrentHashMap();
            return;
        }
        if (i == 5) {
            this.target = Collections.singletonList(new Keyframe(new PointF(0.0f, 0.0f)));
        } else if (i == 8) {
            this.target = null;
        } else {
            if (i != 10) {
                this.target = new HashSet();
            }
        }
    }


    /**
     * The set is locked only while it is wrapped. The returned view is live, so later changes to
     * the set show through it, and iterating it is not guarded by that lock.
     */
    public final Set getSnapshot() {
        Set set;
        synchronized (((Set) this.target)) {
            set = Collections.unmodifiableSet((Set) this.target);
        }
        return set;
    }

    /**
     * True only when the settings' tag is null or empty and the logger's tag is loggable at level
     * 3, which is Log.DEBUG. checkReady is called on the logger before its tag is read.
     */
    public final boolean shouldLog() {
        if (TextUtils.isEmpty(((AppSettings) this.target).tag)) {
            MeasurementLogger logger = ((AppSettings) this.target).logger;
            AppSettings.checkReady(logger);
            if (Log.isLoggable(logger.getLogTag(), 3)) {
                return true;
            }
        }
        return false;
    }


    /**
     * The kind-17 role, in which shouldLog reads these settings.
     */
    public AppDelegate(AppSettings appSettings) {
        this.kind = 17;
        this.target = appSettings;
    }


    public AppDelegate(PathJoiner pathJoiner) {
        this.kind = 6;
    }


    /**
     * The first keyframe decides the result: with no path, the whole list becomes a kind-1
     * KeyframeAnimation, and otherwise it goes to WeightValueChangeListener. An empty list throws
     * at get(0).
     */
    @Override
    public final BaseAnimation createAnimation() {
        if (((Keyframe) ((List) this.target).get(0)).path == null) {
            return new KeyframeAnimation(1, (List) this.target);
        }
        return new WeightValueChangeListener((List) this.target);
    }

    @Override
    public final ServiceConfig onApplyWindowInsets(View view, ServiceConfig windowInsetsCompat) {
        boolean willNotDraw = true;
        boolean hasTopInset = false;
        // Kind 2 treats target as a CoordinatorLayout, and every other kind as an AppBarLayout.
        // Both branches return the insets unchanged, so nothing is consumed here.
        switch (this.kind) {
            case 2:
                CoordinatorLayout coordinatorLayout = (CoordinatorLayout) this.target;
                // Work is done only when the insets differ from those already stored in E, so
                // repeated equal dispatches cost nothing.
                if (!app.util.UserAttribute.areEqual(coordinatorLayout.E, windowInsetsCompat)) {
                    coordinatorLayout.E = windowInsetsCompat;
                    if (windowInsetsCompat.getTopInset() > 0) {
                        hasTopInset = true;
                    }
                    coordinatorLayout.F = hasTopInset;
                    // The layout must draw when a positive top inset is present or it has a
                    // background; otherwise it is marked willNotDraw.
                    if (hasTopInset || coordinatorLayout.getBackground() != null) {
                        willNotDraw = false;
                    }
                    coordinatorLayout.setWillNotDraw(willNotDraw);
                    InsetsImpl insetsImpl = windowInsetsCompat.impl;
                    if (!insetsImpl.isConsumed()) {
                        int childCount = coordinatorLayout.getChildCount();
                        for (int i3 = 0; i3 < childCount; i3++) {
                            View childAt = coordinatorLayout.getChildAt(i3);
                            WeakHashMap weakHashMap = DialogConfirmListener.viewMap;
                            if (ViewHelper.getFitsSystemWindows(childAt)) {
                                if (((ChildLayoutParams) childAt.getLayoutParams()).behavior != null && insetsImpl.isConsumed()) {
                                    break;
                                }
                            }
                        }
                    }
                    coordinatorLayout.requestLayout();
                }
                return windowInsetsCompat;
            default:
                AppBarLayout appBarLayout = (AppBarLayout) this.target;
                appBarLayout.getClass();
                WeakHashMap weakHashMap2 = DialogConfirmListener.viewMap;
                ServiceConfig appliedInsets;
                // The app bar keeps the insets only while it fits system windows, and otherwise
                // stores null. When that changes the stored value x, s, t and u are reset to -1.
                if (ViewHelper.getFitsSystemWindows(appBarLayout)) {
                    appliedInsets = windowInsetsCompat;
                } else {
                    appliedInsets = null;
                }
                if (!app.util.UserAttribute.areEqual(appBarLayout.x, appliedInsets)) {
                    appBarLayout.x = appliedInsets;
                    appBarLayout.s = -1;
                    appBarLayout.t = -1;
                    appBarLayout.u = -1;
                }
                return windowInsetsCompat;
        }
    }

    @Override
    public final void handleEvent(ConnectionStatus status) {
        // Code 0 starts the client's service with its own arguments. Any other code goes to the
        // client's failure listener, and is dropped when none is set.
        if (status.code == 0) {
            ServiceClient client = (ServiceClient) this.target;
            client.startService(null, client.getServiceArgs());
            return;
        }
        app.client.UserAttribute listener = ((ServiceClient) this.target).failureListener;
        if (listener != null) {
            listener.dispatchEvent(status);
        }
    }

    @Override
    public final void dispatchEvent(ConnectionStatus status) {
        ((BillingResult) this.target).onEvent(status);
    }


    @Override
    public final Object getDefaultValue() {
        // Each call wraps the one shared DefaultValues.component in a new ComponentHolder, after
        // passing it to b2_2.o.
        ComponentValue component = DefaultValues.component;
        b2_2.o(component);
        return new ComponentHolder(component);
    }

    public final void onPurchasesQueried(PurchaseUpdateResult queryResult, List purchases) {
        BaseActivity activity;
        int i;
        Purchase purchase;
        int responseCode = queryResult.responseCode;
        Log.d((String) ((gs1) this.target).d, "queryPurchasesAsync: " + responseCode);
        // Nothing changes unless the query answers code 0, a callback is registered and the
        // purchase list is not null. The callback is cast to BaseActivity, so it must be one.
        if (responseCode == 0) {
            PurchaseResultCallback callback = ((gs1) this.target).f;
            if (callback != null) {
                activity = (BaseActivity) callback;
                activity.getClass();
                if (purchases != null) {
                    Iterator it = purchases.iterator();
                    String str = "item_remove_ads";
                    ArrayList arrayList;
                    // Walks the purchases until one lists "item_remove_ads". For example,
                    // [{productId:"x"}, {productIds:["item_remove_ads"]}] yields [x] and then a
                    // match, giving state 1. A list with no match ends in state 0.
                    do {
                        boolean hasNext = it.hasNext();

                        if (!hasNext) {
                            PermissionHelper.applyPurchaseState(activity, 0);
                            return;
                        }
                        purchase = (Purchase) it.next();
                        purchase.getClass();
                        arrayList = new ArrayList();
                        boolean hasProductIds = purchase.c.has("productIds");
                        JSONObject json = purchase.c;
                        // Ids come from the "productIds" array when that key exists; a key whose
                        // value is not an array yields no ids. Only when the key is absent is the
                        // single "productId" used.
                        if (hasProductIds) {
                            JSONArray optJSONArray = json.optJSONArray("productIds");
                            if (optJSONArray != null) {
                                for (i = 0; i < optJSONArray.length(); i++) {
                                    arrayList.add(optJSONArray.optString(i));
                                }
                            }
                        } else if (json.has("productId")) {
                            arrayList.add(json.optString("productId"));
                        }
                    } while (!arrayList.contains(str));
                    PermissionHelper.applyPurchaseState(activity, 1);
                }
            }
        }
    }

    @Override
    public final void handleAdsResult(fo0 result) {
        ((AdsResultHandler) this.target).handle(result);
    }

    @Override
    public final void logEvent(String str, int i, Throwable error, byte[] data, Map map) {
        ((MeasurementManager) this.target).handleResponse(str, i, error, data, map);
    }

    /**
     * Target must be a parameterized type whose first type argument is a plain Class, as in
     * EnumMap<Color, V>; that class becomes the key type of the new empty map. A wildcard or
     * type-variable argument, or a target that is not parameterized, ends in JsonTypeException.
     */
    @Override
    public final Object createEnumMap() {
        Class cls;
        Object obj = this.target;
        if (obj instanceof ParameterizedType) {
            Type type = ((ParameterizedType) obj).getActualTypeArguments()[0];
            if (type instanceof Class) {
                cls = (Class) type;
                return new EnumMap(cls);
            }
        }
        throw new JsonTypeException("Invalid EnumMap type: " + ((Type) this.target).toString());
    }

    /**
     * The billing response code is taken from the returned intent through w_2.e. It goes, with the
     * intent's extras (null when there is no intent), to the activity's result receiver when one
     * is set. A warning is logged when the result code is not RESULT_OK (-1) or the billing code
     * is not 0. The activity is finished in every case.
     */
    @Override
    public final void onActivityResult(Object obj) {
        androidx.activity.result.ActivityResult activityResult = (androidx.activity.result.ActivityResult) obj;
        ((ProxyBillingActivityV2) this.target).getClass();
        Intent intent = activityResult.t;
        int responseCode = w_2.e(intent, "ProxyBillingActivityV2").a;
        ResultReceiver resultReceiver = ((ProxyBillingActivityV2) this.target).E;
        if (resultReceiver != null) {
            Bundle extras = null;
            if (intent != null) {
                extras = intent.getExtras();
            }
            resultReceiver.send(responseCode, extras);
        }
        int i = activityResult.s;
        if (i != -1 || responseCode != 0) {
            w_2.h("ProxyBillingActivityV2", String.format("External offer dialog finished with resultCode: %s and billing's responseCode: %s", Integer.valueOf(i), Integer.valueOf(responseCode)));
        }
        ((ProxyBillingActivityV2) this.target).finish();
    }

    /**
     * Picks the family entry closest to style i, builds the typeface from that entry's font
     * resource and caches it. Returns null when the family has no entries or loading fails.
     */
    public Typeface createFontTypeface(Context context, FontFamilyEntry family, Resources resources, int i) {
        Typeface typeface;
        String fileName;
        int resourceId;
        Dispatcher dispatcher = new Dispatcher(2, this);
        SetupBannerListener info = (SetupBannerListener) pickBest(family.entries, i, dispatcher);
        if (info == null) {
            return null;
        }
        resourceId = info.resourceId;
        fileName = info.fileName;
        typeface = TypefaceLoader.impl.createFromResources(context, resources, resourceId, fileName, i);
        if (typeface != null) {
            String key = TypefaceLoader.createCacheKey(resources, resourceId, fileName, 0, i);
            TypefaceLoader.cache.put(key, typeface);
        }
        // The native handle is read by reflection from Typeface's hidden "native_instance" field.
        // It stays 0 when the typeface is null or the field cannot be read, and in that case
        // nothing is recorded.
        long nativeInstance = 0;
        if (typeface != null) {
            try {
                Field declaredField = Typeface.class.getDeclaredField("native_instance");
                declaredField.setAccessible(true);
                nativeInstance = ((Number) declaredField.get(typeface)).longValue();
            } catch (NoSuchFieldException | IllegalAccessException e) {
                Log.e("TypefaceCompatBaseImpl", "Could not retrieve font from family.", e);
                nativeInstance = 0L;
            }
        }
        // Maps the handle to its family in target, the kind-3 ConcurrentHashMap, so a typeface's
        // family can be looked up by that handle.
        if (nativeInstance != 0) {
            ((ConcurrentHashMap) this.target).put(nativeInstance, family);
        }
        return typeface;
    }

    /**
     * An empty list gives null. Otherwise the entry closest to the style is opened through the
     * content resolver and read as a font stream. A failed open or read gives null, and
     * closeQuietly runs in every case, with null when opening failed.
     */
    public Typeface createFromProvider(Context context, ItemInfo[] itemInfoArr, int i) {
        InputStream decodeInputStream = null;
        if (itemInfoArr.length < 1) {
            return null;
        }
        ItemInfo findBestEntry = findBestEntry(i, itemInfoArr);
        try {
            Uri uri = findBestEntry.uri;
            ContentResolver resolver = context.getContentResolver();
            decodeInputStream = resolver.openInputStream(uri);
            return createFromStream(context, decodeInputStream);
        } catch (IOException e) {
            return null;
        } finally {
            Assertions.closeQuietly(decodeInputStream);
        }
    }

    /**
     * Typeface is read from a file path here, so the stream is copied to a temporary file first.
     * The file is deleted on every exit: failed copy, success or exception. A RuntimeException
     * gives null, other throwables are rethrown, and no temporary file gives null without reading
     * the stream.
     */
    public Typeface createFromStream(Context context, InputStream inputStream) {
        Typeface typeface = null;
        File file = Assertions.getTempFile(context);
        if (file == null) {
            return null;
        }

        try {
            if (!Assertions.copyToFile(file, inputStream)) {
                file.delete();
                return null;
            }
            typeface = Typeface.createFromFile(file.getPath());
            file.delete();
            return typeface;
        } catch (RuntimeException e) {
            file.delete();
            return null;
        } catch (Throwable error) {
            file.delete();
            throw error;
        }
    }

    /**
     * Takes the same temporary-file route as createFromStream, with font resource i copied into
     * the file instead of a stream.
     */
    public Typeface createFromResources(Context context, Resources resources, int i, String str, int i2) {
        Typeface typeface = null;
        File file = Assertions.getTempFile(context);
        if (file == null) {
            return null;
        }
        try {
            if (!Assertions.copyResourceToFile(file, resources, i)) {
                file.delete();
                return null;
            } else {
                typeface = Typeface.createFromFile(file.getPath());
                file.delete();
                return typeface;
            }
        } catch (RuntimeException e) {
            file.delete();
            return null;
        } catch (Throwable error) {
            file.delete();
            throw error;
        }
    }

    /**
     * MultiCallbackHandler supplies the weight and italic flag of each ItemInfo that pickBest
     * compares.
     */
    public ItemInfo findBestEntry(int i, ItemInfo[] itemInfoArr) {
        MultiCallbackHandler handler = new MultiCallbackHandler(2, this);
        return (ItemInfo) pickBest(itemInfoArr, i, handler);
    }


    // Returns the entry whose weight and italic flag are closest to the requested style.
    public static Object pickBest(Object[] objArr, int i, StateListener listener) {
        int i2;
        boolean italic;
        // Bit 0 of i asks for bold (weight 700, else 400), and bit 1 asks for italic.
        if ((i & 1) == 0) {
            i2 = 400;
        } else {
            i2 = 700;
        }
        if ((i & 2) != 0) {
            italic = true;
        } else {
            italic = false;
        }
        Object bestObj = null;
        int bestToken = Integer.MAX_VALUE;
        for (Object token : objArr) {
            // Score is twice the weight gap, plus 1 when the italic flag differs, so weight
            // dominates and italic only settles near ties. For example, with i = 3 an upright 700
            // scores 1 and an italic 600 scores 200, so the upright 700 wins.
            int m = Math.abs(listener.getWeight(token) - i2) * 2;
            if (listener.isItalic(token) != italic) {
                m++;
            }
            // Only a strictly lower score replaces the best, so ties keep the earlier entry. An
            // empty array returns null.
            if (bestObj == null || bestToken > m) {
                bestObj = token;
                bestToken = m;
            }
        }
        return bestObj;
    }
}
