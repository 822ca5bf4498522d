/*
 * Callable that runs one of several background jobs, chosen by type. Types 0 and 1 load an
 * animation composition: type 0 from an app asset, and any other loadComposition type by parsing a
 * JsonReader and caching the result. Type 2 resolves a user-agent string from shared preferences
 * or WebSettings. Type 3 configures a WebSettings object. Types 4 and 5 produce signals. Type 6
 * queries a measurement store. Any other type returns an app instance id, but only when consent
 * allows.
 */
package app.lottie;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.JsonReader;
import android.webkit.WebSettings;

import com.google.android.gms.internal.ads.cs;
import com.google.android.gms.internal.ads.df;

import java.io.IOException;
import java.util.concurrent.Callable;
import java.util.zip.ZipInputStream;

import app.measurement.AppMetadata;
import app.measurement.ConsentSettings;
import app.measurement.ConsentType;
import app.measurement.MeasurementManager;
import app.measurement.MeasurementStore;
import app.measurement.ServiceHolder;

import b4.ClickSignalsInterface;
import b4.SignalGeneratorState;

import d2.CompositionCache;

import p8.Assertions;

import t3.AdConfigStore;

import v3.AdLogger;
import v3.AdService;
import v3.AdServices;

public final class BackgroundTask implements Callable {
    public final int type;
    public final Object subject;
    public final Object argument;

    public BackgroundTask(int type, Object subject, Object argument) {
        this.type = type;
        this.subject = subject;
        this.argument = argument;
    }

    /**
     * Fills the same three fields as the other constructor, with the parameters in reverse order,
     * so callers must match the overload they choose.
     */
    public BackgroundTask(Object argument, Object subject, int type) {
        this.type = type;
        this.argument = argument;
        this.subject = subject;
    }

    /**
     * Type 0 treats subject as a Context and argument as an asset name. Every other type treats
     * them as a JsonReader and a cache key. Failures come back inside the result instead of being
     * thrown.
     */
    public final LottieResult loadComposition() {
        switch (this.type) {
            case 0:
                Context context = (Context) this.subject;
                String assetName = (String) this.argument;
                try {
                    // The prefix keeps asset keys apart from other key sources; for example
                    // "anim.json" becomes "asset_anim.json".
                    String cacheKey = "asset_" + assetName;
                    // Zip assets are read entry by entry through a zip stream, and any other asset
                    // is opened as a plain stream.
                    if (assetName.endsWith(".zip")) {
                        ZipInputStream zipInputStream = new ZipInputStream(context.getAssets().open(assetName));
                        LottieResult result;
                        try {
                            result = LottieCompositionFactory.fromZipStream(zipInputStream, cacheKey);
                        } finally {
                            // Close quietly: runtime exceptions propagate, others are ignored.
                            try {
                                // The stream is closed whether or not parsing succeeded, so a
                                // failed parse does not leave the asset open.
                                zipInputStream.close();
                            } catch (RuntimeException e) {
                                throw e;
                            } catch (Exception ignored) {
                            }
                        }
                        return result;
                    }
                    return LottieCompositionFactory.fromInputStream(context.getAssets().open(assetName), cacheKey, true);
                } catch (IOException e) {
                    // An asset that cannot be opened becomes a failed result rather than an
                    // exception for the caller.
                    return new LottieResult(e);
                }
            default:
                JsonReader jsonReader = (JsonReader) this.subject;
                String cacheKey = (String) this.argument;
                try {
                    LottieComposition composition = Assertions.parseComposition(jsonReader);
                    CompositionCache compositionCache = CompositionCache.INSTANCE;
                    // A null key skips caching, but the parsed composition is still returned.
                    if (cacheKey != null) {
                        compositionCache.cache.put(cacheKey, composition);
                    }
                    return new LottieResult(composition);
                } catch (Exception e) {
                    return new LottieResult(e);
                }
        }
    }

