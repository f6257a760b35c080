/*
 * Builds Topics API requests that, in mode 1, also carry the shouldRecordObservation flag; every
 * other mode uses the base builder, which sets only the SDK name.
 */
package topics

import android.adservices.topics.GetTopicsRequest

class ObservingTopicsFetcher(topicsManager : android.adservices.topics.TopicsManager, val mode : Int) : TopicsFetcher(topicsManager) {
    override fun buildRequest(request: TopicsRequest): android.adservices.topics.GetTopicsRequest {
        when (mode) {
            1 -> {
                var getTopicsRequestBuilder = GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName)
                return getTopicsRequestBuilder.setShouldRecordObservation(request.shouldRecordObservation).build()

            }
            else -> {
                return super.buildRequest(request)
            }
        }
    }
}
