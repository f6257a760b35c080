/*
 * Coil listener that moves an inspiration item through load states using three bindings, one per
 * outcome: onStart inflates loadingBinding's placeholder, and success and error each hide their
 * binding's placeholder and show main, with either the loaded drawable or a fixed placeholder
 * image.
 */
package com.obbetor.aigenerator.presentation.dashboard.inspirations

import androidx.core.view.isVisible
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlania.ai.image.generator.art.generator.R
import databinding.ItemInspirationBinding

class InspirationListener(
    private val loadingBinding: ItemInspirationBinding,
    private val errorBinding: ItemInspirationBinding,
    private val successBinding: ItemInspirationBinding,
) : ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
        // show loading
        loadingBinding.placeHolder.inflate()
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // hide the placeholder, show the loaded image
        successBinding.placeHolder.isVisible = false
        successBinding.main.isVisible = true
        successBinding.imgBackground.setImageDrawable(result.drawable)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        // hide the placeholder, show the fallback image
        errorBinding.placeHolder.isVisible = false
        errorBinding.main.isVisible = true
        errorBinding.imgBackground.setImageResource(R.drawable.placeholder)
    }

    /**
     * Cancellation changes nothing, so the views stay as onStart left them.
     */
    override fun onCancel(request: ImageRequest) {
    }
}
