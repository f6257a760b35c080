package com.dorlania.ai.image.generator.art.generator.ui.adapters

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import pagebinding.ArtGeneratorBinding

/**
 * Only the success callback does work: the loaded drawable goes into previewImageView, and start
 * and error leave the view as it was.
 */
class ResultImageListener(val imageBinding: ArtGeneratorBinding):ImageRequest.Listener {
    override fun b(result: SuccessResult) {
        imageBinding.previewImageView.setImageDrawable(result.drawable)
    }

    override fun onStart() {
        // Do Nothing
    }
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // Do Nothing
    }
    override fun a() {
        // Do Nothing
    }
}
