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

object ConcatFormatter {
    @JvmStatic
    fun decodeBytes(overlay: OverlayAd, bytes: ByteArray, len: Int): DecodeResult {
        val defaultBuilder = ControlsListener.create()
        overlay.decode(bytes, 0, len, DecodeMode.DEFAULT) { defaultBuilder.add(it) }
        // Builds only after decode returns, so the result holds every item the callback added.
        val render = defaultBuilder.build()
        return DecodeResult(render)
    }

    @JvmStatic
    fun isTerminalCode(code: Int): Boolean = when (code) {
        1 -> false
        2 -> false
        3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    @JvmStatic
    fun validateCallback(div: DivData, callBack: CallBack) {}

    @JvmStatic
    fun hashFloat(value: Float, seed: Int, factor: Int): Int =
        (value.toBits() + seed) * factor
    @JvmStatic
    fun hashString(seed: Int, factor: Int, value: String): Int =
        (value.hashCode() + seed) * factor
    @JvmStatic
    fun concatIntString(value: Int, suffix: String): String =
        "" + value + suffix
    @JvmStatic
    fun classNameConcat(value: Number, suffix: String): String =
        value.javaClass.name + suffix

    @JvmStatic
    fun appendWithChar(builder: StringBuilder, value: String, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }
    @JvmStatic
    fun newStringBuilder(value: Int, prefix: String, mid: String, suffix: String, extra: String): StringBuilder =
        StringBuilder(prefix).append(value).append(mid).append(suffix).append(extra)
    @JvmStatic
    fun joinStrings(a0: String, a1: String, a2: String, a3: String, a4: String): StringBuilder =
        StringBuilder(a0).append(a1).append(a2).append(a3).append(a4)
    @JvmStatic
    fun addSpacer(w: Int, h: Int, factor: Float, container: sg.bigo.ads.ad.interstitial.e.b.a_2, spacer: Space) {
        val params = LinearLayout.LayoutParams(w, h, factor)
        container.addView(spacer, params)
    }
    @JvmStatic
    fun requireAll(a0: Int, a1: Int, a2: Int, a3: Int, a4: Int) {
        SeedTextWatcher.checkValue(a0)
        SeedTextWatcher.checkValue(a1)
        SeedTextWatcher.checkValue(a2)
        SeedTextWatcher.checkValue(a3)
        SeedTextWatcher.checkValue(a4)
    }
    @JvmStatic
    fun appendAndLog(level: Int, rc: Int, tag: String, prefix: String, builder: StringBuilder) {
        builder.append(tag)
        sg.bigo.ads.common.t.a_2.a(level, rc, prefix, builder.toString())
    }
    @JvmStatic
    fun applyStyleSpan(spanStyle: Int, builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        builder.setSpan(StyleSpan(spanStyle), start, end, flags)
    }
    @JvmStatic
    fun applyUnderline(builder: SpannableStringBuilder, start: Int, end: Int, flags: Int) {
        builder.setSpan(UnderlineSpan(), start, end, flags)
    }
    @JvmStatic
    fun addPair(key: String, value: String, pairs: ArrayList<android.util.Pair<String, String>>) {
        pairs.add(Pair(key, value))
    }
    @JvmStatic
    fun registerProvides(reg: ProviderRegistry, a: java.lang.Class<*>, b: java.lang.Class<*>, c: java.lang.Class<*>, d: java.lang.Class<*>) {
        reg.register(a).provides(b)
        reg.register(c).provides(d)
    }
}
