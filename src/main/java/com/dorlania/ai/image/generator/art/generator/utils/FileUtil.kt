/*
 * Moves image bytes between the network, content providers, the cache and the shared Pictures
 * folder. getPath and saveTemporaryImage copy into a cache file with a random name, so calls never
 * overwrite each other. sendIntentToSaveImage decodes the image, re-encodes it into appDirectory
 * and registers the file with the media scanner. All reads and writes, network included, run on
 * the calling thread.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import android.content.ContentResolver
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Environment
import java.io.File
import java.io.FileOutputStream
import java.net.URL
import java.util.UUID

object FileUtil {

    /** The folder under the device's Pictures where the app saves images; made when missing. */
    fun appDirectory(): File {
        val dir = File(
            Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
            "AI Art Generator"
        )
        // An existing folder is reused; a new one is made together with its parents.
        if (!dir.exists()) dir.mkdirs()
        return dir
    }

    /**
     * A file path for a picked image: a file uri gives its own path, other content is copied
     * into the cache first.
     */
    fun getPath(context: Context, uri: Uri): String {
        // A file uri with no path gives an empty string.
        if (uri.scheme == ContentResolver.SCHEME_FILE) return uri.path ?: ""
        val file = File(context.cacheDir, "picked_" + UUID.randomUUID() + ".jpg")
        // Both streams close even if the copy fails, and a failure here is not caught, so it
        // reaches the caller.
        context.contentResolver.openInputStream(uri)?.use { input ->
            FileOutputStream(file).use { input.copyTo(it) }
        }
        return file.path
    }

    /**
     * Copies an image, from an address or a local path, into the cache and passes its uri to
     * [onResult], or null when it cannot be read.
     */
    fun saveTemporaryImage(context: Context, imagePath: String, onResult: (Uri?) -> Unit, host: Context?) {
        val uri = try {
            // The host's cache is used when a host is given, else the context's.
            val file = File((host ?: context).cacheDir, "temp_" + UUID.randomUUID())
            val input = if (imagePath.startsWith("http://") || imagePath.startsWith("https://")) {
                URL(imagePath).openStream()
            } else {
                File(imagePath).inputStream()
            }
            input.use { stream -> FileOutputStream(file).use { stream.copyTo(it) } }
            Uri.fromFile(file)
        } catch (e: Exception) {
            // Any failure, such as a bad address or a missing file, gives null. onResult runs
            // exactly once either way, on this thread.
            null
        }
        onResult(uri)
    }

    /**
     * Saves the image at [uri] into [appDirectory] in the chosen image format, tells the media
     * scanner about it and reports (saved, path) to [onSaved].
     */
    fun sendIntentToSaveImage(
        context: Context,
        uri: Uri,
        isHistory: Boolean,
        preferences: MyPreferences,
        onSaved: (Boolean, String?) -> Unit
    ) {
        try {
            val bitmap = context.contentResolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it) }
            if (bitmap == null) {
                onSaved(false, null)
                return
            }
            // The lowercased name picks both the encoder and the extension: "jpg" gives JPEG in
            // .jpg, "webp" gives WEBP, and "png" or any other name gives PNG.
            val format = preferences.imageFormat.lowercase()
            val compressFormat = when (format) {
                "jpg" -> Bitmap.CompressFormat.JPEG
                "webp" -> Bitmap.CompressFormat.WEBP
                else -> Bitmap.CompressFormat.PNG
            }
            val file = File(appDirectory(), UUID.randomUUID().toString() + "." + format)
            FileOutputStream(file).use { bitmap.compress(compressFormat, 100, it) }
            // No callback is passed, so the scan runs in the background and onSaved reports before
            // it ends.
            MediaScannerConnection.scanFile(context, arrayOf(file.path), null, null)
            onSaved(true, file.path)
        } catch (e: Exception) {
            onSaved(false, null)
        }
    }
}
