/*
 * Holds a bitmap together with a string-keyed map of extra values, and toString prints both.
 */
package app.cache

import android.graphics.Bitmap

data class BitmapValue(
    val bitmap: Bitmap,
    val extras: Map<String, Any>,
) {
    override fun toString(): String = "Value(bitmap=$bitmap, extras=$extras)"
}