    @Override // java.util.concurrent.Callable
    public final Object call() {
        switch (this.type) {
            case 0:
                return loadComposition();
            case 1:
                return loadComposition();
            case 2:
                Context context = (Context) subject;
                Context argumentContext = (Context) argument;
                boolean persist = false;
                SharedPreferences sharedPreferences = null;
                // A non-null subject is read but never written. With a null subject, the argument
                // context's preferences are used, and a value freshly read from WebSettings is
                // saved back.
                if (context != null) {
                    AdLogger.debug("Attempting to read user agent from Google Play Services.");
                    sharedPreferences = context.getSharedPreferences("admob_user_agent", 0);
                } else {
                    AdLogger.debug("Attempting to read user agent from local cache.");
                    sharedPreferences = argumentContext.getSharedPreferences("admob_user_agent", 0);
                    persist = true;
                }
                String userAgent = sharedPreferences.getString("user_agent", "");
                // A missing entry comes back as the empty default, which triggers the WebSettings
                // lookup. That lookup always uses the argument context, so the argument must be
                // non-null in both branches.
                if (TextUtils.isEmpty(userAgent)) {
                    AdLogger.debug("Reading user agent from WebSettings");
                    String defaultUserAgent = WebSettings.getDefaultUserAgent(argumentContext);
                    userAgent = defaultUserAgent;
                    if (persist) {
                        sharedPreferences.edit().putString("user_agent", defaultUserAgent).apply();
                        AdLogger.debug("Persisting user agent.");
                        userAgent = defaultUserAgent;
                    }
                }
                return userAgent;
            case 3:
                AdService adService = AdServices.INSTANCE;
                WebSettings webSettings = (WebSettings) argument;
                // The web database is placed at the subject context's path for the named database
                // file.
                webSettings.setDatabasePath(((Context) subject).getDatabasePath("com.google.android.gms.ads.db").getAbsolutePath());
                webSettings.setDatabaseEnabled(true);
                webSettings.setDomStorageEnabled(true);
                webSettings.setDisplayZoomControls(false);
                webSettings.setBuiltInZoomControls(true);
                webSettings.setSupportZoom(true);
                // Text zoom is fixed at 100 only when this configuration flag is set; otherwise
                // the existing zoom is left as is.
                if (((Boolean) AdConfigStore.INSTANCE.flags.get(df.A0)).booleanValue()) {
                    webSettings.setTextZoom(100);
                }
                webSettings.setAllowContentAccess(false);
                return Boolean.TRUE;
            case 4:
                return ((ClickSignalsInterface) subject).getClickSignals((String) argument);
            case 5:
                SignalGeneratorState signalGeneratorState = (SignalGeneratorState) subject;
                cs request = (cs) argument;
                // The generator's own source is passed along with the four request fields, in the
                // order s, t, u, v.
                return signalGeneratorState.createSignals(signalGeneratorState.source, request.s, request.t, request.u, request.v);
            case 6:
                ServiceHolder serviceHolder = (ServiceHolder) subject;
                // The manager must be initialized before its store is read, and the store is then
                // checked before the query runs.
                serviceHolder.manager.ensureInitialized();
                MeasurementStore store = serviceHolder.manager.store;
                MeasurementManager.checkInitialized(store);
                return store.query((String) argument);
            default:
                MeasurementManager measurementManager = (MeasurementManager) argument;
                AppMetadata appMetadata = (AppMetadata) subject;
                String appId = appMetadata.appId;
                // An empty app id fails this check before any consent lookup.
                Assertions.checkNotEmpty(appId);
                // Both the stored settings and the app's own consent string must grant analytics
                // storage; if either denies it, the result is null.
                if (!measurementManager.getConsentSettings(appId).isGranted(ConsentType.ANALYTICS_STORAGE) || !ConsentSettings.fromString(appMetadata.consentString).isGranted(ConsentType.ANALYTICS_STORAGE)) {
                    measurementManager.logger().warning.log("Analytics storage consent denied. Returning null app instance id");
                    return null;
                }
                return measurementManager.getAppInfo(appMetadata).getAppInstanceId();
        }
    }
}
