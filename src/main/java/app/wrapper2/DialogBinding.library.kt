/*
 * One class implements many unrelated callback, factory and helper interfaces, and each instance
 * serves only the role its constructor chose. The object that role needs is kept in payload. Most
 * methods cast payload back and forward the call: DASH load events go to a DashMediaSource, ad
 * lifecycle events go to the ad's listener, and Crashlytics settings go to a controller. A few
 * roles keep shared state in payload and lock on the payload object itself: a pool capped at ten
 * in an ArrayDeque, a set read through getAll, and a write-once slot in setIfAbsent. The
 * RenderScript held for blur lives as long as the instance, while each call creates and destroys
 * its own allocations.
 */
package app.wrapper2

import A0.x_2
import C1.f_2
import F0.M_2
import F0.o_2
import O7.B_2
import O7.r_2
import Qb.l
import S0.i_2
import S0.p_2
import a0.s0_2
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Matrix
import android.os.Bundle
import android.os.Handler
import android.renderscript.Allocation
import android.renderscript.Element
import android.renderscript.RenderScript
import android.renderscript.ScriptIntrinsicBlur
import android.util.Log
import android.view.GestureDetector
import android.view.View
import android.view.accessibility.AccessibilityNodeInfo
import androidx.media3.exoplayer.dash.DashMediaSource
import c7.m_2
import com.facebook.ads.MediaView
import com.facebook.ads.MediaViewListener
import com.google.ads.mediation.facebook.rtb.FacebookRtbNativeAd
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.Collections

/**
 * The library members of app.wrapper2.DialogBinding (Media3, Gson, Crashlytics, Facebook and
 * myTarget ads, RenderScript blur, DivKit, Material), moved here unchanged; its dialog binding
 * (kind 17) stands in DialogBinding.kt. This file stays out of the build.
 *
 * Each instance holds one payload whose type depends on kind. Methods cast payload to the type
 * they expect, so calling a method that doesn't match the kind throws ClassCastException.
 */
