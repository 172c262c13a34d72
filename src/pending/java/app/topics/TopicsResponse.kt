package app.topics

/** Result of Topics API call.  */
class TopicsResponse(
    /** Get the topics returned by TopicsManager.getTopics  */
    val topics: List<f2.c_2>
) {

    /**
     * Indicates whether some other object is "equal to" this one.
     *
     *
     * The list order doesn't matter for the comparison.
     *
     * @param other the reference object with which to compare.
     * @return `true` if this object is the same as the `other` argument; `false` otherwise.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopicsResponse) {
            return false
        }
        // Sizes are compared first because converting the lists to sets drops duplicates.
        if (this.topics.size != other.topics.size) {
            return false
        }
        // The set comparison makes list order irrelevant. For example, [a, b] equals [b, a].
        val currentTopics = HashSet(this.topics)
        val otherTopics = HashSet(other.topics)

        return currentTopics == otherTopics
    }

    /** Returns a hash code value for the object.  */
    override fun hashCode(): Int {
        return java.util.Objects.hash(HashSet(topics))
    }

    /** Overrides {@link Object#toString()} method.  */
    override fun toString(): String {
        return "Topics=$topics"
    }
}
