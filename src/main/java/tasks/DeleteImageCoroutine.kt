/*
 * Wraps one text-to-image request as a suspend block that takes a coroutine scope, so it can be
 * handed to a coroutine launcher. The constructor captures the arguments, and invoke passes them
 * on unchanged.
 */
package tasks

import app.imagegen.generateImageFromText
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/**
 * The text-to-image block that MiveVanViewModel.generateImage launches (despite its name it
 * deletes nothing): generateImageFromText with the view model's arguments.
 */
class DeleteImageCoroutine(
    val viewModel: MiveVanViewModel,
    val isStyleGen: Boolean,
    val generateImage: GenerateImage,
    val eventTracker: (String) -> Unit,
    val isLoadMore: Boolean,
    val onResult: (GenerateImageResult) -> Unit,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is not used. invoke returns nothing, so any result reaches the caller through the
     * onResult and eventTracker callbacks passed along.
     */
    override suspend fun invoke(scope: CoroutineScope) =
        generateImageFromText(viewModel, isStyleGen, generateImage, eventTracker, isLoadMore, onResult)
}
