/*
 * Acts as a (Boolean, String?) callback for an image save. When invoked, it first asks the media
 * scanner to index the saved path, then forwards the outcome to the wrapped callback on the main
 * thread and shows a success or failure toast if showToast is set. Every step swallows its own
 * exceptions, so a failed scan never stops the callback.
 */
package app.ui.callbacks

import android.content.Context
import android.media.MediaScannerConnection
import android.widget.Toast
import com.dorlania.ai.image.generator.art.generator.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaScanAction(
    private val context: Context,
    private val callback: (Boolean, String?) -> Unit,
    private val showToast: Boolean
) : (Boolean, String?) -> Unit {
    override fun invoke(isSuccessful: Boolean, imagePath: String?) {
       try {
           // The scan is requested even when the save failed, when imagePath may be null; any
           // exception it throws is ignored.
           MediaScannerConnection.scanFile(
               context,
               arrayOf(imagePath),
               arrayOf("image/*"),
               NoOpCallbacks()
           )
       }catch (_:Exception){

       }
        try {
            // A new Main-dispatcher scope puts the callback and the Toast on the UI thread,
            // whatever thread invoke runs on; the scope is not bound to any lifecycle.
            CoroutineScope(Dispatchers.Main).launch {
                try {
                    if (isSuccessful) {
                        callback(true, imagePath)
                        if (showToast) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.downloaded),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        // On failure the path is dropped, so the wrapped callback always receives
                        // null.
                        callback(false, null)
                        if (showToast) {
                            Toast.makeText(
                                context,
                                context.getString(R.string.failed_to_save),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    }
                }catch (_:Exception){

                }
            }
        }catch (_:Exception){
        }
    }
}
