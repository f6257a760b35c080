/*
 * Turns a load source into the value that is fetched, with type choosing both how the source is
 * cast and how it is converted. Conversions either return the new value or null when the source
 * does not fit. Type 4 also throws when a resource name cannot be resolved.
 */
package app.image.loader

import android.content.res.Resources
import android.net.Uri
import java.io.File
import java.nio.ByteBuffer

/**
 * Maps a load source to the form that is fetched; [type] selects which mapping applies.
 */
class ImageSourceConverter(
    val type: Int,
) {

    fun convert(source: Any, loadContext: I2.l): Any? {
        return when (type) {
            // ByteBuffer.wrap shares the array rather than copying it, so later changes to the
            // array show through the buffer.
            0 -> ByteBuffer.wrap(source as ByteArray)
            1 -> {
                val uri = source as Uri
                var file: File? = null
                // Only a Uri rejected by this check can become a File; any other Uri yields null.
                if (!N2.g_2.d(uri)) {
                    val scheme = uri.scheme
                    if (scheme == null || scheme == "file") {
                        val path = uri.path
                        if ((path ?: "").startsWith('/') && uri.pathSegments.firstOrNull() != null) {
                            if (uri.scheme == "file") {
                                val filePath = uri.path
                                if (filePath != null) {
                                    file = File(filePath)
                                }
                            } else {
                                // With no scheme the whole Uri string is already the path, so
                                // "/sdcard/a.jpg" maps to File("/sdcard/a.jpg").
                                file = File(uri.toString())
                            }
                        }
                    }
                }
                file
            }
            2 -> (source as zd.u_2).i
            3 -> {
                val context = loadContext.a
                val packageName = context.packageName
                val resourceId = (source as Number).toInt()
                try {
                    // Resolving the entry name proves the id exists in this package; a null name
                    // or NotFoundException yields null instead of an unusable Uri.
                    if (context.resources.getResourceEntryName(resourceId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                Uri.parse("android.resource://$packageName/$resourceId")
            }
            4 -> {
                val uri = source as Uri
                if (uri.scheme != "android.resource") {
                    return null
                } else {
                    val authority = uri.authority
                    if (authority == null || authority.isBlank()) {
                        return null
                    } else {
                        if (uri.pathSegments.size != 2) {
                            return null
                        } else {
                            val packageName = uri.authority ?: ""
                            val resourceId =
                                loadContext.a.packageManager
                                    .getResourcesForApplication(packageName)
                                    .getIdentifier(uri.pathSegments[1], uri.pathSegments[0], packageName)
                            // getIdentifier returns 0 when no such resource exists, which is
                            // treated as a malformed Uri.
                            if (resourceId == 0) {
                                throw IllegalStateException("Invalid android.resource URI: $uri")
                            }
                            val resourceUri = Uri.parse("android.resource://$packageName/$resourceId")
                            return resourceUri
                        }
                    }
                }
            }
            else -> Uri.parse(source as String)
        }
    }
}
