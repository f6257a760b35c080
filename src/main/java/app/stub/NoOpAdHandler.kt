/*
 * Implements many callback, cache, loader, extractor, keyframe and DRM interfaces with inert
 * defaults, so one object can fill any of those roles. Most members do nothing, return empty or
 * fixed results, or throw. The real behavior is in four places: construct(), which picks a
 * container by type; load(), which fills the shared NtpTime offset under two locks; the DRM checks
 * on a format's q field; and the static one-dt parser.
 */
package app.stub

import android.graphics.Bitmap
import android.os.Looper
import android.os.SystemClock
import android.text.TextUtils
import androidx.media3.exoplayer.drm.DrmSession
import androidx.media3.exoplayer.drm.UnsupportedDrmException
import app.cache.BitmapCache
import app.cache.BitmapValue
import callbacks.LevelCallback
import chunks.ChunkCursor
import coil.memory.MemoryCache
import com.google.android.gms.ads.rewarded.RewardItem
import configuration.Options
import dependencies.Component
import extractor.DiscardingTrackSink
import extractor.ExtractorSink
import extractor.SeekIndex
import extractor.TrackSink
import frames.Keyframe
import json.InstanceFactory
import json.OrderedTreeMap
import keyframes.KeyframeSource
import lifecycle.Resettable
import loader.Loadable
import logging.SdkLogger
import ntp.NtpTime
import onedt.OneDtInfo
import org.json.JSONObject
import player.PlayerHandle
import provision.Provider
import reporting.ErrorCode
import reporting.ErrorReporter
import sdk.init.Listener
import sessions.ErrorStateSession
import template.Template
import templates.TemplateProvider
import timing.TimeSource
import java.io.IOException
import java.io.Serializable
import java.util.ArrayDeque
import java.util.NoSuchElementException
import java.util.concurrent.ConcurrentHashMap

