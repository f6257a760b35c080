/*
 * A Coil image request listener that, once a load succeeds, puts the loaded drawable into the
 * preview image view of one result pager item; start, error and cancel leave that view as it was.
 */
package com.dorlania.ai.image.generator.art.generator.ui.adapters

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlania.ai.image.generator.art.generator.databinding.ItemResultPagerBinding

class ResultImageListener(val imageBinding: ItemResultPagerBinding):ImageRequest.Listener {
    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        imageBinding.previewImageView.setImageDrawable(result.drawable)
    }

    override fun onStart(request: ImageRequest) {
        // Do Nothing
    }
    override fun onError(request: ImageRequest, result: ErrorResult) {
        // Do Nothing
    }
    override fun onCancel(request: ImageRequest) {
        // Do Nothing
    }
}
