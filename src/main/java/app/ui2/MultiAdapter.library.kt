/*
 * Implements many unrelated callback interfaces on one object, whose behaviour depends on an
 * integer type and an untyped target that each method casts to the type it needs. The target is
 * used as a ByteArrayOutputStream by the write helpers, a ResponseFuture by the network callbacks,
 * a Toolbar or ToolbarMenuCallback by the menu callbacks, a cue list by the subtitle track, a
 * Context or ContentResolver by the loaders, and a Uri by the default value. Each method must be
 * called on an instance whose target has the matching type. A mismatch surfaces as
 * ClassCastException on the call, not at construction.
 */
package app.ui2

import android.content.ContentResolver
import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.view.MenuItem
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.T_2
import androidx.viewpager2.widget.ViewPager2

import accessibility.ViewCommand

import app.loader.DataLoader
import app.loader.LoaderFactory
import app.loader.LoaderRegistry
import app.loader.ResourceLoader
import app.loader.ResourceOpener
import app.loader.UriFetcherFactory
import app.loader.UriModelLoader

import appbar.ToolbarMenuCallback

import checks.Preconditions

import emoji.TextViewEmojiSupport

import keys.EncodableKey

import menubar.MenuCallback
import menubar.MenuModel

import network.ResponseCallback
import network.ResponseFuture
import network.ServiceCall
import network.ServiceResponse

import subtitle.SubtitleTrack

import support.PagerAccessibility

import typing.ValueTypeHelper

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.util.Collections

/**
 * The library branches of app.ui2.MultiAdapter, moved here unchanged; its billing branch stands in
 * MultiAdapter.kt. This file stays out of the build.
 */
