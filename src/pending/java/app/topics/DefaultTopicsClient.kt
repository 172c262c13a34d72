/*
 * A Topics client whose platform request also carries shouldRecordObservation. Its TopicsManager
 * comes from the context's system services.
 */
package app.topics

import android.adservices.topics.GetTopicsRequest
import android.adservices.topics.TopicsManager
import android.content.Context

class DefaultTopicsClient(context: Context) :
    TopicsClient(context.getSystemService(TopicsManager::class.java)) {

    override fun buildRequest(request: TopicsRequest): GetTopicsRequest {
        return GetTopicsRequest.Builder()
            .setAdsSdkName(request.adsSdkName)
            .setShouldRecordObservation(request.shouldRecordObservation)
            .build()
    }

}
