/*
 * Bundles many unrelated helper roles into one class whose two untyped fields, primary and
 * secondary, hold the state for whichever role an instance plays. A constructor picks the role. An
 * integer kind builds hex lookup tables, a reusable byte buffer, a lock with a work-token map,
 * event-name registries, a linked queue, or a template cache with a logger. A list of caption
 * formats prepares caption outputs, and a context holder detects the development platform. Every
 * other method casts the two fields back to the types its role expects, so a field holding another
 * type makes that cast throw ClassCastException. The media source and DRM callbacks all pass
 * through buildEventPair and post a task to the event handler held in secondary, and the rewarded
 * ad callbacks act only when the engine's current adapter is the object in secondary.
 */
package app.util.misc


import adapters.MediationAdapter

import bitmaps.BitmapFileEncoder
import bitmaps.BitmapHandle

import callbacks.EngineCallbacks

import compat.ContextDrawables

import crashconfig.AppContextHolder
import crashfiles.FileStore
import crashutil.ResourceIds

import app.layout.binding.StylePickerBinding

import dbutil.QueryRunner

import lorrilia.Sizes

import encoding.EncodeOptions
import encoding.FileEncoder

import expressions.Expression
import expressions.Resolver

import extractor.CaptionReader
import extractor.OutputSink
import extractor.SampleOutput

import functions.EvalFunction
import functions.FunctionLookup

import helpers.StaticHelpers

import indicatorpager.PageChangeHelper

import indicatorparams.Animation
import indicatorparams.CircleShape
import indicatorparams.CircleSize
import indicatorparams.FixedSpacingPlacement
import indicatorparams.IndicatorStyle
import indicatorparams.ItemPlacement
import indicatorparams.PageCallback
import indicatorparams.RoundedRectShape
import indicatorparams.StretchedPlacement

import indicatorview.IndicatorView

import linkedqueue.QueueNode

import loadable.ResponseParser

import loaderrors.AdLoadError

import localfunctions.LocalFunctionProvider

import logging.ErrorLogger
import logimpl.DefaultErrorLogger
import logs.Logger

import mediaformat.FormatBuilder
import mediaformat.MimeTypeNames

import mediasource.LoadData
import mediasource.LoadInfo
import mediasource.PeriodId
import mediasource.SourceEvents

import mediation.LoadErrorImpl
import mediation.NetworkData
import mediation.RewardedAdapter
import mediation.RewardedEngine
import mediation.StatSender

import mediautil.ByteReader
import mediautil.Checks
import mediautil.IntEventTask
import mediautil.TaskHandler

import model.Element
import model.Node
import model.NodeMapper
import model.Schema

import pager.PagerControl

import parsers.DefaultParserFactory

import parsing.ParseEnvironment

import playback.DrmErrorTask
import playback.LoadErrorTask
import playback.LoadEventTask
import playback.MediaDataTask
import playback.PeriodEventTask
import playback.SourceHolder
import playback.SourceList

import playlist.MediaPlaylist
import playlist.MultivariantPlaylist
import playlist.ParserFactory
import playlist.PlaylistParser

import pools.BitmapRecycler

import queue.ValueQueue

import reflection.PropertyRef

import registry.DecoderEntry

import resources.ResourceHandle

import rewarded.AdReward
import rewarded.RewardedAdUnit
import rewarded.RewardedListener

import rewards.RewardListener

import roomdb.Database
import roomdb.RefreshAction
import roomdb.SqlQuery

import schema.CircleShapeSpec
import schema.DefaultPlacement
import schema.DefaultPlacementSpec
import schema.Indicator
import schema.IndicatorAnimation
import schema.RoundedRectSpec
import schema.RoundedShapeSpec
import schema.SizeUnit
import schema.StretchPlacement

import scoped.Scope
import scoped.ScopedNode

import selection.ModelPreviewTask
import selection.StylePreviewTask

import support.ProviderHolder
import support.ViewLookup

import templatestore.TemplateCache
import templating.TemplateSource

import trackids.TrackIdGenerator

import worktokens.StartToken

import android.content.Context
import android.database.Cursor
import android.graphics.drawable.BitmapDrawable
import android.util.DisplayMetrics
import android.util.Log
import android.util.Pair
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.media3.common.Format
import androidx.media3.exoplayer.drm.DrmSessionEventListener
import androidx.media3.extractor.metadata.emsg.EventMessage
import androidx.viewpager2.widget.ViewPager2
import androidx.work.impl.WorkDatabase_Impl

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.yandex.div.evaluable.MissingLocalFunctionException

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.util.ArrayList
import java.util.Collections
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.atomic.AtomicReference

import kotlin.NoWhenBranchMatchedException

/**
 * The library branches of app.util.misc.MixedHelpers (Media3 HLS/extractor/DRM events, DivKit
 * indicator styles and expressions, WorkManager tokens and tags, MyTarget rewarded mediation,
 * Crashlytics, Glide encoders, a linked queue, template caches), moved here unchanged; its program
 * members stand in MixedHelpers.kt. This file stays out of the build.
 */
