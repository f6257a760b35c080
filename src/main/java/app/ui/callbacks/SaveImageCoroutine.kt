package app.ui.callbacks

import android.content.Context
import android.widget.Toast
import app.inclusion.CursorColumnUtil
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
    val imageLoader = CursorColumnUtil.imageLoader(context)

    // showToast affects only the save step below. A load error always shows the failure toast.
    val request = ImageRequest.Builder(context).apply {
        data(url)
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
                    // Saving runs on Dispatchers.IO, off the loader's success callback. It reports
                    // through MediaScanAction, which moves the result back to the main thread.
                    fragment.dataProvider.saveIcon(
                        result,
                        context,
                        callback,
                        MediaScanAction(context, callback, showToast),
                        false
                    )
                }
            }
        )
    }.build()

    // enqueue returns at once, so this function finishes before the image loads. Results arrive
    // only through callback.
    imageLoader.enqueue(request)
}
