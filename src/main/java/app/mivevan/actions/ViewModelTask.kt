/*
 * A coroutine body that fetches the inspirations list from the view model's repository and reports
 * progress and outcome through the state live data.
 */
package app.mivevan.actions

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import generator.state.InspirationEvent
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * A load the text-to-image screen starts in its view model's scope; kind 40 loads the inspirations
 * feed into generateImageStateView: loading first, then the list, or an error.
 */
class ViewModelTask(val viewModel: MiveVanViewModel, private val kind: Int, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Kinds other than 40 return at once without posting anything.
        if (kind != 40) return
        viewModel._generateImageState.postValue(InspirationEvent(isLoading = true))
        val state = try {
            // A null response becomes a generic error rather than an empty list.
            viewModel.repository.getInspirations()?.let { InspirationEvent(inspirationsData = it.data, isLoading = false) }
                ?: InspirationEvent(isLoading = false, error = "Something went wrong")
        } catch (e: Exception) {
            // A thrown exception becomes an error state carrying its message, or a fixed text when
            // the message is null.
            InspirationEvent(isLoading = false, error = e.message ?: "Unexpected Error Occurred")
        }
        // postValue hands the value to the main thread, so this works from any dispatcher. If the
        // loading value has not been delivered yet, only this later value is seen.
        viewModel._generateImageState.postValue(state)
    }
}
