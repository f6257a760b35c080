/*
 * Packs many small jobs into one Runnable: a constructor fixes an integer kind and a target
 * object, and run() casts the target to the type that kind needs and performs the matching job.
 * The jobs include an invalidation check on a Room database, a task-runner worker loop, a service
 * bind, auto-scroll animation frames, a reference reaper, bottom-sheet settling, ad view updates,
 * a menu rebuild and a WebSocket write loop. The kind and target never change after construction,
 * so an instance does the same job every time it runs. Several kinds repost or resubmit the same
 * instance, so one object can run many times. invalidateInternal calls readInvalidatedTableIds
 * inside its own transaction.
 */
package app.ui.listeners

import android.content.Context
import android.content.Intent
import android.database.sqlite.SQLiteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.animation.AnimationUtils

import androidx.lifecycle.K_2
import androidx.viewpager.widget.ViewPager

import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.iab.omid.library.corpmailru.adsession.AdSession

import ads.AdFrame
import ads.CloseView
import ads.CountdownTimerView
import ads.MediaPlayerView
import ads.MraidView
import ads.PromoView
import ads.RefreshingAd
import ads.VideoPlayerView

import app.div.impression.ImpressionSource
import app.executors.TaskLogging
import app.ignite.IgniteServiceConnection
import appbar.ToolbarMenuHost
import autoscroll.AutoScroller
import callbacks.TaskCompletion
import cleanup.ReferenceReaper
import continuations.TaskContinuation
import debug.DebugLog
import diagnostics.ErrorDetails
import dragging.DragHelper
import drawables.AnimatedDrawable
import installations.InstallationsApi
import logging.IgniteLogging
import menus.MenuModel
import persistence.InvalidationTracker
import persistence.ObserverWrapper
import playback.ReleaseListener
import preload.PreloadState
import query.SqlQuery
import refresh.RefreshController
import refs.TrackedReference
import scheduling.TaskRunner
import sheets.SettleTracker
import startup.DeferredCall
import tracking.ErrorType
import tracking.EventTracker
import tracking.EventType

import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.nio.ByteBuffer
import java.util.Date
import java.util.concurrent.LinkedBlockingQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.logging.Level

import org.java_websocket.client.WebSocketClient

/**
 * The library branches of app.ui.listeners.HideControlsTask (OkHttp's task runner, Room's
 * invalidation tracker, Firebase, ViewPager, Material, ad SDK internals), moved here unchanged; its
 * onboarding branch (kind 4) stands in HideControlsTask.kt. This file stays out of the build.
 */
// Runnable that performs one of several actions on its target, chosen by kind.
class HideControlsTask : Runnable {

    /**
     * Selects the branch in run(): 0 to 28 are handled explicitly, and any other value treats the
     * target as a WebSocketClient write loop.
     */
    val kind: Int
    /**
     * Set once by a constructor. It is the object the kind works on, or a WeakReference for kind
     * 23.
     */
    val target: Any?

    constructor(impressionSource: ImpressionSource, preloadState: PreloadState) {
        // The impression source is not stored. Only the preload state becomes the target, and kind
        // 24 clears its item list.
        kind = 24
        target = preloadState
    }

    constructor(promoView: PromoView) {
        // Kind 20 logs and then shows the promo view's close button.
        kind = 20
        target = promoView
    }

    constructor(refreshingAd: RefreshingAd) {
        kind = 23
        // The ad is held weakly, so a queued task does not keep it reachable. Kind 23 refreshes it
        // only if it has not been collected.
        target = WeakReference(refreshingAd)
    }

