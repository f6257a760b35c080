/*
 * Receives the URI chosen in the photo picker and routes it by the fragment's fileCounter.
 * Counters 1 to 4 copy the image into a cache file, upload it under a role name and store it in
 * one of four view-model file fields. Any other counter wraps the resolved path in a File and
 * posts it to resultState. Everything depends on fileCounter being set before the picker returns.
 */
package app.ui.handlers

import android.content.Context
import android.net.Uri
import android.util.Log
import androidx.activity.result.ActivityResultCallback
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import com.dorlania.ai.image.generator.art.generator.utils.FileUtil
import java.io.File

/**
 * The avatar screen's photo-picker result (kind 1; the same branch stands in the excluded merged
 * app.ui.listeners.CallbackDispatcher): slots 1 to 4 copy the photo to a file, save it under
 * that role and keep it in the view model; the add card (slot 0) takes the picked file as the
 * chosen face.
 */
class ImagePickedCallback(private val fragment: AvatarFragment, private val kind: Int) : ActivityResultCallback<Uri?> {

    override fun onActivityResult(result: Uri?) {
        val uri = result
        // A null uri means nothing was picked. It is only logged.
        if (uri != null) {
            try {
                val context: Context? = fragment.context
                // A detached fragment has no context, so the pick is dropped without any message.
                if (context != null) {
                    // The path is resolved before the branch, so an exception from getPath ends
                    // the call, silently through the catch, even for counters 1 to 4.
                    val path = FileUtil.getPath(context, uri)
                    // Counters map to roles as 1 Me, 2 Friend, 3 Partner and 4 Mom. A counter of 0
                    // or 5, for example, takes the else branch.
                    when (fragment.fileCounter) {
                        1 -> {
                            val file = fragment.copyUriToCacheFile(context, uri)
                            // When the copy returns null, no upload happens, but the view-model
                            // field below is still set to null, which clears any earlier file. A
                            // null view model skips the assignment.
                            file?.let { fragment.uploadAvatar(it, "Me") }
                            fragment.avatarViewModel?.imageFile = file
                        }
                        2 -> {
                            val file = fragment.copyUriToCacheFile(context, uri)
                            file?.let { fragment.uploadAvatar(it, "Friend") }
                            fragment.avatarViewModel?.previewFile = file
                        }
                        3 -> {
                            val file = fragment.copyUriToCacheFile(context, uri)
                            file?.let { fragment.uploadAvatar(it, "Partner") }
                            fragment.avatarViewModel?.outputFile = file
                        }
                        4 -> {
                            val file = fragment.copyUriToCacheFile(context, uri)
                            file?.let { fragment.uploadAvatar(it, "Mom") }
                            fragment.avatarViewModel?.tempFile = file
                        }
                        else -> fragment.avatarViewModel?.resultState?.value = File(path)
                    }
                }
            } catch (e: Exception) {
                // Failures while reading the picked image are ignored.
            }
        } else {
            Log.d(fragment.fragmentTag, "No media selected")
        }
    }
}