class DialogBinding(
    var payload: Any?,
    val kind: Int
) : s1.k_2, E6.c_2, i_2<p_2<Long>>, Hb.c_2, K0.c_2, r_2<Any>, Ca.e_2<Boolean>, a7.a_2,
    SuccessContinuation<k7.a_2, Void>, MediaViewListener, a0.r_2, ads.I0_2 {

    /**
     * These constructors store the argument itself as payload under kinds 14, 24, 18 and 13, so
     * each later cast depends on which constructor was used.
     */
    constructor(storageStatementsExecutor: l) : this(storageStatementsExecutor, 14)
    constructor(optional: Yb.b_2) : this(optional, 24)
    constructor(renderScript: RenderScript) : this(renderScript, 18)
    constructor(imageLoader: Fa.b_2) : this(imageLoader, 13)
    /**
     * A manifest with no meta-data block yields Bundle.EMPTY, so later lookups see absent keys
     * instead of a null bundle.
     */
    constructor(context: Context) : this(context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData ?: Bundle.EMPTY, 10)
    /**
     * Kinds 1, 7, 9 and 28 get their own payload and 26 gets none. Any other kind gets a HashSet,
     * which getAll expects.
     */
    constructor(kind: Int) : this(
        when (kind) {
            1 -> x_2()
            7 -> I0.d_2(5, 1.0f, false)
            9 -> J7.o_2(6)
            26 -> null
            28 -> ArrayDeque<Any?>()
            else -> HashSet<Any?>()
        }, kind
    )
    /**
     * The payload is the GestureDetector built here, not the listener, so kind 19 reaches the
     * listener only through that detector.
     */
    constructor(context: Context, listener: GestureDetector.SimpleOnGestureListener, handler: Handler?) : this(GestureDetector(context, listener, handler), 19)
    /**
     * Only the controller is kept as payload; then() later casts it back to c7.k_2 to build its
     * tasks.
     */
    constructor(controller: c7.k_2, name: String) : this(controller, 22)

    companion object {
        // Volatile makes a write to instance on one thread visible to reads on other threads
        // without locking.
        @Volatile
        @JvmField
        var instance: DialogBinding? = null

        // For example, arguments (3, 2, 0) describe three rows and two columns, with selection
        // mode 0 passed straight to the platform CollectionInfo.
        @JvmStatic
        fun createCollectionInfo(rowCount: Int, columnCount: Int, selectionMode: Int): DialogBinding {
            // The collection is always reported as non-hierarchical.
            return DialogBinding(AccessibilityNodeInfo.CollectionInfo.obtain(rowCount, columnCount, false, selectionMode), 21)
        }

        // A new bitmap is returned and the source is not modified. Filtering is off, so pixels are
        // moved as they are and not interpolated.
        @JvmStatic
        fun mirrorBitmap(bitmap: Bitmap): Bitmap {
            val matrix = Matrix()
            // A horizontal mirror. createBitmap keeps the original width and height, so the
            // flipped pixels stay inside the same bounds.
            matrix.preScale(-1f, 1f)
            val result = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            // Density is always set to 160, whatever the source bitmap's density was.
            result.density = 160
            return result
        }
    }

    /**
     * The released flag is accepted but not passed to DashMediaSource.w.
     */
    override fun a(loadable: p_2<Long>, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean) {
        (payload as DashMediaSource).w(loadable, elapsedRealtimeMs, loadDurationMs)
    }

    override fun b() {
    }

    /**
     * If no listener is set in h, the click is dropped without any other effect.
     */
    override fun c() {
        val ad = payload as f8.k_2
        ad.h?.onClick(ad)
    }

    override fun construct(): Any? {
        // Kind 11 holds a Class created through B_2.a. Every other kind arriving here must hold a
        // Constructor, which is invoked with no arguments.
        if (kind != 11) {
            val type = payload as Constructor<*>
            try {
                return type.newInstance()
            } catch (e: InstantiationException) {
                throw RuntimeException("Failed to invoke constructor '" + R7.c_2.b(type) + "' with no args", e)
            } catch (e: InvocationTargetException) {
                // Unwraps the exception the constructor itself threw, so the reported cause is
                // that failure rather than the reflection wrapper.
                throw RuntimeException("Failed to invoke constructor '" + R7.c_2.b(type) + "' with no args", e.cause)
            } catch (e: IllegalAccessException) {
                throw RuntimeException("Unexpected IllegalAccessException occurred (Gson 2.10.1). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.", e)
            }
        } else {
            val rawType = payload as Class<*>
            return try {
                // Any exception thrown by B_2.a is wrapped in a message that names the class, and
                // the original is kept as the cause.
                B_2.a.a(rawType)
            } catch (e: Exception) {
                throw RuntimeException("Unable to create instance of $rawType. Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.", e)
            }
        }
    }

    /**
     * The tracker built here is stored in ad.g, where g() looks for it. If d() has not run first,
     * g() skips tracking and only notifies the listener.
     */
    override fun d() {
        val ad = payload as f8.k_2
        val config = ad.c as e8.c3_2
        val source = config.a
        val tracker = androidx.media3.exoplayer.video.g_2(source, "myTarget", 4)
        tracker.c = config.b
        ad.g = tracker
    }

    /**
     * As in f(), a null listener means the event is dropped without notice.
     */
    override fun e() {
        val ad = payload as f8.k_2
        val listener = ad.h
        listener?.onFailedToShow(ad)
    }

    override fun f() {
        val ad = payload as f8.k_2
        val listener = ad.h
        listener?.onDismiss(ad)
    }

    override fun g() {
        val ad = payload as f8.k_2
        val tracker = ad.g
        // Tracking runs only when d() has already stored a tracker, and it runs before the
        // listener's onDisplay.
        if (tracker != null) {
            tracker.a()
            ad.g.c(ad.d)
        }
        val listener = ad.h
        listener?.onDisplay(ad)
    }

    /**
     * Returns null when the lock object has no entry for the key taken from owner.d. Otherwise the
     * entry is wrapped in B2.j_2 together with 0.
     */
    fun fetchEntry(): B2.j_2? {
        val owner = payload as B2.b_2
        val lock = owner.e as B2.h_2
        // w(true) and the lookup share one lock hold, so no other holder of the lock can run
        // between them.
        val entry = synchronized(lock) {
            owner.w(true)
            lock.d((owner.d as B2.c_2).a)
        }
        return if (entry != null) B2.j_2(entry, 0) else null
    }

    /**
     * Every recognised top-level box in the slice becomes exactly one cue. All cues go to output
     * together in a single s1.a_2, and an input with no such boxes delivers an empty list.
     */
    override fun i(data: ByteArray, offset: Int, length: Int, options: s1.j_2, output: A0.d_2<s1.a_2>) {
        val bytes = payload as x_2
        bytes.D(data, offset + length)
        bytes.F(offset)
        val cues = ArrayList<z0.b_2>()
        // Each box needs an 8-byte header, and boxSize includes it. For example, a 40-byte box
        // carries 32 bytes of body, which is why 8 is subtracted before skipping or walking
        // children.
        while (bytes.a() > 0) {
            A0.a_2.c("Incomplete Mp4Webvtt Top Level box header found.", bytes.a() >= 8)
            val boxSize = bytes.g()

            // Only top-level boxes of this type are walked. Any other box is skipped whole by the
            // step after this branch.
            if (bytes.g() == 1987343459) {
                var remaining = boxSize - 8
                var text: CharSequence? = null
                var builder: z0.a_2? = null
                // remaining counts the parent body bytes still unread, and each child lowers it by
                // its full size. For example, a 40-byte parent leaves 32, and children of 12 and
                // 20 bytes bring it to exactly 0.
                while (remaining > 0) {
                    A0.a_2.c("Incomplete vtt cue box header found.", remaining >= 8)
                    val cueBoxSize = bytes.g()
                    val vttCueBoxType = bytes.g()
                    remaining -= 8
                    val cueLength = cueBoxSize - 8
                    // The child body is read as a string before its type is checked, so every
                    // child is consumed even when it is ignored.
                    val str = String(bytes.a, bytes.b, cueLength, J6.e_2.c)
                    bytes.G(cueLength)
                    remaining -= cueLength
                    // One child type is parsed by A1.i_2.e into a builder, and another becomes the
                    // cue text. Other child types are consumed and ignored.
                    if (vttCueBoxType == 1937011815) {
                        val cueInfo = A1.h_2()
                        A1.i_2.e(str, cueInfo)
                        builder = cueInfo.a()
                        continue
                    }
                    if (vttCueBoxType == 1885436268) {
                        // Each text child overwrites text, and each settings child overwrites
                        // builder, so the last child of each type wins.
                        text = A1.i_2.f(null, str.trim { it <= ' ' }, Collections.emptyList())
                    }
                }
                // A cue box with no text child still yields a cue, with empty text.
                if (text == null) {
                    text = ""
                }
                val cue: z0.b_2
                // The parsed builder keeps its other fields; only its text is replaced.
                if (builder != null) {
                    builder.a = text
                    cue = builder.a()
                } else {
                    val cueInfo = A1.h_2()
                    cueInfo.c = text
                    cue = cueInfo.a().a()
                }
                cues.add(cue)
                continue
            }
            bytes.G(boxSize - 8)
        }
        val result = s1.a_2(cues, -9223372036854775807L, -9223372036854775807L)
        output.accept(result)
    }

    /**
     * The lock is held only while the view is created. Iterating the returned view later happens
     * without that lock.
     */
    fun getAll(): Set<*> {
        // This returns a read-only view, not a copy, so later additions to the set show through
        // it.
        synchronized(payload as HashSet<*>) {
            return Collections.unmodifiableSet(payload as HashSet<*>)
        }
    }

    override fun k(loadable: p_2<Long>, elapsedRealtimeMs: Long, loadDurationMs: Long) {
        val source = payload as DashMediaSource
        val loadEventInfo = N0.p_2(loadable.f.f, loadDurationMs)
        source.q.n(loadEventInfo, loadable.d, -1, null, 0, null, -9223372036854775807L, -9223372036854775807L)
        // For example, h = 5000 and elapsedRealtimeMs = 3000 store 2000.
        source.L = loadable.h - elapsedRealtimeMs
        // This call comes last, after L has been updated.
        source.z(true)
    }

    /**
     * This reads the Bundle stored by the Context constructor. When the manifest has no meta-data,
     * that Bundle is Bundle.EMPTY and every call returns null.
     */
    fun sessionsEnabled(): Boolean? {
        // An absent key yields null, which callers can tell apart from an explicit false.
        return if ((payload as Bundle).containsKey("firebase_sessions_enabled")) (payload as Bundle).getBoolean("firebase_sessions_enabled") else null
    }

    /**
     * The fixed arguments "clx" and "_ae" go with every call, and the bundle is passed on as
     * received, including null.
     */
    override fun m(bundle: Bundle?) {
        (payload as T6.c_2).a("clx", "_ae", bundle)
    }

    /**
     * Completion is the only MediaView event forwarded. The other overrides below ignore their
     * events.
     */
    override fun onComplete(mediaView: MediaView?) {
        val callback = (payload as FacebookRtbNativeAd).f
        callback?.onVideoComplete()
    }

    override fun onEnterFullscreen(mediaView: MediaView?) {
    }

    override fun onExitFullscreen(mediaView: MediaView?) {
    }

    override fun onFullscreenBackground(mediaView: MediaView?) {
    }

    override fun onFullscreenForeground(mediaView: MediaView?) {
    }

    override fun onPause(mediaView: MediaView?) {
    }

    override fun onPlay(mediaView: MediaView?) {
    }

    override fun onVolumeChange(mediaView: MediaView?, volume: Float) {
    }

    fun obtain(): f4.b_2 {
        // The pool is shared, so poll and offer both run under the deque's lock. An empty pool
        // yields a fresh f4.b_2.
        val item = synchronized(payload as ArrayDeque<*>) {
            (payload as ArrayDeque<f4.b_2?>).poll()
        }
        return item ?: f4.b_2()
    }

    /**
     * Any released item can be handed out by a later obtain, possibly on another thread, so
     * callers must not keep using it after release.
     */
    fun release(item: f4.b_2?) {
        synchronized(payload as ArrayDeque<*>) {
            // The pool holds at most 10 items; further releases are simply not kept.
            if ((payload as ArrayDeque<*>).size < 10) {
                (payload as ArrayDeque<f4.b_2?>).offer(item)
            }
        }
    }

    override fun r(offset: Int, length: Int, data: ByteArray): s1.d_2 =
        rc.c_2.a(this, data, length)

    override fun reset() {
    }

    /**
     * The returned f_2 comes entirely from source.y, and errorCount is not consulted here.
     */
    override fun s(loadable: p_2<Long>, elapsedRealtimeMs: Long, loadDurationMs: Long, error: IOException, errorCount: Int): f_2 =
        (payload as DashMediaSource).y(loadable, elapsedRealtimeMs, loadDurationMs, error)

    /**
     * The result is always 2, whatever the payload holds.
     */
    override fun t(): Int {
        return 2
    }

    override fun then(o: k7.a_2?): Task<Void> {
        // Null settings still return a completed task, so the continuation chain finishes.
        return if (o == null) {
            Log.w("FirebaseCrashlytics", "Received null app settings, cannot send reports at crash time.")
            Tasks.forResult(null)
        } else {
            val controller = payload as c7.k_2
            // whenAll completes only after both tasks finish, and it fails if either task fails.
            Tasks.whenAll(m_2.a(controller.g), controller.g.m.t(controller.g.e.a, null))
        }
    }

    /**
     * The error is logged on the calling thread and then posted to the dispatcher's handler
     * thread. With no handler, the log entry is the only effect.
     */
    fun onAudioSinkError(e: Exception) {
        A0.a_2.n("MediaCodecAudioRenderer", "Audio sink error", e)
        val dispatcher = (payload as M_2).H0
        val handler = dispatcher.b as Handler?
        if (handler != null) {
            handler.post(o_2(dispatcher, e, 4))
        }
    }

    fun supportsFormat(format: androidx.media3.common.b_2): Int {
        val str = format.m
        // A missing or unrecognised MIME type reports 0 in every field.
        if (str == null || !x0.x_2.k(str)) {
            return L1.a_2.c(0, 0, 0, 0)
        }
        val sdkInt = A0.G_2.a
        // AVIF needs API 34 and HEIC/HEIF needs API 26 to match JPEG, WebP, BMP and PNG. Older
        // APIs and other image types fall through to 1.
        if (str == "image/avif") {
            if (sdkInt >= 34) {
                return L1.a_2.c(4, 0, 0, 0)
            }
        } else if (str == "image/heic" || str == "image/heif") {
            if (sdkInt >= 26) {
                return L1.a_2.c(4, 0, 0, 0)
            }
        } else if (str == "image/jpeg" || str == "image/webp" || str == "image/bmp" || str == "image/png") {
            return L1.a_2.c(4, 0, 0, 0)
        }
        return L1.a_2.c(1, 0, 0, 0)
    }

    /**
     * The same insets object is returned, so this method consumes nothing.
     */
    override fun w(view: View, insets: s0_2): s0_2 {
        val dialog = payload as e6.g_2
        val previousCallback = dialog.o
        // The old callback is removed before a new one is built, so repeated inset passes don't
        // stack callbacks on the behavior.
        if (previousCallback != null) {
            dialog.h.W.remove(previousCallback)
        }
        val edgeToEdgeCallback = e6.f_2(dialog.k, insets)
        dialog.o = edgeToEdgeCallback
        edgeToEdgeCallback.e(dialog.window)
        val behavior = dialog.h
        val callback = dialog.o
        val callbacks = behavior.W
        // The contains check means a callback already present in W is never added a second time.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback)
        }
        return insets
    }

    override fun zza(): Any? {
        return (payload as D6.f_2).b
    }

    /**
     * A null value leaves the current checked state unchanged.
     */
    override fun b(o: Boolean?) {
        if (o != null) {
            (payload as Xa.G_2).setChecked(o)
        }
    }

    fun setIfAbsent(value: e8.s1_2?) {
        // The first non-null value wins; later calls never overwrite it.
        if (payload as e8.s1_2? != null) {
            return
        }
        payload = value
    }

    fun blur(bitmap: Bitmap, radius: Int): Bitmap {
        // Radius 0 returns the caller's own bitmap, not a copy.
        if (radius == 0) {
            return bitmap
        }
        var blurRadius = radius
        // radii above 25 are reached by downscaling, as the intrinsic caps at 25
        val scale: Float
        // For example, radius 50 gives scale 2: a 400x300 bitmap is blurred at 200x150 with radius
        // 25, and the returned bitmap stays at 200x150.
        if (blurRadius > 25) {
            scale = blurRadius * 1.0f / 25
            blurRadius = 25
        } else {
            scale = 1.0f
        }
        val result = if (scale == 1.0f) {
            // Blurred pixels are written into result, so copying leaves the caller's bitmap
            // untouched.
            bitmap.copy(bitmap.config, false)
        } else {
            // Integer truncation can drop a pixel here. A 401-pixel width at scale 2 becomes 200,
            // and radius 30 gives scale 1.2, so a 400-pixel width becomes 333.
            Bitmap.createScaledBitmap(
                bitmap,
                (bitmap.width / scale).toInt(),
                (bitmap.height / scale).toInt(), false
            )
        }
        val renderScript = payload as RenderScript
        val input = Allocation.createFromBitmap(renderScript, result)
        val output = Allocation.createTyped(renderScript, input.type)
        // The element has four unsigned 8-bit channels per pixel, so it works on the four-channel
        // bitmaps it receives.
        val script = ScriptIntrinsicBlur.create(renderScript, Element.U8_4(renderScript))
        script.setRadius(blurRadius.toFloat())
        script.setInput(input)
        script.forEach(output)
        // The result has to be copied back here, before the allocations are destroyed below.
        output.copyTo(result)
        // Allocations and the script are released on every call, while the RenderScript in payload
        // stays for reuse.
        input.destroy()
        output.destroy()
        script.destroy()
        return result
    }

    /**
     * The listener goes on the same Xa.G_2 whose checked state b(o) sets, replacing any listener
     * set before.
     */
    override fun d(valueUpdater: Ca.f_2) {
        (payload as Xa.G_2).setOnCheckedChangeListener(valueUpdater)
    }
}
