/*
 * Topics API client that obtains the platform TopicsManager from a Context and turns a
 * TopicsRequest into the framework GetTopicsRequest, copying the SDK name and the
 * record-observation flag.
 */
package app.topics;

import android.adservices.topics.GetTopicsRequest;
import android.adservices.topics.TopicsManager;
import android.content.Context;

import app.compat.AdServicesCompat;
import app.core.BackgroundTaskDispatcher;

/** The Topics API client class. */
public final class TopicsClient extends SetupBannerListener {

    public TopicsClient(Context context) {
        super(topicsManagerFrom(context));
    }

    private static TopicsManager topicsManagerFrom(Context context) {
        TopicsManager manager = context.getSystemService(TopicsManager.class);

        // getSystemService returns null when the service is unavailable; requireValue checks the
        // result before it reaches the superclass.
        BackgroundTaskDispatcher.requireValue(manager, "context.getSystemService\u2026opicsManager::class.java)");

        return manager;
    }

    @Override
    public final GetTopicsRequest buildTopicsRequest(TopicsRequest request) {

        BackgroundTaskDispatcher.requireParameter(request, "request");

        // The builder comes from AdServicesCompat; both request fields are copied as they are, and
        // the built request is checked with requireValue before it is returned.
        GetTopicsRequest frameworkRequest = AdServicesCompat.newTopicsRequestBuilder()
                .setAdsSdkName(request.adsSdkName)
                .setShouldRecordObservation(request.shouldRecordObservation)
                .build();

        BackgroundTaskDispatcher.requireValue(
                frameworkRequest, "Builder()\n            .s\u2026ion)\n            .build()");

        return frameworkRequest;
    }

}
