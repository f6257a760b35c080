/*
 * Implements many unrelated callback interfaces in one class, choosing behaviour by kind wherever
 * a method serves more than one use and casting target to whatever each branch needs. It covers
 * navigation menu selection, a gzip JSON POST to a transport backend with status mapping, and
 * transactional SQLite upkeep of an event store. It also handles player and metrics listener
 * events, image-picker results for two fragments, and ad revenue, consent and reward callbacks.
 * Branches chain: execute kind 26 builds a kind-29 dispatcher whose apply reads the grouped cursor
 * before those rows are deleted.
 */
package app.ui.listeners

import activities.BaseActivity
import analytics.EventTimeData
import analytics.MetricsListener
import android.content.Context
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.util.Log
import android.view.MenuItem
import androidx.media3.common.Metadata
import androidx.media3.exoplayer.ExoPlaybackException
import app.bundle.args.ActivityNavigatorDestination
import app.bundle.args.BaseFragment
import app.bundle.args.NavDestination
import app.bundle.args.NavDestinationNames
import app.bundle.args.NavGraph
import app.bundle.args.NavOptions
import app.galberio.SwapBottomSheetFragment
import callbacks.CursorLambda
import cct.CctBackend
import cct.CctRequest
import cct.CctResponse
import cctmodel.LogResponseParser
import clientmetrics.MetricsBuilder
import collect.ImmutableSeq
import collect.RegularSeq
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import com.dorlania.ai.image.generator.art.generator.utils.FileUtil
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.OnPaidEventListener
import com.google.android.gms.ads.OnUserEarnedRewardListener
import com.google.android.gms.ads.ResponseInfo
import com.google.android.gms.ads.appopen.AppOpenAd
import com.google.android.gms.ads.rewarded.RewardItem
import com.google.android.ump.ConsentInformation
import com.google.android.ump.FormError
import com.google.firebase.encoders.EncodingException
import cues.CueGroupData
import errorreport.ErrorCollector
import errors.FailureCallback
import exoplayer.DecoderCounterData
import exoplayer.PlayerImplHolder
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.Currency
import java.util.Locale
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream
import json.JsonEncoderConfig
import json.JsonObjectEncoderContext
import logutil.LogHelper
import media.MediaMetadataInfo
import media.PlayerListener
import media.TrackGroupData
import metrics.ClientMetricsData
import metrics.DropReason
import navgraph.NavGraphs
import navigationbar.ItemSelectedListener
import navigationui.DestinationMatcher
import playerutil.ListenerEvent
import results.ResultCallback
import revenue.RevenueReporter
import rewards.RewardResultCallback
import runtime.TransportContextInfo
import scheduling.EventUploader
import scheduling.StartupScheduler
import sessions.SessionEventCodec
import sessions.SessionEventData
import sessions.SharedFunction
import source.LoadData
import source.LoadEventData
import storage.CursorFunction
import storage.EventStore
import strings.StringConcat
import swipe.ErrorCallback
import sync.CriticalSection
import trackselection.SelectorParameters
import trackselection.TrackCandidate
import trackselection.TrackCandidateFactory
import transport.PayloadTransformer
import transportlog.TransportLog

/**
 * Callback dispatcher shared by many listener types; [kind] selects the behaviour
 * and [target] holds the object the callback works on.
 */
