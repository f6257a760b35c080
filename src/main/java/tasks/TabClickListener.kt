/*
 * Fetches the style list from the view model's repository and publishes it as ImagesResponse in
 * two steps: a loading state first, then the outcome.
 */
package tasks

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import generator.state.ImagesResponse
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the generation styles into MiveVanViewModel._avatarStylesState (despite its name it is no
 * click listener): loading first, then the list (also kept in Constants.genStylesList, which the
 * pickers read), or an error.
 */
class TabClickListener(val viewModel: MiveVanViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel._avatarStylesState.postValue(ImagesResponse(isLoading = true))
        val state = try {
            // A null answer becomes the generic error. Otherwise the shared list is replaced, not
            // appended to, before the state carrying the same data is built.
            viewModel.repository.getStyles()?.let { Constants.genStylesList.run { clear(); addAll(it.data) }; ImagesResponse(genStyleData = it.data, isLoading = false) }
                ?: ImagesResponse(isLoading = false, error = "Something went wrong")
        } catch (e: Exception) {
            // An exception without a message falls back to a fixed text, so the error field always
            // holds a string here.
            ImagesResponse(isLoading = false, error = e.message ?: "Unexpected Error Occurred")
        }
        viewModel._avatarStylesState.postValue(state)
    }
}
