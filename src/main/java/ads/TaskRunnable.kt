/*
 * Runs one of many small deferred jobs from a single Runnable. The constructor pairs a target
 * object with an integer kind, and run() casts the target to the type that kind expects before
 * doing that job. Kinds 0 through 18 each have their own branch. Any other kind treats the target
 * as a Kotlin function and invokes it, which is what the one-argument constructor sets up. The
 * cast depends only on kind, so a mismatched pair fails with ClassCastException when run() is
 * called, not at construction.
 */
package ads

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Trace
import android.util.Log
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.work.impl.workers.ConstraintTrackingWorker
import app.inclusion.FontFileReader
import app.util.misc.AdItemBinding
import app.util2.CommonUtils
import com.google.android.material.carousel.CarouselLayoutManager
import com.google.android.material.sidesheet.SideSheetBehavior
import com.my.target.common.MyTargetContentProvider
import com.my.tracker.campaign.CampaignService
import java.util.concurrent.ScheduledExecutorService
import kotlin.math.ceil
import kotlin.math.floor
import org.web3j.tx.response.QueuingTransactionReceiptProcessor
import org.web3j.utils.Async
import compat.ContextCompat
import navigation.NavControllerHelper
import logging.Log2
import startup.ReadyFlags
import sidesheet.SideSheetCallback
import deferred.DeferredRunnable
import deferred.Releaser
import views.StarsRatingView
import workmanager.WorkManagerImpl
import emoji.FontLoader
import futures.CancelledState
import tags.Tags
import tracking.AdSlot

/**
 * Runnable that performs one of several deferred tasks on [target], selected by [kind].
 */
class TaskRunnable(val target: Any, val kind: Int) : Runnable {

    /**
     * Uses kind 19, which matches none of the numbered branches, so run() falls to the else branch
     * and simply invokes the function.
     */
    constructor(function: Function0<*>) : this(function, 19)

