/*
 * Turns callback-based TopicsManager.getTopics into a suspend call. buildRequest maps a
 * TopicsRequest to the platform request. fetchTopics then suspends for the response and copies
 * each Topic into an f2.c_2 inside a TopicsResponse. q forwards to fetchTopics.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.GetTopicsResponse
import android.adservices.topics.Topic
import android.adservices.topics.TopicsManager
import kotlinx.coroutines.suspendCancellableCoroutine
import java.util.ArrayList

/** Topics API client allows apps to get the topics provided by {@link TopicsManager}.  */
abstract class TopicsClient(val topicsManager: TopicsManager) :
    v.c_2() {

    /**
     * The base request sets only the SDK name; subclasses override this method to add more fields.
     */
    open fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .build()
    }

    suspend fun fetchTopics(request: TopicsRequest): TopicsResponse {
        val platformRequest = buildRequest(request)

        // The coroutine stays suspended until the continuation handed to d1.j_2 is resumed.
        val topicsResponse: GetTopicsResponse =
            suspendCancellableCoroutine { continuation ->
                topicsManager.getTopics(
                    platformRequest,
                    k.a_2(8),
                    d1.j_2(continuation)
                )
            }
        val topics: MutableList<f2.c_2> = ArrayList<f2.c_2>()
        // Topics keep the response's order, and an empty response yields an empty list.
        for (topic: Topic in topicsResponse.getTopics()) {
            topics.add(
                f2.c_2(
                    topic.getTaxonomyVersion(),
                    topic.getModelVersion(),
                    topic.getTopicId()
                )
            )
        }
        return TopicsResponse(topics)
    }

    override suspend fun q(request: TopicsRequest): TopicsResponse {
        return fetchTopics(request)
    }
}
