/*
 * Runs one image-to-image generation. It checks the coin balance unless the run is free, then
 * stores the request in the local database. Next it sends either an uploaded file or a remote URL
 * through the repository, and fills the view model's image list from the response. A response with
 * several images is split into one entry per image, each holding its own seed. Each outcome
 * reaches the callback on the main dispatcher: the response body, a coin-shortage result, or an
 * error result built from the caught exception.
 */
package app.imagegen3

import android.util.Log

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.retrofit.image_to_image_api.presentation.ImageToImageViewModel
import com.dorlania.ai.image.generator.art.generator.utils.Constants

import logging.Logger2

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody

import java.io.File

class GenerateImageFlow(
    private val viewModel: ImageToImageViewModel,
    private val free: Boolean,
    private val image: GenerateImage,
    private val file: File?,
    private val path: String?,
    private val callback: (GenerateImageResult?) -> Unit
) {
    suspend fun run() {
        // Raises the shared generation cost to at least 2 before any check; for example, a stored
        // cost of 0 becomes 2.
        if (Constants.coinsForGeneration < 2)
            Constants.coinsForGeneration = 2
        try {
            // Free runs skip the balance check; for example, with a cost of 2 and only 1 coin, a
            // paid run stops here with code 9199.
            if (Constants.coinsForGeneration > viewModel.preferences.userCoins && !free) {
                Log.i("follow_steps_of_gen", "VM: Less coins: ")
                withContext(Dispatchers.Main) {
                    callback(
                        GenerateImageResult(
                            null,
                            "Not Enough Coins",
                            "9199"
                        )
                    )
                }
                return
            }
            // The id is nulled before insertImages, so the stored row does not reuse any id the
            // object carried.
            image.id = null

            viewModel.appDatabase.swapDao().insertImages(image)
            // A local file is sent as a multipart part named img with no URL. Otherwise path is
            // appended to the storage host and sent as the URL.
            val call = if (file != null) {
                val requestBody: RequestBody =
                    (file).asRequestBody("application/octet-stream".toMediaType())
                val body: MultipartBody.Part =
                    MultipartBody.Part.createFormData("img", file.name, requestBody)
                viewModel.repository.generate(body, null, image)
            } else {
                viewModel.repository.generate(null, "https://storage.artapp.example" + path, image)

            }
            Log.i(
                "follow_steps_of_gen",
                "VM: result " + call + "  -------- file" + (file?.path) + "  ------  imageUrl https://storage.artapp.example" + path + "}"
            )
            // The request is executed synchronously on the calling coroutine's thread. A null body
            // skips filling the list but is still passed to the callback.
            val result = call.execute().body()


            val imageList = viewModel.imageList
            // The list is cleared only after the request returns, so a null body or null data
            // leaves it empty.
            imageList.clear()
            val preferences = viewModel.preferences
            result?.data?.let {
                // Coins are charged only when data came back and the run is not free.
                if (!free) {
                    preferences.useUserCoins(Constants.coinsForGeneration)
                }
                if (it.images.size == 1) {
                    imageList.add(it)
                } else {
                    // One entry per image, each carrying its own seed
                    it.images.forEachIndexed { index, s ->
                        // Each entry gets its own copy of the generation info, holding its own seed.
                        val generationInfo = it.generation_info.copy()
                        // all_seeds is indexed in step with images; for example, the third image
                        // takes all_seeds[2].
                        generationInfo.seed = it.generation_info.all_seeds[index]
                        imageList.add(
                            GenerateImageResultData(
                                it.aspect_ratio,
                                it.created_at,
                                it.generated_by,
                                generationInfo,
                                it.id,
                                listOf(s),
                                it.is_active,
                                it.user
                            )
                        )
                    }

                }

            }
            Log.i("image_to_image_c", "Data: " + result?.data)
            // Free runs call setMinusOneFromNoOfGenerations whether or not any data came back.
            if (free)
                preferences.setMinusOneFromNoOfGenerations()
            withContext(Dispatchers.Main) {
                callback(result)
            }
        } catch (e: Exception) {
            // Any exception, including one from the database insert or the request, becomes a
            // result with code 404 carrying the exception message, or a fallback text when the
            // message is null.
            Logger2.log("Excp: ", e.message, "follow_steps_of_gen")
            Log.i("ErrorLog", "generateImageFromText: ", e)
            withContext(Dispatchers.Main) {
                callback(
                    GenerateImageResult(
                        null,
                        e.message ?: "Unexpected Error Occurred",
                        "404"
                    )
                )
            }
        }
    }

}