    /**
     * The target's runtime type must match what run() casts to for this kind, or run() throws
     * ClassCastException.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    private fun bindIgniteService() {
        // Kind 3 lands here, so the target must be the connection.
        val connection = target as IgniteServiceConnection
        // The bind runs under the connection's bindLock. If the context is null, nothing is bound.
        synchronized(connection.bindLock) {
            val bindIntent = Intent()
            // The service is addressed by an explicit package and class name, so the bind can
            // reach only that one component.
            bindIntent.setClassName(connection.servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
            val context = connection.context
            if (context != null) {
                try {
                    // BIND_AUTO_CREATE lets the bind start the service if it is not running. The
                    // connection itself receives the connect and disconnect callbacks.
                    context.bindService(bindIntent, connection, Context.BIND_AUTO_CREATE)
                } catch (e: Throwable) {
                    val logger = IgniteLogging.shared.logger
                    logger?.e("Failed to bind IgniteRemoteService", e)
                    // A "Too many bind requests" failure is only logged. Every other bind failure
                    // is also reported as an IGNITE_SERVICE_UNAVAILABLE error event.
                    if (e.message?.contains("Too many bind requests") == true) {
                        return
                    }
                    EventTracker.track(
                        EventType.ONE_DT_GENERAL_ERROR,
                        ErrorDetails.of(e, ErrorType.IGNITE_SERVICE_UNAVAILABLE)
                    )
                }
            }
        }
    }

    private fun invalidateInternal() {
        val tracker = target as InvalidationTracker
        // The read lock lets this check run alongside other readers while keeping out any holder
        // of the database's write lock.
        val readLock = tracker.database.readWriteLock.readLock()
        // The read lock is released in the finally block on every path, including the early
        // returns below.
        readLock.lock()
        val tablesToUpdate: Set<Int> = try {
            // An uninitialized tracker ends the run with no observer notified.
            if (!tracker.ensureInitialized()) {
                return
            }
            // Clearing the flag atomically means only one run consumes each refresh request. If
            // the flag was already false, there is nothing to do.
            if (!tracker.pendingRefresh.compareAndSet(true, false)) {
                return
            }
            // A transaction already open on the writable database stops the run here, so this
            // check never starts a nested transaction.
            if (tracker.database.getOpenHelper().writableDatabase.inTransaction()) {
                return
            }
            val sQLiteDatabase = tracker.database.getOpenHelper().writableDatabase
            sQLiteDatabase.beginTransaction()
            try {
                // The invalidated ids are read and their rows reset in this one transaction, which
                // is marked successful only if both steps finish without throwing.
                readInvalidatedTableIds()
                    .also { sQLiteDatabase.setTransactionSuccessful() }
            } finally {
                sQLiteDatabase.endTransaction()
            }
        } catch (e: IllegalStateException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            // Both caught failures become an empty set, which skips the notification step below.
            emptySet()
        } catch (e: SQLiteException) {
            Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
            emptySet()
        } finally {
            readLock.unlock()
        }
        // Observers are notified after the read lock is released, while holding the observerMap
        // lock.
        if (tablesToUpdate.isNotEmpty()) {
            synchronized(tracker.observerMap) {
                // Every registered observer is given the same set of table ids.
                for (entry in tracker.observerMap) {
                    ((entry as Map.Entry<*, *>).value as ObserverWrapper).notifyTables(tablesToUpdate)
                }
            }
        }
    }

    private fun dispatchPendingValue() {
        val liveData = target as K_2<Any?>
        // The value is taken and the slot reset to K_2.k under the same lock, so each stored value
        // is handed out once. It is delivered outside the lock.
        val pendingValue = synchronized(liveData.a) {
            val value = liveData.f
            liveData.f = K_2.k
            value
        }
        liveData.k(pendingValue)
    }

    fun readInvalidatedTableIds(): Set<Int> {
        return (target as InvalidationTracker).let {
            val invalidatedTableIds = mutableSetOf<Int>()
            // Only column 0 of each matching row is read, as the table id.
            it.database.query(SqlQuery("SELECT * FROM room_table_modification_log WHERE invalidated = 1;", 1), null)
                .use { cursor ->
                    while (cursor.moveToNext()) {
                        invalidatedTableIds.add(cursor.getInt(0))
                    }
                }
            // The ids are copied into a read-only set. An empty result skips the cleanup
            // statement, so nothing is written when nothing was invalidated.
            val tableIds = invalidatedTableIds.toSet()
            if (tableIds.isNotEmpty()) {
                // Runs only when rows were invalidated, inside the caller's transaction. A null
                // statement throws IllegalStateException, which invalidateInternal logs.
                checkNotNull(it.cleanupStatement).execute()
            }
            tableIds
        }
    }

    override fun run() {
        // A return inside a branch ends only this run. Kinds 1 and 13 loop within a single run
        // until their exit condition is met.
        when (kind) {
            0 -> {
                // The view held at d.i is clicked as if tapped. Its drawables then jump to their
                // current state with no transition animation.
                val v = (target as TextInputLayout).d.i
                v.performClick()
                v.jumpDrawablesToCurrentState()
            }
            1 -> {
                val runner = target as TaskRunner
                while (true) {
                    // The worker loops until the runner has no task to give it, then exits.
                    val task = synchronized(runner) { runner.awaitTaskToRun() } ?: return
                    val logger = runner.logger
                    // Each task handed out is expected to belong to a queue. A null queue throws
                    // NullPointerException here, before the task runs.
                    val queue = task.queue!!
                    val loggable = logger.isLoggable(Level.FINE)
                    // The start time is read only when FINE logging is on.
                    var startNs = -1L
                    if (loggable) {
                        startNs = System.nanoTime()
                        TaskLogging.log(logger, task, queue, "starting")
                    }
                    try {
                        // When a task throws, this worker is resubmitted before the rethrow so the
                        // runner still has a thread. The failure is then logged and propagated.
                        try {
                            TaskRunner.runTask(runner, task)
                        } catch (e: Throwable) {
                            // hand this worker back to the executor before failing
                            synchronized(runner) {
                                (runner.backend.executor as ThreadPoolExecutor).execute(this)
                            }
                            throw e
                        }
                    } catch (e: Throwable) {
                        if (loggable) {
                            TaskLogging.log(
                                logger,
                                task,
                                queue,
                                "failed a run in ${TaskLogging.formatDuration(System.nanoTime() - startNs)}"
                            )
                        }
                        // Rethrowing ends this worker's loop. The copy submitted to the executor
                        // above takes over the remaining tasks.
                        throw e
                    }
                    if (loggable) {
                        TaskLogging.log(
                            logger,
                            task,
                            queue,
                            "finished run in ${TaskLogging.formatDuration(System.nanoTime() - startNs)}"
                        )
                    }
                }
            }
            // The deferred action runs synchronously on whichever thread runs this task.
            2 ->{
                (target as DeferredCall).action.execute()
            }
            3 ->{
                bindIgniteService()
            }
            5 -> {
                invalidateInternal()
            }
            6 -> {
                (target as ReleaseListener).onLoaderReleased()
            }
            7 -> {
                dispatchPendingValue()
            }
            8 -> {
                (target as ViewPager).let {
                    it.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                    // The scroll state is set to idle before the pages are repopulated.
                    it.populate()
                }
            }
            9 -> {
                (target as com.bumptech.glide.m_2).d.f(target as com.bumptech.glide.m_2)
            }
            10 -> {
                val mediaView = target as MediaView
                mediaView.removeAllViews()
                // The old component API reference is dropped before a fresh media API is created
                // from the stored constructor context.
                mediaView.mAdComponentViewApi = null
                mediaView.mMediaViewApi =
                    DynamicLoaderFactory.makeLoader(mediaView.mConstructorParams.getContext()).createMediaViewApi()
                // The new media API is attached before it is initialized with the original
                // constructor params.
                mediaView.attachAdComponentViewApi(mediaView.mMediaViewApi)
                mediaView.mMediaViewApi.initialize(mediaView.mConstructorParams, mediaView)
            }
            11 -> {
                (target as com.google.firebase.remoteconfig.internal.l).let {
                    // When it.a() is false, the whole branch is skipped and nothing is fetched.
                    if (it.a()) {
                        val configsFuture = it.o.b()
                        val today = Date(it.n.currentTimeMillis())
                        // While the current time is still before the time held by the configs
                        // result, h() runs instead of a new fetch.
                        if (today.before(configsFuture.b)) {
                            it.h()
                        } else {
                            val installations = it.i as InstallationsApi
                            val experimentsFuture =
                                installations.fetchId()
                            val fetchFuture = installations.fetchToken()
                            // The id and token fetches run concurrently. whenAllComplete waits for
                            // both, whether each succeeds or fails.
                            val allAsList = Tasks.whenAllComplete(experimentsFuture, fetchFuture)

                            val handler = TaskContinuation(8, it, experimentsFuture, fetchFuture)
                            // Both the continuation and the final completion handler run on this
                            // same executor.
                            val registered2DPriorityExecutor = it.f
                            val continueWithTask =
                                allAsList.continueWithTask(registered2DPriorityExecutor, handler)
                            // The completion handler runs after the chained task finishes, on
                            // success or failure.
                            Tasks.whenAllComplete(continueWithTask)
                                .continueWith(registered2DPriorityExecutor, TaskCompletion(21, it, continueWithTask))
                        }
                    }
                }
            }
            12 -> {
                (target as AutoScroller).run {
                    // When not animating, the runnable returns without reposting itself, which
                    // ends the frame loop.
                    if (!animating) {
                        return
                    }
                    val scrollState = scroller
                    if (needsReset) {
                        needsReset = false
                        val now = AnimationUtils.currentAnimationTimeMillis()
                        scrollState.startTime = now
                        scrollState.stopTime = -1L
                        scrollState.deltaTime = now
                        // A pending reset restarts the ramp from now. stopTime -1 means no stop
                        // has been requested yet.
                        scrollState.stopValue = 0.5f
                    }
                    // Stops once the ramp-down after a requested stop has elapsed, or as soon as
                    // shouldAnimate() is false.
                    if (scrollState.stopTime > 0 && AnimationUtils.currentAnimationTimeMillis() > scrollState.stopTime + scrollState.rampDownDuration || !shouldAnimate()) {
                        // Clearing the flag and returning skips the repost at the end of this
                        // branch, so the loop stops here.
                        animating = false
                        return
                    }
                    val view = targetView
                    if (needsCancel) {
                        needsCancel = false
                        val now = SystemClock.uptimeMillis()
                        // The cancel event makes the target view drop any touch it was tracking,
                        // so the drag that starts the scroll is not treated as a press.
                        val cancel =
                            MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, 0f, 0f, 0)
                        // A synthetic ACTION_CANCEL is sent once per request and recycled right
                        // after use.
                        view.onTouchEvent(cancel)
                        cancel.recycle()
                    }
                    // A deltaTime of 0 means no start or reset has set a reference time, so no
                    // elapsed time can be computed.
                    if (scrollState.deltaTime == 0L) {
                        throw RuntimeException("Cannot compute scroll delta before calling start()")
                    }
                    val currentTime = AnimationUtils.currentAnimationTimeMillis()
                    val value = scrollState.valueAt(currentTime)
                    val elapsed = currentTime - scrollState.deltaTime
                    // Storing the current time here means the next frame's elapsed time covers
                    // only the time since this frame.
                    scrollState.deltaTime = currentTime
                    // 4v(1 - v) peaks at 1 when v = 0.5. For example, 16 ms elapsed at v = 0.5
                    // with velocity 10 gives 160 px. At v = 0 or v = 1 it gives 0.
                    val dy =
                        (elapsed * (value * 4.0f + -4.0f * value * value) * scrollState.velocity).toInt()
                    listView.scrollListBy(dy)
                    // Reposts itself every animation frame until animating becomes false.
                    view.postOnAnimation(this@HideControlsTask)
                }
            }
            13 -> {
                (target as ReferenceReaper).let {
                    while (true) {
                        try {
                            while (true) {
                                // remove() blocks until a tracked reference is enqueued. After an
                                // interrupt the flag is restored and the reaper exits.
                                it.cleanUp((it.queue as ReferenceQueue<*>).remove() as TrackedReference)
                            }
                        } catch (e: InterruptedException) {
                            Thread.currentThread().interrupt()
                            return
                        }
                    }
                }
            }
            14 -> {
                (target as SettleTracker).let {
                    // Cleared first so a new settle runnable can be posted while this one runs.
                    it.posted = false
                    val bsb = it.behavior as BottomSheetBehavior<*>
                    val dragHelper = bsb.M
                    if (dragHelper != null && dragHelper.isSettling()) {
                        // While the drag helper is still settling, the settle continues toward the
                        // same target state.
                        it.continueSettling(it.targetState)
                    } else if (bsb.L == 2) {
                        bsb.I(it.targetState)
                    }
                }
            }
            15 -> {
                (target as AdFrame).let {
                    // The action runs only if one is set, and it is given the context of the
                    // frame's view.
                    it.action?.perform(it.view.context)
                }
            }
            16 -> {
                DebugLog.log(null, "InterstitialHtmlPresenter: Banner became just closeable")
                (target as CloseView).setVisibility(View.VISIBLE)
            }
            17 -> {
                DebugLog.log(
                    null,
                    "InterstitialMraidPresenter\$ShowCloseButtonRunnable: Banner became just closeable"
                )
                (target as MraidView).setCloseVisible(true)
            }
            18 -> {
                (target as VideoPlayerView).let {
                    val currentState = it.state

                    // Updates only in states 0 and 2.
                    if (currentState == 2 || currentState == 0)
                        it.update()
                }

            }
            19 -> {
                (target as MediaPlayerView).let {
                    // Updates only in state 2, a narrower condition than kind 18 uses.
                    if (it.state == 2) {
                        it.update()
                    }
                }
            }
            20 -> {
                DebugLog.log(
                    null,
                    "InterstitialPromoPresenter\$ShowCloseButtonRunnable: Banner became just closeable"
                )
                (target as PromoView).showCloseButton()
            }
            21 -> {
                // Only logs the session. This task's target holds it strongly for as long as the
                // task is reachable.
                DebugLog.log(null, "OmTracker: keep adSession " + target as AdSession)
            }

            22 -> {
                (target as CountdownTimerView).let {
                    if (it.mode != 1) {
                        if (it.mode == 2) {
                            // Mode 2 counts down 200 per run. For example, 600 remaining ticks at
                            // 400 and 200, then finishes on the third run. Mode 1 finishes at
                            // once. Other modes tick without counting down.
                            it.remaining -= 200
                        }
                        if (it.remaining > 0) {
                            it.tick()
                            return
                        }
                    }
                    it.finish()
                }
            }
            // If the ad has already been collected, this run does nothing.
            23 -> {

                (target as WeakReference<*>).run {
                    get()?.let {
                        (it as RefreshingAd).refresh()
                    }
                }
            }
            // The list is cleared in place, so every holder of the same list sees it empty. The
            // cast requires the items to be an ArrayList.
            24 -> {
                (target as PreloadState).let {
                    (it.items as ArrayList<*>).clear()
                }
            }
            25 -> {
                (target as DragHelper).let {
                    it.setDragState(0)
                }
            }
            26 -> {
                (target as RefreshController).let {
                    it.pending = false
                    it.update()
                }
            }
            27 -> {
                (target as ToolbarMenuHost).let {
                    // Panel id 0 is passed to both callback calls below.
                    val callback = it.windowCallback
                    val menu = it.getMenu()
                    val menuModel: MenuModel? = menu as? MenuModel
                    // Menu updates are suspended while it is rebuilt and resumed in the finally
                    // block, even if a callback throws.
                    menuModel?.suspendUpdates()
                    try {
                        menu.clear()
                        // onPreparePanel is called only if onCreatePanelMenu returned true. If
                        // either returns false, the menu is left empty.
                        if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                            // The second clear drops anything onCreatePanelMenu added before a
                            // false result.
                            menu.clear()
                        }
                    } finally {
                        menuModel?.resumeUpdates()
                    }
                }
            }
            28 -> {
                (target as AnimatedDrawable).let {
                    it.update(true)
                    it.invalidateSelf()
                }
            }
            else -> {
                (target as WebSocketClient).let {
                    // The thread id goes into the name so concurrent write threads can be told
                    // apart.
                    Thread.currentThread().name = "WebSocketWriteThread-" + Thread.currentThread().id
                    try {
                        try {
                            // Thread.interrupted() also clears the flag, so an interrupt seen here
                            // ends the loop without throwing and without the flush below.
                            while (!Thread.interrupted()) {
                                // take() blocks until a frame is queued. Only the bytes up to the
                                // buffer's limit are written.
                                val buffer = it.engine.b.take() as ByteBuffer
                                // Each buffer is written from index 0 of its backing array up to
                                // its limit, whatever its position, so every queued buffer must be
                                // array-backed.
                                it.ostream.write(buffer.array(), 0, buffer.limit())
                                it.ostream.flush()
                            }
                        } catch (e: InterruptedException) {
                            // on interrupt, write out what is still queued
                            for (buffer in it.engine.b as LinkedBlockingQueue<ByteBuffer>) {
                                // The queue is only iterated, not drained, so the buffers written
                                // here stay in it.
                                it.ostream.write(buffer.array(), 0, buffer.limit())
                                it.ostream.flush()
                            }
                        }
                    } catch (e: IOException) {
                        // A write failure in either loop is handed to the client through this
                        // accessor instead of escaping run().
                        WebSocketClient.`_access$300`(it, e)
                    } finally {
                        // Runs on every exit, including after an IOException, and then clears
                        // writeThread.
                        WebSocketClient.`_access$400`(it)
                        it.writeThread = null
                    }
                }
            }
        }
    }
}
