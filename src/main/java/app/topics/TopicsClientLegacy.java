/*
 * Topics API client that only looks up the platform TopicsManager from a Context, checks it with
 * requireValue and passes it to SetupBannerListener; unlike TopicsClient it does not override
 * buildTopicsRequest.
 */
package app.topics;

import android.adservices.topics.TopicsManager;
import android.content.Context;

import app.core.BackgroundTaskDispatcher;

/** The Topics API client class. */
public final class TopicsClientLegacy extends SetupBannerListener {

    public TopicsClientLegacy(Context context) {
        super(topicsManagerFrom(context));
    }

    private static TopicsManager topicsManagerFrom(Context context) {
        TopicsManager manager = context.getSystemService(TopicsManager.class);

        BackgroundTaskDispatcher.requireValue(manager, "context.getSystemService\u2026opicsManager::class.java)");

        return manager;
    }
}
