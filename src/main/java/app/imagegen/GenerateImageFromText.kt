/*
 * Runs one text-to-image generation. It checks the coin balance, saves the request in the local
 * database, executes the repository call synchronously, and flattens the response into the view
 * model's itemList and fileList. Outcomes go to onResult on the main dispatcher: either the server
 * result, or a GenerateImageResult with a null payload, a message and a code string. Named events
 * go to eventTracker along the way.
 */
package app.imagegen

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun generateImageFromText(
    viewModel: MiveVanViewModel,
    isStyleGen: Boolean,
    generateImage: GenerateImage,
    eventTracker: (String) -> Unit,
    isLoadMore: Boolean,
    onResult: (GenerateImageResult) -> Unit
) {
    // A cost of 0 or 1 in the shared Constants value is raised to 2 before the check, and the
    // raised value stays set for later calls.
    if (Constants.coinsForGeneration<2){
       Constants.coinsForGeneration=2
    }

    try {
        // Style generations skip this check. For example, a cost of 2 against a balance of 1
        // returns code 9199 unless isStyleGen is true.
        if (Constants.coinsForGeneration> viewModel.preferences.getUserCoins()&&!isStyleGen){
            Log.i("ErrorLog", "generateImageFromText: coins miss")
            withContext(Dispatchers.Main) {
                onResult(
                    GenerateImageResult(
                        null,
                        "Not Enough Coins",
                        "9199"

                    )
                )
            }
            return
        }
        // The same object is saved and then sent, so both the stored row and the request carry a
        // null id.
        generateImage.id=null
        viewModel.appDatabase.swapDao()
            .insertImages(generateImage)

        val call = viewModel.repository.getImageFromTextResult(
            generateImage = generateImage
        )
        eventTracker.invoke("api_generate_image_called")
        // execute() blocks the current thread until the HTTP response arrives, and body() is null
        // for unsuccessful responses, which leads to the null branch.
        val response = call.execute().body()
        val myList = viewModel.itemList
        val fileList = viewModel.fileList
        // A new generation clears earlier results, even when the response turns out null, while
        // load-more appends to them.
        if (!isLoadMore){
            fileList.clear()
            myList.clear()
        }

        response?.let { result ->
            result.data?.let { data ->
                if (data.images.size==1) {
                    fileList.add(data)
                    myList.add(result)
                } else {
                    data.images.forEachIndexed { index, image ->
                        fileList.add(
                            GenerateImageResultData(
                                aspect_ratio = data.aspect_ratio,
                                created_at = data.created_at,
                                generated_by = data.generated_by,
                                generation_info = data.generation_info.copy().apply {
                                    // Each split entry takes the seed at its image's index, so the
                                    // third image gets all_seeds[2]. An all_seeds list shorter
                                    // than images throws and ends in the catch.
                                    this.seed = data.generation_info.all_seeds[index]
                                },
                                id = data.id,
                                images = listOf(image),
                                is_active = data.is_active,
                                user = data.user
                            )
                        )
                    }
                }

            }

            if (isStyleGen){
                // Only style generations decrement the stored generation count here; regular
                // generations change no balance in this function.
                viewModel.preferences.setMinusOneFromNoOfGenerations()
            }

            withContext(Dispatchers.Main) {
                onResult(result)
                eventTracker.invoke("api_generate_successful")
            }
        } ?: run {
            eventTracker.invoke("api_generate_image_failed_response_null")

            withContext(Dispatchers.Main) {
                onResult(GenerateImageResult(null, "Something went wrong", "404"))
            }

        }
        Log.i("ErrorLog", "Response: $response" )
        Log.i("ErrorLog", "Data: ${response?.data}" )
        Log.i("ErrorLog", "Status: ${response?.status}" )
        Log.i("ErrorLog", "message: ${response?.message}" )

    } catch (e: Exception) {
        // Exception events are sent only while isGenerating is false, with the exception message
        // appended to the event name.
        if (viewModel.isGenerating.not())
            eventTracker.invoke("api_generate_image_${e.message}")
        Log.i("ErrorLog", "generateImageFromText: ",e)
        withContext(Dispatchers.Main) {
            onResult(GenerateImageResult(null, e.message ?: "Unexpected Error Occurred", "404"))
        }

    }
}
