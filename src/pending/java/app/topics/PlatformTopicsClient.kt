/*
 * Uses the base request building, so shouldRecordObservation is dropped.
 */
package app.topics

import android.adservices.topics.TopicsManager
import android.content.Context

class PlatformTopicsClient(context: Context) :
    TopicsClient(context.getSystemService(TopicsManager::class.java)) {
}
