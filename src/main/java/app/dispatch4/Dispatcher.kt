/*
 * Converts and checks values for several callback interfaces, and the fixed mode given at
 * construction chooses what each method does. Mode 7 of apply packs a z0.b_2 object into a Bundle,
 * and mode 6 reads such a Bundle back into a new z0.b_2, so the keys both branches use must stay
 * in step. Other modes cast their input, derive a time value, wrap web3j requests and block
 * numbers, or pass a container to Firebase registrars. The c method tests strings, and evaluate
 * matches four-character ids.
 */
package app.dispatch4

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Bundle
import android.text.Layout
import android.text.SpannableString
import android.text.Spanned
import com.google.firebase.datatransport.TransportRegistrar
import com.google.firebase.installations.FirebaseInstallationsRegistrar
import java.io.ByteArrayOutputStream
import java.math.BigInteger
import java.util.Objects
import org.web3j.protocol.core.DefaultBlockParameterNumber
import org.web3j.protocol.core.Request
import org.web3j.protocol.core.methods.response.EthBlock
import org.web3j.protocol.core.methods.response.EthTransaction
import org.web3j.protocol.rx.JsonRpc2_0Rx
import p1.q_2
import z0.e_2
import z0.g_2
import z0.h_2

// One class serving several callback interfaces; the mode selects the behaviour.
class Dispatcher(val mode: Int) :
    W6.d_2,
    j1.b_2,
    J6.f_2,
    ub.j_2,
    pc.b_2 {

    /**
     * True only when mode is 2; every other mode, including those that apply handles, gives false.
     */
    fun isKindTwo(): Boolean = when (mode) {
        2 -> true
        else -> false
    }

    /**
     * Picks a conversion by mode; any mode not listed, such as 0 to 4 or 9 to 12, falls to the
     * last branch, which expects a BigInteger and builds a block parameter from it, so a wrong
     * input type there throws ClassCastException.
     */
    override fun apply(obj: Any?): Any? {
        return when (mode) {
            // Only casts, so null passes through while a non-null value of another type throws
            // ClassCastException.
            5 -> obj as q_2?
            6 -> {
                val bundle = obj as Bundle
                // Spans are rebuilt only when text is present; with no text, a stored span list is
                // ignored.
                var text: CharSequence? = bundle.getCharSequence(z0.b_2.r)
                if (text != null) {
                    val spansBundles = bundle.getParcelableArrayList<Bundle>(z0.b_2.s)
                    if (spansBundles != null) {
                        // The text is swapped for a SpannableString so that spans can be attached
                        // to it.
                        val styledText = SpannableString.valueOf(text)
                        text = styledText
                        for (spanBundle in spansBundles) {
                            val start = spanBundle.getInt(z0.d_2.a)
                            val end = spanBundle.getInt(z0.d_2.b)
                            val flags = spanBundle.getInt(z0.d_2.c)
                            // A missing type key yields -1, which matches no branch below, so that
                            // span is dropped.
                            val spanType = spanBundle.getInt(z0.d_2.d, -1)
                            val typeBundle = spanBundle.getBundle(z0.d_2.e)
                            // Types 1 to 3 match the numbers mode 7 uses when it writes g_2, h_2
                            // and e_2 spans; any other number is skipped without error.
                            when (spanType) {
                                // Types 1 and 2 need the type bundle, because the !! throws
                                // NullPointerException when it is absent.
                                1 -> styledText.setSpan(
                                    g_2(
                                        Objects.requireNonNull(typeBundle!!.getString(g_2.c)),
                                        typeBundle.getInt(g_2.d)
                                    ),
                                    start,
                                    end,
                                    flags
                                )
                                2 -> styledText.setSpan(
                                    h_2(
                                        typeBundle!!.getInt(h_2.d),
                                        typeBundle.getInt(h_2.e),
                                        typeBundle.getInt(h_2.f)
                                    ),
                                    start,
                                    end,
                                    flags
                                )
                                // Type 3 carries no extra data, so its type bundle is not read.
                                3 -> styledText.setSpan(e_2(), start, end, flags)
                            }
                        }
                    }
                }
                // Alignments are read as serializable values and stay null when absent.
                val alignment = bundle.getSerializable(z0.b_2.t) as Layout.Alignment?
                val lineAlignment = bundle.getSerializable(z0.b_2.u) as Layout.Alignment?
                var bitmap = bundle.getParcelable<Bitmap>(z0.b_2.v)
                // A bitmap stored directly as a Parcelable wins; otherwise the byte array that
                // mode 7 writes is decoded, and when neither is present the bitmap stays null.
                if (bitmap == null) {
                    val bitmapBytes = bundle.getByteArray(z0.b_2.w)
                    bitmap = if (bitmapBytes != null) {
                        BitmapFactory.decodeByteArray(bitmapBytes, 0, bitmapBytes.size)
                    } else {
                        null
                    }
                }
                val line: Float
                val lineType: Int
                // Line and its type are taken only as a pair: a bundle holding x but not y gets
                // -Float.MAX_VALUE and Int.MIN_VALUE for both, the same markers used for the other
                // missing numbers here.
                if (bundle.containsKey(z0.b_2.x) && bundle.containsKey(z0.b_2.y)) {
                    line = bundle.getFloat(z0.b_2.x)
                    lineType = bundle.getInt(z0.b_2.y)
                } else {
                    line = -Float.MAX_VALUE
                    lineType = Int.MIN_VALUE
                }
                val lineAnchor = if (bundle.containsKey(z0.b_2.z)) bundle.getInt(z0.b_2.z) else Int.MIN_VALUE
                val position = if (bundle.containsKey(z0.b_2.A)) bundle.getFloat(z0.b_2.A) else -Float.MAX_VALUE
                val positionAnchor = if (bundle.containsKey(z0.b_2.B)) bundle.getInt(z0.b_2.B) else Int.MIN_VALUE
                val textSize: Float
                val textSizeType: Int
                // Same pair rule as the line values; D holds the size and C its type, and the
                // constructor below takes the type first.
                if (bundle.containsKey(z0.b_2.D) && bundle.containsKey(z0.b_2.C)) {
                    textSize = bundle.getFloat(z0.b_2.D)
                    textSizeType = bundle.getInt(z0.b_2.C)
                } else {
                    textSize = -Float.MAX_VALUE
                    textSizeType = Int.MIN_VALUE
                }
                val size = if (bundle.containsKey(z0.b_2.E)) bundle.getFloat(z0.b_2.E) else -Float.MAX_VALUE
                val bitmapHeight = if (bundle.containsKey(z0.b_2.F)) bundle.getFloat(z0.b_2.F) else -Float.MAX_VALUE
                // colorPresent records whether G was stored, since the fallback value alone cannot
                // tell absence apart from a real color.
                var colorPresent = true
                val backgroundColor: Int
                if (bundle.containsKey(z0.b_2.G)) {
                    backgroundColor = bundle.getInt(z0.b_2.G)
                } else {
                    backgroundColor = -16777216
                    colorPresent = false
                }
                // True only when H is true and G exists; H true with no G gives false.
                val hasBackgroundColor = if (!bundle.getBoolean(z0.b_2.H, false)) false else colorPresent
                val verticalType = if (bundle.containsKey(z0.b_2.I)) bundle.getInt(z0.b_2.I) else Int.MIN_VALUE
                // Shear defaults to 0 rather than to a marker value.
                val shearDegrees = if (bundle.containsKey(z0.b_2.J)) bundle.getFloat(z0.b_2.J) else 0.0f
                // Arguments follow the order the z0.b_2 constructor expects; mode 7 reads the
                // matching properties a to q back out.
                z0.b_2(
                    text,
                    alignment,
                    lineAlignment,
                    bitmap,
                    line,
                    lineType,
                    lineAnchor,
                    position,
                    positionAnchor,
                    textSizeType,
                    textSize,
                    size,
                    bitmapHeight,
                    hasBackgroundColor,
                    backgroundColor,
                    verticalType,
                    shearDegrees
                )
            }
            // Inverse of mode 6: every property is written under the key mode 6 reads, so all
            // numeric keys are present and mode 6 never falls back to its markers for such a
            // bundle.
            7 -> {
                val cue = obj as z0.b_2
                val bundle = Bundle()
                val text = cue.a
                if (text != null) {
                    bundle.putCharSequence(z0.b_2.r, text)
                    // Spans are collected only from Spanned text, one pass per span class, tagged
                    // 1 for g_2, 2 for h_2 and 3 for e_2 so that mode 6 can rebuild them; spans of
                    // other classes are not stored.
                    if (text is Spanned) {
                        val spansBundles = ArrayList<Bundle>()
                        for (span in text.getSpans(0, text.length, g_2::class.java)) {
                            val typeBundle = Bundle()
                            typeBundle.putString(g_2.c, span.a)
                            typeBundle.putInt(g_2.d, span.b)
                            spansBundles.add(z0.d_2.a(text, span, 1, typeBundle))
                        }
                        for (span in text.getSpans(0, text.length, h_2::class.java)) {
                            val typeBundle = Bundle()
                            typeBundle.putInt(h_2.d, span.a)
                            typeBundle.putInt(h_2.e, span.b)
                            typeBundle.putInt(h_2.f, span.c)
                            spansBundles.add(z0.d_2.a(text, span, 2, typeBundle))
                        }
                        for (span in text.getSpans(0, text.length, e_2::class.java)) {
                            spansBundles.add(z0.d_2.a(text, span, 3, null))
                        }
                        // An empty list is not written, so mode 6 finds no list and leaves the
                        // text as it came.
                        if (!spansBundles.isEmpty()) {
                            bundle.putParcelableArrayList(z0.b_2.s, spansBundles)
                        }
                    }
                }
                // Null alignments are still put and come back as null in mode 6.
                bundle.putSerializable(z0.b_2.t, cue.b)
                bundle.putSerializable(z0.b_2.u, cue.c)
                bundle.putFloat(z0.b_2.x, cue.e)
                bundle.putInt(z0.b_2.y, cue.f)
                bundle.putInt(z0.b_2.z, cue.g)
                bundle.putFloat(z0.b_2.A, cue.h)
                bundle.putInt(z0.b_2.B, cue.i)
                bundle.putInt(z0.b_2.C, cue.n)
                bundle.putFloat(z0.b_2.D, cue.o)
                bundle.putFloat(z0.b_2.E, cue.j)
                bundle.putFloat(z0.b_2.F, cue.k)
                bundle.putBoolean(z0.b_2.H, cue.l)
                bundle.putInt(z0.b_2.G, cue.m)
                bundle.putInt(z0.b_2.I, cue.p)
                bundle.putFloat(z0.b_2.J, cue.q)
                // The bitmap is stored as PNG bytes rather than as a Parcelable, so mode 6 decodes
                // it; PNG is lossless, so the quality argument 0 has no effect.
                val bitmap = cue.d
                if (bitmap != null) {
                    val stream = ByteArrayOutputStream()
                    A0.a_2.i(bitmap.compress(Bitmap.CompressFormat.PNG, 0, stream))
                    bundle.putByteArray(z0.b_2.w, stream.toByteArray())
                }
                bundle
            }
            8 -> {
                val time = (obj as s1.a_2).b
                // Only that one value of b becomes 0L; every other value, negatives included, is
                // returned unchanged.
                if (time == -9223372036854775807L) 0L else time
            }
            13 -> (obj as Request<*, *>).flowable()
            // Modes 14 and 15 pass the response object to JsonRpc2_0Rx helpers; the result of mode
            // 15 is cast to Iterable, so a result of another type throws ClassCastException.
            14 -> JsonRpc2_0Rx.i(obj as EthTransaction?)
            15 -> JsonRpc2_0Rx.a(obj as EthBlock?) as Iterable<*>
            else -> DefaultBlockParameterNumber(obj as BigInteger?)
        }
    }

    /**
     * Mode 9 and the default branch give the same answer, true for any non-empty string; both
     * throw NullPointerException on null, because the cast is to non-null String.
     */
    override fun c(obj: Any?): Boolean {
        when (mode) {
            9 -> return !(obj as String).isEmpty()
            10 -> return true
            // Null is accepted, but a non-null value that is not a String fails the cast with
            // ClassCastException before true is returned.
            11 -> {
                obj as String?
                return true
            }
            else -> return (obj as String).length > 0
        }
    }

    /**
     * Modes 0 and 1 go to TransportRegistrar and every other mode to
     * FirebaseInstallationsRegistrar; the container is passed on as given, null included.
     */
    override fun e(container: U2.e_2?): Any? {
        when (mode) {
            0 -> return TransportRegistrar.b(container)
            1 -> return TransportRegistrar.a(container)
            else -> return FirebaseInstallationsRegistrar.a(container)
        }
    }

    // Accepts the frame ids "COMM" and "MLLT"; with version 2 the last character is not checked.
    override fun evaluate(version: Int, id0: Int, id1: Int, id2: Int, id3: Int): Boolean {
        // Example: version 2 with first three codes 67, 79, 77 passes for any fourth code, while
        // version 3 also needs the fourth code to be 77.
        return (id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || version == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || version == 2))
    }
}
