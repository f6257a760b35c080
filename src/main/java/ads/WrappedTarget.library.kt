/*
 * Wraps one target object behind many callback and factory interfaces, so a single instance can
 * serve media loading, content-info building, tab strips, font queries, ad-network init and asset
 * loading. Each constructor decides what target holds: a fresh container picked by kind, the app's
 * preferences, an insets controller chosen by API level, or a ContentInfo builder, while the
 * no-argument one leaves it null. Every member then casts target to the type it needs, so only the
 * members matching the constructor used will work. removeRoute, clearPreferences and the restore
 * check in the Context constructor share this instance's monitor.
 */
package ads

import android.content.ClipData
import android.content.ContentProviderClient
import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.database.Cursor
import android.graphics.Rect
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.RemoteException
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.Window
import androidx.media3.common.ParserException
import androidx.media3.datasource.DataSourceException
import androidx.media3.datasource.HttpDataSource.CleartextNotPermittedException
import androidx.media3.exoplayer.dash.DashMediaSource
import androidx.media3.exoplayer.upstream.Loader.UnexpectedLoaderException
import animatable.values.AnimatedValue
import animation.FrameAnimation
import animation.InterpolatedFrameAnimation
import animation.ValueFrameAnimation
import app.div.impression.DivViewContext
import app.div.impression.DivViewInfo
import app.json.BorderSpec
import app.loader.AssetFetcherProvider
import app.loader.AssetPathLoader
import app.loader.DataLoader
import app.loader.LoaderCache
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.wrapper.TaggedDelegate
import app.wrapper2.DialogBinding
import borders.BorderAware
import collection.SimpleMap
import com.dorlania.ai.image.generator.art.generator.R
import com.bumptech.glide.load.data.e_2
import com.bumptech.glide.load.data.k_2
import com.google.ads.mediation.ironsource.IronSourceMediationAdapter
import com.google.android.gms.ads.mediation.InitializationCompleteCallback
import com.google.gson.JsonIOException
import com.ironsource.mediationsdk.logger.IronSourceError
import com.unity3d.ironsourceads.InitListener
import compat.ContentBuilder
import compat.ContentPayload
import compat.InsetsController
import compat.InsetsController26
import compat.InsetsController35
import content.ContextHelper
import divtabs.TabItem
import divtabs.TabsBinding
import lorrilia.Logger2
import events.SessionListener
import factory.InstanceFactory
import fonts.FontQuery
import keyframes.Frame
import loadevents.LoadEventData
import loading.LoadCallback
import loading.LoadTask
import loading.ParsingLoadTask
import loading.TaskLoader
import provider.TemplateSource
import retry.RetryDecision
import routes.ConnectionRoute
import styles.BorderUtils
import tablayout.ResultCallback
import tablayout.ResultEvent
import tablayout.TabStrip
import template.EntityTemplate
import dalbetix.ContentInfoHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.net.HttpURLConnection
import java.util.EnumMap
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.min
import org.json.JSONException
import org.json.JSONObject