class MultiAdapter(val target: Any?, val type: Int) : ViewCommand,
    LoaderFactory, ResourceOpener, UriFetcherFactory, MenuCallback,
    SubtitleTrack, ValueTypeHelper, ResponseCallback {

    /**
     * Type 9 gets a fresh ByteArrayOutputStream so the write methods have a buffer to append to;
     * any other type falls back to Uri.EMPTY, which defaultValue returns as the default.
     */
    constructor(type: Int) : this(if (type == 9) ByteArrayOutputStream() else Uri.EMPTY, type)

    /**
     * Type 4 matches none of the specific cases in this class, so the menu and loader switches
     * take their else branches for this instance.
     */
    constructor(view: TextView) : this(TextViewEmojiSupport(view), 4)

    /**
     * Loaders built here deliver InputStream, which close relies on when it casts its argument.
     */
    override fun getDataClass(): Class<*> = InputStream::class.java

    override fun onFailure(call: ServiceCall, error: Throwable) {
        // The target must be the ResponseFuture this callback completes; a failed call completes
        // it with the error.
        org.web3j.utils.a_2.p(target as ResponseFuture, error)
    }

    /**
     * The theme is ignored; the raw resource is opened directly as a stream, and an unknown id
     * throws Resources.NotFoundException.
     */
    override fun open(id: Int, theme: Resources.Theme?, resources: Resources): Any = resources.openRawResource(id)

    /**
     * Type 3 never handles a selection; other types defer to the toolbar's Q and report false when
     * it is null.
     */
    override fun onMenuItemSelected(menu: MenuModel, item: MenuItem): Boolean = when (type) {
        3 -> false
        else -> {
            val callback = (target as Toolbar).Q
            callback != null && callback.onMenuItemSelected(menu, item)
        }
    }

    override fun onMenuModeChange(menu: MenuModel) {
        when (type) {
            // Type 3 wraps a ToolbarMenuCallback: if the overflow is showing the panel is reported
            // closed, otherwise it is reported opened only when onPreparePanel agrees.
            3 -> {
                val menuCallback = target as ToolbarMenuCallback
                val overflowShowing = menuCallback.actionBar.decorToolbar.p()
                val callback = menuCallback.windowCallback

                if (overflowShowing) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(0, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }
            else -> {
                val toolbar = target as Toolbar
                val presenter = toolbar.b.v
                // Providers are told about the menu only when there is no presenter or m() returns
                // false; the toolbar's own Q callback is notified either way.
                if (presenter == null || !presenter.m()) {
                    // Every entry in toolbar.I.b is cast to T_2, so an element of any other type
                    // throws.
                    for (provider in toolbar.I.b) {
                        (provider as T_2).a.s(menu)
                    }
                }
                // Q may be null, and in that case the call is skipped.
                toolbar.Q?.onMenuModeChange(menu)
            }
        }
    }

    /**
     * data must be an InputStream like those this class opens; IOException from the stream's close
     * propagates.
     */
    @Throws(IOException::class)
    override fun close(data: Any) {
        (data as InputStream).close()
    }

    /**
     * Checked write failures are rethrown unchecked so callers need not declare IOException.
     */
    fun writeEncoded(key: EncodableKey) {
        // The encoded bytes are appended after whatever the buffer already holds, with no length
        // or separator added.
        try {
            (target as ByteArrayOutputStream).write(key.encoded)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * A single cue list that applies from time zero on; a negative time comes before the only
     * event and so shows nothing.
     */
    override fun getCues(timeUs: Long): List<*> {
        // The same target list is returned for every non-negative time.
        return if (timeUs >= 0L) target as List<*> else Collections.emptyList<Any>()
    }

    /**
     * There is exactly one event, at time zero, so any index other than 0 fails the argument
     * check.
     */
    override fun getEventTime(index: Int): Long {
        Preconditions.checkArgument(index == 0)
        return 0L
    }

    /**
     * With a single event, 0 is the only index that getEventTime accepts.
     */
    override fun getEventTimeCount(): Int = 1

    /**
     * Index 0 is the next event only for times before zero; at or after zero no event is left, so
     * -1 is returned.
     */
    override fun getNextEventTimeIndex(timeUs: Long): Int = if (timeUs < 0L) 0 else -1

    /**
     * Each call creates a new fetcher over the target ContentResolver for the given uri.
     */
    override fun buildFetcher(uri: Uri): com.bumptech.glide.load.data.e_2 =
        com.bumptech.glide.load.data.n_2(1, uri, target as ContentResolver)

    override fun onResponse(call: ServiceCall, response: ServiceResponse) {
        // Completes the same ResponseFuture target that onFailure completes, through a_2.r instead
        // of a_2.p.
        org.web3j.utils.a_2.r(target as ResponseFuture, response)
    }

    /**
     * An empty array leaves the buffer unchanged; a checked failure is wrapped the same way as in
     * writeEncoded.
     */
    fun writeBytes(bytes: ByteArray) {
        try {
            (target as ByteArrayOutputStream).write(bytes)
        } catch (e: Exception) {
            throw RuntimeException(e.message, e)
        }
    }

    /**
     * Writes the int big-endian, most significant byte first: 0x01020304 becomes the bytes 01 02
     * 03 04. Each write keeps only the low eight bits of its argument.
     */
    fun writeInt(value: Int) {
        val profile = target as ByteArrayOutputStream
        profile.apply {
            // ushr shifts in zeros, and only the low byte of each argument is kept, so the
            // toByte().toInt() sign extension does not change the byte written.
            write((value ushr 24).toByte().toInt())
            write((value ushr 16).toByte().toInt())
            write((value ushr 8).toByte().toInt())
            write(value.toByte().toInt())
        }
    }

    /**
     * Type 1 builds a loader over raw resources of the Context target; every other type loads by
     * Uri.
     */
    override fun build(factories: LoaderRegistry): DataLoader = when (type) {
        // This instance is passed in as the ResourceOpener it implements.
        1 -> ResourceLoader(target as Context, this)
        else -> UriModelLoader(this)
    }

    /**
     * Valid only when the target is a Uri, as it is with the single-argument constructor for any
     * type other than 9.
     */
    override fun defaultValue(): Any = target as Uri

    /**
     * Steps the pager back one page, with animation, only when the target pager's t flag is set;
     * it always reports the command as handled.
     */
    override fun perform(view: View): Boolean {
        // The page index comes from the view passed in, but the move is made on the target's
        // pager; both must be ViewPager2.
        val item = (view as ViewPager2).currentItem - 1
        val viewPager = (target as PagerAccessibility).viewPager as ViewPager2
        if (viewPager.t) viewPager.f(item, true)
        return true
    }

    /**
     * Only Uri values pass, which matches what defaultValue returns.
     */
    override fun isTypeValid(value: Any): Boolean = value is Uri

}
