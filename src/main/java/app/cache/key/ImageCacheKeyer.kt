/*
 * Keys a Uri by its string form; android.resource URIs also get the night-mode bits appended, so
 * the day and night variants of one resource get different keys.
 */
package app.cache.key

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import request.LoadContext

class ImageCacheKeyer : CacheKeyer {

    override fun createCacheKey(
        data: Any,
        context: LoadContext
    ): String {

        val uri = data as Uri

        // Resource URIs also carry the current night-mode bits
        if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            val uiMode =
                context.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK

            // In night mode the masked value is UI_MODE_NIGHT_YES, so the key ends in -32.
            return "${uri}-$uiMode"
        }

        return uri.toString()
    }
}
