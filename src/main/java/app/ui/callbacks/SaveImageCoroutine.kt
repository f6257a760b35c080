/*
 * Loads the url through Coil's shared ImageLoader and handles the result in listeners. On error it
 * reports false and shows the failure toast. On success it converts the drawable to a bitmap and
 * saves it on an IO coroutine through BottomSheetFragment.saveBitmap, with a MediaScanAction that
 * passes the outcome to callback.
 */
package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import androidx.core.graphics.drawable.toBitmap
import coil.imageLoader
import coil.request.ImageRequest
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

suspend fun saveImage(
    context: Context,
    url: String,
    callback: (Boolean, String?) -> Unit,
    fragment: BottomSheetFragment,
    showToast: Boolean
) {
    val imageLoader = context.imageLoader

    val request = ImageRequest.Builder(context).apply {
        data(url)
        // The error toast appears whether or not showToast is set; only the success path hands
        // showToast on to MediaScanAction.
        listener(
            onError = { _, _ ->
                callback(false, null)
                Toast.makeText(
                    context,
                    context.getString(com.dorlania.ai.image.generator.art.generator.R.string.failed_to_save),
                    Toast.LENGTH_SHORT
                ).show()
            },
            onSuccess = { _, result ->
                CoroutineScope(Dispatchers.IO).launch {
                    BottomSheetFragment.saveBitmap(
                        fragment,
                        result.drawable.toBitmap(),
                        MediaScanAction(context, callback, showToast)
                    )
                }
            }
        )
    }.build()

    // enqueue returns at once, so this function finishes before either listener runs.
    imageLoader.enqueue(request)
}
