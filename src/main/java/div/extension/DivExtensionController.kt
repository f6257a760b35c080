/*
 * Holds one untyped list and treats it, method by method, as extension handlers, media items or
 * transcoder entries. The notify methods pass before-bind, bind and unbind calls to each handler
 * whose matches accepts the element, but only when the element has extensions and the list is
 * non-empty. loadMedia queues one load per item on a shared executor and blocks until the wait
 * ends. The two transcoder lookups choose conversions between classes, so the list's element type
 * must fit the method being called.
 */
package div.extension

import expression.ExpressionResolver
import divview.DivViewContext
import app.json.DivElement
import android.content.Context
import android.view.View
import logs.Log2
import ads.MediaLoader
import ads.MediaLoadCallback
import ads.ThreadUtils
import media.MediaItem
import io.appmetrica.analytics.impl.ho
import java.util.concurrent.CountDownLatch
import transcode.Transcoder
import transcode.TranscoderEntry
import transcode.IdentityTranscoder

class DivExtensionController {

    val extensionHandlers: ArrayList<*>

    /**
     * mode is taken but neither stored nor used by either constructor.
     */
    constructor(extensionHandlers: ArrayList<*>, mode: Int) {
        this.extensionHandlers = extensionHandlers
    }

    /**
     * The list starts empty, so hasExtensions is false for every element and the notify methods do
     * nothing.
     */
    constructor(mode: Int) {
        this.extensionHandlers = ArrayList<Any>()
    }

    fun hasExtensions(div: DivElement): Boolean {
        // Returns false for a null or empty extension list, or when no handlers are registered.
        val collection = div.getExtensions() as Collection<*>?
        return collection != null && (!collection.isEmpty()) && (!extensionHandlers.isEmpty())
    }

    fun notifyBeforeBind(divView: DivViewContext, resolver: ExpressionResolver, view: View, div: DivElement) {
        if (!hasExtensions(div)) {
            return
        }
        // Handlers are called in list order, and any handler that does not match is skipped.
        for (handler in extensionHandlers as ArrayList<ExtensionHandler>) {
            if (handler.matches(div)) {
                handler.beforeBindView(divView, resolver, view, div)
            }
        }
    }

    fun notifyBind(divView: DivViewContext, resolver: ExpressionResolver, view: View, div: DivElement) {
        if (!hasExtensions(div)) {
            return
        }
        for (handler in extensionHandlers as ArrayList<ExtensionHandler>) {
            if (handler.matches(div)) {
                handler.bindView(divView, resolver, view, div)
            }
        }
    }

    fun notifyUnbind(divView: DivViewContext, resolver: ExpressionResolver, view: View, div: DivElement) {
        if (!hasExtensions(div)) {
            return
        }
        for (handler in extensionHandlers as ArrayList<ExtensionHandler>) {
            if (handler.matches(div)) {
                handler.unbindView(divView, resolver, view, div)
            }
        }
    }

    // Starts loading every media item on the shared executor and blocks until all have finished.
    fun loadMedia(context: Context) {
        // On the main thread it logs an error and returns without loading, because the latch wait
        // below blocks the calling thread.
        if (ThreadUtils.isMainThread()) {
            Log2.error(null, "VideoLoaderUtils: Method load called from main thread")
            return
        }
        // The latch starts at the item count, so an empty list lets await return at once;
        // otherwise await waits until the count reaches zero.
        val countDownLatch = CountDownLatch(extensionHandlers.size)
        for (videoLoader in extensionHandlers as ArrayList<MediaItem>) {
            val url = videoLoader.url
            val callback = MediaLoadCallback(videoLoader, countDownLatch)
            // Double-checked creation of the shared MediaLoader with argument 4: it is built once
            // and reused for later items and later calls.
            val loader = MediaLoader.instance ?: synchronized(MediaLoader::class.java) {
                MediaLoader.instance ?: MediaLoader(4).also { MediaLoader.instance = it }
            }
            val task = ho(
                1,
                url,
                loader,
                callback,
                context
            )
            val cachedExecutor = ThreadUtils.executor
            cachedExecutor.execute(task)
        }
        try {
            countDownLatch.await()
            Log2.info(null, "VideoLoaderUtils: success media loading")
        } catch (e: InterruptedException) {
            Log2.info(null, "VideoLoaderUtils: awaiting media files load failed")
        }
    }

    @Synchronized
    fun findTranscodeTypes(c: Class<*>, c2: Class<*>): ArrayList<Class<*>> {
        val arrayList = ArrayList<Class<*>>()
        // If c is already a c2, only c2 is returned and the entries are not checked; an empty
        // result means no entry applies.
        if (c2.isAssignableFrom(c)) {
            arrayList.add(c2)
            return arrayList
        }
        for (entry in extensionHandlers as ArrayList<TranscoderEntry>) {
            // Each entry that converts from a supertype of c to a subtype of c2 adds its toClass
            // once; for example, two Bitmap-to-Drawable entries queried with c Bitmap and c2
            // Drawable yield a single Drawable.
            if ((entry.fromClass.isAssignableFrom(c)) && (c2.isAssignableFrom(entry.toClass)) && (!arrayList.contains(entry.toClass))) {
                arrayList.add(entry.toClass)
            }
        }
        return arrayList
    }

    @Synchronized
    fun findTranscoder(c: Class<*>?, cls: Class<*>?): Transcoder<*, *> {
        // cls must be non-null or the !! throws; an assignable pair needs no conversion and gets
        // IdentityTranscoder.instance.
        if (cls!!.isAssignableFrom(c)) {
            return IdentityTranscoder.instance
        }
        for (entry in extensionHandlers as ArrayList<TranscoderEntry>) {
            // The first matching entry in list order wins, and if none matches an
            // IllegalArgumentException naming both classes is thrown.
            if ((entry.fromClass.isAssignableFrom(c)) && (cls.isAssignableFrom(entry.toClass))) {
                return entry.transcoder
            }
        }
        throw IllegalArgumentException("No transcoder registered to transcode from $c to $cls")
    }
}
