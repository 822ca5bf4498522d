package app.topics;

import app.text.PathJoiner;

/** The Topic data class, it describes all the fields needed for a Topic. */
public final class Topic {

    /** Taxonomy Version of the Topic. */
    public final long taxonomyVersion;

    /** Model Version of the Topic. */
    public final long modelVersion;

    /** Topic Code of the Topic. */
    public final int topicCode;

    /**
     * Create a {@link app.topics.Topic} object
     *
     * @param topicCode the topic code
     * @param taxonomyVersion the taxonomy version
     * @param modelVersion the model version
     */
    public Topic(int topicCode, long taxonomyVersion, long modelVersion) {
        this.taxonomyVersion = taxonomyVersion;
        this.modelVersion = modelVersion;
        this.topicCode = topicCode;
    }

    @Override
    public final boolean equals(Object other) {

        if (this == other) return true;
        if (!(other instanceof Topic)) return false;

        Topic otherTopic = (Topic) other;

        // Two topics are equal only when all three fields match.
        return otherTopic.taxonomyVersion == this.taxonomyVersion
                && otherTopic.modelVersion == this.modelVersion
                && otherTopic.topicCode == this.topicCode;
    }

    @Override
    public final int hashCode() {
        // Each long is folded into an int, high half XOR low half, as Long.hashCode does. For
        // versions 1 and 2 and code 3: 1, then 31 * 1 + 2 = 33, then 31 * 33 + 3 = 1026.
        int result = (int) (taxonomyVersion ^ (taxonomyVersion >>> 32));
        result = 31 * result + (int) (modelVersion ^ (modelVersion >>> 32));
        result = 31 * result + topicCode;
        return result;
    }

    @Override
    public final String toString() {
        return "Topic { "
                + PathJoiner.join(new StringBuilder("TaxonomyVersion=")
                        .append(taxonomyVersion)
                        .append(", ModelVersion=")
                        .append(modelVersion)
                        .append(", TopicCode="), topicCode, " }");
    }
}