class CallbackDispatcher(
    @JvmField val target: Any?,
    @JvmField val kind: Int,
) : ResultCallback,
    ErrorCallback,
    ListenerEvent,
    ItemSelectedListener,
    PayloadTransformer,
    FailureCallback,
    OnPaidEventListener,
    ConsentInformation.OnConsentInfoUpdateFailureListener,
    OnUserEarnedRewardListener,
    TrackCandidateFactory,
    CriticalSection,
    CursorFunction {

    /**
     * Only loadData survives, as target with kind 11, and eventTime, loadEventInfo, error and
     * wasCanceled are dropped. invoke then takes its fallback branch and copies the load's
     * dataType into the MetricsListener.
     */
    constructor(
        eventTime: EventTimeData?,
        loadEventInfo: LoadEventData?,
        loadData: LoadData?,
        error: IOException?,
        wasCanceled: Boolean,
    ) : this(loadData, 11)

    /**
     * eventTime is accepted but not stored, so only target and kind reach the primary constructor.
     */
    constructor(eventTime: EventTimeData?, target: Any?, kind: Int) : this(target, kind)

    override fun onNavItemSelected(item: MenuItem): Boolean {
        val navController = target as BaseFragment
        // Both !! checks throw if no destination is current or if the current destination has no
        // parent graph.
        val destination: NavDestination = navController.currentDestination()!!
        val parent: NavGraph = destination.parent!!
        val itemId = item.itemId
        var handled = false
        val enterAnim: Int
        val exitAnim: Int
        val popEnterAnim: Int
        val popExitAnim: Int
        // Destinations that are ActivityNavigatorDestination receive the R.anim set, and all
        // others receive the R.animator set with the same four names.
        if (parent.findNode(itemId, parent, false) is ActivityNavigatorDestination) {
            enterAnim = R.anim.nav_default_enter_anim
            exitAnim = R.anim.nav_default_exit_anim
            popEnterAnim = R.anim.nav_default_pop_enter_anim
            popExitAnim = R.anim.nav_default_pop_exit_anim
        } else {
            enterAnim = R.animator.nav_default_enter_anim
            exitAnim = R.animator.nav_default_exit_anim
            popEnterAnim = R.animator.nav_default_pop_enter_anim
            popExitAnim = R.animator.nav_default_pop_exit_anim
        }
        val popUpTo: Int
        val saveState: Boolean
        // Items outside the secondary menu category pop back to the graph's start destination.
        if ((item.order and 0x30000) == 0) {
            // The start destination is looked up from the whole graph returned by graph(), not
            // from parent, and its id becomes popUpTo with saveState true. Otherwise -1 and false
            // are passed.
            popUpTo = NavGraphs.findStartDestination(navController.graph()).id
            saveState = true
        } else {
            popUpTo = -1
            saveState = false
        }
        val options = NavOptions(true, true, popUpTo, false, saveState, enterAnim, exitAnim, popEnterAnim, popExitAnim)
        try {
            navController.navigate(item.itemId, null, options)
            val current = navController.currentDestination()
            // The item counts as handled only when, after navigate returns, the current
            // destination matches the item's id; otherwise false is returned.
            if (current != null && DestinationMatcher.matches(current, item.itemId)) {
                handled = true
            }
        } catch (e: IllegalArgumentException) {
            // An id that cannot be reached from the current destination throws
            // IllegalArgumentException. It is logged with the item's display name and the current
            // destination, and the item is reported as not handled.
            Log.i(
                "NavigationUI",
                StringConcat.builderOf(
                    "Ignoring onNavDestinationSelected for MenuItem ",
                    NavDestinationNames.displayName(item.itemId, navController.context),
                    " as it cannot be found from the current destination "
                ).append(navController.currentDestination()).toString(),
                e
            )
        }
        return handled
    }

    override fun apply(o: Any?): Any? {
        when (kind) {
            // The shared encoder turns the session event into a string, which is logged at debug
            // level and returned as UTF-8 bytes.
            18 -> {
                val event = o as SessionEventData
                val encoded = SessionEventCodec.ENCODER.encode(event)
                Log.d("EventGDTLogger", "Session Event: $encoded")
                return encoded.toByteArray(Charsets.UTF_8)
            }
            else -> {
                // This fallback is reached, for example, by kind 29 from execute kind 26. Each row
                // holds a count in column 0 and a transport name in column 1 and is recorded as
                // dropped with reason MESSAGE_TOO_OLD. An empty cursor records nothing, and null
                // is returned either way.
                val cursor = o as Cursor
                val store = target as EventStore
                while (cursor.moveToNext()) {
                    val count = cursor.getInt(0)
                    val transportName = cursor.getString(1)
                    store.recordDropped(count, DropReason.MESSAGE_TOO_OLD, transportName)
                }
                return null
            }
        }
    }

    override fun create(rendererIndex: Int, group: TrackGroupData, formatSupport: IntArray): RegularSeq {
        val builder = ImmutableSeq.builder()
        // One candidate is built per track, paired with the formatSupport entry at the same index,
        // so formatSupport needs at least group.length entries. An empty group yields an empty
        // sequence.
        for (trackIndex in 0 until group.length) {
            val support = formatSupport[trackIndex]
            val parameters = target as SelectorParameters
            builder.add(TrackCandidate(rendererIndex, group, trackIndex, parameters, support))
        }
        return builder.build()
    }

    @Throws(IOException::class)
    fun sendRequest(input: Any?): CctResponse {
        val request = input as CctRequest
        val backend = target as CctBackend
        val url = request.url
        val tag = TransportLog.getTag("CctTransportBackend")
        // The log line is built only when isLoggable allows this tag at that level, so no string
        // formatting happens otherwise.
        if (Log.isLoggable(tag, 4)) {
            Log.i(tag, String.format("Making request to: %s", url))
        }
        // The connect timeout is fixed at 30000 ms while the read timeout comes from the backend.
        // Redirects are not followed automatically; they are reported through the returned
        // CctResponse instead.
        val connection = request.url.openConnection() as HttpURLConnection
        connection.connectTimeout = 30000
        connection.readTimeout = backend.readTimeout
        connection.doOutput = true
        connection.instanceFollowRedirects = false
        connection.requestMethod = "POST"
        connection.setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
        connection.setRequestProperty("Content-Encoding", "gzip")
        connection.setRequestProperty("Content-Type", "application/json")
        connection.setRequestProperty("Accept-Encoding", "gzip")
        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }
        // ConnectException and UnknownHostException are subclasses of IOException, so they must be
        // caught before the general IOException clause. Connection failures map to a synthetic
        // 500, and encoding or other I/O failures map to 400, each with no URL and zero wait.
        try {
            // The nested use blocks close the gzip stream, which writes its trailer, before
            // responseCode is read. The JSON context is closed and its writer flushed inside, so
            // every body byte reaches the compressor first.
            connection.outputStream.use { outputStream ->
                GZIPOutputStream(outputStream).use { stream ->
                    val holder = backend.dataEncoder
                    val body = request.requestBody
                    val writer = BufferedWriter(OutputStreamWriter(stream))
                    val config = holder.config as JsonEncoderConfig
                    val context = JsonObjectEncoderContext(
                        writer,
                        config.objectEncoders,
                        config.valueEncoders,
                        config.fallbackEncoder,
                        config.ignoreNullValues
                    )
                    context.add(body)
                    context.close()
                    context.jsonWriter.flush()
                }
            }
        } catch (e: ConnectException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctResponse(500, null, 0L)
        } catch (e: UnknownHostException) {
            TransportLog.error("CctTransportBackend", "Couldn't open connection, returning with 500", e)
            return CctResponse(500, null, 0L)
        } catch (e: EncodingException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctResponse(400, null, 0L)
        } catch (e: IOException) {
            TransportLog.error("CctTransportBackend", "Couldn't encode request, returning with 400", e)
            return CctResponse(400, null, 0L)
        }
        val responseCode = connection.responseCode
        val statusTag = TransportLog.getTag("CctTransportBackend")
        if (Log.isLoggable(statusTag, 4)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        TransportLog.debug("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        TransportLog.debug("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))
        // Codes 301, 302 and 307 return the Location header as a URL, any other non-200 code
        // returns just the code, and 200 reads the body. For example, a 503 yields
        // CctResponse(503, null, 0).
        if (responseCode != 302 && responseCode != 301 && responseCode != 307) {
            if (responseCode != 200) {
                return CctResponse(responseCode, null, 0L)
            }
            return connection.inputStream.use { inputStream ->
                val stream: InputStream = if ("gzip" == connection.getHeaderField("Content-Encoding")) {
                    GZIPInputStream(inputStream)
                } else {
                    inputStream
                }
                stream.use {
                    val nextRequestMillis =
                        LogResponseParser.parse(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    CctResponse(responseCode, null, nextRequestMillis)
                }
            }
        }
        val headerField = connection.getHeaderField("Location")
        return CctResponse(responseCode, URL(headerField), 0L)
    }

    /**
     * Returns the ClientMetricsData for kind 25, the number of deleted event rows for kind 26, and
     * null for kind 27 and the fallback.
     */
    override fun execute(): Any? {
        val host = target
        return when (kind) {
            25 -> {
                val store = host as EventStore
                // The builder is set to empty values and passed, with the store and a fresh map,
                // to the CursorLambda that receives the dropped-event cursor.
                val builder = MetricsBuilder()
                builder.window = null
                builder.logSourceMetrics = ArrayList()
                builder.globalMetrics = null
                builder.appNamespace = ""
                val map = HashMap<Any?, Any?>()
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                try {
                    val metrics = EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT log_source, reason, events_dropped_count FROM log_event_dropped",
                            emptyArray<String>()
                        ),
                        CursorLambda(6, store, map, builder)
                    ) as ClientMetricsData
                    // The transaction is marked successful only if the cursor pass returns
                    // normally; otherwise endTransaction in finally ends it without that mark,
                    // rolling it back.
                    database.setTransactionSuccessful()
                    metrics
                } finally {
                    database.endTransaction()
                }
            }
            26 -> {
                val store = host as EventStore
                // For example, a clock at 1,000,000 ms and a cleanUpAgeMs of 600,000 give a cutoff
                // of 400,000, so events stamped before 400,000 ms are counted and then deleted.
                val cutoff = store.clock.time() - store.config.cleanUpAgeMs
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                try {
                    val args = arrayOf(cutoff.toString())
                    // Counting has to run before the delete, inside the same transaction, because
                    // the grouped query reads exactly the rows that delete removes. The kind-29
                    // dispatcher records each group as dropped.
                    EventStore.tryWithCursor(
                        database.rawQuery(
                            "SELECT COUNT(*), transport_name FROM events WHERE timestamp_ms < ? GROUP BY transport_name",
                            args
                        ),
                        CallbackDispatcher(store, 29)
                    )
                    // Uses the same cutoff argument as the count query, so both statements select
                    // the same rows.
                    val deleted = database.delete("events", "timestamp_ms < ?", args)
                    database.setTransactionSuccessful()
                    deleted
                } finally {
                    database.endTransaction()
                }
            }
            27 -> {
                val store = (host as EventUploader).metricsStore as EventStore
                val database: SQLiteDatabase = store.database()
                database.beginTransaction()
                try {
                    // Clearing the dropped-event counts and stamping the upload time with the
                    // store clock share one transaction, so both happen or neither does.
                    database.compileStatement("DELETE FROM log_event_dropped").execute()
                    database.compileStatement("UPDATE global_log_event_state SET last_metrics_upload_ms=" + store.clock.time())
                        .execute()
                    database.setTransactionSuccessful()
                } finally {
                    database.endTransaction()
                }
                null
            }
            else -> {
                // SharedFunction(22) runs through the store's inTransaction, and its result is
                // iterated as TransportContextInfo. Each context is passed to the work scheduler
                // with 1 and false.
                val startup = host as StartupScheduler
                @Suppress("UNCHECKED_CAST")
                val contexts = (startup.store as EventStore).inTransaction(SharedFunction(22)) as Iterable<TransportContextInfo>
                for (context in contexts) {
                    startup.workScheduler.schedule(context, 1, false)
                }
                null
            }
        }
    }

    override fun onError(error: Exception) {
        onFailure(error)
    }

    /**
     * Each error is added to the collector's list and also passed to the owner's error reporter;
     * onError forwards here as well.
     */
    override fun onFailure(error: Exception) {
        val collector = target as ErrorCollector
        collector.errors.add(error)
        collector.owner.errorReporter().report(error)
    }

    override fun invoke(o: Any?) {
        when (kind) {
            // Kinds 3 to 6 send target to a PlayerListener as metadata or cues, or, for kind 5,
            // the held player's current media metadata. Kinds 9, 10 and the fallback update a
            // MetricsListener instead.
            3 -> (o as PlayerListener).onMediaMetadataChanged(target as MediaMetadataInfo?)
            4 -> (o as PlayerListener).onCues(target as CueGroupData?)
            5 -> (o as PlayerListener).onMediaMetadataChanged((target as PlayerImplHolder).player.mediaMetadata)
            6 -> (o as PlayerListener).onMetadata(target as Metadata?)
            9 -> (o as MetricsListener).pendingPlayerError = target as ExoPlaybackException?
            10 -> {
                val listener = o as MetricsListener
                val droppedFrames = listener.droppedFrames
                val counters = target as DecoderCounterData
                // Frame counts add up across calls: droppedFrames 3 plus a droppedBufferCount of 2
                // gives 5, and rendered output buffers add to playedFrames in the same way.
                listener.droppedFrames = droppedFrames + counters.droppedBufferCount
                listener.playedFrames += counters.renderedOutputBufferCount
            }
            else -> {
                val listener = o as MetricsListener
                // This fallback is used by kind 11 from the five-argument constructor; the load's
                // data type becomes the listener's ioErrorType.
                listener.ioErrorType = (target as LoadData).dataType
            }
        }
    }

    override fun onActivityResult(o: Any?) {
        // A null Uri means the picker returned nothing, and each branch only logs that case. A
        // null fragment context skips all work, and any exception thrown while reading the image
        // is swallowed.
        val uri = o as Uri?
        when (kind) {
            1 -> {
                val fragment = target as AvatarFragment
                if (uri != null) {
                    try {
                        val context: Context? = fragment.context
                        if (context != null) {
                            val path = FileUtil.getPath(context, uri)
                            // Slots 1 to 4 copy the picked image into a file, show it under its
                            // label and store it in the matching view-model field. Any other slot
                            // sets imageFile to a File at the path resolved by FileUtil.
                            when (fragment.selectedSlot) {
                                1 -> {
                                    val file = fragment.copyToFile(context as BaseActivity, uri)
                                    fragment.showSelectedImage(file, "Me")
                                    val model: AvatarViewModel? = fragment.viewModel
                                    if (model != null) {
                                        model.meImage = file
                                    }
                                }
                                2 -> {
                                    val file = fragment.copyToFile(context as BaseActivity, uri)
                                    fragment.showSelectedImage(file, "Friend")
                                    val model: AvatarViewModel? = fragment.viewModel
                                    if (model != null) {
                                        model.friendImage = file
                                    }
                                }
                                3 -> {
                                    val file = fragment.copyToFile(context as BaseActivity, uri)
                                    fragment.showSelectedImage(file, "Partner")
                                    val model: AvatarViewModel? = fragment.viewModel
                                    if (model != null) {
                                        model.partnerImage = file
                                    }
                                }
                                4 -> {
                                    val file = fragment.copyToFile(context as BaseActivity, uri)
                                    fragment.showSelectedImage(file, "Mom")
                                    val model: AvatarViewModel? = fragment.viewModel
                                    if (model != null) {
                                        model.momImage = file
                                    }
                                }
                                else -> fragment.viewModel?.imageFile?.value = File(path)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures while reading the picked image are ignored.
                    }
                } else {
                    Log.d(fragment.logTag, "No media selected")
                }
            }
            else -> {
                val fragment = target as SwapBottomSheetFragment
                if (uri != null) {
                    try {
                        val context: Context? = fragment.context
                        if (context != null) {
                            val path = FileUtil.getPath(context, uri)
                            // When the source is being picked, swapDone is reset to false before
                            // the new source image is set; otherwise only the target image is
                            // replaced.
                            if (fragment.pickingSource) {
                                val model: GalbeRioViewModel? = fragment.viewModel
                                if (model != null) {
                                    model.swapDone = false
                                }
                                if (model != null) {
                                    model.sourceImage?.value = File(path)
                                }
                            } else {
                                fragment.viewModel?.targetImage?.value = File(path)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures while reading the picked image are ignored.
                    }
                } else {
                    Log.d("EditImageFragment_PhotoPicker", "No media selected")
                }
            }
        }
    }

    override fun onConsentInfoUpdateFailure(error: FormError?) {
        // A null error passes null as the message to be joined.
        LogHelper.logJoined("Consent gathered: ", error?.message, "MyConsentTag")
    }

    override fun onPaidEvent(value: AdValue) {
        val appOpenAd = target as AppOpenAd
        // valueMicros is in millionths of the currency unit, so 2,500,000 becomes 2.5.
        val revenue = value.valueMicros / 1E06
        val currency = Currency.getInstance(value.currencyCode)
        val responseInfo: ResponseInfo = appOpenAd.responseInfo
        val mediationAdapterClassName = responseInfo.mediationAdapterClassName
        val country = Locale.getDefault().country
        val adUnitId = appOpenAd.adUnitId
        // A missing mediation adapter name is sent as an empty string, and the format label is
        // fixed as AppOpen.
        RevenueReporter.report(country, adUnitId, "AppOpen", "", currency!!, revenue, mediationAdapterClassName ?: "")
    }

    /**
     * Every earned reward reports true to the callback; the RewardItem's type and amount are not
     * read.
     */
    override fun onUserEarnedReward(item: RewardItem) {
        (target as RewardResultCallback).invoke(true)
    }
}
