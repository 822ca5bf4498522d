/*
 * Immutable value pairing an SDK name with a flag for recording observation; equals and hashCode
 * both use the two fields.
 */
package app.topics;

import app.core.BackgroundTaskDispatcher;

/** Request object for the Topics API. */
public final class TopicsRequest {

    /** The adsSdkName of the Sdk calling the Topics API. */
    public final String adsSdkName;

    /** Whether to record that the caller has observed the topics. */
    public final boolean shouldRecordObservation;

    public TopicsRequest(String adsSdkName, boolean shouldRecordObservation) {

        // A null name is rejected here; the flag has no constraint.
        BackgroundTaskDispatcher.requireParameter(adsSdkName, "adsSdkName");

        this.adsSdkName = adsSdkName;
        this.shouldRecordObservation = shouldRecordObservation;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;
        if (!(other instanceof TopicsRequest)) return false;

        TopicsRequest otherTopicsRequest = (TopicsRequest) other;

        return (BackgroundTaskDispatcher.areEqual(adsSdkName, otherTopicsRequest.adsSdkName) &&
                shouldRecordObservation == otherTopicsRequest.shouldRecordObservation);
    }

    @Override
    public final int hashCode() {
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false, so name "a"
        // (hash 97) with true gives 31 × 97 + 1231 = 4238.
        return 31 * adsSdkName.hashCode() +
                (shouldRecordObservation ? 1231 : 1237);
    }

    @Override
    public final String toString() {
        return "GetTopicsRequest: adsSdkName="
                + adsSdkName
                + ", shouldRecordObservation="
                + shouldRecordObservation;
    }
}
