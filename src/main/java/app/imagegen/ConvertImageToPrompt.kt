/*
 * Uploads an image as a multipart part named img through the view model's repository and publishes
 * the outcome to avatarResultState as an ImageToPromptResult. A loading state is posted first.
 * Then it is replaced by a success result, an error result for a null response, or an error result
 * for an exception.
 */
package app.imagegen

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.image_to_prompt.ImageToPromptData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody.Companion.asRequestBody
import generator.state.ImageToPromptResult
import okhttp3.MultipartBody
import java.io.File

suspend fun convertImageToPrompt(viewModel: MiveVanViewModel,image: File) {
    viewModel.avatarResultState.postValue(ImageToPromptResult(isLoading =  true))
    try {
        val imageToPrompt = viewModel.repository.analysePrompt(
            imageFile = MultipartBody.Part.createFormData("img", image.name, image.asRequestBody("text/plain".toMediaTypeOrNull()))
        )
        Log.i("prompt_generator_check", "Result: $imageToPrompt" )
        // A null response posts an error result. A non-null response whose data is null still
        // counts as success, with an empty ImageToPromptData in place of the data.
        imageToPrompt?.apply {
            viewModel.avatarResultState.postValue(ImageToPromptResult(isLoading = false, data = data ?: ImageToPromptData("")))
        }?: run{viewModel.avatarResultState.postValue(ImageToPromptResult(isLoading = false, error = "some thing went wrong"))

        }
    }catch (e:Exception){
        Log.i("prompt_generator_check", "convertImageToPrompt: ",e)
        // Any exception ends loading with the exception message, or with a fallback text when the
        // message is null.
        viewModel.avatarResultState.postValue(ImageToPromptResult(isLoading = false, error = e.message ?: "Unexpected Error Occurred"))

    }
}
