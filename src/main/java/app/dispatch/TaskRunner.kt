/*
 * Runs one deferred call chosen by an integer kind, passing up to four captured values that each
 * branch casts to the types it expects. Most kinds forward the values straight to a static method
 * of a library class. A few kinds have their own logic: scheduling a transport event through a
 * registered backend, saving user metadata for a session, processing category items, and loading
 * an image from a disk cache or over HTTP. The two secondary constructors fix the kind and arrange
 * their arguments in the slots that the matching branch of run reads back.
 */
package app.dispatch

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.TrafficStats
import android.net.Uri
import android.util.Log
import android.view.ViewGroup
import android.widget.ImageView
import com.applovin.adview.AppLovinAdView
import com.applovin.adview.AppLovinAdViewDisplayErrorCode
import com.applovin.adview.AppLovinAdViewEventListener
import com.applovin.adview.AppLovinFullscreenAdViewObserver
import com.applovin.impl.c5_2
import com.applovin.impl.ka
import com.applovin.impl.la_2
import com.applovin.impl.sb_2
import com.applovin.impl.sdk.utils.ImageViewUtils
import com.applovin.sdk.AppLovinAd
import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.A4
import com.inmobi.media.Q5_2
import com.inmobi.media.X5_2
import com.inmobi.media.fc_2
import com.inmobi.media.gc_2
import com.inmobi.media.m7_2
import com.inmobi.sdk.InMobiSdk
import com.inmobi.sdk.SdkInitializationListener
import com.ironsource.adapters.ironsource.nativeAd.IronSourceNativeAdAdapter
import com.ironsource.hq
import com.ironsource.iq
import com.ironsource.mediationsdk.ads.nativead.AdapterNativeAdData
import com.ironsource.mediationsdk.ads.nativead.LevelPlayNativeAd
import com.ironsource.mediationsdk.ads.nativead.interfaces.NativeAdSmashListener
import com.ironsource.mediationsdk.adunit.adapter.internal.nativead.AdapterNativeAdViewBinder
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
import com.ironsource.oq
import com.my.tracker.obfuscated.f0
import com.my.tracker.obfuscated.n0_2
import com.my.tracker.obfuscated.x0_2
import com.my.tracker.obfuscated.x1_2
import com.my.tracker.obfuscated.z2_2
import com.my.tracker.personalize.PersonalizeApiClient
import com.my.tracker.personalize.PersonalizeRequest
import com.my.tracker.personalize.PersonalizeResponse
import com.vungle.ads.internal.VungleInitializer
import com.vungle.ads.internal.downloader.DownloadRequest
import com.vungle.ads.internal.downloader.Downloader
import com.vungle.ads.internal.executor.VungleThreadPoolExecutor
import com.vungle.ads.internal.load.BaseAdLoader
import com.vungle.ads.internal.load.`BaseAdLoader$assetDownloadListener$1`
import com.vungle.ads.internal.load.MraidJsLoader
import com.vungle.ads.internal.util.PathProvider
import com.yandex.div.core.images.DivImageDownloadCallback
import com.yandex.mobile.ads.impl.g20
import com.yandex.mobile.ads.impl.su0
import com.yandex.mobile.ads.impl.y21
import ads.CategoryClickListener
import ads.CategoryItem
import ads.DiskCache
import ads.HttpImageRequest
import ads.ImageCallback
import ads.ImageLoader
import ads.ModelCachedStateLambda
import backends.DefaultTransportBackend
import generator.ArtGeneratorBinding
import holder.AdHolder
import listeners.ScheduleCallback
import logging.Log2
import metadata.MetadataStore
import metadata.UserDataJson
import replay.OfflineReplayBuilder
import scheduler.EventScheduler
import store.EventStore
import tasks.IndexedTask
import transport.TransportEvent
import transport.TransportTarget
import util.IoUtils
import java.io.BufferedInputStream
import java.io.BufferedWriter
import java.io.File
import java.io.FileOutputStream
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.atomic.AtomicMarkableReference
import kotlin.jvm.internal.Ref
import org.json.JSONObject

// Runs one of several deferred calls, selected by [kind], with up to four captured values.
class TaskRunner(val kind: Int, val target: Any?, val arg1: Any?, val arg2: Any?, val arg3: Any?) : Runnable {

    /**
     * Kind 20 stores the context as target, the builder in arg1, the app id in arg2 and the
     * initializer in arg3. Branch 20 reads them back as context, arg2, arg3, arg1, so a change to
     * one order must be matched in the other.
     */
    constructor(context: Context?, appId: String?, initializer: VungleInitializer?, builder: OfflineReplayBuilder?) :
        this(20, context, builder, appId, initializer)

