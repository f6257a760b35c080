/*
 * Static string, hash and span helpers, exposed as JVM static methods for Java callers; each is
 * stateless and is a single expression or a short run of appends.
 */
package ui.util

import android.text.SpannableStringBuilder
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import android.util.Pair
import java.util.ArrayList

/** String helpers; the library members merged into this object stand in ConcatFormatter.library.kt. */
object ConcatFormatter {
    /**
     * Codes 4 and 5 map to true, and 1 through 3 map to false; no other code returns a value.
     */
    @JvmStatic
    fun isTerminalCode(code: Int): Boolean = when (code) {
        1 -> false
        2 -> false
        3 -> false
        4 -> true
        5 -> true
        else -> throw NullPointerException()
    }

    /**
     * Uses the raw IEEE bits of the float, and the sum and product wrap on Int overflow; for
     * example, 0f with seed 3 and factor 31 gives 93.
     */
    @JvmStatic
    fun hashFloat(value: Float, seed: Int, factor: Int): Int =
        (value.toBits() + seed) * factor
    @JvmStatic
    fun hashString(seed: Int, factor: Int, value: String): Int =
        (value.hashCode() + seed) * factor
    @JvmStatic
    fun concatIntString(value: Int, suffix: String): String =
        "" + value + suffix
    /**
     * Prefixes the runtime class name; for example, an Int argument is boxed and yields
     * java.lang.Integer followed by suffix.
     */
    @JvmStatic
    fun classNameConcat(value: Number, suffix: String): String =
        value.javaClass.name + suffix

    /**
     * Mutates the caller's builder and returns its whole contents, not just the appended part.
     */
    @JvmStatic
    fun appendWithChar(builder: StringBuilder, value: String, ch: Char): String {
        builder.append(value)
        builder.append(ch)
        return builder.toString()
    }
    /**
     * Appends in the order prefix, value, mid, suffix, extra: prefix "a", value 1, then "b", "c",
     * "d" builds a1bcd.
     */
    @JvmStatic
    fun newStringBuilder(value: Int, prefix: String, mid: String, suffix: String, extra: String): StringBuilder =
        StringBuilder(prefix).append(value).append(mid).append(suffix).append(extra)
    @JvmStatic
    fun joinStrings(a0: String, a1: String, a2: String, a3: String, a4: String): StringBuilder =
        StringBuilder(a0).append(a1).append(a2).append(a3).append(a4)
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
}
