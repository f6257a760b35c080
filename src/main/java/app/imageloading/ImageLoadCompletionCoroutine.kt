/*
 * Starts processing for one request by building an ImageOptions at index 0 from the request,
 * imageLoader.g, the target and the event listener, then calling proceed with the same request.
 */
package app.imageloading

import android.graphics.Bitmap
import app.request.ImageRequest
import app.scale.ScaleMode
import coil.EventListener
import coil.RealImageLoader
import image.pipeline.ImageOptions

class ImageLoadCompletionCoroutine(
    val request: ImageRequest,
    val imageLoader: RealImageLoader,
    val target: ScaleMode,
    val eventListener: EventListener,
    val bitmap: Bitmap?
) {

    suspend operator fun invoke(): Any? {
        val interceptors = imageLoader.g
        // Only whether a bitmap was supplied is passed on; the bitmap itself is not given to
        // ImageOptions.
        val hasBitmap = bitmap != null
        val options = ImageOptions(
            request,
            interceptors,
            0,
            request,
            target,
            eventListener,
            hasBitmap,
        )
        return options.proceed(request)
    }
}
