/*
 * Adapts a single delegate object to whichever interface a caller needs: WebView boundary calls,
 * route-plan connection attempts, DASH error checks, codec input queuing, video and banner
 * callbacks, byte reading, loader and encoder factories, crash breadcrumbs, menu callbacks and
 * task latches. Each constructor chooses the delegate and the kind together. After that, methods
 * cast delegate to the type their role expects without checking kind; only build and toString
 * branch on kind. delegate is a var because registerBreadcrumbHandler replaces it at run time. The
 * per-card state map is guarded by synchronized blocks, and the task callbacks share one
 * CountDownLatch.
 */
package app.wrapper

import binding.BaseBinder

import views.DividerView

import div.DelimiterStyle
import div.DividerOrientation

import android.content.ClipData
import android.content.res.Configuration
import android.media.MediaCodec
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.webkit.WebView

import androidx.media3.exoplayer.dash.DashManifestStaleException
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.video.g_2

import crash.BreadcrumbHandler
import crash.CrashController
import crash.CrashRecorder
import crash.LogWriteTask
import crash.TaskAwaiter
import crash.UncaughtExceptionTask

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.facebook.ads.AdView
import com.facebook.ads.internal.api.AdViewParentApi
import com.google.android.gms.tasks.OnCanceledListener
import com.google.android.gms.tasks.OnFailureListener
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.gms.tasks.Task

import shared.Banner
import shared.BannerListener
import shared.BannerPresenter
import shared.ClickHandler
import shared.ModelCache
import shared.PlayerListener
import shared.VideoSection

import loaders.ConvertingLoader
import loaders.DataConverter
import loaders.Loader
import loaders.LoaderFactory
import loaders.MultiLoaderFactory

import cached.CachedLoader

import encoding.EncodeOptions
import encoding.Encoder

import pool.BufferPool

import reading.ByteReader

import connection.CallState
import connection.ConnectResult
import connection.Connection
import connection.ExchangeFinder
import connection.Plan
import connection.RoutePlanner

import video.VideoController

import decoder.CryptoData

import settings.SettingsSource

import logging.LogLevel

import expressions.ExpressionResolver

import storage.StoredValue

import storedvalues.ArrayValue
import storedvalues.BooleanValue
import storedvalues.ColorValue
import storedvalues.DictValue
import storedvalues.DoubleValue
import storedvalues.IntegerValue
import storedvalues.StringValue
import storedvalues.UrlValue
import storedvalues.ValueType

import colors.ColorParser

import deps.LazyProvider

import inject.InstanceProvider
import instances.ProvidedInstance

import content.ContentInfoWrapper

import events.EventReceiver
import breadcrumbs.BreadcrumbSource

import upstream.ErrorThrower

import component.Component

import webmessage.WebMessage
import webmessage.WebMessageListener
import ports.MessagePort
import peers.PeerFactory
import boundary.BoundaryCasts

import tracking.ObstructionInfo

import menu.ActionMenu
import menu.MenuCallback
import compat.ActivityDelegate

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.InvocationHandler
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeoutException

import kotlin.collections.ArrayDeque
import kotlin.math.min

import org.chromium.support_lib_boundary.JsReplyProxyBoundaryInterface
import org.chromium.support_lib_boundary.StaticsBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageBoundaryInterface
import org.chromium.support_lib_boundary.WebMessageListenerBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePayloadBoundaryInterface
import org.chromium.support_lib_boundary.WebMessagePortBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderBoundaryInterface
import org.chromium.support_lib_boundary.WebViewProviderFactoryBoundaryInterface
import org.chromium.support_lib_boundary.WebkitToCompatConverterBoundaryInterface
import org.json.JSONException
import org.json.JSONObject

/**
 * The library branches of app.wrapper.TaggedDelegate (WebView boundary, OkHttp route planning,
 * Media3 DASH and codec, Crashlytics, MyTarget, Glide, DivKit, GMS Tasks, Facebook AN), moved here
 * unchanged; its program branches (kind 2, the model/style picker listener, and kind 8, the saved
 * image-path click) stand in TaggedDelegate.kt. This file stays out of the build.
 *
 * One wrapper serves many roles; kind records which object delegate holds, and each method casts
 * delegate to the type its role needs, so calling a method for a different role throws
 * ClassCastException.
 */