class MixedHelpers : SourceEvents, DrmSessionEventListener, ParserFactory, ParseEnvironment,
    PagerControl, FileEncoder, RewardedListener, NodeMapper, ValueQueue, FunctionLookup {

    /**
     * First slot of role state. Depending on the role it holds, for example, the hex encoding
     * table, a lock object, the queue's producer reference, the platform name, a RewardedAdapter
     * or a ViewPager2 page callback.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot of role state, read by the same role as primary, for example the decoding table,
     * the work-token map, the queue's consumer reference, the SourceList whose event handler
     * receives posted tasks, or the ViewPager2 itself.
     */
    @JvmField
    var secondary: Any? = null

    // The kind selects which helper state this instance is set up with
    constructor(kind: Int) {
        // Each branch fills only the fields that one group of methods below casts back, so an
        // instance supports just the methods matching its kind.
        when (kind) {
            // Set up for hexToBytes, which reads only the decoding table in secondary.
            7 -> {
                // Lowercase hex digits and the reverse lookup table (-1 marks a non-hex character)
                primary = byteArrayOf(48, 49, 50, 51, 52, 53, 54, 55, 56, 57, 97, 98, 99, 100, 101, 102)
                // 128 entries, indexed directly by character code in hexToBytes.
                secondary = ByteArray(128)
                val decoding = secondary as ByteArray
                // Every entry starts at -1, so any character not assigned below decodes as
                // negative and hexToBytes rejects it.
                for (index in decoding.indices) {
                    decoding[index] = -1
                }
                val encoding = primary as ByteArray
                // Each digit's character code maps back to its position in the encoding table, a
                // value in 0..15.
                for (index in encoding.indices) {
                    decoding[encoding[index].toInt()] = index.toByte()
                }
                // Six further character codes copy the values of six letter digits, so those
                // characters decode to the same values.
                decoding[65] = decoding[97]
                decoding[66] = decoding[98]
                decoding[67] = decoding[99]
                decoding[68] = decoding[100]
                decoding[69] = decoding[101]
                decoding[70] = decoding[102]
            }
            // The map copied by getSnapshot; secondary stays null until the first snapshot is
            // built.
            15 -> {
                primary = HashMap<Any?, Any?>()
            }
            // Set up for serializeEventMessage; 512 is only the starting capacity and the buffer
            // grows as needed.
            18 -> {
                val stream = ByteArrayOutputStream(512)
                primary = stream
                // The data stream wraps the same buffer, so everything written through secondary
                // lands in primary.
                secondary = DataOutputStream(stream)
            }
            // Lock object plus an insertion-ordered token map; contains, remove, removeAll and
            // tokenFor all synchronize on primary before touching secondary.
            21 -> {
                primary = Any()
                secondary = LinkedHashMap<Any?, Any?>()
            }
            // Names list in registration order plus a map from each name to its entries, used by
            // getOrCreateList and findMatchingTypes.
            25 -> {
                primary = ArrayList<Any?>()
                secondary = HashMap<Any?, Any?>()
            }
            // Linked queue for offer, poll, isEmpty and clear: primary is the producer end,
            // secondary the consumer end.
            27 -> {
                val producer = AtomicReference<QueueNode>()
                primary = producer
                val consumer = AtomicReference<QueueNode>()
                secondary = consumer
                val node = QueueNode()
                // Both ends point at one empty node, so isEmpty is true until the first offer
                // links a node after it.
                consumer.lazySet(node)
                producer.getAndSet(node)
            }
            28 -> {
                val initial = 1
                primary = initial
                secondary = initial
            }
            else -> {
                // Any other kind gives a template cache of size 6 and the shared logger, returned
                // by templates() and logger().
                primary = TemplateCache(6)
                val logger: DefaultErrorLogger = ErrorLogger.LOG
                secondary = logger
            }
        }
    }

    /**
     * Caption role: secondary gets one null slot per format, e.g. two formats give a two-slot
     * array; addCaptionTracks fills the slots and parseSeiBox writes captions to them.
     */
    constructor(formats: List<*>) {
        this.primary = formats
        this.secondary = arrayOfNulls<SampleOutput>(formats.size)
    }

    // Detects the development platform: Unity by its version resource, Flutter by a bundled asset
    constructor(config: AppContextHolder) {
        // A nonzero id means the Unity version string resource is present.
        val resourceId = ResourceIds.find(config.context as Context, "com.google.firebase.crashlytics.unity_version", "string")
        val context = config.context as Context
        if (resourceId != 0) {
            primary = "Unity"
            val version = context.resources.getString(resourceId)
            secondary = version
            val message = StaticHelpers.concat("Unity Editor version is: ", version)
            // Level 2 is Log.VERBOSE, so the message is logged only when verbose logging is
            // enabled for this tag.
            if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                Log.v("FirebaseCrashlytics", message, null)
            }
        } else {
            var isFlutter = false
            // Opening and immediately closing the asset only probes whether it exists; an
            // IOException counts as not Flutter.
            if (context.assets != null) {
                isFlutter = try {
                    val stream: InputStream? = context.assets.open("flutter_assets/NOTICES.Z")
                    stream?.close()
                    true
                } catch (e: IOException) {
                    false
                }
            }
            if (isFlutter) {
                primary = "Flutter"
                secondary = null
                if (Log.isLoggable("FirebaseCrashlytics", 2)) {
                    Log.v("FirebaseCrashlytics", "Development platform is: Flutter", null)
                }
            } else {
                // Neither platform detected: both fields are null.
                primary = null
                secondary = null
            }
        }
    }

    companion object {

        /**
         * Builds an IndicatorStyle and applies it to v. Sizes and colors are evaluated through
         * context, the inactive, active and minimum item shapes are derived from each other where
         * not given, and the animation and item placement are mapped to their view-side types.
         */
        @JvmStatic
        fun applyShapeStyle(
            v: IndicatorView,
            context: Resolver,
            shapeStyle: Indicator
        ) {
            val metrics: DisplayMetrics = v.resources.displayMetrics

            // Scale factors used when one item shape is derived from another, e.g. activeScale 1.5
            // makes an inactive shape derived from the active one use factor 1/1.5, about 0.667.
            val activeScale = (shapeStyle.activeItemSize.evaluate(context) as Number).toDouble().toFloat()
            val minimumScale = (shapeStyle.minimumItemSize.evaluate(context) as Number).toDouble().toFloat()
            val inactiveColor = shapeStyle.inactiveItemColor
            val activeShape = shapeStyle.activeShape
            val inactiveShape = shapeStyle.inactiveShape
            val inactiveMinimumShape = shapeStyle.inactiveMinimumShape

            // Inactive items fall back to the active shape, then the minimum shape, then the common shape
            val inactive: ItemShape = when {
                inactiveShape != null ->
                    resolveSpacing(inactiveShape, metrics, context, inactiveColor, 1.0f)
                // Uses the active shape's spec with factor 1/activeScale, so the inactive item
                // comes out smaller than the active one when activeScale is above 1.
                activeShape != null ->
                    resolveSpacing(activeShape, metrics, context, inactiveColor, 1 / activeScale)
                // Uses the minimum shape's spec with factor minimumScale.
                inactiveMinimumShape != null ->
                    resolveSpacing(inactiveMinimumShape, metrics, context, inactiveColor, minimumScale)
                else -> {
                    val shape = shapeStyle.shape
                    // The common shape: a rounded rectangle at factor 1, or a circle whose radius
                    // is converted to pixels.
                    if (shape is RoundedShapeSpec) {
                        resolveSpacing(shape.rectangle, metrics, context, inactiveColor, 1.0f)
                    } else {
                        // Any other shape subtype is rejected with NoWhenBranchMatchedException.
                        if (shape !is CircleShapeSpec) {
                            throw NoWhenBranchMatchedException()
                        }
                        val shapeRadius = Sizes.fixedSizePx(shape.circle.radius, metrics, context)
                        val itemColor = (inactiveColor.evaluate(context) as Number).toInt()
                        CircleShape(itemColor, CircleSize(shapeRadius * 1.0f))
                    }
                }
            }

            val activeColor = shapeStyle.activeItemColor
            // The active shape is evaluated directly when given; otherwise the inactive shape is
            // rescaled by activeScale and recolored, keeping the inactive color if the active
            // color evaluates to null.
            val active: ItemShape = if (activeShape != null) {
                resolveSpacing(activeShape, metrics, context, activeColor, 1.0f)
            } else {
                spacingOrDefault(inactive, activeScale, activeColor.evaluate(context) as Int?)
            }

            // The minimum shape is evaluated directly when given; otherwise the inactive shape is
            // rescaled by minimumScale with its own color kept, since null is passed.
            val minimum: ItemShape = if (inactiveMinimumShape != null) {
                resolveSpacing(inactiveMinimumShape, metrics, context, inactiveColor, 1.0f)
            } else {
                spacingOrDefault(inactive, minimumScale, null)
            }

            val animation = shapeStyle.animation.evaluate(context) as IndicatorAnimation
            // WORM and SLIDER map directly, and any other animation value becomes SCALE.
            val shape = if (animation == IndicatorAnimation.WORM) {
                Animation.WORM
            } else if (animation == IndicatorAnimation.SLIDER) {
                Animation.SLIDER
            } else {
                Animation.SCALE
            }

            var placement = shapeStyle.itemsPlacement
            // Without an explicit placement, items are spaced by spaceBetweenCenters as a default
            // placement.
            if (placement == null) {
                placement = DefaultPlacement(DefaultPlacementSpec(shapeStyle.spaceBetweenCenters))
            }

            // Default placement gives fixed spacing in pixels; stretch placement also carries the
            // maximum number of visible items.
            val animator: ItemPlacement = if (placement is DefaultPlacement) {
                val size = Sizes.spacingPx(placement.spec.spacing, metrics, context)
                FixedSpacingPlacement(size)
            } else {
                if (placement !is StretchPlacement) {
                    throw NoWhenBranchMatchedException()
                }
                val spec = placement.spec
                val size = Sizes.spacingPx(spec.spacing, metrics, context)
                val value = (spec.maxVisibleItems.evaluate(context) as Number).toLong()
                // Clamp the long into the int range
                val high = value shr 31
                // value shr 31 is 0 or -1 only when value fits an Int; e.g. 3_000_000_000 shr 31
                // is 1 and becomes Int.MAX_VALUE, and -3_000_000_000 shr 31 is -2 and becomes
                // Int.MIN_VALUE.
                val valueInt = if (high != 0L && high != -1L) {
                    if (value > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    value.toInt()
                }
                StretchedPlacement(size, valueInt)
            }

            // The style replaces whatever style v had.
            v.setStyle(IndicatorStyle(shape, active, inactive, minimum, animator))
        }

        @JvmStatic
        fun spacingOrDefault(shape: ItemShape?, scale: Float, color: Int?): ItemShape {
            if (shape is RoundedRectShape) {
                val resolvedColor = color ?: shape.color // Use provided color or default to the shape's
                val size = shape.size
                return Sizes.roundedRect(
                    resolvedColor,
                    size.width,
                    size.height,
                    size.cornerRadius,
                    scale,
                    shape.strokeWidth,
                    shape.strokeColor
                )
            }
            if (shape !is CircleShape) {
                throw NoWhenBranchMatchedException()
            }
            val resolvedColor = color ?: shape.color // Use provided color or default to the shape's
            return CircleShape(resolvedColor, CircleSize(shape.size.radius * scale))
        }

        @JvmStatic
        fun resolveSpacing(
            shape: RoundedRectSpec, displayMetrics: DisplayMetrics, context: Resolver,
            defaultColor: Expression, size: Float
        ): RoundedRectShape {
            // The stroke unit defaults to DP when there is no stroke or it has no unit.
            val unit = shape.stroke?.unit?.evaluate(context) as SizeUnit? ?: SizeUnit.DP
            val stroke = shape.stroke
            // The stroke width stays null when the spec has no stroke or no width.
            val strokeWidthPx: Int? = stroke?.width?.let {
                Sizes.unitToPx((it.evaluate(context) as Number).toDouble(), displayMetrics, unit)
            }

            // The spec's own background color wins over defaultColor.
            val color = ((shape.backgroundColor ?: defaultColor).evaluate(context) as Number).toInt()
            val width = Sizes.fixedSizePx(shape.itemWidth, displayMetrics, context)
            val height = Sizes.fixedSizePx(shape.itemHeight, displayMetrics, context)
            val cornerRadius = Sizes.fixedSizePx(shape.cornerRadius, displayMetrics, context)

            val strokeWidth: Float? = strokeWidthPx?.toFloat()
            // The stroke color is null when there is no stroke or no color.
            val strokeColor = stroke?.color?.evaluate(context) as Int?

            return Sizes.roundedRect(color, width, height, cornerRadius, size, strokeWidth, strokeColor)
        }

    }

    /**
     * Tries the local function provider in primary first. Only MissingLocalFunctionException falls
     * back to the provider held in secondary, and any other exception propagates.
     */
    override fun lookupFunction(name: String, args: ArrayList<Any?>): EvalFunction {
        return try {
            (primary as LocalFunctionProvider).lookupFunction(name, args)
        } catch (e: MissingLocalFunctionException) {
            ((secondary as ProviderHolder).provider as FunctionLookup).lookupFunction(name, args)
        }
    }

    /**
     * Like every media event callback here, an event whose period is not active in the holder
     * (eventPair null) is dropped; otherwise the task is posted to the event handler.
     */
    override fun onDrmSessionManagerError(windowIndex: Int, mediaPeriodId: PeriodId?, error: Exception) {
        val eventPair = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(DrmErrorTask(1, this, eventPair, error))
        }
    }

    /**
     * Same routing as onDrmSessionManagerError, carrying state in an IntEventTask.
     */
    override fun onDrmSessionAcquired(windowIndex: Int, mediaPeriodId: PeriodId?, state: Int) {
        val eventPair = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(IntEventTask(this, eventPair, state, 1))
        }
    }

    /**
     * Reads a nine-byte header of two ints and one unsigned byte. Only when all three values match
     * the expected constants are the remaining bytes handed to CaptionReader, with the outputs
     * prepared by addCaptionTracks. The header bytes are consumed even when they do not match.
     */
    fun parseSeiBox(presentationTimeUs: Long, data: ByteReader) {
        if (data.bytesLeft() < 9) {
            return
        }
        val startCode = data.readInt()
        val identifier = data.readInt()
        val typeCode = data.readUnsignedByte()

        if (startCode == 434 && identifier == 1195456820 && typeCode == 3) {
            CaptionReader.consume(presentationTimeUs, data, secondary as Array<SampleOutput?>)
        }
    }

    /**
     * Checks the token map under the primary lock.
     */
    fun contains(id: WorkId): Boolean {
        return synchronized(primary!!) {
            (secondary as LinkedHashMap<WorkId, StartToken>).containsKey(id)
        }
    }

    /**
     * Creates an empty file named by the session id in primary, inside the FileStore directory in
     * secondary. An IOException is logged, not thrown.
     */
    fun createMarkerFile() {
        val sessionId = this.primary as String
        try {
            val fileStore = secondary as FileStore
            File(fileStore.filesDir as File, sessionId).createNewFile()
        } catch (e: IOException) {
            Log.e("FirebaseCrashlytics", "Error creating marker: $sessionId", e)
        }
    }

    /**
     * Registers one caption track per format and stores each output at the same index in
     * secondary, which is where parseSeiBox sends captions. checkInitialized runs before each read
     * of the generator's ids.
     */
    fun addCaptionTracks(output: OutputSink, idGenerator: TrackIdGenerator) {
        val outputs = this.secondary as Array<SampleOutput?>

        for (i in outputs.indices) {
            idGenerator.generateNewId()
            idGenerator.checkInitialized()
            val trackOutput = output.track(idGenerator.trackId, 3)
            val captionFormat = (this.primary as List<*>)[i] as Format
            val sampleMimeType = captionFormat.sampleMimeType
            val isCea = "application/cea-608" == sampleMimeType || "application/cea-708" == sampleMimeType
            // Any format other than CEA-608 or CEA-708 fails here and stops the loop.
            Checks.checkArgument("Invalid closed caption MIME type provided: $sampleMimeType", isCea)

            val format = FormatBuilder()
            idGenerator.checkInitialized()
            // The new format copies the source format's selection flags, language, accessibility
            // channel and initialization data, with a normalized MIME type.
            format.id = idGenerator.formatId
            format.sampleMimeType = MimeTypeNames.normalize(sampleMimeType)
            format.selectionFlags = captionFormat.e
            format.language = captionFormat.d
            format.accessibilityChannel = captionFormat.F
            format.initializationData = captionFormat.p
            StaticHelpers.publishFormat(format, trackOutput)

            outputs[i] = trackOutput
        }
    }

    // Decodes the first `length` characters of s as hex through the lookup table
    fun hexToBytes(length: Int, s: String): ByteArray {
        // Rejects a negative length or one longer than s.
        if (length < 0 || s.length - length < 0) {
            throw IndexOutOfBoundsException("invalid offset and/or length specified")
        }
        // An odd length cannot form whole bytes, e.g. 5 characters.
        if ((length and 1) != 0) {
            throw IOException("a hexadecimal encoding must have an even number of characters")
        }
        // Two characters per byte, e.g. length 6 gives 3 bytes.
        val count = length ushr 1
        val results = ByteArray(count)
        var i = 0
        for (i2 in 0 until count) {
            val hexToBinary = secondary as ByteArray
            // Each character is looked up by its code in the decoding table built for kind 7.
            val upper = hexToBinary[s[i].code]
            val lower = hexToBinary[s[i + 1].code]
            i += 2
            // Combines the two nibbles, e.g. upper 10 and lower 15 give 160 or 15 = 175, stored as
            // byte -81.
            val i4: Int = lower.toInt() or (upper.toInt() shl 4)
            // A -1 entry always yields a negative result: a lower -1 makes the whole value -1, and
            // an upper -1 shifts to -16, which stays negative after or-ing with 0..15.
            if (i4 < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }
            results[i2] = i4.toByte()
        }
        return results
    }

    /**
     * Writes two zero-terminated strings, two longs and the raw message bytes, and returns a copy
     * of the buffer. The buffer from kind 18 is reset first, so each call's output starts empty.
     */
    fun serializeEventMessage(eventMessage: EventMessage): ByteArray {
        val outputStream = this.primary as ByteArrayOutputStream
        outputStream.reset()
        val dataOutputStream = this.secondary as DataOutputStream
        try {
            with(dataOutputStream) {
                writeBytes(eventMessage.b)
                writeByte(0)
                // A null value is written as an empty string, leaving only its terminating zero
                // byte.
                writeBytes(eventMessage.c ?: "")
                writeByte(0)
                writeLong(eventMessage.d)
                writeLong(eventMessage.f)
                write(eventMessage.g)
                flush()
            }
        } catch (e: IOException) {
            // The stream writes into memory, and any IOException is rethrown unchecked.
            throw RuntimeException(e)
        }

        return outputStream.toByteArray()
    }

    /**
     * Translates a child-source event into the combined source. The window index is offset by
     * holder.firstWindowIndex, e.g. 2 plus 5 gives 7. A given period id must match an active
     * period by windowSequenceNumber and gets its uid wrapped as (holder.uid, periodUid). No match
     * returns null, and callers drop the event. A null period id passes through as null.
     */
    fun buildEventPair(windowIndex: Int, mediaPeriodId: PeriodId?): Pair<*, *>? {
        val holder = this.primary as SourceHolder
        var correctMediaPeriodId: PeriodId? = null
        if (mediaPeriodId != null) {
            for (i in 0 until holder.activePeriodIds.size) {
                if ((holder.activePeriodIds[i] as PeriodId).windowSequenceNumber == mediaPeriodId.windowSequenceNumber) {
                    val info = Pair.create(holder.uid, mediaPeriodId.periodUid)
                    correctMediaPeriodId = mediaPeriodId.withPeriodUid(info)
                    break
                }
            }
            if (correctMediaPeriodId == null) {
                return null
            }
        }
        return Pair.create(windowIndex + holder.firstWindowIndex, correctMediaPeriodId)
    }

    @Synchronized
    fun getOrCreateList(eventName: String): MutableList<Any?> {
        val names = primary as ArrayList<String>
        if (!names.contains(eventName)) {
            names.add(eventName)
        }

        return (secondary as HashMap<String, MutableList<Any?>>).getOrPut(eventName) { ArrayList() }
    }

    @Synchronized
    fun findMatchingTypes(type: Class<*>, needType: Class<*>): ArrayList<Any?> {
        val result = ArrayList<Any?>()

        for (eventName in this.primary as ArrayList<String>) {
            val entries = (this.secondary as HashMap<String, List<*>?>)[eventName] ?: continue

            for (registration in entries as List<DecoderEntry>) {
                if (registration.dataClass.isAssignableFrom(type) && needType.isAssignableFrom(registration.resourceClass) &&
                    !result.contains(registration.resourceClass)
                ) {
                    result.add(registration.resourceClass)
                }
            }
        }

        return result
    }

    @Synchronized
    fun getSnapshot(): Map<*, *> {
        if (this.secondary as Map<*, *>? == null) {
            this.secondary = Collections.unmodifiableMap(
                HashMap<Any?, Any?>(
                    this.primary as HashMap<*, *>
                )
            )
        }

        return this.secondary as Map<*, *>
    }

    /**
     * Returns the distinct tags stored for one work spec. A null id binds SQL NULL, and an
     * equality test against NULL matches no rows.
     */
    fun getTagsForWorkSpecId(workSpecId: String?): ArrayList<String?> {
        val query = SqlQuery.acquire(1, "SELECT DISTINCT tag FROM worktag WHERE work_spec_id=?")
        if (workSpecId == null) {
            query.bindNull(1)
        } else {
            query.bindString(1, workSpecId)
        }
        val db: Database = primary as WorkDatabase_Impl
        db.assertNotSuspending()
        // Checked against suspending use before the query runs on this thread.
        val cursor: Cursor = QueryRunner.query(db, query)
        val list: ArrayList<String?>
        // The finally block closes the cursor and releases the query even if reading fails; a NULL
        // tag becomes a null entry.
        try {
            list = ArrayList(cursor.count)
            while (cursor.moveToNext()) {
                list.add(if (cursor.isNull(0)) null else cursor.getString(0))
            }
        } finally {
            cursor.close()
            query.release()
        }
        return list
    }

    /**
     * Delegate-style read that always returns secondary, whatever the property.
     */
    fun getValue(thisRef: Any?, property: PropertyRef): Any? {
        return secondary
    }

    /**
     * Collects matching entries first and removes them in a second pass, because removing from the
     * map while iterating over it would throw ConcurrentModificationException. Returns the removed
     * tokens in insertion order, or an empty list.
     */
    fun removeAll(workSpecId: String): List<StartToken> {
        return synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<WorkId, StartToken>
            val matching = LinkedHashMap<WorkId, StartToken>()
            for ((key, value) in tokens) {
                if (key.workSpecId == workSpecId) {
                    matching[key] = value
                }
            }
            for (key in matching.keys) {
                (secondary as LinkedHashMap<WorkId, StartToken>).remove(key)
            }
            matching.values.toList()
        }
    }

    /**
     * Returns null when no token exists for id.
     */
    fun remove(id: WorkId): StartToken? {
        return synchronized(primary!!) {
            (secondary as LinkedHashMap<WorkId, StartToken>).remove(id)
        }
    }

    /**
     * Only a value unequal to the current one is stored and triggers the RefreshAction in primary.
     */
    fun setValue(thisRef: Any?, property: PropertyRef, value: Any?) {
        if (secondary != value) {
            secondary = value
            (primary as RefreshAction).invoke()
        }
    }

    /**
     * Creates a token on first request; later calls for an equal id return the same token.
     */
    fun tokenFor(id: WorkId): StartToken {
        return synchronized(primary!!) {
            val tokens = secondary as LinkedHashMap<WorkId, StartToken>
            tokens.getOrPut(id) { StartToken(id) }
        }
    }

    /**
     * Posts a MediaDataTask; this and onUpstreamDiscarded differ only in its final argument.
     */
    override fun onDownstreamFormatChanged(windowIndex: Int, mediaPeriodId: PeriodId?, mediaLoadData: LoadData) {
        val eventPair: Pair<*, *>? = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(MediaDataTask(this, eventPair, mediaLoadData, 1))
        }
    }

    /**
     * Valid for instances built with the default kind, whose secondary is the shared logger.
     */
    override fun logger(): ErrorLogger {
        return secondary as DefaultErrorLogger
    }

    /**
     * Posts a LoadEventTask; the started, completed and canceled callbacks pass 0, 1 and 2 as its
     * final argument.
     */
    override fun onLoadCompleted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        val eventPair: Pair<*, *>? = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(LoadEventTask(this, eventPair, loadEventInfo, mediaLoadData, 1))
        }
    }

    /**
     * poll runs before isEmpty on each pass, so the loop stops as soon as poll finds nothing or
     * the queue has just been drained.
     */
    override fun clear() {
        while (poll() != null && !isEmpty()) {
            // Keep polling until it returns null or the queue is empty
        }
    }

    /**
     * Wraps a playlist parser so its output is filtered by the list in secondary; a null list is
     * passed on as is.
     */
    override fun createParserFor(multivariantPlaylist: MultivariantPlaylist, previousMediaPlaylist: MediaPlaylist?): ResponseParser {
        return FilteringParser(
            PlaylistParser(multivariantPlaylist, previousMediaPlaylist),
            (secondary as List<*>?)
        )
    }

    override fun templates(): TemplateSource {
        return primary as TemplateCache
    }

    /**
     * 0 when the pager has no adapter.
     */
    override fun getCount(): Int {
        return (secondary as ViewPager2).adapter?.itemCount ?: 0
    }

    override fun onLoadStarted(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        val eventPair: Pair<*, *>? = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(LoadEventTask(this, eventPair, loadEventInfo, mediaLoadData, 0))
        }
    }

    /**
     * Posts a PeriodEventTask with 0; w posts the same task with 1.
     */
    override fun i(windowIndex: Int, mediaPeriodId: PeriodId?) {
        val eventPair = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(PeriodEventTask(this, eventPair, 0))
        }
    }

    /**
     * Empty when the consumer's node is the producer's node, meaning no node has been swapped in
     * after it.
     */
    override fun isEmpty(): Boolean {
        return (secondary as AtomicReference<*>).get() === (this.primary as AtomicReference<*>).get()
    }

    override fun createParser(): ResponseParser {
        return FilteringParser(
            (this.primary as DefaultParserFactory).createParser(), this.secondary as List<*>?
        )
    }

    /**
     * The callback is kept in primary so removeListener can unregister it; a second call
     * overwrites it, leaving only the latest one removable.
     */
    override fun addListener(onPageChangeListenerHelper: PageChangeHelper) {
        val callback = PageCallback(
            onPageChangeListenerHelper,
            3
        )
        this.primary = callback
        (this.secondary as ViewPager2).registerOnPageChangeCallback(callback)
    }

    override fun getCurrentPosition(): Int {
        return (secondary as ViewPager2).currentItem
    }

    /**
     * Does nothing if no listener was added; the callback stays in primary after unregistering.
     */
    override fun removeListener() {
        val onPageChangeListenerHelper = this.primary as PageCallback?
        if (onPageChangeListenerHelper != null) {
            (secondary as ViewPager2).unregisterOnPageChangeCallback(onPageChangeListenerHelper)
        }
    }

    override fun onLoadCanceled(windowIndex: Int, mediaPeriodId: PeriodId?, loadEventInfo: LoadInfo, mediaLoadData: LoadData) {
        val eventPair: Pair<*, *>? = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(LoadEventTask(this, eventPair, loadEventInfo, mediaLoadData, 2))
        }
    }

    /**
     * true requests a smooth scroll to the new page.
     */
    override fun setCurrentPosition(position: Int) {
        (secondary as ViewPager2).setCurrentItem(position, true)
    }

    /**
     * Rejects null, then swaps the producer end to the new node and only afterwards links the
     * previous node to it. In between, a consumer can see the producer moved while the link is
     * still missing, which poll waits out. Always returns true.
     */
    override fun offer(value: Any?): Boolean {
        if (value == null) {
            throw NullPointerException("Null is not a valid element")
        }
        val node = QueueNode()
        node.value = value
        (primary as AtomicReference<QueueNode>).getAndSet(node).lazySet(node)
        return true
    }

    /**
     * Like the other ad callbacks that check currentAdapter, it acts only if the engine's current
     * adapter is the one in secondary. Click stats are sent only when a context is found, but
     * notifyClick runs either way.
     */
    override fun onClick(ad: RewardedAdUnit) {
        Logger.debug(null, "MyTargetRewardedAdAdapter\$AdListener: Ad clicked")
        val rewardedAdAdapter = primary as RewardedAdapter
        val mediationRewardedAdEngine = rewardedAdAdapter.engine as RewardedEngine
        if (mediationRewardedAdEngine.currentAdapter === secondary) {
            val context = mediationRewardedAdEngine.findContext()
            if (context != null) {
                StatSender.send(context, (rewardedAdAdapter.networkData as NetworkData).stats.eventUrls("click"))
            }
            (mediationRewardedAdEngine.callbacks as EngineCallbacks).notifyClick()
        }
    }

    /**
     * Forwards the dismissal only for the current adapter.
     */
    override fun onDismiss(ad: RewardedAdUnit) {
        Logger.debug(null, "MyTargetRewardedAdAdapter\$AdListener: Ad dismissed")
        val engine = (this.primary as RewardedAdapter).engine as RewardedEngine
        if (engine.currentAdapter === secondary) {
            (engine.callbacks as EngineCallbacks).notifyDismiss()
        }
    }

    /**
     * Sends the show stats when a context is found and always notifies display for the current
     * adapter.
     */
    override fun onDisplay(ad: RewardedAdUnit) {
        Logger.debug(null, "MyTargetRewardedAdAdapter\$AdListener: Ad displayed")
        val rewardedAdAdapter = primary as RewardedAdapter
        val mediationRewardedAdEngine = rewardedAdAdapter.engine as RewardedEngine
        if (mediationRewardedAdEngine.currentAdapter === secondary) {
            val context = mediationRewardedAdEngine.findContext()
            if (context != null) {
                StatSender.send(context, (rewardedAdAdapter.networkData as NetworkData).stats.eventUrls("show"))
            }
            (mediationRewardedAdEngine.callbacks as EngineCallbacks).notifyDisplay()
        }
    }

    /**
     * Forwards the failure only for the current adapter.
     */
    override fun onFailedToShow(ad: RewardedAdUnit) {
        Logger.debug(null, "MyTargetRewardedAdAdapter\$AdListener: Ad failed to show")
        val engine = (this.primary as RewardedAdapter).engine as RewardedEngine
        if (engine.currentAdapter === secondary) {
            (engine.callbacks as EngineCallbacks).notifyFailedToShow()
        }
    }

    /**
     * Reports a successful result for this network to the engine, then forwards onLoad to the ad
     * unit's own listener if one is set.
     */
    override fun onLoad(ad: RewardedAdUnit) {
        Logger.debug(null, "MyTargetRewardedAdAdapter\$AdListener: Ad loaded")
        val rewardedAdAdapter = this.primary as RewardedAdapter
        val engine = rewardedAdAdapter.engine as RewardedEngine
        if (engine.currentAdapter === secondary) {
            val adAdapterData = rewardedAdAdapter.networkData as NetworkData
            Logger.debug(
                null,
                "MediationRewardedAdEngine\$AdapterListener: Data from " + adAdapterData.networkName + " ad network loaded successfully"
            )
            engine.onAdapterResult(adAdapterData, true)
            val adUnit = (engine.callbacks as EngineCallbacks).ad as RewardedAdUnit
            adUnit.listener?.onLoad(adUnit)
        }
    }

    /**
     * Unlike the other ad callbacks, this has no current-adapter check and hands the error and the
     * adapter in secondary to handleNoAd.
     */
    override fun onNoAd(error: AdLoadError, ad: RewardedAdUnit) {
        Logger.debug(null, "MyTargetRewardedAdAdapter\$AdListener: No ad (" + (error as LoadErrorImpl).message + ")")
        (this.primary as RewardedAdapter).handleNoAd(error, secondary as MediationAdapter?)
    }

    /**
     * Sends reward stats when a context is found, then delivers the reward to the engine's
     * listener if one is set.
     */
    override fun onReward(reward: AdReward, ad: RewardedAdUnit) {
        Logger.debug(null, "MyTargetRewardedAdAdapter\$AdListener: onReward - default")
        val rewardedAdAdapter = primary as RewardedAdapter
        val engine = rewardedAdAdapter.engine as RewardedEngine
        if (engine.currentAdapter === secondary) {
            val context = engine.findContext()
            if (context != null) {
                val stats = (rewardedAdAdapter.networkData as NetworkData).stats
                StatSender.send(context, stats.eventUrls("reward"))
            }
            val listener = engine.rewardListener as RewardListener?
            listener?.deliver(reward)
        }
    }

    /**
     * Posts a LoadErrorTask carrying the error and whether the load was canceled.
     */
    override fun onLoadError(
        windowIndex: Int,
        mediaPeriodId: PeriodId?,
        loadEventInfo: LoadInfo,
        mediaLoadData: LoadData,
        error: IOException,
        wasCanceled: Boolean
    ) {
        val eventPair = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(
                LoadErrorTask(this, eventPair, loadEventInfo, mediaLoadData, error, wasCanceled, 0)
            )
        }
    }

    /**
     * The consumer end points at a spent node, and the value lives in the node linked after it.
     * That node's value is taken, cleared so the queue stops referencing it, and the node becomes
     * the new consumer position.
     */
    override fun poll(): Any? {
        val consumer = secondary as AtomicReference<QueueNode>
        val current = consumer.get()
        val next = current.get() as QueueNode?

        if (next != null) {
            val value: Any? = next.value
            next.value = null
            consumer.lazySet(next)
            return value
        }

        // The consumer node differing from the producer node means an offer has started, so a
        // value is about to be linked.
        if (current !== (primary as AtomicReference<*>).get()) {
            // The producer already swapped in a node whose link is not visible yet; spin until it is
            while (true) {
                val following = current.get() as QueueNode?
                if (following != null) {
                    val value = following.value
                    following.value = null
                    consumer.lazySet(following)
                    return value
                }
            }
        }

        // Null only when both ends share a node, i.e. the queue is empty.
        return null
    }

    /**
     * True only when the pager has an adapter with at least one item.
     */
    override fun isNotEmpty(): Boolean {
        val pager = this.secondary as ViewPager2
        val adapter = pager.adapter
        return (adapter?.itemCount ?: 0) > 0
    }

    override fun onUpstreamDiscarded(windowIndex: Int, mediaPeriodId: PeriodId?, mediaLoadData: LoadData) {
        val eventPair: Pair<*, *>? = buildEventPair(windowIndex, mediaPeriodId)

        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(MediaDataTask(this, eventPair, mediaLoadData, 0))
        }
    }

    /**
     * Wraps the drawable's bitmap with the recycler in primary and returns the result of the
     * bitmap encoder in secondary.
     */
    override fun encode(data: Any?, file: File, options: EncodeOptions): Boolean {
        val resource = data as ResourceHandle
        val transcode = BitmapHandle(
            (resource.get() as BitmapDrawable).bitmap, primary as BitmapRecycler?
        )
        return (secondary as BitmapFileEncoder).encode(transcode, file, options)
    }

    /**
     * Returns 2 for every options value.
     */
    override fun encodeStrategy(options: EncodeOptions): Int = 2

    /**
     * Reuses node when it is already a ScopedNode owned by this scope with an element bound.
     * Otherwise, including null or other node types, it binds the element in secondary to the
     * scope's schema and returns a new ScopedNode.
     */
    override fun wrap(node: Node?): Node {
        val shellModel = if (node is ScopedNode) node else null

        val thisContext = primary as Scope

        if (shellModel != null && shellModel.owner === thisContext && shellModel.element != null) {
            return shellModel
        }

        val schema = thisContext.source.schema as Schema
        val childResult = (secondary as Element).bind(schema)
        val result = ScopedNode()
        result.owner = thisContext
        result.element = childResult
        return result
    }

    override fun isEnabled(): Boolean {
        return true
    }

    override fun w(windowIndex: Int, mediaPeriodId: PeriodId?) {
        val eventPair = buildEventPair(windowIndex, mediaPeriodId)
        if (eventPair != null) {
            ((secondary as SourceList).eventHandler as TaskHandler).post(PeriodEventTask(this, eventPair, 1))
        }
    }

    /**
     * Same fallback order as lookupFunction, for methods.
     */
    override fun lookupMethod(name: String, args: ArrayList<Any?>): EvalFunction {
        return try {
            (primary as LocalFunctionProvider).lookupMethod(name, args)
        } catch (e: MissingLocalFunctionException) {
            ((secondary as ProviderHolder).provider as FunctionLookup).lookupMethod(name, args)
        }
    }
}