    override fun run() {
        when (kind) {
            0 -> {
                val imageLoader = target as ImageLoader
                // The reference is cleared after cancelling, so a second run finds nothing and
                // does nothing.
                imageLoader.pendingAction?.cancel(true)
                imageLoader.pendingAction = null
            }
            1 -> {
                val mraidContainer = target as MraidContainer
                // The flag is cleared only after the refresh, so a repeat run with no new request
                // does nothing.
                if (mraidContainer.pendingUpdate) {
                    mraidContainer.prepareUpdate()
                    mraidContainer.child.let {
                        it.setEnabled(false)
                        it.refresh()
                    }
                    mraidContainer.pendingUpdate = false
                }
            }
            2 -> {
                val deferredRunnable = target as DeferredRunnable
                // If the pending runnable throws, pending is not cleared and a later run will try
                // it again.
                deferredRunnable.pending?.let {
                    it.run()
                    deferredRunnable.pending = null
                }
            }
            3 -> { Releaser.release(target as Releaser) }
            4 -> {
                val provider = target as MyTargetContentProvider
                try {
                    // A missing context, a missing meta-data bundle or a non-integer value all
                    // throw here. The catch logs them instead of propagating.
                    val context = provider.context!!
                    val metaData = context.packageManager.getApplicationInfo(
                        context.packageName,
                        PackageManager.GET_META_DATA
                    ).metaData
                    // Only a value of exactly 0 turns auto-initialization off. A missing key gives
                    // null, which is not 0, so initialization still runs.
                    val value = metaData.get("com.my.target.autoInitMode") as Int?
                    if (value == 0) {
                        return
                    }
                    Log2.info("Start autoinitialization")
                    ReadyFlags.init(context)
                } catch (th: Throwable) {
                    Log2.info("Autoinitialization failed - " + th.message)
                }
            }
            5 -> {
                (target as CarouselLayoutManager).G0()
            }
            6 -> {
                (target as io.appmetrica.analytics.impl.e_2).a()
            }
            7 -> { io.appmetrica.analytics.impl.h2_2.a(target as io.appmetrica.analytics.impl.h2_2) }
            8 -> {
                io.appmetrica.analytics.impl.m1.a(target as Array<Any?>)
            }
            9 -> {
                (target as io.appmetrica.analytics.impl.m1).e()
            }
            10 -> {
                (target as io.appmetrica.analytics.impl.p0_2).o()
            }
            11 -> {
                (target as StarsRatingView).let {
                    // Nothing is drawn while b is 0 or less. Example with d = 3.4: filledCount is
                    // 3, emptyCount is ceil(1.6) = 2, and hasPartialStar is true because 0.4 >=
                    // 0.2. With d = 3.1 there is no partial star.
                    if (it.b > 0) {
                        val filledCount = floor(it.d).toInt()
                        val emptyCount = ceil(5.0f - it.d).toInt()
                        val hasPartialStar = it.d - filledCount >= 0.2f
                        try {
                            // The bitmap holds five slots, each (c + b) wide, and is b tall. An
                            // OutOfMemoryError aborts the redraw before g is cleared.
                            val width = ((it.c + it.b) * 5.0f).toInt()
                            val height = it.b
                            it.f = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                        } catch (e: OutOfMemoryError) {
                            Log2.warn(
                                null as String?,
                                "StarsRatingView: Unable to create rating bitmap because of OOME"
                            )
                            return
                        }
                        val canvas = Canvas(it.f)
                        val halfSize = it.b / 2
                        val paint = StarsRatingView.h
                        paint.color = -552162
                        canvas.drawPath(it.a(halfSize, 0, filledCount), paint)
                        // Empty stars start where the filled run ends. For example, c = 10, b = 40
                        // and filledCount = 3 give an offset of 150.
                        val emptyOffset = ((it.c + it.b) * filledCount.toFloat() + 0).toInt()
                        paint.color = -3355444
                        canvas.drawPath(it.a(halfSize, emptyOffset, emptyCount), paint)
                        if (hasPartialStar) {
                            val size = it.b
                            val fraction = (it.d.toDouble() - floor(it.d.toDouble())).toFloat()
                            paint.color = -552162
                            val partialPath = it.a(halfSize, 0, 1)
                            // The partial star is drawn at full size into a bitmap that is only
                            // size * fraction wide, which clips it to its left part. It is then
                            // copied over the first empty star. For example, size 40 and fraction
                            // 0.4 give a 16 px strip placed from emptyOffset to emptyOffset + 16.
                            val partialRight = (emptyOffset + size * fraction).toInt()
                            val bitmap =
                                Bitmap.createBitmap((size * fraction).toInt(), size, Bitmap.Config.ARGB_8888)
                            Canvas(bitmap).drawPath(partialPath, paint)
                            canvas.drawBitmap(bitmap, null as Rect?, Rect(emptyOffset, 0, partialRight, size), paint)
                        }
                        it.invalidate()
                        it.g = false
                    }
                }
            }
            12 -> {
                // Loads the emoji font and hands the metadata or the failure to the callback.
                val loader = target as FontLoader
                // The lock is held only for the callback check, so the font fetch below runs
                // without it.
                synchronized(loader.lock) {
                    loader.callback ?: return
                }
                try {
                    val fontFetchResult = loader.fetchFont()
                    val resultCode = fontFetchResult.resultCode
                    if (resultCode == 2) {
                        synchronized(loader.lock) {}
                    }
                    // Any code other than 0 becomes an exception, so the final catch reports it
                    // through z.
                    if (resultCode != 0) {
                        throw java.lang.RuntimeException("fetchFonts result is not OK. (" + resultCode + ")")
                    }
                    val metadataRepo = try {
                        // This section is closed by the outermost finally, so it ends even when
                        // building the typeface or metadata fails.
                        Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface")
                        NavControllerHelper.beginSection("TypefaceCompat.createFromFontInfo")
                        val typeface = try {
                            T.g_2.a_5.p(loader.context, arrayOf(fontFetchResult), 0)
                        } finally {
                            // Trace.endSection ends the most recently begun section on this
                            // thread, even if typeface creation throws.
                            Trace.endSection()
                        }
                        val loadEmojiFont = FontFileReader.mapFile(
                            loader.context,
                            fontFetchResult.uri
                        )
                        // Both the mapped font file and the typeface are needed. If either is
                        // null, the error goes to the callback's z.
                        if (loadEmojiFont == null || typeface == null) {
                            throw java.lang.RuntimeException("Unable to open file.")
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create")
                            AdItemBinding(
                                typeface,
                                CommonUtils.readMetadata(loadEmojiFont)
                            )
                        } finally {
                            Trace.endSection()
                        }
                    } finally {
                        Trace.endSection()
                    }
                    // The callback is read again under the lock, so one cleared during the fetch
                    // receives nothing.
                    synchronized(loader.lock) {
                        loader.callback?.A(metadataRepo)
                    }
                    // If cleanUp throws here, the catch below reports that throwable and calls
                    // cleanUp a second time.
                    loader.cleanUp()
                } catch (th3: Throwable) {
                    synchronized(loader.lock) {
                        loader.callback?.z(th3)
                    }
                    loader.cleanUp()
                }
            }
            13 -> { QueuingTransactionReceiptProcessor.a(target as QueuingTransactionReceiptProcessor) }
            14 -> { Async.b(target as ScheduledExecutorService) }
            15 -> {
                val view = target as View
                // The !! throws if no InputMethodManager is available. The flag 1 is
                // InputMethodManager.SHOW_IMPLICIT.
                ContextCompat.getSystemService(view.context, InputMethodManager::class.java)!!.showSoftInput(view, 1)
            }
            16 -> { (target as CampaignService).stopSelf() }
            17 -> delegateWork()
            18 -> {
                val sideSheetCallback = target as SideSheetCallback
                // isPosted is cleared before any branch, so every run leaves it false whichever
                // path follows.
                sideSheetCallback.isPosted = false
                val sideSheetLayout = sideSheetCallback.behavior
                val sideSheetBehavior = sideSheetLayout as SideSheetBehavior<*>
                val dragTask = sideSheetBehavior.i
                // With no drag helper, or when g() returns false, the sheet is set straight to
                // targetState, but only while h equals 2. Otherwise settling continues toward
                // targetState.
                if (dragTask == null || !dragTask.g()) {
                    if (sideSheetBehavior.h == 2) {
                        sideSheetBehavior.w(sideSheetCallback.targetState)
                    }
                } else {
                    sideSheetCallback.continueSettling(sideSheetCallback.targetState)
                }
            }
            else -> (target as Function0<*>).invoke()
        }
    }

