/*
 * A Coil image request listener that shows an item's progress bar when a load starts and hides it
 * when the load ends, then puts either the loaded drawable or the placeholder into the image view.
 * Start, success and error each act on their own binding. Cancel changes nothing, so after a
 * cancelled load the progress bar stays as onStart left it.
 */
package com.dorlania.ai.image.generator.art.generator.ui.adapters

import android.view.View
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.ItemResultPagerBinding

class ResultLoadListener(
    val startBinding: ItemResultPagerBinding,
    val errorBinding: ItemResultPagerBinding,
    val successBinding: ItemResultPagerBinding
    ):ImageRequest.Listener {

    override fun onStart(request: ImageRequest) {
        startBinding.progressBar.visibility = View.VISIBLE
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        successBinding.progressBar.visibility = View.GONE
        successBinding.imageView.setImageDrawable(result.drawable)
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        errorBinding.progressBar.visibility = View.GONE
        // On failure the placeholder replaces whatever the image view held before, so a stale
        // image is not left showing.
        errorBinding.imageView.setImageResource(R.drawable.ic_image_placeholder)
    }

    override fun onCancel(request: ImageRequest) {
        // Do Nothing
    }
}
