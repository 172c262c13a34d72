package app.topics

/** Request object for obtaining the Topics.  */
class TopicsRequest(
    /** Returns the SDK name.  */
    val adsSdkName: String,

    /**
     * Returns a boolean to indicate whether the caller wants to record the observation of the
     * topics returned in this request.
     */
    val shouldRecordObservation: Boolean
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is TopicsRequest) {
            return false
        }
        // Both fields take part in equality, so requests that differ only in
        // shouldRecordObservation are not equal.
        return this.adsSdkName == other.adsSdkName
                && this.shouldRecordObservation == other.shouldRecordObservation
    }

    override fun hashCode(): Int {
        // Both fields feed the hash so that it matches equals. With a name hash of h and true, the
        // result is h * 31 + 1231.
        return adsSdkName.hashCode() * 31 + shouldRecordObservation.hashCode()
    }

    /** Overrides {@link Object#toString()} method.  */
    override fun toString(): String {
        return "GetTopicsRequest: adsSdkName=" + adsSdkName +
                ", shouldRecordObservation=" + shouldRecordObservation
    }
}