// One wrapper for many callbacks; each member casts [target] to the type it expects.
class WrappedTarget : InitListener, LoadCallback, ResultCallback, TemplateSource,
    InstanceFactory, AnimatedValue, FontQuery, ContentBuilder, ControlsListener, SessionListener, LoaderFactory,
    AssetFetcherProvider {
    /**
     * Public and mutable; the no-argument constructor leaves it null, which only close and query
     * tolerate, since every other member casts it to a non-null type.
     */
    var target: Any? = null

    // The kind selects which container is wrapped
    constructor(kind: Int) {
        // Kinds other than 9, 14, 15, 22 and 28 fall through to a LinkedHashSet, which is the
        // container removeRoute casts to.
        when (kind) {
            // Kind 9 wraps an insertion-ordered LinkedHashMap and kind 15 a CopyOnWriteArrayList,
            // whose reads need no lock while each write copies the array.
            9 -> target = LinkedHashMap<Any?, Any?>()
            14 -> target = Rect()
            15 -> target = CopyOnWriteArrayList<Any?>()
            22 -> {
                target = HashMap<Any?, Any?>()
                HashMap<Any?, Any?>()
            }
            28 -> target = LoaderCache(500L)
            else -> target = LinkedHashSet<Any?>()
        }
    }

    /**
     * Wraps the SharedPreferences that clearPreferences later clears.
     */
    constructor(context: Context) {
        // Mode 0 opens the preferences as private to the app; this same instance is kept as
        // target, so clearPreferences clears exactly these.
        val sharedPreferences = context.getSharedPreferences("com.google.android.gms.appid", 0)
        target = sharedPreferences
        val noBackupFilesDir = ContextHelper.getNoBackupFilesDir(context)
        // The marker name is fixed, so one marker serves every instance built from any context of
        // the app.
        val file = File(noBackupFilesDir, "com.google.android.gms.appid-no-backup")
        // The marker file lives in the no-backup directory, so after a restore it is missing while
        // restored preferences may already hold data.
        if (!file.exists()) {
            try {
                // Only the call that actually creates the marker checks for leftover state, so the
                // clearing happens at most once per install or restore.
                if (file.createNewFile()) {
                    // Locks on this, the same monitor as clearPreferences and removeRoute.
                    val empty = synchronized(this) {
                        sharedPreferences.all.isEmpty()
                    }
                    if (!empty) {
                        Log.i("FirebaseMessaging", "App restored, clearing state")
                        // Clearing runs only when the preferences hold something, so an install
                        // with no earlier data writes nothing.
                        clearPreferences()
                    }
                }
            } catch (e: IOException) {
                // A failure to create the marker is logged at debug level only; the preferences
                // stay as they are.
                if (Log.isLoggable("FirebaseMessaging", 3)) {
                    Log.d("FirebaseMessaging", "Error creating file in no backup dir: " + e.message)
                }
            }
        }
    }

    /**
     * Example: on API 33 the second branch runs and target becomes an InsetsController with a last
     * argument of 1.
     */
    constructor(window: Window, view: View) {
        val holder = ValueHolder(view)
        val sdkInt = Build.VERSION.SDK_INT
        // The API level picks the insets controller, checked from newest to oldest.
        if (sdkInt >= 35) {
            target = InsetsController35(window, holder, 1)
        } else if (sdkInt >= 30) {
            target = InsetsController(window, holder, 1)
        } else if (sdkInt >= 26) {
            // API 26 to 29 get InsetsController26; below 26 the plain InsetsController is used
            // with 0, the same class that API 30 to 34 get with 1.
            target = InsetsController26(window, holder, 0)
        } else {
            target = InsetsController(window, holder, 0)
        }
    }

    /**
     * Starts a ContentInfo builder from the clip and flags; setLinkUri, setFlags, setExtras and
     * build then all work on that one builder.
     */
    constructor(data: ClipData, flags: Int) {
        target = ContentInfoHelper.newBuilder(data, flags)
    }

    constructor()

    companion object {
        // Volatile, so a write from one thread is visible to reads on others without locking.
        @Volatile
        var instance: WrappedTarget? = null

        @JvmStatic
        fun addHeaders(connection: HttpURLConnection, headers: Map<*, *>) {
            // Each key must be a String and each value a List of Strings, or the casts throw.
            // Every value is added on its own, so a field with several values is sent several
            // times. An empty list adds nothing.
            val entries: Iterator<*> = headers.entries.iterator()
            while (entries.hasNext()) {
                val entry: Map.Entry<*, *> = entries.next() as Map.Entry<*, *>
                val field: String = entry.key as String
                val values: Iterator<*> = (entry.value as List<*>).iterator()
                while (values.hasNext()) {
                    val value: String = values.next() as String
                    // addRequestProperty appends rather than replaces, so a map of Accept to [a,
                    // b] yields two Accept entries, a then b, next to any set earlier.
                    connection.addRequestProperty(field, value)
                }
            }
        }

        @JvmStatic
        fun setShadowElevation(
            divView: DivViewInfo,
            divBorder: BorderSpec?,
            target: View
        ) {
            // Views that handle borders themselves get the whole border. All other views get their
            // elevation set every time, so a reused view loses an elevation it had before.
            if (target is BorderAware) {
                target.applyBorder(divView, divBorder, target)
            } else {
                var elevation = 0.0f
                // A null or trivial border leaves the elevation at 0.
                if (divBorder != null && !BorderUtils.isTrivial(divBorder)) {
                    val expressionResolver = divView.resolver
                    // The default shadow elevation applies only when the shadow flag is true and
                    // no explicit shadow is given.
                    if (divBorder.hasShadow.evaluate(expressionResolver) as Boolean && divBorder.shadow == null
                    ) {
                        // getDimension returns pixels already scaled for the current density.
                        elevation = target.resources.getDimension(R.dimen.div_shadow_elevation)
                    }
                }
                target.elevation = elevation
            }
        }
    }

    /**
     * The context argument is ignored; the session supplies the owner used to send the tracking
     * URLs.
     */
    override fun onDismissed(context: Context?) {
        val session = target as AdSession
        // The closed-by-user tracking URLs are sent before the close handler runs.
        val list = session.tracking.events.urlsFor("closedByUser")
        ActionCallback.send(session.owner, list)
        // A session without a close holder only sends the tracking URLs.
        val closeHolder = session.closeHolder
        if (closeHolder != null) {
            (closeHolder.value as CloseHandler).onClose()
        }
    }

    override fun setLinkUri(linkUri: Uri?) {
        ContentInfoHelper.setLinkUri((target as ContentInfo.Builder), linkUri)
    }

    /**
     * Each call builds a new ContentInfo from the builder's current state and wraps it in a
     * TaggedDelegate and then a ContentPayload.
     */
    override fun build(): ContentPayload? =
        ContentPayload(TaggedDelegate((target as ContentInfo.Builder).build()))

    override fun setFlags(flags: Int) {
        ContentInfoHelper.setFlags((target as ContentInfo.Builder), flags)
    }

    /**
     * A null client makes close do nothing.
     */
    override fun close() {
        val client = target as ContentProviderClient?
        if (client != null) {
            client.release()
        }
    }

    override fun construct(): Any? {
        val type = target as Type
        // EnumMap needs its key class, so the type must be parameterized and its first argument
        // must be a plain Class. Anything else throws JsonIOException.
        if (type !is ParameterizedType) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        // For a type like EnumMap<Color, String> the first argument is Color's class and
        // construction succeeds; for a raw EnumMap the first check throws.
        val keyType: Type = type.actualTypeArguments[0]
        if (keyType !is Class<*>) {
            throw JsonIOException("Invalid EnumMap type: $type")
        }
        // The key class is only known at runtime; the cast is erased
        @Suppress("UNCHECKED_CAST")
        return EnumMap<Thread.State, Any?>(keyType as Class<Thread.State>)
    }

    /**
     * The item is looked up by position, which must be inside the list or the lookup throws; a
     * null list, null item or item without an action does nothing.
     */
    override fun onItemClick(event: ResultEvent) {
        val strip = target as TabStrip
        // Clicks that arrive while the strip has no host are ignored.
        if (strip.host == null) return
        val position = event.position
        val items = strip.items
        if (items != null) {
            val item = items[position] as TabItem?
            val action = if (item == null) null else item.source.action
            if (action != null) {
                val clickHandler = ((strip.host as DialogBinding).payload as TabsBinding).clickHandler
                val bindingContext = clickHandler.bindingContext
                val divView = bindingContext.divView
                val viewContext = divView as? DivViewContext
                // The action handler is null unless the div view is a DivViewContext.
                val actionHandler = if (viewContext != null) viewContext.actionHandler else null
                // The action goes to the click handler's dispatcher tagged "click", together with
                // the view's resolver and whatever action handler was found.
                clickHandler.dispatcher.handleAction(
                    divView,
                    bindingContext.resolver,
                    action,
                    "click",
                    null,
                    actionHandler
                )
            }
        }
    }

    // The first frame decides which animation is built
    override fun createSelector(): FrameAnimation? {
        @Suppress("UNCHECKED_CAST")
        val frames = target as ArrayList<Any?>
        // The list must be non-empty, because the first frame is read without a check.
        if ((frames[0] as Frame).isStatic()) {
            // A static first frame gives a ValueFrameAnimation over the whole list even when later
            // frames are not static; otherwise an InterpolatedFrameAnimation takes the list.
            return ValueFrameAnimation(frames, 1)
        }
        return InterpolatedFrameAnimation(frames)
    }

    /**
     * Returns the wrapped list itself rather than a copy.
     */
    override fun getItems(): List<*>? {
        return target as ArrayList<*>
    }

    override fun isSingleItem(): Boolean {
        val frames = target as ArrayList<*>
        // True only for exactly one frame, and that frame must be static.
        return frames.size == 1 && (frames[0] as Frame).isStatic()
    }

    /**
     * A stored value that is not an EntityTemplate throws ClassCastException.
     */
    override fun get(templateId: String): EntityTemplate? {
        @Suppress("UNCHECKED_CAST")
        return (target as SimpleMap<String, *>).get(templateId) as EntityTemplate?
    }

    /**
     * Removing a route that is not in the set leaves the set unchanged.
     */
    @Synchronized
    fun removeRoute(route: ConnectionRoute) {
        @Suppress("UNCHECKED_CAST")
        (target as LinkedHashSet<ConnectionRoute>).remove(route)
    }

    override fun onLoadCompleted(
        manifestCopyInLoad: LoadTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long
    ) {
        (target as DashMediaSource).x(manifestCopyInLoad as ParsingLoadTask, elapsedRealtimeMs, loadDurationMs)
    }

    /**
     * The released flag is not forwarded; cancel passes on the same three values as completion.
     */
    override fun onLoadCanceled(
        manifestCopyInLoad: LoadTask,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        released: Boolean
    ) {
        (target as DashMediaSource).w(manifestCopyInLoad as ParsingLoadTask, elapsedRealtimeMs, loadDurationMs)
    }

    /**
     * commit writes synchronously and returns only after the change is stored, unlike apply.
     */
    @Synchronized
    fun clearPreferences() {
        (target as SharedPreferences).edit().clear().commit()
    }

    /**
     * Passes this object along with the id and JSON, and lets any JSONException reach the caller.
     */
    @Throws(JSONException::class)
    override fun parseTemplate(
        templateId: String?,
        json: JSONObject?,
    ): EntityTemplate? {
        return Logger2.getTemplateOrThrow(this, templateId, json)
    }

    /**
     * The fixed selection "query = ?" has one placeholder, which selectionArgs fills; sort order
     * and cancellation signal are passed as null.
     */
    override fun query(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // A null client gives a null cursor, and so does a RemoteException.
        val client = target as ContentProviderClient? ?: return null
        try {
            // Any exception other than RemoteException escapes to the caller.
            return client.query(
                uri,
                projection,
                "query = ?",
                selectionArgs,
                null,
                null
            )
        } catch (e: RemoteException) {
            Log.w("FontsProvider", "Unable to query the content provider", e)
            return null
        }
    }

    /**
     * Only the error's message reaches the mediation callback, and the init flag set on success is
     * left as it was.
     */
    override fun onInitFailed(error: IronSourceError) {
        (target as InitializationCompleteCallback).onInitializationFailed(error.errorMessage)
    }

    override fun onInitSuccess() {
        // The flag is set before the callback, so code run by the callback already sees the init
        // as done.
        IronSourceMediationAdapter.b.set(true)
        (target as InitializationCompleteCallback).onInitializationSucceeded()
    }

    /**
     * The registry is ignored; each call builds a new AssetPathLoader over the wrapped
     * AssetManager, passing this object as well.
     */
    override fun createFetcher(registry: LoaderRegistry?): DataLoader? {
        return AssetPathLoader(0, target as AssetManager, this)
    }

    /**
     * Does nothing while the strip has no host; otherwise moves the tabs' pager to the clicked
     * position.
     */
    override fun setCurrentPage(event: ResultEvent) {
        val host = (target as TabStrip).host ?: return
        val position = event.position
        ((host as DialogBinding).payload as TabsBinding).pager.setCurrentItem(position)
    }

    override fun onLoadError(
        manifestCopyInLoad: LoadTask?,
        elapsedRealtimeMs: Long,
        loadDurationMs: Long,
        exception: IOException?,
        errorCount: Int
    ): RetryDecision {
        // The load task must be a ParsingLoadTask; a null one throws here even though the
        // parameter is nullable.
        val loadable = manifestCopyInLoad as ParsingLoadTask
        val mediaSource = target as DashMediaSource
        val idSource = LoadEventData.idSource
        val taskId = loadable.taskId
        val dataSource = loadable.dataSource
        val uri = dataSource.d
        val headers = dataSource.f
        val eventData = LoadEventData(headers, loadDurationMs)

        // Fatal errors are not retried; the rest back off for at most five seconds
        var retryDelayMs = -9223372036854775807L
        // Parser, file-not-found, cleartext and unexpected-loader errors skip the walk and keep
        // the sentinel, so they are fatal.
        if (exception !is ParserException &&
            exception !is FileNotFoundException &&
            exception !is CleartextNotPermittedException &&
            exception !is UnexpectedLoaderException
        ) {
            DataSourceException.c
            // A null exception passes the type checks and reaches the end of the walk at once, so
            // it is retried.
            var cause: Throwable? = exception
            // Walks the cause chain. Reaching the end without a match sets a retry delay. A
            // DataSourceException whose b is 2008 at any depth stops the walk and leaves the error
            // fatal.
            while (true) {
                if (cause == null) {
                    // An errorCount of 1 retries after 0 ms, 3 after 2000 ms, and 6 or more after
                    // the 5000 ms cap.
                    retryDelayMs = min((errorCount - 1) * 1000, 5000).toLong()
                    break
                }
                if (cause is DataSourceException && cause.b == 2008) {
                    break
                }
                cause = cause.cause
            }
        }

        // The unset-time value doubles as the no-retry marker, so still holding it here means the
        // error is fatal.
        val decision = if (retryDelayMs == -9223372036854775807L) {
            TaskLoader.FATAL_ERROR
        } else {
            // Every non-fatal case gets a RetryDecision, including one with a zero delay.
            RetryDecision(0, retryDelayMs, false)
        }
        // A load that will not be retried is reported as canceled.
        val wasCanceled = !decision.isRetry()
        // The error is reported on every call, retried or not, before the decision is returned.
        mediaSource.q.dispatchLoadError(eventData, loadable.dataType, exception, wasCanceled)
        return decision
    }

    override fun setExtras(extras: Bundle?) {
        ContentInfoHelper.setExtras((target as ContentInfo.Builder), extras)
    }

    /**
     * Uses only its arguments, not target, and returns a new loader on each call.
     */
    override fun buildLoader(manager: AssetManager?, path: String?): e_2? {
        return k_2(manager, path, 1)
    }
}
