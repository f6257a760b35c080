/*
 * Serves as one shared callback object for several libraries: the constructor that ran decides
 * what wrapped holds (a map, a provider chain, an ad binder with a fallback, a cache, a media
 * source or a parser buffer), and each method reads wrapped as the one type it works on. Template
 * lookups try the cache first and then the fallback, storing whatever the fallback supplies.
 * Animation streams are parsed by content type and, when a cache name is given, spooled to a temp
 * file that is renamed once parsing succeeds. Image-loader methods build memory-cache keys from
 * keyers, transformations and size, then accept a cached bitmap only when its config and size fit
 * the request. DASH load callbacks reach the media source through a nested ProxyAdapter, and the
 * ad callbacks log events, swap overlays and finish the interstitial engine.
 */
package app.media

import accessibility.NodeBridgeApi26
import accessibility.NodeBridgeBase
import accessibility.NodeInfo
import ads.AdBinder
import ads.AdCloseListener
import ads.AdEvents
import ads.AdHost
import ads.AdLoadListener
import ads.AdOverlay
import ads.AdShowListener
import ads.AdUnit
import ads.ClickReporter
import ads.InterstitialAdUnit
import ads.InterstitialEngine
import ads.NativeAdController
import ads.OverlayAction
import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.util.SparseArray
import android.view.View
import androidx.fragment.app.b0_2
import androidx.media3.common.Metadata
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.viewpager.widget.ViewPager
import anim.CompositionFactory
import anim.CompositionResult
import coil.EventListener
import coil.RealImageLoader
import coil.memory.MemoryCache.Key
import collection.IndexedMap
import collection.SimpleMap
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import com.bytedance.sdk.openadsdk.api.init.BiddingTokenCallback
import com.google.android.gms.ads.mediation.rtb.SignalCallbacks
import components.ComponentBundle
import components.ComponentSource
import components.ErrorFactory
import decode.DecodeMath
import di.CachedProviders
import extractor.PeekableInput
import factories.PairFactory
import fallback.FallbackTemplates
import graph.GraphModule
import graphinput.GraphInput
import helpers.SharedHelpers
import id3.FramePredicate
import id3.Id3TagDecoder
import imagerequest.LoadOptions
import imagerequest.LoadRequest
import imagerequest.LoadSuccess
import imageutil.BitmapConfigs
import imageutil.RequestSizes
import imaging.ConfigSupport
import intercept.InterceptorChain
import json.JsonTemplateLookup
import keys.DataKeyer
import lazyvalues.LazySource
import loader.LoadCallback
import loader.LoadScheduler
import loader.LoadTask
import logging.AnimLogger
import logs.AdLog
import memcache.CachedImage
import memcache.ImageMemoryCache
import migration.SchemaMigration
import parsing.ParsableBytes
import providers.ProviderHolder
import resolve.ResolverHost
import resolve.ValueKey
import resolve.ValueResolver
import retry.RetryDecision
import scoping.ScopedProvider
import sizing.PixelDimension
import sizing.TargetSize
import support.Dependency
import tabs.TabItem
import tabs.TabSelectionListener
import template.EntityTemplate
import templatesource.TemplateSource
import timing.NtpClock
import transform.ImageTransformation
import values.ValueSource
import viewstate.ViewState
import java.io.EOFException
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.util.TreeMap
import java.util.zip.GZIPInputStream
import java.util.zip.ZipInputStream
import kotlin.math.abs
import org.json.JSONException
import org.json.JSONObject

/**
 * The library branches of app.media.ProxyAdapter (Coil memory cache, Lottie, Room migrations,
 * Dagger providers, Media3 DASH and ID3, Pangle and AdMob bidding, MyTarget, DivKit templates),
 * moved here unchanged; its program branches (the face-swap template click and the tools list
 * listener) stand in ProxyAdapter.kt. This file stays out of the build.
 *
 * Single adapter whose behaviour depends on which constructor ran: each method casts wrapped to
 * the one type it expects, so calling a method that does not match the constructor used fails with
 * ClassCastException.
 */
