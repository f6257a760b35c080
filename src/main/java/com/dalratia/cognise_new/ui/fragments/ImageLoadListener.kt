/*
 * Drives the full-image dialog from a Coil request. The progress bar shows when loading starts and
 * hides on success or error, and the zoomable view then gets the loaded drawable or the
 * placeholder. Each callback uses its own binding, so one binding passed three times keeps all
 * steps on one view.
 */
package com.dalratia.cognise_new.ui.fragments

import android.view.View
import coil.request.ImageRequest
import com.jsibbold.zoomage.ZoomageView
import dialogbinding.FullImageDialogBinding
import n3.e_2
import n3.j_2
import n3.q_2

class ImageLoadListener(
    val startBinding: FullImageDialogBinding,
    val errorBinding: FullImageDialogBinding,
    val successBinding: FullImageDialogBinding
) : ImageRequest.Listener {
    override fun onStart() {
        startBinding.progressBar.visibility = View.VISIBLE
    }

    override fun j(result: q_2) {
        successBinding.progressBar.visibility = View.GONE
        (successBinding.ivFullImage as ZoomageView).setImageDrawable(result.a)
    }

    override fun onCancel() {
        // No action needed
    }

    override fun onError(request: j_2, throwable: e_2) {
        errorBinding.progressBar.visibility = View.GONE
        (errorBinding.ivFullImage as ZoomageView).setImageResource(
            com.dorlania.ai.image.generator.art.generator.R.drawable.ic_image_placeholder
        )
    }
}
