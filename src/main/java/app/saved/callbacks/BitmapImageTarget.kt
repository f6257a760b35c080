package app.saved.callbacks

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.os.AsyncTask
import actions.ImageActionRunnable
import app.layout.binding.FragmentImagePreviewBinding
import callbacks.ImageCallback
import imaging.BitmapHolder
import imaging.BitmapTask
import targets.BaseImageTarget

/**
 * Receives the loaded bitmap and processes it on the thread pool; a cleared load
 * puts the placeholder drawable into the background view.
 */
class BitmapImageTarget(
    val listener: ImageCallback,
    val binding: FragmentImagePreviewBinding
) : BaseImageTarget<Bitmap>() {

    /**
     * The bitmap is handed to a task run on the shared AsyncTask thread pool, so its processing
     * does not block the thread that delivers the resource.
     */
    override fun onResourceReady(resource: Bitmap) {
        val holder = BitmapHolder(resource)

        BitmapTask(
            holder,
            ImageActionRunnable(
                2, listener, binding,
                resource
            )
        ).executeOnExecutor(
            AsyncTask.THREAD_POOL_EXECUTOR,
            holder.bitmap
        )
    }

    override fun onLoadCleared(drawable: Drawable?) {
            // A null drawable leaves the background view showing its current image.
            if (drawable != null)
                binding.ivBg.setImageDrawable(drawable)
    }
}
