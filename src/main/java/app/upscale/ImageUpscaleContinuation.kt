/*
 * Sends one upscale request and reports the result to the caller's callbacks on the main
 * dispatcher. execute() runs the call synchronously, blocking the current thread. The view model's
 * isCancelled flag is read only after the response or exception arrives; when set, onError
 * receives the canceled string whatever the outcome was.
 */
package app.upscale

import android.util.Log
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponseData
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.Logger2

suspend fun imageUpscale(
    lamaApiViewModel: LamaApiViewModel,
    imageUrl: String,
    imageName: String,
    onSuccess: (UpscaleResponseData) -> Unit,
    onError:(message:String)->Unit){
    // Cleared first so a cancel left over from an earlier request does not turn this result into a
    // cancellation.
    lamaApiViewModel.isCancelled=false
    try {
        Log.i("up_scale_images_res", "imageUpscale:")
        val upscaleResult = lamaApiViewModel.repository.upscaleImage(
            imageUrl, imageName,
            lamaApiViewModel.application.packageName).execute()

        // Retrofit returns a null body for unsuccessful responses, which sends them to the generic
        // error path below.
        val res = upscaleResult.body()
        Log.i("up_scale_images_res", "imageUpscale:${upscaleResult.headers()}")
        if (res != null) {
            Log.i("up_scale_images_res", "in if: ")
            // Callbacks run on the main dispatcher, and a cancel set meanwhile still wins over
            // success.
            withContext(Dispatchers.Main) {
                if (lamaApiViewModel.isCancelled) {
                    val title = lamaApiViewModel.application
                    val errMsg = title.getString(R.string.canceled)
                    onError(errMsg)
                } else {
                    onSuccess(res.data)
                }
            }
        }else{
            Log.i("up_scale_images_res", "in else: $res")
            withContext(Dispatchers.Main) {
                if (lamaApiViewModel.isCancelled) {
                    val title = lamaApiViewModel.application
                    val errMsg = title.getString(R.string.canceled)
                    onError(errMsg)
                } else {
                    val title = lamaApiViewModel.application
                    val errMsg = title.getString(R.string.some_error_occurred)
                    onError(errMsg)
                }
            }
        }
    }catch (e:Exception){
        // Failures thrown by execute(), such as network errors, are reported the same way as a
        // null body.
        Logger2.log("imageUpscale: Excp:>-> ", e.message, "up_scale_images_res")
        withContext(Dispatchers.Main) {
            if (lamaApiViewModel.isCancelled) {
                val title = lamaApiViewModel.application
                val errMsg = title.getString(R.string.canceled)
                onError(errMsg)
            } else {
                val title = lamaApiViewModel.application
                val errMsg = title.getString(R.string.some_error_occurred)
                onError(errMsg)
            }
        }

    }

}
