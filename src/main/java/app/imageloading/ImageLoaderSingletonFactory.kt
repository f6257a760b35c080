/*
 * Produces the image loader's caches on demand, reading the Context from contextHolder.primary.
 * For memory, MemoryCacheConfig decides whether a weak-reference layer and a sized strong layer
 * are used, and the strong layer wraps the weak one so both reach MemoryCacheStore together. The
 * disk store is built at most once under a lock on DiskCacheHolder and kept there, so later calls
 * and other threads get the same instance.
 */
package app.imageloading

import Od.o_2
import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import androidx.core.content.ContextCompat
import app.cache.MemoryCacheConfig
import app.cache.MemoryCacheStore
import app.cache.StrongCache
import app.cache.WeakCache
import app.dispatch2.WeakReferenceCache
import app.fallback.EmptyStrongCache
import app.io.CacheFiles
import app.memory.SizedStrongCache
import app.paths.PathFactory
import app.stub.NoOpAdHandler
import app.ui.callbacks2.DiskCacheBuilder
import app.ui.callbacks2.DiskCacheStore
import app.util.DiskCacheHolder
import dd.W
import div.view.render.ViewModelFactoryProvider

// Case 0 builds the memory cache, any other value returns the shared disk cache
class ImageLoaderSingletonFactory(val contextHolder: ViewModelFactoryProvider, val switchId: Int) :
    kotlin.jvm.functions.Function0<Any?> {
    override operator fun invoke(): Any? {
        when (switchId) {
            0 -> {
                val context = contextHolder.primary as Context
                val adResponse = MemoryCacheConfig(context)
                // With memory caching off, NoOpAdHandler fills the weak slot, and every strong
                // cache below still receives c2.
                val c2: WeakCache = if (adResponse.memoryCacheEnabled) WeakReferenceCache(2) else NoOpAdHandler(3)
                val g: StrongCache = if (adResponse.bitmapReuseEnabled) {
                    val bf = adResponse.cachePercent
                    val size: Int
                    if (bf > 0.0) {
                        // Falls back to 256 when the memory class can't be read
                        var memoryClass = 256
                        // Any exception here, including a null service hitting the !!, leaves
                        // memoryClass at 256.
                        try {
                            val am = ContextCompat.getSystemService(
                                context,
                                ActivityManager::class.java
                            )!!
                            // Apps declaring largeHeap use the larger per-app limit; both values
                            // are in megabytes.
                            memoryClass =
                                if ((context.applicationInfo.flags and ApplicationInfo.FLAG_LARGE_HEAP) != 0) am.largeMemoryClass else am.memoryClass
                        } catch (e: Exception) {
                        }
                        val kb = 1024.0
                        // Example: a cachePercent of 0.25 with a memory class of 256 gives 0.25 *
                        // 256 * 1024 * 1024 = 67,108,864 bytes; Double.toInt saturates at
                        // Int.MAX_VALUE for larger products.
                        size = (bf * memoryClass * kb * kb).toInt()
                    } else {
                        size = 0
                    }
                    // A zero or negative size, for example from cachePercent 0, yields
                    // EmptyStrongCache rather than a sized cache.
                    if (size > 0) SizedStrongCache(size, c2) else EmptyStrongCache(c2, 8)
                } else {
                    EmptyStrongCache(c2, 8)
                }
                return MemoryCacheStore(g, c2)
            }

            else -> {
                val s2 = DiskCacheHolder
                val context2 = contextHolder.primary as Context

                // Holding the lock across the null check and the assignment means concurrent first
                // calls build only one disk cache.
                return synchronized(s2) {
                    var cache: DiskCacheStore? = DiskCacheHolder.instance
                    if (cache == null) {
                        val cde = DiskCacheBuilder()
                        cde.fileSystem = o_2.a
                        // The builder gets 2% as maxSizePercent together with a 10 MiB minimum and
                        // a 250 MiB maximum.
                        cde.maxSizePercent = 0.02
                        cde.minSizeBytes = 10L * 1024 * 1024
                        cde.maxSizeBytes = 250L * 1024 * 1024
                        cde.dispatcher = W.c
                        // A missing cacheDir throws instead of building a cache with no directory.
                        val dir = context2.cacheDir
                            ?: throw IllegalStateException("cacheDir == null")
                        // The result of mkdirs is ignored, so a directory that already exists is
                        // fine.
                        dir.mkdirs()
                        // The path passed to the builder comes from CacheFiles.resolve applied to
                        // the cache directory.
                        val file = CacheFiles.resolve(dir)
                        cde.directory = PathFactory.fromFile(file)
                        cache = cde.build()
                        DiskCacheHolder.instance = cache
                    }
                    cache
                }
            }
        }
    }
}
