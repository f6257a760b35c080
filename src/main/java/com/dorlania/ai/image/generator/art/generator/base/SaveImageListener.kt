/*
 * Links a Coil image request to a save. A loaded drawable is turned into a bitmap and passed to
 * the target's saveBitmap, and a failed load is reported through errorCallback and a toast.
 */
package com.dorlania.ai.image.generator.art.generator.base

import android.content.Context
import android.net.Uri
import android.widget.Toast
import app.ui.callbacks.BottomSheetFragment
import callbacks.OverlayAd
import coil.request.ErrorResult
import coil.request.ImageRequest
import coil.request.SuccessResult
import com.dorlania.ai.image.generator.art.generator.R
import util.drawableToBitmap

/**
 * Saves the loaded image through the target, or reports a failed save with a toast.
 */
class SaveImageListener(
    private val errorCallback: (Boolean, String?) -> Unit,
    private val context: Context,
    private val target: BottomSheetFragment,
    private val appContext: Context,
    private val successCallback: (Boolean, Uri) -> Unit,
    private val shareEnabled: Boolean,
) : ImageRequest.Listener {
    override fun onStart(request: ImageRequest) {
    }

    override fun onCancel(request: ImageRequest) {
    }

    override fun onError(request: ImageRequest, result: ErrorResult) {
        // The failure is reported with false and no text before the toast appears on context.
        errorCallback.invoke(false, null)
        Toast.makeText(context, context.getString(R.string.failed_to_save), Toast.LENGTH_SHORT)
            .show()
    }

    override fun onSuccess(request: ImageRequest, result: SuccessResult) {
        // Any exception from the conversion or from saveBitmap is swallowed. In that case
        // errorCallback is not called and no toast appears, so the caller gets no failure signal
        // from this path.
        try {
            val bitmap = result.drawable.drawableToBitmap()
            // successCallback and shareEnabled are not invoked here; they are handed to an
            // OverlayAd built on appContext rather than on context.
            target.saveBitmap(
                bitmap,
                OverlayAd(appContext, successCallback, shareEnabled = shareEnabled)
            )
        } catch (_: Exception) {
        }
    }
}