class TaggedDelegate(
    var delegate: Any?,
    val kind: Int,
) : WebMessageListenerBoundaryInterface,
    InstanceProvider, ExchangeFinder, ErrorThrower, Component, ContentInfoWrapper, EventReceiver, BreadcrumbSource, androidx.media3.exoplayer.mediacodec.k_2,
    AdViewParentApi, OnSuccessListener<Any>, OnFailureListener, OnCanceledListener,
    PlayerListener,
    BannerListener, LoaderFactory, Encoder, ProviderFactory, MenuCallback, ByteReader {

    /**
     * flag is not used; the delegate starts as null, which onEvent treats as no handler
     * registered.
     */
    constructor(kind: Int, flag: Boolean) : this(null, kind)

    /**
     * Picks the delegate from kind: 18 gets a latch with count 1, 23 a DataConverter, 24 a
     * HashMap, 26 a ModelCache, and any other kind a LinkedHashMap that getState and putState rely
     * on.
     */
    constructor(kind: Int) : this(when (kind) {
        // The latch opens on the first countDown from onSuccess, onFailure or onCanceled, after
        // which waiters pass through.
        18      -> CountDownLatch(1)
        23      -> DataConverter(7)
        24      -> HashMap<Any, Any>()
        26      -> ModelCache(28)
        else    -> LinkedHashMap<Any, Any>()
    }, kind)

    /**
     * kind 11 is set, but no method here branches on it. The binder is used only by callers that
     * cast delegate themselves.
     */
    constructor(baseBinder: BaseBinder) : this(baseBinder, 11)
    constructor(routePlanner: RoutePlanner) : this(routePlanner, 4)
    /**
     * The provider is wrapped in a Kotlin lazy, so get runs at most once, on first access, not
     * during construction.
     */
    constructor(divStorageComponentLazy: LazyProvider) : this(lazy { divStorageComponentLazy.get() }, 1)
    constructor(info: ContentInfo) : this(info, 13)
    /**
     * The readers assemble multi-byte values with the first byte highest, which matches the
     * big-endian order set here.
     */
    constructor(buf: ByteBuffer) : this(buf, 29) { buf.order(ByteOrder.BIG_ENDIAN) }

    /**
     * Goes through the level check, so nothing is passed to log when the delegate's level is above
     * DEBUG.
     */
    fun logDebug(msg: String) { logAt(LogLevel.DEBUG, msg) }

    /**
     * Compares by enum order. With a delegate level of DEBUG, a DEBUG message or one declared
     * after it passes, and anything declared before it is filtered out.
     */
    fun isLevelEnabled(lvl: LogLevel): Boolean {
        val d = delegate as LogLevel
        return d.compareTo(lvl) <= 0
    }
    fun logAt(lvl: LogLevel, msg: String) {
        if (isLevelEnabled(lvl)) { log(lvl, msg) }
    }

    /**
     * Both state methods lock the outer map, so reads and writes of the per-card maps happen one
     * at a time; an unknown card or path gives null.
     */
    fun getState(cardId: String, path: String): String? {
        val map = (delegate as LinkedHashMap<*, *>);
        synchronized(map) {
            // A card with no stored entries yet gives a null inner map, and the ?. call then
            // returns null.
            val innerDict = map[cardId] as Map<*, *>?;
            return innerDict?.get(path) as String?
        }
    }

    fun putState(cardId: String, path: String, stateId: String) {
        val map = (delegate as LinkedHashMap<String, Any>);
        synchronized(map) {
            // The inner map for a card is created on its first write and never removed here.
            val innerDict = map.getOrPut(cardId) { LinkedHashMap<String, String>() }
            (innerDict as MutableMap<String, String>)[path] = stateId;
        }
    }

    /**
     * Blocks the crashing thread under the controller lock until the worker task finishes, so the
     * report is handled before the thread goes on; a timeout or other failure is only logged.
     */
    fun handleUncaughtException(settings: SettingsSource, thread: Thread, error: Throwable)
    {
        // The controller itself is the lock, so uncaught exceptions from two threads are handled
        // one after the other.
        val controller = this.delegate as CrashController
        synchronized(controller)
        {
            val message = "Handling uncaught exception \"${error}\" from thread ${thread.getName()}"
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", message, null)
            }
            // The timestamp is wall-clock time at the moment handling starts, not the time the
            // error was thrown.
            val fnc = UncaughtExceptionTask(controller, System.currentTimeMillis(), error, thread, settings);
            val fch: Task<*> = controller.workers.worker.submitTask(fnc);
            try
            {
                // The crashing thread blocks here until the task finishes. A timeout is reported
                // with its own message, separate from other failures.
                TaskAwaiter.await(fch);
            }
            catch (e: TimeoutException)
            {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            }
            catch (ex2: Exception)
            {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", ex2)
            }
        }
    }

    /**
     * The statics object from the provider factory is cast through BoundaryCasts to the statics
     * interface before it is returned.
     */
    override fun getStatics(): StaticsBoundaryInterface
    {
        return BoundaryCasts.cast(StaticsBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).statics) as StaticsBoundaryInterface
    }

    override fun getSupportedFeatures(): Array<String> {
        // Features this listener side offers, as against getWebViewFeatures, which reports the
        // provider's own list.
        return arrayOf("WEB_MESSAGE_LISTENER", "WEB_MESSAGE_ARRAY_BUFFER")
    }
    override fun createWebView(view: WebView): WebViewProviderBoundaryInterface {
        // Each new WebView gets its provider from the factory delegate, recast to the typed
        // boundary interface.
        return BoundaryCasts.cast(WebViewProviderBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).createWebView(view)) as WebViewProviderBoundaryInterface
    }
    override fun getWebkitToCompatConverter(): WebkitToCompatConverterBoundaryInterface {
        return BoundaryCasts.cast(WebkitToCompatConverterBoundaryInterface::class.java, (delegate as WebViewProviderFactoryBoundaryInterface).webkitToCompatConverter) as WebkitToCompatConverterBoundaryInterface
    }
    override fun getWebViewFeatures(): Array<String> {
        return (delegate as WebViewProviderFactoryBoundaryInterface).supportedFeatures
    }

    /**
     * Converts a boundary message into a WebMessage and passes it to the listener; a message whose
     * payload type is not handled is dropped and the listener is not called.
     */
    override fun onPostMessage(view: WebView, message: InvocationHandler, sourceOrigin: Uri, isMainFrame: Boolean, replyProxy: InvocationHandler) {
        // The InvocationHandler is turned into a typed proxy before any field is read.
        val boundaryMessage = BoundaryCasts.cast(WebMessageBoundaryInterface::class.java, message) as WebMessageBoundaryInterface
        val ports = boundaryMessage.ports
        // Each boundary port gets its own MessagePort wrapper, keeping the order of the incoming
        // ports.
        val messagePorts = arrayOfNulls<MessagePort>(ports.size)
        for (i in ports.indices) {
            val port = MessagePort()
            port.boundary = BoundaryCasts.cast(WebMessagePortBoundaryInterface::class.java, ports[i]) as WebMessagePortBoundaryInterface
            messagePorts[i] = port
        }
        // The port wrappers above are built before the payload check, so they exist even when the
        // message is later dropped.
        val webMessage: WebMessage?
        if (WebFeatures.MESSAGE_PAYLOAD.isSupported()) {
            val payload = BoundaryCasts.cast(WebMessagePayloadBoundaryInterface::class.java, boundaryMessage.messagePayload) as WebMessagePayloadBoundaryInterface
            // 0 is a string payload, 1 an array buffer; other types are dropped
            webMessage = when (payload.type) {
                0 -> WebMessage(payload.asString, messagePorts)
                1 -> WebMessage(payload.asArrayBuffer, messagePorts)
                else -> null
            }
        } else {
            // Without payload support only the string data is read from the message.
            webMessage = WebMessage(boundaryMessage.data, messagePorts)
        }
        if (webMessage != null) {
            // The reply proxy is cast only for a message that will be delivered, so a dropped
            // message creates no peer.
            val replyBoundary = BoundaryCasts.cast(JsReplyProxyBoundaryInterface::class.java, replyProxy) as JsReplyProxyBoundaryInterface
            // The reply proxy peer is created once per boundary object and reused on later
            // messages.
            val peer = replyBoundary.getOrCreatePeer(PeerFactory(replyBoundary, 2)) as ReplyProxy
            (delegate as WebMessageListener).onPostMessage(view, webMessage, sourceOrigin, isMainFrame, peer)
        }
    }

    /**
     * Tries route plans until one connects, checking for cancellation before each attempt; each
     * IOException is kept, with later ones added as suppressed to the first.
     */
    @Throws(IOException::class)
    override fun find(): Connection {
        // Each pass asks the planner for a plan. A plan that is already ready skips connecting and
        // goes straight to handleSuccess.
        var planner: RoutePlanner = delegate as RoutePlanner
        var ioe: IOException? = null
        while (true)
        {
            if ((planner.call as CallState).canceled)
            {
                throw IOException("Canceled")
            }

            try
            {
                // An IOException from plan() is handled in the same way as a failed connect.
                var plan: Plan = planner.plan()

                if (!plan.isReady())
                {
                    // A plan that is not ready is connected in two steps; finishConnect runs only
                    // when connect neither failed nor handed back another plan to try.
                    var result: ConnectResult = plan.connect()
                    if (result.nextPlan == null && result.throwable == null)
                    {
                        result = plan.finishConnect()
                    }

                    val nextPlan = result.nextPlan
                    val failure = result.throwable
                    // A throwable that is not an IOException leaves find immediately, because only
                    // IOException is caught below.
                    if (failure != null) { throw failure }

                    // The follow-up plan goes to the front of the deferred queue, ahead of any
                    // plans already waiting there.
                    if (nextPlan != null)
                    {
                        (planner.deferredPlans as ArrayDeque<Plan>).addFirst(nextPlan)
                        continue
                    }
                }
                // Reached both for a plan that was ready at once and for one that connected
                // without returning a follow-up plan.
                return plan.handleSuccess()
            } catch (e2: IOException) {
                if (ioe == null)
                {
                    ioe = e2
                } else
                {
                    ioe.addSuppressed(e2)
                }
                // Failures are swallowed while the planner still has routes; once it has none, the
                // first failure is thrown with every later one attached.
                if (!planner.hasNext(null)) { throw ioe }
            }
        }
    }
    /**
     * Returns the same planner that find works through, taken from delegate.
     */
    override fun routePlanner(): RoutePlanner { return delegate as RoutePlanner }

    /**
     * Source errors are raised first; a stale manifest error is thrown only if the source itself
     * did not throw.
     */
    override fun maybeThrowError() {
        val dashSource = delegate as DashMediaSource
        dashSource.A.maybeThrowError()
        val staleError: DashManifestStaleException? = dashSource.C
        if (staleError != null) {
            throw staleError
        }
    }

    /**
     * For this wrapper, shutdown, start and flush do nothing.
     */
    override fun shutdown() {}
    override fun start() {}
    override fun flush() {}

    /**
     * Queues an encrypted input buffer, passing on the framework crypto info carried by
     * cryptoData.
     */
    override fun a(index: Int, cryptoData: CryptoData, presentationTimeUs: Long, flags: Int) {
        val decoder = delegate as MediaCodec
        // Input always starts at offset 0 of the codec buffer.
        decoder.queueSecureInputBuffer(index, 0, cryptoData.frameworkInfo, presentationTimeUs, flags)
    }
    /**
     * The plain-input counterpart: size bytes starting at offset 0 of the codec buffer at index.
     */
    override fun d(index: Int, size: Int, presentationTimeUs: Long, flags: Int) {
        (delegate as MediaCodec).queueInputBuffer(index, 0, size, presentationTimeUs, flags)
    }
    /**
     * Passes the parameter bundle straight to the codec.
     */
    override fun b(bundle: Bundle) {
        return (delegate as MediaCodec).setParameters(bundle)
    }

    /**
     * The video callbacks pass through to the controller's listener when one is set. When none is
     * set, they do nothing.
     */
    override fun onVideoCompleted() {
        val listener = (delegate as VideoController).listener
        listener?.onVideoCompleted()
    }
    override fun onClick() {
        val listener = (delegate as VideoController).listener
        listener?.onClick()
    }
    /**
     * Runs on every prepare and replaces any tracker stored earlier. The source must be a
     * VideoSection, or the cast throws.
     */
    override fun onPrepared()
    {
        val controller = delegate as VideoController
        val section = controller.source as VideoSection
        val tracker = g_2(section.stats, "myTarget", 4)
        tracker.c = section.config
        controller.tracker = tracker
    }
    override fun onLoad() {
        val listener = (delegate as VideoController).listener
        listener?.onLoad()
    }
    override fun onDismiss() {
        val listener = (delegate as VideoController).listener
        listener?.onDismiss()
    }
    /**
     * The tracker is started and bound to the view before listeners hear of the display.
     */
    override fun onDisplay()
    {
        val controller = delegate as VideoController
        val videoBanner = controller.tracker
        // Without a tracker, the tracker steps are skipped but the listener is still told about
        // the display.
        if (videoBanner != null)
        {
            videoBanner.a()
            controller.tracker!!.c(controller.view)
        }
        val listener = controller.listener
        listener?.onDisplay()
    }

    /**
     * The click observer is notified first, before any navigation. The presenter view's context is
     * used on both paths.
     */
    fun handleClick(banner: Banner, url: String?) {
        val presenter = delegate as BannerPresenter
        val observer = presenter.clickObserver
        observer?.onClick()
        val clickHandler = ClickHandler()
        // A null or empty url falls back to the banner's own click handling.
        val empty = TextUtils.isEmpty(url)
        val view = presenter.view
        if (empty) {
            clickHandler.handle(banner, 1, view.context)
        } else {
            clickHandler.handleUrl(banner, url, 1, view.context)
        }
    }

    /**
     * Attaches the web tracker to the loaded WebView, registers the banner's ad choices view as an
     * obstruction, and then starts tracking.
     */
    fun onPageLoaded(view: WebView) {
        val presenter = delegate as BannerPresenter
        val tracker = presenter.webTracker
        if (tracker != null) {
            val holder = presenter.bannerHolder
            // Tracking starts only when both a web tracker and a banner holder exist; otherwise
            // the page load is ignored.
            if (holder != null) {
                val bannerView = holder.view
                tracker.attach(view, ObstructionInfo(bannerView.adChoicesView, 3, 8))
                tracker.start()
            }
        }
    }

    override fun teardown() { }
    /**
     * Throws EndOfFileException on an empty buffer rather than returning a marker value. With one
     * byte left, readUInt16 consumes it and then throws.
     */
    override fun readUInt8(): Short {
        val buf: ByteBuffer = delegate as ByteBuffer
        if (buf.remaining() < 1) {
            throw EndOfFileException()
        } else {
            // Masking with 255 turns a signed byte into 0 to 255, so 0xFF gives 255 rather than
            // -1.
            return (buf.get().toInt() and 255).toShort()
        }
    }
    /**
     * Infix calls group from left to right, so the first byte is shifted before the OR with the
     * second byte.
     */
    override fun readUInt16(): Int {
        // The first byte read is the high byte: bytes 0x12 then 0x34 give 0x1234, which is 4660.
        return (readUInt8().toInt() shl 8 or readUInt8().toInt())
    }
    @Throws(IOException::class)
    override fun readBytes(byteCount: Int, buffer: ByteArray): Int {
        var br: ByteBuffer = delegate as ByteBuffer;
        // Reads at most what is left in the buffer; -1 signals end of data only when nothing
        // remains, so a short read of fewer bytes is still a success.
        val read = min(byteCount, br.remaining())
        // A byteCount of 0 also returns -1, even when data remains.
        if (read == 0) {
            return -1
        } else {
            // Always copies into the start of buffer and advances the ByteBuffer by read bytes.
            br.get(buffer, 0, read)
            return read
        }
    }
    override fun skip(byteCount: Long): Long {
        val buf = (delegate as ByteBuffer);
        // Never moves past the limit; asking to skip 100 with 40 remaining moves 40 and returns
        // 40.
        val skipped = min(buf.remaining().toLong(), byteCount).toInt()
        // Moves the shared buffer's position, so later readUInt8 calls continue after the skipped
        // bytes.
        buf.position(buf.position() + skipped)
        return skipped.toLong()
    }

    /**
     * Kind 23 builds a converting loader; every other kind assumes a ModelCache delegate.
     */
    override fun build(factory: MultiLoaderFactory): Loader {
        when (kind) {
            23 -> {
                val bus = delegate as DataConverter
                return ConvertingLoader(bus, 1)
            }
            else -> {
                val pool = delegate as ModelCache
                return CachedLoader(pool)
            }
        }
    }

    /**
     * Passes whichever menu closed to the activity delegate. allMenusAreClosing is not consulted.
     */
    override fun onCloseMenu(menu: ActionMenu, allMenusAreClosing: Boolean)
    {
        (delegate as ActivityDelegate).closeActionMenu(menu)
    }

    override fun toString(): String
    {
        // Only kind 13 wraps the ContentInfo's own text in the ContentInfoCompat label. Every
        // other kind uses the default Object text.
        return when (kind) {
            13 -> {
                val da = delegate as ContentInfo
                "ContentInfoCompat{" + da + "}"
            }
            else       -> super.toString()
        }
    }
    /**
     * The ContentInfo accessors read directly from the wrapped platform object each time they are
     * called.
     */
    override fun getFlags(): Int {
        val ea: ContentInfo = delegate as ContentInfo
        return ea.flags
    }
    override fun getWrapped(): ContentInfo {
        return delegate as ContentInfo
    }
    override fun getClip(): ClipData {
        return (delegate as ContentInfo).clip
    }
    override fun getSource(): Int {
        return (delegate as ContentInfo).source
    }

    /**
     * Without a registered handler events are dropped; a bundle that cannot become JSON is logged
     * and skipped.
     */
    override fun onEvent(bundle: Bundle, bundleName: String)
    {
        // Checked before the cast, so an unregistered receiver returns without throwing.
        if (delegate == null) return
        val handler = (delegate as BreadcrumbHandler?)!!
        try {
            // The event text is the JSON from toEventJson placed after a fixed prefix.
            val event = "\$A\$:" + toEventJson(bundle, bundleName)
            val recorder: CrashRecorder = handler.recorder
            // The timestamp is relative to the recorder start, not wall-clock time.
            val timestamp = System.currentTimeMillis() - recorder.startTimeMillis
            // Queues a LogWriteTask holding the relative timestamp and the event text on the
            // recorder's worker.
            recorder.workers.worker.submit(LogWriteTask(recorder, timestamp, event, 0))
        }
        catch (jsonException : JSONException) {
            val msg = "Unable to serialize Firebase Analytics event to breadcrumb."
            Log.w("FirebaseCrashlytics", msg, null)
        }
    }

    /**
     * A null handler clears the receiver, so later events are ignored.
     */
    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler?) {
        // Replaces whatever delegate was there before. This wrapper then acts as a breadcrumb
        // receiver until the next call.
        delegate = handler
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Registered Firebase Analytics event receiver for breadcrumbs", null)
        }
    }

    override fun provide(): Any {
        // A null result from the wrapped provider is turned into an exception rather than
        // returned.
        return (delegate as InstanceProvider).provide() as ProvidedInstance? ?: throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }

    /**
     * Hands the new configuration to the wrapped AdView through AdView.access$001.
     */
    override fun onConfigurationChanged(configuration: Configuration) {
        AdView.`access$001`(delegate as AdView, configuration)
    }

    /**
     * Copies the stream to the file in 64 KiB chunks from the pool; the buffer always goes back to
     * the pool, and false means an IOException occurred.
     */
    override fun encode(data: Any, file: File, options: EncodeOptions): Boolean {
        // data must be an InputStream, or the cast throws before a buffer is taken from the pool.
        val stream: InputStream = data as InputStream
        val bufferSize: Int = 65536
        var buffer: ByteArray = (delegate as BufferPool).obtain(bufferSize, ByteArray::class.java) as ByteArray
        var inSuccess = false
        var os: OutputStream? = null
        try
        {
            os = FileOutputStream(file)
            do {
                val n = stream.read(buffer)
                if (n == -1) { break }
                // Only the n bytes just read are written, so bytes left over from an earlier,
                // longer read are not written again.
                os.write(buffer, 0, n)
            } while (true)
            // Closing inside the try makes write errors on flush count as failure; the close in
            // finally is then a no-op on an already closed stream.
            os.close()
            inSuccess = true
        } catch (e: IOException) {
            if (Log.isLoggable("StreamEncoder", Log.DEBUG))
            {
                Log.d("StreamEncoder", "Failed to encode data onto the OutputStream", e)
            }
        } finally
        {
            // os is null only when opening the FileOutputStream failed. In that case there is
            // nothing to close, but the buffer is still returned.
            if (os != null) {
                try {
                    os.close()
                } catch (e: IOException) {
                }
            }
            (delegate as BufferPool).release(buffer)
        }

        return inSuccess
    }

    /**
     * Success, failure and cancel all release the same latch, so a waiter resumes whichever way
     * the task ends.
     */
    override fun onSuccess(s: Any) = cDown()
    override fun onFailure(e: Exception) = cDown()
    override fun onCanceled()      = cDown()
    /**
     * countDown has no further effect once the count is zero, so a second callback for the same
     * task changes nothing.
     */
    fun cDown()                   = (delegate as CountDownLatch).countDown()

    /**
     * Reports the submenu as opened to the window callback when one is present, and always says
     * the event was handled.
     */
    override fun onOpenSubMenu(l1: ActionMenu): Boolean
    {
        val callback = (delegate as ActivityDelegate).window.callback
        // 108 is the support action bar feature id
        if (callback != null) { callback.onMenuOpened(108, l1) }
        // Returns true even when the callback is null.
        return true
    }


    companion object {
        /**
         * Example: a bundle {item: "x"} named "view" gives
         * {"name":"view","parameters":{"item":"x"}}. A value that JSONObject.put rejects, such as
         * a non-finite double, raises JSONException, and onEvent logs it.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun toEventJson(bundle: Bundle, name: String): String {
            val root = JSONObject()
            val parameters = JSONObject()
            val keySet = bundle.keySet()
            for (key in keySet) {
                parameters.put(key, bundle.get(key))
            }
            root.put("name", name)
            root.put("parameters", parameters)
            return root.toString()
        }

        /**
         * Sets colour and orientation from the style's expressions. The colour is evaluated first,
         * and both values are re-evaluated on every call.
         */
        @JvmStatic
        fun applyDividerStyle(divider: DividerView, data: DelimiterStyle?, resolver: ExpressionResolver)
        {
            // With no style data the divider uses a fixed default colour and is horizontal.
            if (data == null) {
                // A fixed packed colour constant is used when no style is given.
                divider.setDividerColor(335544320)
            } else {
                divider.setDividerColor((data.color.evaluate(resolver) as Number).toInt())
            }
            if (data == null) {
                divider.setHorizontal(true)
                return
            }
            // Any orientation other than HORIZONTAL makes the divider vertical.
            divider.setHorizontal((data.orientation.evaluate(resolver) as DividerOrientation) == DividerOrientation.HORIZONTAL)    }

        @JvmStatic
        fun log(lvl: LogLevel, msg: String) {
        }

        /**
         * The branch follows the ordinal of type, so reordering ValueType changes which parser
         * runs; every branch reads the value key.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseTypedValue(data: JSONObject, type: ValueType, key: String): StoredValue {
            // Example: {"value": 5} with the integer type gives IntegerValue(key, 5). A missing
            // "value" key makes the getter throw JSONException.
            when (type.ordinal) {
                0 -> {
                    val id = data.getString("value")
                    return StringValue(key, id)
                }
                1 -> {
                    // getLong also accepts numeric strings and truncates fractions, so "5" and 5.9
                    // both give 5.
                    val id = data.getLong("value")
                    return IntegerValue(key, id)
                }
                2 -> {
                    // getBoolean also accepts the strings "true" and "false" in any letter case.
                    val id = data.getBoolean("value")
                    return BooleanValue(key, id)
                }
                3 -> {
                    val id = data.getDouble("value")
                    return DoubleValue(key, id)
                }
                4 -> {
                    val coloredDiv = data.getString("value")
                    // Parse errors from ColorParser propagate to the caller, unlike
                    // parseIntOrNull, which catches them.
                    val format = ColorParser.parse(coloredDiv)
                    return ColorValue(key, format)
                }
                5 -> {
                    val id = data.getString("value")
                    // The url is only checked for well-formedness and is stored as the original
                    // string.
                    try {
                        // The URL constructor only parses the text. It opens no connection.
                        URL(id)
                    } catch (e: MalformedURLException) {
                        throw IllegalArgumentException("Invalid url $id")
                    }
                    return UrlValue(key, id)
                }
                6 -> {
                    // The stored array is the same instance held in data, not a copy, so later
                    // changes to one show in the other.
                    val id = data.getJSONArray("value")
                    return ArrayValue(key, id)
                }
                7 -> {
                    // Like the array branch, a value of any other type makes getJSONObject throw
                    // JSONException.
                    val id = data.getJSONObject("value")
                    return DictValue(key, id)
                }
                else -> {
                    // An ordinal outside 0 to 7 has no parser.
                    throw NoWhenBranchMatchedException()
                }
            }
        }
    }

}
