/*
 * Runs image upscale requests on the IO dispatcher by two paths: upScale calls the service and
 * picks a callback by the result, while upscaleImage hands the work to imageUpscale. cancelUpScale
 * sets the flag and cancels any pending service call.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation

import android.app.Application
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponse
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponseData

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import app.upscale.imageUpscale
import lama.LamaApiService

class LamaApiViewModel(
    val repository: LamaApiService,
    val application: Application
) : ViewModel() {

    /**
     * Set only by cancelUpScale; nothing here resets it.
     */
    var isCancelled = false

    fun cancelUpScale(){
        Log.i("cancel_checker_upscale", "cancelUpScale: ")
        isCancelled = true
        // The safe call does nothing when the service holds no call.
        repository.call?.cancel()
    }
    fun upScale(
        upscale: String,
        imageUrl: String,
        upScaled: (UpscaleResponse) -> Unit,
        error: (UpscaleResponse) -> Unit
    ) {

        // Both callbacks run on this IO thread, so callers that touch views must switch to the
        // main thread themselves.
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.upScale(upscale, imageUrl)
            // Success is judged only by a non-null image, not by status or message.
            if (response.data.image != null) {
                upScaled(response)
            } else {
                error(response)
            }
        }
    }

    /**
     * The result screen's upscale of imageUrl by the factor upscale (imageUpscale); its answer
     * comes on the main thread, the upscaled image or the message of a failed or cancelled one.
     */
    fun upscaleImage(upscale: String, imageUrl: String, onSuccess: (UpscaleResponseData) -> Unit, onError: (String) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) { imageUpscale(this@LamaApiViewModel, upscale, imageUrl, onSuccess, onError) }
    }
}