// Shared empty implementation of many interfaces; `type` selects what construct() builds.
class NoOpAdHandler(@JvmField val type: Int): RewardItem, BitmapCache, TemplateProvider, Listener, InstanceFactory,
    Loadable, TimeSource, ChunkCursor, KeyframeSource, LevelCallback, Provider, ExtractorSink, Resettable,
    androidx.media3.exoplayer.drm.l {

    /**
     * The options are ignored; this builds type 19, which construct() maps to the OrderedTreeMap
     * branch.
     */
    constructor(options: Options?): this(19)

    /**
     * The component is ignored; type 2 also falls through to the OrderedTreeMap branch of
     * construct().
     */
    constructor(component: Component): this(2)

    companion object {
        var sharedInstance: NoOpAdHandler? = null

        @JvmStatic
        fun parseOneDt(json: String?): OneDtInfo {
            if (TextUtils.isEmpty(json)) {
                SdkLogger.log("%s : empty one dt", "OneDTParser")
                return OneDtInfo("", -1L)
            }
            try {
                val data = JSONObject(json).optJSONObject("data")
                if (data != null && "onedtid".equals(data.optString("propertyName", ""), ignoreCase = true)) {
                    val value = data.optString("propertyValue", "")
                    // A missing refreshTime keeps -1, the same sentinel that the failure paths
                    // return.
                    val refreshTime = data.optLong("refreshTime", -1L)
                    return OneDtInfo(value, refreshTime)
                }
            } catch (e: Exception) {
                // The exception is reported and logged but not rethrown, so callers always get an
                // OneDtInfo back.
                ErrorReporter.report(ErrorCode.ONE_DT_PARSE_ERROR, e)
                SdkLogger.log("%s : failed parse one dt", "OneDTParser")
            }
            return OneDtInfo("", -1L)
        }
    }

    override fun onResult(type: Int, result: Serializable?) {

    }

    override fun onLevel(level: Int) {}

    /**
     * Throws instead of answering, as currentKeyframe(), startTime() and endTime() also do, so
     * this keyframe source cannot be queried for frame data.
     */
    override fun isCached(progress: Float): Boolean {
        throw IllegalStateException("not implemented")
    }

    override fun cancelLoad() {}

    override fun construct(): Any {
        // Each call returns a new container: type 9 gives an ArrayDeque, 10 a ConcurrentHashMap,
        // and any other type, including 2 and 19 from the secondary constructors, an
        // OrderedTreeMap built with true.
        return when (type) {
            9 -> ArrayDeque<Any?>()
            10 -> ConcurrentHashMap<Any, Any>()
            else -> OrderedTreeMap(true)
        }
    }

    /**
     * Always a miss, and set() below discards writes, so this cache never holds a bitmap.
     */
    override fun get(key: MemoryCache.Key): BitmapValue? {
        return null
    }

    /**
     * Uses the monotonic clock since boot, which is unaffected by wall-clock changes.
     */
    override fun elapsedRealtime(): Long {
        return SystemClock.elapsedRealtime()
    }

    override fun endTracks() {}

    override fun currentKeyframe(): Keyframe {
        throw IllegalStateException("not implemented")
    }

    override fun startTime(): Long {
        throw NoSuchElementException()
    }

    override fun get(templateId: String): Template? {
        return null
    }

    /**
     * Reports a reward of one unit, typed "default" by getType().
     */
    override fun getAmount(): Int {
        return 1
    }

    override fun getType(): String {
        return "default"
    }

    override fun hasChanged(progress: Float): Boolean {
        return false
    }

    override fun reset() {}

    override fun isEmpty(): Boolean {
        return true
    }

    override fun endTime(): Long {
        throw NoSuchElementException()
    }

    override fun startProgress(): Float {
        return 0.0F
    }

    override fun setSeekIndex(seekIndex: SeekIndex) {}

    // Queries the network time offset once and stores it.
    @Throws(IOException::class)
    override fun load() {
        // loaderLock serializes loads, so a thread that waited behind a successful one sees
        // isInitialized and returns without a second query. valueLock is held only around the flag
        // check and the final write, never during the network query. If queryOffset() throws an
        // IOException, the flag stays false and a later load() tries again.
        synchronized(NtpTime.loaderLock) {
            val valueLock = NtpTime.valueLock
            synchronized(valueLock) {
                if (NtpTime.isInitialized) {
                    return
                }
            }
            val offset = NtpTime.queryOffset()
            synchronized(valueLock) {
                NtpTime.elapsedRealtimeOffset = offset
                NtpTime.isInitialized = true
            }
        }
    }

    override fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<*, *>, size: Int) {}

    /**
     * The cursor is always exhausted.
     */
    override fun next(): Boolean {
        return false
    }

    override fun o(looper: Looper, player: PlayerHandle) {}

    override fun p(
        events: androidx.media3.exoplayer.drm.i_2?,
        format: androidx.media3.common.b_2
    ): androidx.media3.exoplayer.drm.f_2? {
        // A format without q needs no session and gets null. A format with q gets a session that
        // is already in an error state, wrapping an UnsupportedDrmException.
        if (format.q == null) {
            return null
        }
        return ErrorStateSession(DrmSession.DrmSessionException(UnsupportedDrmException(), 6001))
    }

    override fun prepare() {}

    override fun q(format: androidx.media3.common.b_2): Int {
        // Returns 1 when the format has q set and 0 otherwise, which matches the null check in
        // p().
        return if (format.q != null) 1 else 0
    }

    override fun endProgress(): Float {
        return 1.0F
    }

    override fun release() {}

    override fun s(
        events: androidx.media3.exoplayer.drm.i_2?,
        format: androidx.media3.common.b_2
    ): androidx.media3.exoplayer.drm.k_2 {
        return androidx.media3.exoplayer.drm.k_2.a
    }

    override fun track(id: Int, type: Int): TrackSink {
        // Both arguments are ignored; every id and type gets a new DiscardingTrackSink.
        return DiscardingTrackSink()
    }
}