class ProxyAdapter :
    JsonTemplateLookup, BiddingTokenCallback, TabSelectionListener, TemplateSource, ValueSource,
    LoadCallback, LazySource, AdLoadListener, AdShowListener,
    AdCloseListener, ValueResolver {
    /**
     * The delegate every method casts; no method here reassigns it, and the no-argument
     * constructor leaves it null, so the cast-based methods fail on such an instance.
     */
    var wrapped: Any? = null
    /**
     * Read only by get(templateId) and set only by the AdBinder/FallbackTemplates constructor;
     * when it is null, templates missing from the cache stay missing.
     */
    var fallback: FallbackTemplates? = null

    /**
     * Only target is kept; extra is ignored.
     */
    constructor(target: Any?, extra: Any?) {
        wrapped = target
    }

    /**
     * Builds a provider chain over one GraphModule: each provider is wrapped with
     * CachedProviders.of and handed to the next one, and wrapped ends up as the wrapped
     * ScopedProvider at the top. The numeric arguments are passed through as given.
     */
    constructor(input: GraphInput) {
        val module = GraphModule(input, 3)
        val cacheRef = CachedProviders.of(CompositionCache(module, 5))
        val pairRef = CachedProviders.of(PairFactory(module, cacheRef))
        val binderRef = CachedProviders.of(AdBinder(module))
        val supportRef = CachedProviders.of(ConfigSupport(7, pairRef, binderRef, module))
        wrapped = CachedProviders.of(ScopedProvider(supportRef, 3))
    }

    /**
     * Pairs with getConstant, which looks names up in this map.
     */
    constructor(constants: Map<*, *>) {
        wrapped = constants
    }

    /**
     * Pairs the holder of the template cache with the fallback that get consults on a miss.
     */
    constructor(cacheProvider: AdBinder, fallbackProvider: FallbackTemplates) {
        wrapped = cacheProvider
        fallback = fallbackProvider
    }

    /**
     * Mode 14 gives the IndexedMap used by getOrCreateViewId, 15 the LinkedHashMap filled by
     * addMigrations, and 17 the ParsableBytes buffer that peekId3Data reads into. Any value not
     * listed, 16 for example, falls through to an empty SparseArray.
     */
    constructor(mode: Int) {
        when (mode) {
            13 -> wrapped = androidx.work.m_2(21)
            14 -> wrapped = IndexedMap<String, Any>(0)
            15 -> wrapped = LinkedHashMap<Any?, Any?>()
            17 -> wrapped = ParsableBytes(10)
            // API 26 and above gets NodeBridgeApi26, older devices NodeBridgeBase; both receive
            // this adapter.
            21 -> wrapped = if (Build.VERSION.SDK_INT >= 26) {
                NodeBridgeApi26(this)
            } else {
                NodeBridgeBase(this)
            }
            else -> wrapped = SparseArray<Any?>()
        }
    }

    /**
     * Leaves wrapped and fallback null.
     */
    constructor()

    /**
     * Returns null both for an absent name and for a name mapped to null.
     */
    override fun getConstant(name: String): Any? {
        return (wrapped as Map<*, *>)[name]
    }

    /**
     * Example: if id a is not cached and the fallback returns template T, T is stored under a, so
     * a second call gets T from the cache without asking the fallback. A null from the fallback is
     * not cached, so every later call asks again.
     */
    override fun get(templateId: String): EntityTemplate? {
        val cacheProvider = wrapped as AdBinder
        @Suppress("UNCHECKED_CAST")
        var template = (cacheProvider.templateCache as IndexedMap<String, Any>).get(templateId) as EntityTemplate?
        // A template missing from the cache comes from the fallback provider and is cached.
        if (template == null) {
            template = fallback?.get(templateId)
            if (template != null) {
                (cacheProvider.templateCache as IndexedMap<String, Any>).put(templateId, template)
            }
        }
        return template
    }

    /**
     * Nothing is cached, so each call builds a new ComponentBundle from the holder's current
     * source and dependency.
     */
    override fun createProvider(): Any {
        val wrapped = wrapped as ProviderHolder
        return ComponentBundle(
            wrapped.source as ComponentSource,
            wrapped.dependency as Dependency
        )
    }

    /**
     * Delegates to SharedHelpers.getOrThrow with this adapter; a JSONException from there reaches
     * the caller.
     */
    @Throws(JSONException::class)
    override fun buildBiddingToken(appId: String?, requestParam: JSONObject?): EntityTemplate {
        return SharedHelpers.getOrThrow(this, appId, requestParam)
    }

    /**
     * The token, null included, goes straight to the wrapped SignalCallbacks.
     */
    override fun onBiddingTokenCollected(token: String?) {
        (wrapped as SignalCallbacks).onSuccess(token)
    }

    /**
     * Forwards every key to the resolver host's delegate, caching nothing.
     */
    override fun resolveValue(e: ValueKey): Any? {
        return (wrapped as ResolverHost).delegate.resolve(e)
    }

    /**
     * Files migrations in two levels, start version to a TreeMap keyed by end version, so the end
     * versions for each start stay sorted. Example: 1→2 and 1→3 both land under key 1 as {2, 3};
     * adding another 1→2 logs a warning and replaces the first, so the later call wins.
     */
    @Suppress("UNCHECKED_CAST")
    fun addMigrations(vararg migrations: SchemaMigration) {
        for (migration in migrations) {
            val start = migration.startVersion
            val byStart = wrapped as LinkedHashMap<Int, TreeMap<Int, SchemaMigration>>
            // Creates the inner TreeMap the first time a start version appears.
            val targets = byStart.getOrPut(start) { TreeMap() }
            val end = migration.endVersion
            if (targets.containsKey(end)) {
                Log.w("ROOM", "Overriding migration " + targets[end] + " with " + migration)
            }
            targets[end] = migration
        }
    }

    /**
     * Chooses ZIP, GZIP or JSON, parses, and when cacheFilename is set promotes the temp cache
     * file. Without a cacheFilename the stream is parsed directly and nothing is written to disk.
     */
    @Throws(IOException::class)
    fun parseCachedComposition(
        context: Context, cacheKey: String, inputStream: InputStream, extension: String?,
        cacheFilename: String?
    ): CompositionResult {
        // A null extension counts as JSON, so only the key's suffix can then select ZIP or GZIP.
        val contentType = extension ?: "application/json"
        val result: CompositionResult
        val format: FileFormat
        val wrapped = wrapped as CompositionCache
        // ZIP is chosen when the content type names zip or the key, cut at its first question
        // mark, ends in .lottie; for example anim.lottie?v=2 is cut to anim.lottie and read as a
        // zip.
        if (contentType.contains("application/zip") || contentType.contains("application/x-zip") ||
            contentType.contains("application/x-zip-compressed") || cacheKey.split("\\?".toRegex())
                .dropLastWhile { it.isEmpty() }
                .toTypedArray()[0].endsWith(".lottie")
        ) {
            AnimLogger.debug()
            format = FileFormat.ZIP
            // The cache first writes the stream to a temp file and parsing reads that file back,
            // so the bytes are on disk for the rename below.
            result = if (cacheFilename != null) {
                val temp = wrapped.writeTempCacheFile(cacheKey, inputStream, format)
                CompositionFactory.fromZipStream(context, ZipInputStream(FileInputStream(temp)), cacheKey)
            } else {
                CompositionFactory.fromZipStream(context, ZipInputStream(inputStream), null)
            }
        } else if (contentType.contains("application/gzip") || contentType.contains("application/x-gzip") || cacheKey.split(
                "\\?".toRegex()
            ).dropLastWhile { it.isEmpty() }.toTypedArray()[0].endsWith(".tgs")
        ) {
            AnimLogger.debug()
            format = FileFormat.GZIP
            result =
                if (cacheFilename != null) {
                    val temp = wrapped.writeTempCacheFile(cacheKey, inputStream, format)
                    CompositionFactory.fromJsonStream(GZIPInputStream(FileInputStream(temp)), cacheKey)
                } else {
                    CompositionFactory.fromJsonStream(GZIPInputStream(inputStream), null)
                }
        } else {
            AnimLogger.debug()
            format = FileFormat.JSON
            result =
                if (cacheFilename != null) {
                    val temp = wrapped.writeTempCacheFile(cacheKey, inputStream, format)
                    CompositionFactory.fromJsonStream(FileInputStream(temp.absolutePath), cacheKey)
                } else {
                    CompositionFactory.fromJsonStream(
                        inputStream,
                        null
                    )
                }
        }

        // Only a successful parse promotes the file: its temp name is derived from key and format
        // with the temp flag set, and removing .temp from the path gives the final name. After a
        // failed parse nothing here deletes the temp file.
        if (cacheFilename != null && result.value != null) {
            val filename = CompositionCache.filenameForUrl(cacheKey, format, true)
            val cacheRoot = wrapped.cacheDir()
            val tempFile = File(cacheRoot, filename)
            val cacheFile = File(tempFile.absolutePath.replace(".temp", ""))
            val renamed = tempFile.renameTo(cacheFile)
            cacheFile.toString()
            AnimLogger.debug()
            // A failed rename is only logged; the parsed result is still returned.
            if (!renamed) {
                AnimLogger.warning("Unable to rename cache file " + tempFile.absolutePath + " to " + cacheFile.absolutePath + ".")
            }
        }

        return result
    }

    /**
     * Returns the cached image only when the request's policy allows memory reads, the key is
     * found in the strong cache or else the weak one, and the bitmap fits the request; otherwise
     * null.
     */
    fun readFromMemoryCache(request: LoadRequest, key: Key, size: TargetSize, scale: Int): CachedImage? {
        if (!SharedHelpers.isReadEnabled(request.memoryCachePolicy)) return null
        val cache = (wrapped as RealImageLoader).c.value as ImageMemoryCache?
        val value = if (cache != null) {
            cache.strong.get(key) ?: cache.weak.get(key)
        } else {
            null
        }
        if (value != null) {
            // Ensure the size of the cached bitmap satisfies the request.
            val bitmap = value.bitmap
            val config = bitmap.config
            val isSampledOrCompatibleSize = run check@{
                // A null bitmap config is checked as ARGB_8888.
                if (!ConfigSupport.isConfigValid(request, config ?: Bitmap.Config.ARGB_8888)) {
                    return@check false
                }
                val isSampled = value.extras["coil#is_sampled"] as? Boolean ?: false
                // An ORIGINAL size request accepts only bitmaps that were not sampled down.
                if (size == TargetSize.ORIGINAL) {
                    return@check !isSampled
                }
                // Short circuit evaluation if the cached size is equal to the requested size.
                val cachedSize = key.c["coil#transformation_size"] as String?
                if (cachedSize != null) {
                    return@check cachedSize == size.toString()
                }
                // Fall back to slower path (compute scaling multiplier).
                val width = bitmap.width
                val height = bitmap.height
                // A dimension that is not a pixel value counts as Int.MAX_VALUE, which the exact
                // branch below accepts for that side.
                val dstWidth = (size.width as? PixelDimension)?.px ?: Int.MAX_VALUE
                val dstHeight = (size.height as? PixelDimension)?.px ?: Int.MAX_VALUE
                val multiplier = DecodeMath.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
                val allowInexact = RequestSizes.allowInexactSize(request)
                // With inexact sizing the multiplier is capped at 1, so a cached bitmap is never
                // scaled up, and a match within one pixel on either side is enough. Example: a
                // 200×100 bitmap for a 100×100 target with multiplier 0.5 gives width 100, within
                // 1 of dstWidth, so it is accepted.
                if (allowInexact) {
                    val downscale = if (multiplier > 1.0) 1.0 else multiplier
                    if (abs(dstWidth - width * downscale) <= 1.0 || abs(dstHeight - downscale * height) <= 1.0) {
                        return@check true
                    }
                } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || abs(dstWidth - width) <= 1) &&
                    (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || abs(dstHeight - height) <= 1)
                ) {
                    return@check true
                }
                // Otherwise the bitmap is rejected when it needs rescaling and inexact sizing is
                // off, or when it needs upscaling and was sampled.
                !(multiplier != 1.0 && !allowInexact || multiplier > 1.0 && isSampled)
            }
            if (isSampledOrCompatibleSize) {
                return value
            }
        }
        return null
    }

    /**
     * Each distinct string gets one id for the life of the map: the first call stores
     * View.generateViewId() under it and later calls return the stored id. A null string always
     * yields View.NO_ID and is never stored.
     */
    fun getOrCreateViewId(context: String?): Int {
        if (context == null) {
            return View.NO_ID
        }

        @Suppress("UNCHECKED_CAST")
        val map1 = wrapped as IndexedMap<String, Any>
        val map: SimpleMap<String, Any> = map1
        var i = map.get(context)
        if (i == null) {
            val registry = ViewState.registry
            i = View.generateViewId()
            map.put(context, i)
        }
        return (i as Number).toInt()
    }

    /**
     * The first keyer whose registered type accepts the data's class and returns a non-null key
     * wins; if none does, the method returns null and the request has no memory-cache key.
     */
    fun buildCacheKey(request: LoadRequest, extra: Any, size: LoadOptions, pending: EventListener): Key? {
        // Get the cache key from the keyers.
        val mapper = (wrapped as RealImageLoader).f.c
        var result: String? = null
        for (i in mapper.indices) {
            val (keyer, type) = mapper[i] as Pair<*, *>
            if ((type as Class<*>).isAssignableFrom(extra::class.java)) {
                @Suppress("UNCHECKED_CAST")
                result = (keyer as DataKeyer<Any>).key(extra, size)
                if (result != null) {
                    break
                }
            }
        }
        if (result == null) return null
        val cacheKey = result

        // Combine any data, transformation, size, and parameters to create the cache key.
        val extras = run {
            val params = request.parameters.map
            val mapped: Map<String, String> = when {
                params.isEmpty() -> emptyMap()
                else -> LinkedHashMap<String, String>().also {
                    val iterator = params.entries.iterator()
                    // Any parameter entry aborts key creation.
                    if (iterator.hasNext()) {
                        iterator.next().value?.javaClass
                        return null
                    }
                }
            }
            mapped
        }
        // With neither transformations nor extras the key carries an empty map. Otherwise each
        // transformation's cacheKey is stored under a name built from its index and the
        // coil#transformation_ prefix, plus the target size under coil#transformation_size, which
        // readFromMemoryCache later compares with the requested size.
        val transformations = request.transformations
        if (transformations.isEmpty() && extras.isEmpty()) {
            return Key(cacheKey, emptyMap())
        } else {
            return Key(
                cacheKey,
                extras.toMutableMap().apply {
                    if (transformations.isNotEmpty()) {
                        for (index in transformations.indices) {
                            this[b0_2.i(index, "coil#transformation_")] =
                                (transformations[index] as ImageTransformation).cacheKey
                        }
                        this["coil#transformation_size"] = size.targetSize.toString()
                    }
                }
            )

        }
    }

    /**
     * Reads the initialized flag and the offset under the clock's lock so both come from the same
     * state, uses a fixed constant when the clock is not initialized, stores the value on the
     * source and then calls into it.
     */
    fun refreshMediaSource() {
        val source = wrapped as DashMediaSource
        val offsetMs = synchronized(NtpClock.LOCK) {
            if (NtpClock.isInitialized) NtpClock.offsetMs else -9223372036854775807L
        }
        val sourceFlag = DashMediaSource.Q
        source.L = offsetMs
        source.z(true)
    }

    /**
     * Peeks consecutive ID3 tags at the input's start without consuming them, decoding only the
     * first. Each round peeks a 10-byte header; EOF or a header that is not ID3 ends the loop. The
     * tag length is the synchsafe frames length plus those 10 bytes, so 1000 bytes of frames make
     * a 1010-byte tag.
     */
    fun peekId3Data(input: PeekableInput, predicate: FramePredicate?): Metadata? {
        val scratch = wrapped as ParsableBytes
        var metadata: Metadata? = null
        var peekedBytes = 0
        while (true) {
            try {
                input.peekFully(scratch.data, 0, 10, false)
            } catch (e: EOFException) {
                break
            }
            scratch.setPosition(0)
            // 0x494433 is the ID3 tag header.
            if (scratch.readUnsignedInt24() != 4801587) {
                break
            }
            // Skips the version and flags bytes so the next read is the size field.
            scratch.skipBytes(3)
            val framesLength = scratch.readSynchSafeInt()
            val tagLength = framesLength + 10
            if (metadata == null) {
                // The header already peeked is copied to the front so the decoder sees the whole
                // tag.
                val tagData = ByteArray(tagLength)
                System.arraycopy(scratch.data, 0, tagData, 0, 10)
                input.peekFully(tagData, 10, framesLength, false)
                metadata = Id3TagDecoder(predicate).decode(tagLength, tagData)
            } else {
                // Only the first tag is decoded; later ones are skipped.
                input.advancePeekPosition(framesLength, false)
            }
            peekedBytes += tagLength
        }
        // Resets the peek position and advances it past every tag seen, so the caller's next peek
        // starts after the last ID3 tag; when the first header is not ID3, peekedBytes is 0 and
        // peeking restarts at the beginning.
        input.peekBufferPosition = 0
        input.advancePeekPosition(peekedBytes, false)
        return metadata
    }

    /**
     * Binds the controller's ad at this position, taking the context from the host view.
     */
    fun notifyAdLoaded(position: Int) {
        val wrapped = wrapped as NativeAdController
        wrapped.binder.bindBannernLar(wrapped.ad, null, position, (wrapped.host as AdHost).getView().context)
    }

    /**
     * Acts only when the ad has a secondary ad. With no attribution, the secondary ad's target,
     * read as a String, goes to a helper with the host context; an unhandled attribution opens
     * itself; a handled one does nothing.
     */
    fun refreshBadge() {
        val wrapped = wrapped as NativeAdController
        val context = (wrapped.host as AdHost).getView().context
        val secondaryNative = wrapped.ad.secondaryAd
        if (secondaryNative != null) {
            val atributeApp = wrapped.attribution
            if (atributeApp == null || !atributeApp.isHandled()) {
                if (atributeApp == null) {
                    com.bumptech.glide.c_2.a(secondaryNative.target as String, null, null, null, context)
                } else {
                    atributeApp.open(context)
                }
            }
        }
    }

    /**
     * Cancels any pending timer before unbinding the ad with the given context.
     */
    override fun onViewDestroyed(context: Context) {
        val wrapped = wrapped as NativeAdController
        wrapped.timer?.cancel()
        wrapped.binder.unbind(wrapped.ad, context)
    }

    /**
     * Requires an InterstitialAdUnit, logs a closedByUser event for it, then finishes the engine.
     */
    override fun onAdClosed(adUnit: AdUnit, context: Context) {
        val unit: AdUnit = adUnit as InterstitialAdUnit
        val engine = wrapped as InterstitialEngine
        AdEvents.log(context, unit.payload.withAction("closedByUser"))
        engine.finish()
    }

    /**
     * Logs and finishes as onAdClosed does, but accepts any AdUnit.
     */
    override fun onAdDismissed(adUnit: AdUnit, context: Context) {
        val engine = wrapped as InterstitialEngine
        AdEvents.log(context, adUnit.payload.withAction("closedByUser"))
        engine.finish()
    }

    /**
     * Reports the click for the engine's own ad unit, not the one passed in, and calls the dismiss
     * callback before finishing.
     */
    override fun onAdClicked(adUnit: AdUnit, placementId: String?, code: Int, context: Context) {
        val engine = wrapped as InterstitialEngine
        ClickReporter().report(engine.adUnit, 1, context)
        engine.callbacks.onDismiss()
        engine.finish()
    }

    /**
     * Replaces any overlay already showing: the old one is dismissed and a new AdOverlay is built
     * from the engine unit's placement and payload. The new overlay is attached to the shown view
     * only while the engine is attached; otherwise it is just kept on the engine.
     */
    override fun onAdShown(adUnit: AdUnit, view: View) {
        AdLog.info(null, "InterstitialAdImagineEngine\$InterstitialImageListener: Ad shown, banner Id = " + adUnit.bannerId)
        val engine = wrapped as InterstitialEngine
        val current = engine.overlay
        current?.dismiss()
        val unit = engine.adUnit
        val placement = unit.placement
        val overlay = AdOverlay(placement, unit.payload, true)
        engine.overlay = overlay
        overlay.onAction = OverlayAction(0, engine, view)
        if (engine.attached) {
            overlay.attach(view)
        }
        AdLog.info(null, "InterstitialAdImagineEngine: Ad shown, banner Id = " + adUnit.bannerId)
    }

    /**
     * Moves the wrapped pager to the selected tab's position.
     */
    override fun onPageSelected(pageIndex: TabItem) {
        (wrapped as ViewPager).setCurrentItem(
            pageIndex.position
        )
    }


    /**
     * Always null, whatever resource id is passed.
     */
    fun getPlaceholder(placeholderRes: Int): NodeInfo? {
        return null
    }

    fun getDefaultPlaceholder(defaultPlaceholderRes: Int): NodeInfo? {
        return null
    }

    /**
     * Always reports the transaction as not handled.
     */
    fun onTransact(code: Int, data: Int, reply: Bundle?): Boolean {
        return false
    }

    override fun onEvent(event: TabItem) {
    }

    /**
     * Here wrapped is another ProxyAdapter whose own wrapped is the DashMediaSource. If the NTP
     * clock has not finished initializing, an IOException is passed with that source to
     * DashMediaSource.t; otherwise the nested adapter refreshes the source's offset.
     */
    override fun onLoadCompleted(loadEventInfo: LoadTask, mediaLoadData: Long, elapsedRealtimeMs: Long) {
        val wrapped = wrapped as ProxyAdapter
        val hasCompleted = synchronized(NtpClock.LOCK) { NtpClock.isInitialized }
        if (!hasCompleted) {
            val e1 = IOException(ConcurrentModificationException())
            DashMediaSource.t((wrapped.wrapped as DashMediaSource), e1)
        } else {
            wrapped.refreshMediaSource()
        }
    }

    /**
     * Passes the error with the nested source to the same static call and never retries, whatever
     * the error count.
     */
    override fun onLoadError(
        loadEventInfo: LoadTask,
        mediaLoadData: Long,
        elapsedRealtimeMs: Long,
        error: IOException,
        errorCount: Int,
    ): RetryDecision {
        DashMediaSource.t(((wrapped as ProxyAdapter).wrapped as DashMediaSource), error)
        return LoadScheduler.DONT_RETRY
    }

    /**
     * Cancellation is ignored.
     */
    override fun onLoadCanceled(loadEventInfo: LoadTask, mediaLoadData: Long, elapsedRealtimeMs: Long, released: Boolean) {
    }

    companion object {
        @JvmStatic
        fun throwIfAny(list: List<*>) {
            val iterator = list.iterator()
            if (iterator.hasNext()) {
                throw ErrorFactory.fromIterator(iterator)
            }
        }

        @JvmStatic
        fun newResult(chain: InterceptorChain?, request: LoadRequest, key: Key, value: CachedImage): LoadSuccess {
            val bitmap = value.bitmap
            val resources = request.context.resources
            val drawable = BitmapDrawable(resources, bitmap)
            val extras = value.extras
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            val validConfigs = BitmapConfigs.VALID_CONFIGS
            val isPlaceholderCached = chain is InterceptorChain && chain.isPlaceholderCached
            return LoadSuccess(drawable, request, 1, key, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }
}
