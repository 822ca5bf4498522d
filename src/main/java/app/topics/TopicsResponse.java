/*
 * Wraps a list of Topic values and compares responses as sets after a size check, so the order of
 * topics is ignored.
 */
package app.topics;

import java.util.HashSet;
import java.util.List;
import java.util.Objects;

import app.core.BackgroundTaskDispatcher;

/** Response object of Topics API. Contains a list of {@link app.topics.Topic}. */
public final class TopicsResponse {

    /** The list of {@link app.topics.Topic}. */
    public final List topics;

    public TopicsResponse(List topics) {

        BackgroundTaskDispatcher.requireParameter(topics, "topics");

        this.topics = topics;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;
        if (!(other instanceof TopicsResponse)) return false;

        // Sizes are compared first, then both lists become HashSets; duplicates collapse, so [a,
        // a, b] equals [a, b, b].
        if (topics.size() != ((TopicsResponse) other).topics.size()) {
            return false;
        }

        HashSet<app.topics.Topic> hashTopics = new HashSet(topics);
        HashSet<app.topics.Topic> hashOtherTopics =
                new HashSet(((TopicsResponse) other).topics);

        return BackgroundTaskDispatcher.areEqual(hashTopics, hashOtherTopics);
    }

    @Override
    public final int hashCode() {
        // Hashing the set rather than the list keeps the hash independent of order, as equals is.
        return Objects.hash(new HashSet(topics));
    }

    @Override
    public final String toString() {
        return "Topics=" + topics;
    }
}
