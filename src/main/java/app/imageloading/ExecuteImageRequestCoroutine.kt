/*
 * Wraps one image request as a suspend call: the current continuation goes straight to
 * RealImageLoader.a, whose return value is either the result or the signal to suspend until that
 * continuation is resumed.
 */
package app.imageloading

import app.request.ImageRequest
import coil.RealImageLoader
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

class ExecuteImageRequestCoroutine(
    val imageLoader: RealImageLoader,
    val request: ImageRequest
) {

    suspend operator fun invoke(): Any? {
        return suspendCoroutineUninterceptedOrReturn { continuation ->
            RealImageLoader.a(imageLoader, request, continuation)
        }
    }


}
