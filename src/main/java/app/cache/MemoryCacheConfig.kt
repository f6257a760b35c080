/*
 * Works out what fraction of memory a cache may use. The fraction is 0.2 by default and 0.15 when
 * the system reports a low-RAM device. Two flags are fixed at true.
 */
package app.cache

import android.app.ActivityManager
import android.content.Context
import androidx.core.content.ContextCompat
import app.bitmap.BitmapConfigs

internal class MemoryCacheConfig(
    val context: Context,
) {
    val cachePercent: Double

    init {
        val configs = BitmapConfigs.configs
        var percent = 0.2
        try {
            // Low-RAM devices get a smaller share of memory for the cache.
            val activityManager = ContextCompat.getSystemService(context, ActivityManager::class.java)!!
            if (activityManager.isLowRamDevice) {
                percent = 0.15
            }
        } catch (e: Exception) {
        }
        // Any exception from the lookup leaves the 0.2 default in place, including a null service
        // failing the !! check.
        cachePercent = percent
    }

    val bitmapReuseEnabled = true
    val memoryCacheEnabled = true
}