    private fun delegateWork() {
        with(target as ConstraintTrackingWorker) {
            // Returns before any work if f already holds a CancelledState.
            if (this.f.b is CancelledState) {
                return
            }
            val className = inputData.b("androidx.work.impl.workers.ConstraintTrackingWorker.ARGUMENT_CLASS_NAME")
            val logger = androidx.work.t_2.d()
            // A null or empty class name means there is nothing to delegate to, so the o_2 result
            // is recorded.
            if (className != null && className.length != 0) {
                this.g = this.workerFactory.a(this.applicationContext, className, this.b)
                // A null from the factory is handled the same way as a missing class name.
                if (this.g == null) {
                    logger.a(Tags.CONSTRAINT_TRACKING, "No worker to delegate to.")
                    f.i(androidx.work.o_2())
                    return
                }
                val workManagerImpl = WorkManagerImpl.getInstance(this.applicationContext)
                val dao = workManagerImpl.c.u()
                val idStr = this.id.toString()
                val workSpec = dao.h(idStr)
                // With no stored work spec for this id, constraints cannot be tracked, so the o_2
                // result is recorded.
                if (workSpec == null) {
                    f.i(androidx.work.o_2())
                } else {
                    val workConstraintsTracker = AdSlot(
                        workManagerImpl.j,
                        this
                    )
                    // Only this worker's own spec is tracked, and isMet is checked for the same id
                    // straight after.
                    workConstraintsTracker.track(listOf(workSpec))
                    val id2 = this.id.toString()
                    if (workConstraintsTracker.isMet(id2)) {
                        logger.a(Tags.CONSTRAINT_TRACKING, "Constraints met for delegate $className")
                        try {
                            val delegate = this.g!!
                            val future = delegate.startWork()
                            // The listener runs on backgroundExecutor once the delegate's future
                            // finishes. DispatchRunnable kind 15 receives this worker and that
                            // future.
                            future.addListener(
                                DispatchRunnable(15, this, future),
                                this.backgroundExecutor
                            )
                        } catch (th: Throwable) {
                            val tag = Tags.CONSTRAINT_TRACKING
                            val message = "Delegated worker $className threw exception in startWork."
                            // The stack trace is logged only when the logger's level a is 3 or
                            // lower, which is the value of Log.DEBUG.
                            if (logger.a <= 3) {
                                Log.d(tag, message, th)
                            }
                            // Under lock c, flag d chooses the result. When it is set, a retry is
                            // logged and p_2 is recorded. When it is clear, o_2 is recorded.
                            synchronized(this.c) {
                                if (this.d) {
                                    logger.a(tag, "Constraints were unmet, Retrying.")
                                    f.i(androidx.work.p_2())
                                } else {
                                    f.i(androidx.work.o_2())
                                }
                            }
                        }
                    } else {
                        logger.a(Tags.CONSTRAINT_TRACKING, "Constraints not met for delegate $className. Requesting retry.")
                        // Unmet constraints record p_2, which the log line above reports as a
                        // retry request.
                        f.i(androidx.work.p_2())
                    }
                }
            } else {
                logger.b(Tags.CONSTRAINT_TRACKING, "No worker to delegate to.")
                f.i(androidx.work.o_2())
            }
        }
    }
}
