/*
 * Fetches topics from the platform TopicsManager as a suspending call. requestTopics builds a
 * GetTopicsRequest through the overridable buildRequest, waits for the manager's OutcomeReceiver
 * to report, and converts each returned Topic into a TopicItem inside a TopicList.
 */
package topics

import android.adservices.topics.GetTopicsRequest
import androidx.core.os.asOutcomeReceiver
import kotlinx.coroutines.suspendCancellableCoroutine

abstract class TopicsFetcher  constructor (val topicsManager : android.adservices.topics.TopicsManager)
{


     /**
      * The base request sets only the SDK name; subclasses may add more fields.
      */
     open fun buildRequest(request: TopicsRequest): GetTopicsRequest {

        var getTopicsRequestBuilder = GetTopicsRequest.Builder().setAdsSdkName(request.adsSdkName)

        return getTopicsRequestBuilder.build()
    }

    open suspend fun requestTopics(topicsRequest: TopicsRequest): TopicList{
        return requestTopicsSuspend(topicsRequest)
    }

    private suspend fun requestTopicsSuspend(topicsRequest: TopicsRequest):TopicList{
        val getTopicsRequest = buildRequest(topicsRequest)
        // Through asOutcomeReceiver, the coroutine resumes with the response on success and with
        // the exception on error; cancelling the coroutine ends the wait.
        val getTopicsResponse  = suspendCancellableCoroutine<android.adservices.topics.GetTopicsResponse> { continuation ->
            // callbacks run directly on the calling thread
            topicsManager.getTopics(getTopicsRequest, Runnable::run, continuation.asOutcomeReceiver())
        }
         val topicItemList = mutableListOf<TopicItem>()

        // An empty response yields an empty TopicList, and items keep the order in which they were
        // returned.
        getTopicsResponse.topics.forEach { topic ->
            topicItemList.add(TopicItem(topic.getTaxonomyVersion(),topic.getModelVersion(), topic.topicId))
                               }
       return TopicList(topicItemList)
    }


}
