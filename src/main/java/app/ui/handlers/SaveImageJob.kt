/*
 * Saves a generated image from the result fragment. With no existing model, it saves the first
 * image's path right away. Otherwise it starts a background save of the upscaled result, but only
 * while the save/share button still shows a save label.
 */
package app.ui.handlers

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun saveImageJob(generatedImageModel: GeneratedImageModel?, onCreateCalled: MiveVanResultFragment, selectedImageIndex: Int, upscaleValue: Boolean, responseData: GenerateImageResultData) {


    Log.i("come_here", "generatedImageModel: ${generatedImageModel}")

    if (generatedImageModel == null) {
        Log.i("come_here", "save New: ")
        // upscaleValue picks the first image's full image, and otherwise its watermark variant.
        // Only index 0 of responseData.images is read, so an empty list throws here.
        val path = Constants.getImageUrl(if (upscaleValue) responseData.images[0].image else responseData.images[0].watermark)
        onCreateCalled.saveImageWithPermission(selectedImageIndex, path, true, responseData)


    } else {


        // The button label serves as state: once it reads neither "save all" nor "save", an
        // existing model is not saved again.
        if (onCreateCalled.binding.btnSaveShare.text.toString() != onCreateCalled.getString(R.string.save_all)
            && onCreateCalled.binding.btnSaveShare.text.toString() != onCreateCalled.getString(R.string.save)
        ) return


        val newImage = responseData.images[0].upscaled2?.image
        val newWatermark = responseData.images[0].upscaled2?.watermark_image

        Log.i("come_here", "to update: ${newImage}\n watermark ${newWatermark}")

        // This runs in a new IO scope that is not tied to the fragment's lifecycle, so the
        // function returns before the upscaled save finishes.
        CoroutineScope(Dispatchers.IO).launch { saveUpscaledResult(responseData, onCreateCalled, upscaleValue, selectedImageIndex) }
    }
}
