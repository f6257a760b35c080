package com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation

import android.app.Application
import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.domain.model.UpscaleResponse

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import lama.LamaApiService

class LamaApiViewModel(
    private val repository: LamaApiService,
    private val application: Application
) : ViewModel() {

    var isCancelled = false

    fun cancelUpScale(){
        Log.i("cancel_checker_upscale", "cancelUpScale: ")
        isCancelled = true
        // The safe call skips cancelling when no call is held.
        repository.call?.cancel()
    }
    fun upScale(
        upscale: String,
        imageUrl: String,
        upScaled: (UpscaleResponse) -> Unit,
        error: (UpscaleResponse) -> Unit
    ) {

        // Both callbacks are invoked on an IO thread.
        viewModelScope.launch(Dispatchers.IO) {
            val response = repository.upScale(upscale, imageUrl)
            // Only a null image picks error; watermark_image is not checked.
            if (response.data.image != null) {
                upScaled(response)
            } else {
                error(response)
            }
        }
    }
}
