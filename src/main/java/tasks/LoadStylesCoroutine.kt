/*
 * Fetches the model list from the view model's repository and publishes it as ModelsListState. It
 * posts a loading state before the call and one final state after it.
 */
package tasks

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import generator.state.ModelsListState
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * Loads the generation models into MiveVanViewModel._stylesState: loading first, then the list,
 * or an error when the answer is empty or the call fails. The list is also kept in
 * Constants.genModelsList, which the pickers read.
 */
class LoadStylesCoroutine(val viewModel: MiveVanViewModel, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Posted before the request so observers can show progress while it runs.
        viewModel._stylesState.postValue(ModelsListState(isLoading = true))
        val state = try {
            // The shared list is cleared before adding, so a second load of three models leaves
            // three entries, not six. It is filled before the final state is posted.
            viewModel.repository.getModels()?.let { Constants.genModelsList.run { clear(); addAll(it.data) }; ModelsListState(genModelData = it.data, isLoading = false) }
                ?: ModelsListState(isLoading = false, error = "Something went wrong")
        } catch (e: Exception) {
            ModelsListState(isLoading = false, error = e.message ?: "Unexpected Error Occurred")
        }
        viewModel._stylesState.postValue(state)
    }
}
