/*
 * Wraps the image-to-prompt request as a suspend block taking a coroutine scope, capturing the
 * view model and file for invoke.
 */
package tasks

import app.imagegen.convertImageToPrompt
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import kotlinx.coroutines.CoroutineScope
import java.io.File
import kotlin.coroutines.Continuation

/** The image-to-prompt block that MiveVanViewModel launches: convertImageToPrompt on the file. */
class GeneratePromptCoroutine(
    val viewModel: MiveVanViewModel,
    val imageFile: File,
    completion: Continuation<*>?
) : suspend (CoroutineScope) -> Unit {
    /**
     * The scope is ignored, and the file is passed on as given.
     */
    override suspend fun invoke(scope: CoroutineScope) = convertImageToPrompt(viewModel, imageFile)
}
