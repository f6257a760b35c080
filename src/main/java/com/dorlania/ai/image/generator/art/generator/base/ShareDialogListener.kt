/*
 * Shows the result of a Coil request in an image view. The loaded drawable goes to successTarget's
 * view, and on error a placeholder goes to errorTarget's view. Both views must be ImageView
 * instances or the casts throw; start and cancel do nothing.
 */
package com.dorlania.ai.image.generator.art.generator.base

import android.widget.ImageView
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlania.ai.image.generator.art.generator.R
import app.database.query.AskBoxBinding

class ShareDialogListener(
    private val errorTarget: AskBoxBinding,
    private val successTarget: AskBoxBinding
) : ImageRequest.Listener {
    override fun onError(request: ImageRequest, result: ErrorResult) {
        (errorTarget.triggersByList as ImageView).setImageResource(R.drawable.ic_image_placeholder)
    }

    override fun onStart(request: ImageRequest) = Unit

    override fun onCancel(request: ImageRequest) = Unit

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        (successTarget.triggersByList as ImageView).setImageDrawable(result.drawable)
    }
}