    /**
     * Kind 10 puts the loose value in arg1 and the item in arg2. Branch 10 passes arg2 before arg1
     * to restore the parameter order.
     */
    constructor(owner: la_2?, item: ka?, value: Any?, values: List<*>?) :
        this(10, owner, value, item, values)

    /**
     * Casts are checked only when run executes, so a kind paired with values of the wrong types
     * throws ClassCastException here. A cast without a question mark also throws on null. Any kind
     * outside 0 through 27 falls to the image-loading branch.
     */
    override fun run() {
        when (kind) {
            0 -> {
                // The holder supplies only its index. The handler receives it together with the
                // optional setting and listener.
                val index = (target as AdHolder).index
                (arg1 as ResetSettingHandler).handleSetting(index, arg2 as Setting?, arg3 as SettingListener?)
            }
            1 -> {
                val transportTarget = arg1 as TransportTarget
                val callback = arg2 as ScheduleCallback
                val event = arg3 as TransportEvent?
                val instance = target as EventScheduler
                val logger = EventScheduler.LOGGER
                try {
                    // A missing backend is reported to the callback as an IllegalArgumentException
                    // instead of being thrown.
                    val backend = instance.backendRegistry.get(transportTarget.backendName)
                    if (backend == null) {
                        val message = "Transport backend '" + transportTarget.backendName + "' is not registered"
                        logger.warning(message)
                        callback.onSchedule(IllegalArgumentException(message))
                    } else {
                        // The event is decorated by the backend before it is wrapped in an
                        // IndexedTask of kind 3 with the scheduler and target. That task then runs
                        // inside the store's critical section.
                        val decorated = (backend as DefaultTransportBackend).decorate(event)
                        val task = IndexedTask(3, instance, transportTarget, decorated)
                        (instance.eventStore as EventStore).runCriticalSection(task)
                        // The callback gets null only after the critical section has returned
                        // without throwing.
                        callback.onSchedule(null)
                    }
                } catch (exc: Exception) {
                    // Any Exception raised in the try block is logged and handed to the callback,
                    // including one thrown by the callback itself.
                    logger.warning("Error scheduling event " + exc.message)
                    callback.onSchedule(exc)
                }
            }
            // Kinds 2 through 25 pass the captured values to a static method without changing
            // them. Apart from kinds 10, 11 and 20, the slots follow the method's parameter order.
            2 -> X5_2.a(target as X5_2?, arg1 as Context?, arg2 as String?, arg3 as Q5_2?)
            3 -> fc_2.b(target as com.inmobi.media.h_2?, arg1 as AdConfig?, arg2 as gc_2?, arg3 as A4?)
            4 -> m7_2.a(target as String?, arg1 as m7_2?, arg2 as JSONObject?, arg3 as String?)
            5 -> InMobiSdk.a(target as Context?, arg1 as SdkInitializationListener?, arg2 as String?, arg3 as JSONObject?)
            6 -> IronSourceNativeAdAdapter.a(target as IronSourceNativeAdAdapter?, arg1 as JSONObject?, arg2 as NativeAdSmashListener?, arg3 as String?)
            7 -> LevelPlayNativeAd.b(target as LevelPlayNativeAd?, arg1 as AdapterNativeAdData?, arg2 as AdapterNativeAdViewBinder?, arg3 as AdInfo?)
            8 -> c5_2.b(target as c5_2?, arg1 as com.applovin.impl.adview.a_2?, arg2 as Activity?, arg3 as String?)
            9 -> com.applovin.impl.fc_2.H(target as AppLovinAdViewEventListener?, arg1 as AppLovinAd?, arg2 as AppLovinAdView?, arg3 as AppLovinAdViewDisplayErrorCode?)
            10 -> la_2.b(target as la_2?, arg2 as ka?, arg1, arg3 as List<*>?)
            // arg1 moves to the last parameter, and arg2 and arg3 move forward.
            11 -> sb_2.a(target as sb_2?, arg2 as Context?, arg3 as AppLovinFullscreenAdViewObserver?, arg1 as ViewGroup?)
            12 -> com.applovin.impl.sdk.c_2.b(target as com.applovin.impl.sdk.c_2?, arg1 as File?, arg2 as com.applovin.impl.sdk.c_2.c_3?, arg3 as com.applovin.impl.sdk.c_2.a_2?)
            13 -> ImageViewUtils.d(target as com.applovin.impl.sdk.j_2?, arg1 as String?, arg2 as ImageView?, arg3 as Uri?)
            14 -> com.applovin.impl.v_2.a(target as com.applovin.impl.v_2?, arg1 as com.applovin.impl.v_2.b_2?, arg2 as String?, arg3 as String?)
            15 -> oq.i(target as Context?, arg1 as hq?, arg2 as iq?, arg3 as Context?)
            16 -> n0_2.h(target as ArrayList<*>?, arg1 as String?, arg2 as n0_2.b_2?, arg3 as Context?)
            17 -> x0_2.b(target as Context?, arg1 as z2_2?, arg2 as f0?, arg3 as x1_2?)
            18 -> PersonalizeApiClient.a(target as PersonalizeApiClient?, arg1 as PersonalizeApiClient.OnCompleteListener?, arg2 as PersonalizeRequest?, arg3 as String?)
            19 -> PersonalizeApiClient.c(target as PersonalizeApiClient?, arg1 as PersonalizeApiClient.OnCompleteListener?, arg2 as PersonalizeRequest?, arg3 as PersonalizeResponse?)
            20 -> VungleInitializer.c(target as Context?, arg2 as String?, arg3 as VungleInitializer?, arg1 as OfflineReplayBuilder?)
            21 -> `BaseAdLoader$assetDownloadListener$1`.a(target as File?, arg1 as `BaseAdLoader$assetDownloadListener$1`?, arg2 as DownloadRequest?, arg3 as BaseAdLoader?)
            22 -> MraidJsLoader.a(target as MraidJsLoader.DownloadResultListener?, arg1 as PathProvider?, arg2 as Downloader?, arg3 as VungleThreadPoolExecutor?)
            23 -> g20.g(target as Ref.ObjectRef<*>?, arg1 as g20?, arg2 as String?, arg3 as ImageView?)
            24 -> g20.f(target as Ref.ObjectRef<*>?, arg1 as g20?, arg2 as String?, arg3 as DivImageDownloadCallback?)
            25 -> y21.b(target as Context?, arg1 as su0?, arg2 as y21.a_2?, arg3 as y21?)
            26 -> {
                val obj = target as ArtGeneratorBinding
                // A null reference skips the user-data file but not the keys and entries below.
                val reference = (obj.userId as AtomicMarkableReference<*>).reference as String?
                val str = arg1 as String?
                val existing = obj.metadataStore as MetadataStore
                if (reference != null) {
                    val userId = (obj.userId as AtomicMarkableReference<*>).reference as String?
                    val file = existing.files.sessionFile(str, "user-data")
                    // The writer starts as null so that the finally block can run even when
                    // opening the file fails.
                    var writer: BufferedWriter? = null
                    try {
                        val json: JSONObject = UserDataJson()
                        json.put("userId", userId)
                        val content = json.toString()
                        // FileOutputStream opened this way replaces any earlier content of the
                        // session's user-data file.
                        writer = BufferedWriter(OutputStreamWriter(FileOutputStream(file), MetadataStore.CHARSET))
                        writer.write(content)
                        writer.flush()
                    } catch (e: Exception) {
                        // Failures are logged and not rethrown, so the keys and entries are still
                        // written afterwards.
                        Log.w("FirebaseCrashlytics", "Error serializing user metadata.", e)
                    } finally {
                        IoUtils.closeQuietly(writer, "Failed to close user metadata file.")
                    }
                }
                // Both the map and the list are cast as non-null. An empty one causes no write.
                val keys = arg2 as Map<*, *>
                if (!keys.isEmpty()) existing.writeKeys(str, keys, false)
                val entries = arg3 as List<*>
                if (!entries.isEmpty()) existing.writeEntries(str, entries)
            }
            27 -> {
                // One callback instance is shared by every item, and the items are processed in
                // list order.
                val callback = ModelCachedStateLambda()
                for (item in arg1 as ArrayList<CategoryItem>) {
                    CategoryClickListener.processItem(item, arg2 as HashMap<*, *>?, callback, arg3 as Context?)
                }
            }
            else -> {
                val loader = target as ImageLoader
                val url = arg1 as String?
                if (loader.enqueue(url, arg2 as ImageCallback?)) {
                    Log2.debug(null, "ImageLoader: can't load. Image already loading")
                } else {
                    val applicationContext = (arg3 as Context).applicationContext
                    val request = HttpImageRequest()
                    // When open returns null, the cache steps are skipped and a downloaded image
                    // is decoded in memory.
                    val cache = DiskCache.open(applicationContext)
                    var cached = false
                    if (cache != null) {
                        val cacheResult = request.result
                        // Preparing and reading the cache file happen while holding the cache
                        // instance's lock. Each return@synchronized hands a decoded bitmap out of
                        // the block.
                        val bitmap: Bitmap? = synchronized(cache) {
                            cache.prepare()
                            // The cache file is looked up by url with the .img suffix.
                            val file = cache.getFile(url, ".img")
                            if (file.exists()) {
                                Log2.debug(null, "DiskCache: Get image - " + file.path)
                                val message = try {
                                    // decodeFile returns null for a file it cannot decode. That
                                    // counts as a cache miss and leads to a download.
                                    return@synchronized BitmapFactory.decodeFile(file.absolutePath)
                                } catch (e: OutOfMemoryError) {
                                    // After an OutOfMemoryError the code asks for garbage
                                    // collection and retries once at reduced size.
                                    System.gc()
                                    Log2.warn("DiskCache: OutOfMemoryError, trying once again")
                                    try {
                                        val options = BitmapFactory.Options()
                                        // A sample size of 2 halves each dimension. For example, a
                                        // 2000 by 1000 image decodes at 1000 by 500, a quarter of
                                        // the pixels.
                                        options.inSampleSize = 2
                                        return@synchronized BitmapFactory.decodeFile(file.absolutePath, options)
                                    } catch (second: OutOfMemoryError) {
                                        "DiskCache: OutOfMemoryError, called twice - $e"
                                    }
                                } catch (e: Throwable) {
                                    "DiskCache: exception - $e"
                                }
                                // This is reached only when both decode attempts failed or another
                                // Throwable was caught. The block then yields null.
                                Log2.warn(message)
                            }
                            null
                        }
                        cacheResult.data = bitmap
                        // Only a decoded bitmap marks the request as served from cache. A missing
                        // or unreadable file falls through to the network.
                        cached = request.result.data != null
                    } else {
                        Log2.debug(null, "HttpImageRequest: Unable to open disk cache and get image - $url")
                    }
                    if (!cached) {
                        val result = request.result
                        var connection: HttpURLConnection? = null
                        try {
                            Log2.debug(null, "HttpImageRequest: Send image request - $url")
                            // Tags the socket traffic of this thread for TrafficStats accounting.
                            TrafficStats.setThreadStatsTag(98543098)
                            connection = URL(url).openConnection() as HttpURLConnection
                            // Reading and connecting each time out after 10000 ms, which is ten
                            // seconds.
                            connection.readTimeout = 10000
                            connection.connectTimeout = 10000
                            connection.instanceFollowRedirects = true
                            // Asks the server to close the connection after the response.
                            connection.setRequestProperty("connection", "close")
                            android.support.v4.media.session.b_2.a(connection)
                            connection.connect()
                            val responseCode = connection.responseCode
                            result.responseCode = responseCode
                            // Only 200 is accepted. Any other code, for example 204 or 304, is
                            // recorded as a failure with that code in the error text.
                            if (responseCode == 200) {
                                val inputStream = connection.inputStream
                                if (cache != null) {
                                    // With a cache, the stream is handed to loadToDiskCache
                                    // instead of being decoded here. The result data stays as that
                                    // call leaves it.
                                    request.loadToDiskCache(cache, inputStream, url)
                                } else {
                                    val stream = BufferedInputStream(inputStream, 8192)
                                    // decodeStream yields null for data it cannot decode. The
                                    // request still reaches onLoaded, with null data.
                                    result.data = BitmapFactory.decodeStream(stream)
                                    try {
                                        // A failure while closing is only logged, and any decoded
                                        // bitmap is kept.
                                        stream.close()
                                    } catch (e: Throwable) {
                                        Log2.debug(null, "HttpImageRequest: Load in memory error - " + e.message)
                                    }
                                }
                            } else {
                                result.success = false
                                result.error = "Image request error - response code $responseCode"
                                Log2.debug(null, "HttpImageRequest: " + (result.error as String?))
                            }
                        } catch (e: Throwable) {
                            // Any Throwable, such as a malformed url, a timeout or a failure
                            // inside loadToDiskCache, marks the request failed with its message.
                            result.success = false
                            result.error = e.message
                            Log2.debug(null, "HttpImageRequest: Image request error - " + (result.error as String?))
                        }
                        // The connection is null only if opening it failed. Otherwise it is
                        // disconnected on both the success path and the error path.
                        connection?.disconnect()
                    }
                    // The loader is told about every attempt that was not skipped as already
                    // loading. It receives null when both the cache and the network gave no
                    // bitmap.
                    loader.onLoaded(url, request.result.data as Bitmap?)
                }
            }
        }
    }
}
