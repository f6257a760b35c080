/*
 * Wraps one target object, fixed by whichever constructor ran, and sends each callback or helper
 * call to it. Every method casts target to the type it needs, so only the methods that match the
 * construction path work, and any other call throws ClassCastException. The paths cover forwarding
 * named calls, completing a continuation from a call result, writing a value through r7, routing
 * menu clicks to a toolbar, reading a cached settings file and handing a read buffer back to a
 * pool.
 */
package app.util

import android.util.Log
import android.view.MenuItem
import androidx.appcompat.widget.ActionMenuView
import androidx.appcompat.widget.Toolbar
import androidx.work.impl.WorkDatabase
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.io.StringWriter
import org.json.JSONObject
import r.c0_2
import retrofit2.HttpException

/**
 * Holds a single target object and forwards each callback to it.
 */
class DelegateHolder : c0_2, q.j_2, xf.g_2<Any?>, jb.w_2 {
    /**
     * Set once by a constructor; its runtime type decides which methods can be called.
     */
    @JvmField
    val target: Any?

    constructor(target: Any?) {
        this.target = target
    }

    constructor(provider: jb.w_2) {
        target = provider
    }

    constructor(workDatabase: WorkDatabase) {
        target = workDatabase
    }

    constructor(fileStore: i7.c_2) {
        // Points at the settings JSON file inside the directory held in fileStore.c, which
        // readCachedSettings later reads.
        target = File(fileStore.c as File, "com.crashlytics.settings.json")
    }

    constructor(stream: FileInputStream) {
        // Wraps the stream in a ud.k_2 reader whose buffer release later hands back.
        target = ud.k_2(stream, kotlin.text.b_2.b)
    }

    constructor() {
        target = P0.d_2(9)
    }

    /**
     * Passes the name and arguments unchanged to a jb.w_2 target, as x does.
     */
    override fun A(name: String, args: ArrayList<*>): jb.u_2 {
        return (target as jb.w_2).A(name, args)
    }

    fun update(value: Int, enabled: Boolean) {
        val store = target as P0.d_2
        // When enabled is false the call does nothing.
        if (enabled) {
            store.d(value)
        }
    }

    override fun b(call: xf.d_2<Any?>, t: Throwable) {
        // A failed call resumes the waiting continuation with the same throwable.
        @Suppress("UNCHECKED_CAST")
        (target as dd.k_2<Any?>).resumeWith(Result.failure(t))
    }

    fun encode(value: Any?): String {
        val writer = StringWriter()
        try {
            val builder = target as r7.d_2
            val context = r7.e_2(writer, builder.a, builder.b, builder.c, builder.d)
            // Writes value, runs j, then flushes context.b so the text reaches writer before
            // toString reads it.
            context.h(value)
            context.j()
            context.b.flush()
        } catch (e: IOException) {
            // ignored, whatever was written so far is returned
        }
        return writer.toString()
    }

    override fun d(menu: q.l, item: MenuItem): Boolean {
        val clickListener = (target as ActionMenuView).C
        var handled = false
        if (clickListener != null) {
            val toolbar = (clickListener as h4.D_2).b as Toolbar
            val consumed: Boolean
            if (toolbar.I.a(item)) {
                consumed = true
            } else {
                val itemClickListener = toolbar.K
                consumed = if (itemClickListener != null) {
                    ((itemClickListener as h4.D_2).b as app.util.G_2).b.b.onMenuItemSelected(0, item)
                } else {
                    false
                }
            }
            if (consumed) {
                handled = true
            }
        }
        // True only when a click listener exists and one of the two handlers consumed the item.
        return handled
    }

    override fun e(menu: q.l) {
        val callback = (target as ActionMenuView).x
        // Does nothing when the view's x callback is null.
        callback?.e(menu)
    }

    fun readCachedSettings(): JSONObject? {
        if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
            Log.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        try {
            val file = target as File
            // A missing file, or any read or parse exception, yields null; errors are logged,
            // never thrown.
            if (file.exists()) {
                stream = FileInputStream(file)
                settings = JSONObject(c7.g_2.i(stream))
            } else if (Log.isLoggable("FirebaseCrashlytics", Log.VERBOSE)) {
                Log.v("FirebaseCrashlytics", "Settings file does not exist.", null)
            }
        } catch (e: Exception) {
            Log.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            // Runs even when stream is still null, because the file was missing or opening it
            // failed.
            c7.g_2.b(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    fun release() {
        val reader = target as ud.k_2
        val pool = ud.e_2.c
        val buffer = reader.c.array()
        // hands the read buffer back to the shared pool
        pool.x(buffer)
    }

    override fun i(call: xf.d_2<Any?>, response: xf.L_2<Any?>) {
        val rawResponse = response.a
        @Suppress("UNCHECKED_CAST")
        val continuation = target as dd.k_2<Any?>
        // There are three outcomes: flag r set with a body resumes with the body, flag r set with
        // a null body fails with KotlinNullPointerException naming the called method, and flag r
        // unset fails with HttpException.
        if (rawResponse.r) {
            val body = response.b
            if (body == null) {
                val request = call.request()
                val invocationType = xf.q_2::class
                // The xf.q_2 entry stored in the request's e map supplies the a and c names used
                // in the error message.
                val invocation = invocationType.java.cast(request.e[invocationType])!!
                val error = KotlinNullPointerException(
                    "Response from " + invocation.a.name + "." + invocation.c.name +
                        " was null but response body type was declared as non-null"
                )
                continuation.resumeWith(Result.failure(error))
            } else {
                continuation.resumeWith(Result.success(body))
            }
        } else {
            continuation.resumeWith(Result.failure(HttpException(response)))
        }
    }

    override fun x(name: String, args: ArrayList<*>): jb.u_2 {
        return (target as jb.w_2).x(name, args)
    }
}
