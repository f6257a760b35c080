/*
 * Collects static helpers that each run a short fixed sequence of calls on the objects passed in.
 * @JvmStatic lets Java callers reach them without the object instance.
 */
package ui.util

import watchers.SeedTextWatcher
import controls.ControlsListener
import app.json.DivData
import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Pair
import android.widget.LinearLayout
import android.widget.Space
import java.util.ArrayList
import decoding.DecodeMode
import decoding.DecodeResult
import decoding.OverlayAd
import callbacks.CallBack
import providers.ProviderRegistry

/**
 * The library members of ui.util.ConcatFormatter (ad-SDK decoding, DivKit, spacers, provider
 * registry), moved here unchanged; its plain string helpers stand in ConcatFormatter.kt. This file
 * stays out of the build.
 */
object ConcatFormatter {
    @JvmStatic
    fun decodeBytes(overlay: OverlayAd, bytes: ByteArray, len: Int): DecodeResult {
        // A fresh builder on each call, so items from one decode never mix with another's.
        val defaultBuilder = ControlsListener.create()
        // Only the first len bytes, from offset 0, are handed to the decoder, in default mode.
        overlay.decode(bytes, 0, len, DecodeMode.DEFAULT) { defaultBuilder.add(it) }
        // Builds only after decode returns, so the result holds every item the callback added.
        val render = defaultBuilder.build()
        return DecodeResult(render)
    }

    @JvmStatic
    fun validateCallback(div: DivData, callBack: CallBack) {}

    @JvmStatic
    fun addSpacer(w: Int, h: Int, factor: Float, container: sg.bigo.ads.ad.interstitial.e.b.a_2, spacer: Space) {
        // The third LinearLayout.LayoutParams argument is the weight, so factor sets how much of
        // the container's spare space the spacer takes.
        val params = LinearLayout.LayoutParams(w, h, factor)
        container.addView(spacer, params)
    }
    @JvmStatic
    fun requireAll(a0: Int, a1: Int, a2: Int, a3: Int, a4: Int) {
        // Each value is checked in argument order, a0 first.
        SeedTextWatcher.checkValue(a0)
        SeedTextWatcher.checkValue(a1)
        SeedTextWatcher.checkValue(a2)
        SeedTextWatcher.checkValue(a3)
        SeedTextWatcher.checkValue(a4)
    }
    @JvmStatic
    fun appendAndLog(level: Int, rc: Int, tag: String, prefix: String, builder: StringBuilder) {
        // The tag is appended to the caller's builder before it is read. The logged text therefore
        // ends with the tag, and the builder keeps it afterwards.
        builder.append(tag)
        sg.bigo.ads.common.t.a_2.a(level, rc, prefix, builder.toString())
    }
    @JvmStatic
    fun registerProvides(reg: ProviderRegistry, a: java.lang.Class<*>, b: java.lang.Class<*>, c: java.lang.Class<*>, d: java.lang.Class<*>) {
        reg.register(a).provides(b)
        reg.register(c).provides(d)
    }

}
