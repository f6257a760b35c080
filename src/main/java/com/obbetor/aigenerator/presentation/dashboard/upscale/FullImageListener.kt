/*
 * Receives the result of a Coil image request for the full-image dialog: on success it puts the
 * drawable into `imageBinding`'s `fullImage`, and on error it puts the placeholder into
 * `dialogBinding`'s `fullImage`. The upscale screen passes the same binding as both arguments, so
 * both outcomes land in one view.
 */
package com.obbetor.aigenerator.presentation.dashboard.upscale

import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlania.ai.image.generator.art.generator.R
import databinding.ShareDialogBinding

class FullImageListener(
    val dialogBinding: ShareDialogBinding,
    val imageBinding: ShareDialogBinding
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {}
    override fun onCancel(request: ImageRequest) {}

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        imageBinding.fullImage.setImageDrawable(result.drawable)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        dialogBinding.fullImage.setImageResource(R.drawable.placeholder)
    }
}
