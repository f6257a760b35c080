/*
 * Collects helpers for several jobs: ASCII case handling and quoting, fixed-width byte conversion,
 * JSON depth truncation, DivKit dimension and animation resolution, styled-attribute lookups,
 * evaluation error messages, HTTP method checks, and reading an emoji metadata record out of a
 * mapped font file. The abstract class defines one call path: decodeMetadata checks the buffer
 * layout and then passes the same buffer to the subclass's parseMetadata. The array-function
 * helpers call each other in a chain: getArrayElement and getArrayElementOrNull run
 * checkIndexInBounds, which raises errors through throwArgumentError and throwTypedArgumentError.
 * The only shared state is the mutable workerThread field.
 */
package app.util2

import ads.AdSlotBase
import ads.SqlBufferHolder
import colors.ColorParser
import app.wrapper2.DialogBinding
import drawables.DrawableUtils
import evaluation.EvaluationErrors
import fonts.FontTableRecord
import functions.ArgumentFormatter
import shapes.CircleShape
import shapes.RangeShape
import shapes.RoundedShape
import shapes.ShapeDrawable
import types.ExpectedType
import units.UnitConversions
import values.ColorValue
import values.ValidUrl
import div.view.render.ViewModelFactoryProvider

import com.yandex.div.json.expressions.ExpressionResolver
import com.yandex.div2.DivAnimation
import com.yandex.div2.DivDimension
import com.yandex.div2.DivSizeUnit

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.os.SystemClock
import android.util.DisplayMetrics
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.media3.common.Metadata
import androidx.media3.common.util.Assertions
import androidx.media3.exoplayer.trackselection.ExoTrackSelection
import androidx.media3.exoplayer.upstream.LoadErrorHandlingPolicy
import androidx.media3.extractor.metadata.MetadataInputBuffer

import java.io.File
import java.io.IOException
import java.math.BigInteger
import java.net.MalformedURLException
import java.net.URL
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.MappedByteBuffer

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The library helpers of app.util2.CommonUtils (DivKit, Media3, OkHttp, DataStore, emoji), moved
 * here unchanged; its typewriter text for the onboarding pages stands in CommonUtils.kt. This file
 * stays out of the build.
 */
abstract class CommonUtils {
    /**
     * Subclasses supply the mapping from one slot to another, given the holder, binding and
     * context; this class gives no default.
     */
    abstract fun transform(
        slot: AdSlotBase,
        holder: SqlBufferHolder,
        binding: DialogBinding,
        context: Context,
    ): AdSlotBase

    /**
     * Checks the buffer and then calls parseMetadata. Subclasses can therefore treat indices into
     * data.array() as buffer positions without adjusting for an offset.
     */
    open fun decodeMetadata(inputBuffer: MetadataInputBuffer): Metadata? {
        val data = inputBuffer.data!!
        // Requires position 0 and an array with offset 0, so array indices and buffer positions
        // coincide. A null data buffer fails first on the non-null assertion.
        Assertions.checkArgument(data.position() == 0 && data.hasArray() && data.arrayOffset() == 0)
        // The buffer passed on is the same object as inputBuffer.data, still at position 0,
        // because the check above does not move it.
        return parseMetadata(inputBuffer, data)
    }

    /**
     * Receives the buffer that decodeMetadata has already checked. A null result is allowed by the
     * signature.
     */
    abstract fun parseMetadata(inputBuffer: MetadataInputBuffer, buffer: ByteBuffer): Metadata?

    companion object {
        // @JvmField exposes this to Java as a bare static field with no accessor methods. Every
        // caller of the companion shares the same value.
        @JvmField
        var workerThread: Thread? = null

        // Writes into builder in place and returns nothing. An empty key still produces a pair of
        // quotes, and a key holding only a newline becomes "%0A" inside quotes.
        @JvmStatic
        fun appendQuotedEscaped(builder: StringBuilder, key: String) {
            // Only CR, LF and double quote are percent-encoded; every other character is copied as
            // is. a"b becomes "a%22b".
            builder.append('"')
            var i = 0
            val len = key.length
            while (i < len) {
                val ch = key.get(index = i)
                // Tab and all other characters besides CR, LF and the double quote pass through
                // unchanged, including a percent sign already in the key.
                when (ch) {
                    '\r' -> {
                        builder.append("%0D")
                    }
                    '"' -> {
                        builder.append("%22")
                    }
                    '\n' -> {
                        builder.append("%0A")
                    }
                    else -> {
                        builder.append(ch)
                    }
                }
                i += 1
            }
            builder.append('"')
        }

        // Arrays of different length are rejected before any element is read. Two empty arrays
        // compare equal because the loop never runs and result stays true.
        @JvmStatic
        fun intArraysEqual(a: IntArray, b: IntArray): Boolean {
            if (a.size != b.size) {
                return false
            }
            var result = true
            // The loop runs from the last index down to 0. The order does not change the outcome
            // because every comparison is combined into result with and.
            var i = a.size - 1
            while (i >= 0) {
                // Every index is visited even after a mismatch, so the loop length depends only on
                // array size.
                result = result and (a.get(index = i) == b.get(index = i))
                i -= 1
            }
            return result
        }

        // Changes only 'A' to 'Z'. Non-ASCII capitals are left as they are, and "ABc-1" becomes
        // "abc-1".
        @JvmStatic
        fun toLowerAscii(s: String): String {
            val len = s.length
            var i = 0
            while (i < len) {
                val ch = s.get(index = i)
                if (ch >= 'A' && ch <= 'Z') {
                    // The array is copied only once the first letter needing change is found, and
                    // scanning resumes at that index. A string with none comes back as the same
                    // instance.
                    val lowered = s.toCharArray()
                    while (i < len) {
                        val c = lowered.get(index = i)
                        if (c >= 'A' && c <= 'Z') {
                            // XOR 32 flips bit 5, which toggles ASCII case for letters only: 'A'
                            // (65) becomes 'a' (97).
                            lowered[i] = (c.code xor 32).toChar()
                        }
                        i += 1
                    }
                    return String(lowered)
                }
                i += 1
            }
            // Reached only when no ASCII capital was found, so the caller gets back the very
            // instance it passed in.
            return s
        }

        // Does the reverse of toLowerAscii for 'a' to 'z': "x-y" becomes "X-Y", and digits,
        // punctuation and non-ASCII letters are left as they are.
        @JvmStatic
        fun toUpperAscii(s: String): String {
            val len = s.length
            var i = 0
            while (i < len) {
                val ch = s.get(index = i)
                if (ch >= 'a' && ch <= 'z') {
                    val raised = s.toCharArray()
                    while (i < len) {
                        val c = raised.get(index = i)
                        if (c >= 'a' && c <= 'z') {
                            // Same approach as toLowerAscii: the copy starts at the first
                            // lowercase letter, and a string without one is returned unchanged.
                            raised[i] = (c.code xor 32).toChar()
                        }
                        i += 1
                    }
                    return String(raised)
                }
                i += 1
            }
            // No ASCII lowercase letter was seen, so the input instance is returned as is.
            return s
        }

        // Characters that differ must both be the same ASCII letter, ignoring case.
        @JvmStatic
        fun equalsIgnoreCaseAscii(s: String, other: String): Boolean {
            // The length is read before the identity check. Two references to one string return
            // true without scanning, and strings of different length return false at once.
            val len = s.length
            if (s === other) {
                return true
            }
            if (len != other.length) {
                return false
            }
            var i = 0
            while (i < len) {
                val ch = s.get(index = i)
                val o = other.get(index = i)
                // Equal characters skip the letter test, so digits and punctuation match only
                // themselves.
                if (ch != o) {
                    // OR 32 lowercases an ASCII letter and subtracting 97 maps 'a'..'z' to 0..25.
                    // Any non-letter lands at 26 or above, or wraps to a large char when below
                    // 'a', so one check rejects it. '[' (91) gives 123 - 97 = 26 and fails. '0'
                    // gives -49, which wraps and fails.
                    val letter = ((ch.code or 32) - 97).toChar()
                    // Worked cases: 'A' (65) and 'a' (97) both OR to 97 and map to 0, so they
                    // match. '@' (64) and '`' (96) both OR to 96 and map to -1, which wraps above
                    // 26, so they are rejected even though their low bits agree.
                    if (letter >= '\u001a' || letter != ((o.code or 32) - 97).toChar()) {
                        return false
                    }
                }
                i += 1
            }
            return true
        }

        // Returns the same string s when java.net.URL accepts it, and null otherwise. Null input
        // returns null without any parsing.
        @JvmStatic
        fun validUrlOrNull(s: String?): String? {
            if (s == null) {
                return null
            }
            val validUrl: ValidUrl? = try {
                try {
                    URL(s)
                } catch (e: MalformedURLException) {
                    // This exception is caught by the outer catch, so every failure ends as null.
                    throw IllegalArgumentException("Invalid url " + s)
                }
                // ValidUrl is built only after URL has succeeded. An exception from its
                // constructor is also caught by the outer catch.
                ValidUrl(s)
            } catch (th: Throwable) {
                null
            }
            // validUrl is null after any failure, so the ?. call yields null in that case.
            return validUrl?.value
        }

        // Parses s with ColorParser.parseColor and wraps the result in a ColorValue. Null input,
        // or any exception thrown while parsing, gives null.
        @JvmStatic
        fun parseIntOrNull(s: String?): ColorValue? {
            if (s == null) {
                return null
            }
            try {
                // Any parse failure returns null instead of throwing.
                return ColorValue(ColorParser.parseColor(s))
            } catch (th: Throwable) {
            }
            return null
        }

        @JvmStatic
        fun toFixedLengthBytes(expectedSize: Int, value: BigInteger): ByteArray {
            // toByteArray is big-endian two's complement and may carry a leading sign byte. 255
            // gives [00, FF]: size 1 keeps the low bytes [FF], and size 4 left-pads with zero
            // bytes to [00, 00, 00, FF].
            val array = value.toByteArray()
            // Truncating keeps the low-order bytes and drops the high ones. For example, 65536
            // gives [01, 00, 00], and size 2 keeps [00, 00].
            if (expectedSize < array.size) {
                val output = ByteArray(expectedSize)
                System.arraycopy(array, array.size - expectedSize, output, 0, expectedSize)
                return output
            } else if (expectedSize <= array.size) {
                // When the sizes match, the array from toByteArray is returned without copying.
                return array
            } else {
                // The padding is always zero bytes, even for negative values. For example, -1
                // gives [FF], and size 2 turns it into [00, FF].
                val output2 = ByteArray(expectedSize)
                System.arraycopy(array, 0, output2, expectedSize - array.size, array.size)
                return output2
            }
        }

        // Null stays null. Otherwise the value is narrowed to Float and clamped: 2.5 gives 1.0f,
        // -0.3 gives -0.3f, and -7 gives -1.0f.
        @JvmStatic
        fun toClampedUnitFloat(d: Double?): Float? {
            var doubleValue: Float?
            if (d == null) {
                return null
            }
            doubleValue = d.toFloat().coerceIn(-1.0f, 1.0f)
            return doubleValue
        }

        // Builds new containers at every level, so the input is not modified. Only scalar values
        // are shared with the result. A negative depth never reaches 0, so nothing is truncated.
        @JvmStatic
        @Throws(JSONException::class)
        fun truncateJsonArray(list: JSONArray, i: Int): JSONArray {
            val result = JSONArray()
            var i2 = 0
            val len = list.length()
            while (i2 < len) {
                // opt returns the stored element as is, so JSONObject.NULL entries are copied
                // unchanged as scalars.
                val item = list.opt(i2)
                var newItem: Any? = if (item is JSONObject) {
                    // Depth i counts nested levels kept. At 0, nested arrays and objects become
                    // "..." and scalars stay. With i = 1, {"a":{"b":{"c":1}}} becomes
                    // {"a":{"b":"..."}}.
                    if (i != 0) truncateJsonObject(item, i - 1) else "..."
                } else if (item is JSONArray) {
                    if (i != 0) truncateJsonArray(item, i - 1) else "..."
                } else {
                    item
                }
                // put(Object) appends at the end, so element order matches the input.
                result.put(newItem)
                i2 += 1
            }
            return result
        }

        // Applies the same depth rule as truncateJsonArray to every key. The two functions call
        // each other, and each nested level lowers i by one.
        @JvmStatic
        @Throws(JSONException::class)
        fun truncateJsonObject(json: JSONObject, i: Int): JSONObject {
            val result = JSONObject()
            val keys = json.keys()
            while (keys.hasNext()) {
                val key = keys.next()
                val item = json.opt(key)
                var newItem: Any? = if (item is JSONObject) {
                    if (i != 0) truncateJsonObject(item, i - 1) else "..."
                } else if (item is JSONArray) {
                    if (i != 0) truncateJsonArray(item, i - 1) else "..."
                } else {
                    item
                }
                // Each key from the source is written once. Values are replaced by "..." only at
                // the depth where i has reached 0.
                result.put(key, newItem)
            }
            return result
        }

        @JvmStatic
        fun resolveDimensionPx(dimension: DivDimension?, expressionResolver: ExpressionResolver, metrics: DisplayMetrics): Float {
            // DP and SP are scaled by the display metrics, and PX is used raw. A null dimension
            // gives 0.
            return when (dimension?.unit?.evaluate(expressionResolver)) {
                // The unit expression is evaluated only once, in the when subject. Each branch
                // then evaluates the value expression once.
                DivSizeUnit.DP -> {
                    UnitConversions.dpToPx(dimension!!.value.evaluate(expressionResolver), metrics)
                }
                DivSizeUnit.SP -> {
                    UnitConversions.spToPx(dimension!!.value.evaluate(expressionResolver), metrics)
                }
                DivSizeUnit.PX -> {
                    dimension!!.value.evaluate(expressionResolver).toFloat()
                }
                else -> {
                    // Reached for a null dimension or a unit outside DP, SP and PX. A non-null
                    // dimension with such a unit returns its raw value, and a null dimension
                    // returns 0.
                    dimension?.value?.evaluate(expressionResolver)?.toFloat() ?: 0.0f
                }
            }
        }

        // Animation kind 1 builds a range shape, 2 a rounded shape, 5 none; any other a circle shape.
        @JvmStatic
        fun createShapeDrawable(animation: DivAnimation, isAppearing: Boolean, resolver: ExpressionResolver): ShapeDrawable? {
            var shapeDrawable: ShapeDrawable?
            val kind = animation.name.evaluate(resolver).ordinal
            val endValue = animation.endValue
            val startValue = animation.startValue
            // Branches on the ordinal of the evaluated name, so the mapping follows the
            // declaration order of that enum.
            when (kind) {
                1 -> {
                    // When disappearing, start and end are swapped. Values are clamped to [-1, 1],
                    // and missing ones default to start -1 and end 0.
                    val start: Float? = if (isAppearing) {
                        // Worked case: appearing with start 0.5 and end 2.0 gives RangeShape(0.5,
                        // 1.0). Disappearing with start 0.5 gives RangeShape(1.0, 0.5) from the
                        // same values.
                        if (startValue != null) toClampedUnitFloat(startValue.evaluate(resolver)) else null
                    } else {
                        if (endValue != null) toClampedUnitFloat(endValue.evaluate(resolver)) else null
                    }
                    val end: Float? = if (isAppearing) {
                        toClampedUnitFloat(endValue?.evaluate(resolver))
                    } else {
                        toClampedUnitFloat(startValue?.evaluate(resolver))
                    }
                    // When both values are missing, the fallbacks produce RangeShape(-1.0, 0.0).
                    shapeDrawable = RangeShape(start ?: -1.0f, end ?: 0.0f)
                }
                2 -> {
                    // Only one side is read, chosen by isAppearing. An appearing start of 2.5
                    // stays 2.5, and -0.2 becomes 0.
                    val scale: Float? = if (isAppearing) {
                        // Scale has no upper bound, only a floor of 0. A missing value gives 1.
                        startValue?.evaluate(resolver)?.toFloat()?.coerceAtLeast(0.0f)
                    } else {
                        endValue?.evaluate(resolver)?.toFloat()?.coerceAtLeast(0.0f)
                    }
                    // The two 0.5 arguments are fixed for every rounded shape. Only the first
                    // argument comes from the animation.
                    shapeDrawable = RoundedShape(scale ?: 1.0f, 0.5f, 0.5f)
                }
                5 -> {
                    // This animation kind produces no drawable, and callers receive null.
                    shapeDrawable = null
                }
                else -> {
                    // Only one value is read, chosen by isAppearing. An appearing start of 1.7 is
                    // clamped to 1, and -0.4 becomes 0.
                    val alpha: Float? = if (isAppearing) {
                        startValue?.evaluate(resolver)?.toFloat()?.coerceIn(0.0f, 1.0f)
                    } else {
                        endValue?.evaluate(resolver)?.toFloat()?.coerceIn(0.0f, 1.0f)
                    }
                    val circleShape: ShapeDrawable = CircleShape(alpha ?: 1.0f)
                    // Mode 1 marks appearing and mode 2 disappearing. Alpha is clamped to [0, 1]
                    // and defaults to 1.
                    circleShape.setMode(if (isAppearing) 1 else 2)
                    shapeDrawable = circleShape
                }
            }
            return shapeDrawable
        }

        @JvmStatic
        fun resolveColorStateList(context: Context, a: TypedArray, offset: Int): ColorStateList? {
            // The resource lookup is tried first. An inline value, or a lookup returning null,
            // falls back to the TypedArray's own conversion.
            if (a.hasValue(offset)) {
                var resourceId = a.getResourceId(offset, 0)
                // getResourceId returns 0 when the attribute holds an inline value rather than a
                // reference, which skips the ContextCompat lookup.
                if (resourceId != 0) {
                    val colorStateList = ContextCompat.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            // Also reached when the attribute is missing. In that case the TypedArray decides what
            // to return.
            return a.getColorStateList(offset)
        }

        @JvmStatic
        fun resolveColorStateListFromWrapper(context: Context, provider: ViewModelFactoryProvider, index: Int): ColorStateList? {
            // Throws ClassCastException when secondary is not a TypedArray.
            val ta = provider.secondary as TypedArray
            // Follows the same order as resolveColorStateList, reading the attribute from the
            // provider's secondary TypedArray.
            if (ta.hasValue(index)) {
                var resourceId = ta.getResourceId(index, 0)
                if (resourceId != 0) {
                    val colorStateList = ContextCompat.getColorStateList(context, resourceId)
                    if (colorStateList != null) {
                        return colorStateList
                    }
                }
            }
            // The fallback goes through the provider rather than through ta, so the provider
            // decides how inline values are converted.
            return provider.resolveColorStateList(index)
        }

        // Uses the same lookup order as resolveColorStateList: first a resource id resolved
        // through DrawableUtils, then TypedArray.getDrawable for inline values or when that lookup
        // returns null.
        @JvmStatic
        fun resolveDrawable(context: Context, a: TypedArray, offset: Int): Drawable? {
            if (a.hasValue(offset)) {
                var resourceId = a.getResourceId(offset, 0)
                if (resourceId != 0) {
                    val drawable = DrawableUtils.getDrawable(context, resourceId)
                    if (drawable != null) {
                        return drawable
                    }
                }
            }
            return a.getDrawable(offset)
        }

        // Only walks up the parent chain; nothing is changed on the way.
        @JvmStatic
        fun walkToRootParent(outAttrs: EditorInfo, ic: InputConnection?, view: TextView) {
            var hintText = outAttrs.hintText
            if (ic != null && hintText == null) {
                var parent: ViewParent? = view.parent
                // The loop stops at the first parent that is not a View, such as a view root, or
                // at null.
                while (parent is View) {
                    parent = parent.parent
                }
            }
        }

        // The message embeds the label and the value. For example, label "count" with -3 throws
        // "count (-3) must be >= 0".
        @JvmStatic
        fun requireNonNegative(value: Long, label: String) {
            // Zero is accepted.
            if (value < 0) {
                throw IllegalArgumentException("$label ($value) must be >= 0")
            }
        }

        // Copies src[0] to src[6] into dest starting at destPos. Elements of src after index 6 are
        // ignored.
        @JvmStatic
        fun copySevenLongs(destPos: Int, src: LongArray, dest: LongArray) {
            // dest needs room for destPos + 7 values and src at least 7, or indexing throws.
            dest[destPos + 0] = src[0]
            dest[destPos + 1] = src[1]
            dest[destPos + 2] = src[2]
            dest[destPos + 3] = src[3]
            dest[destPos + 4] = src[4]
            dest[destPos + 5] = src[5]
            dest[destPos + 6] = src[6]
        }

        @JvmStatic
        fun buildSampleCounts(trackSelection: ExoTrackSelection): LoadErrorHandlingPolicy.FallbackOptions {
            // The time is taken once, so every track is checked against the same instant.
            val now = SystemClock.elapsedRealtime()
            var total = trackSelection.length()
            var valid = 0
            var i = 0
            while (i < total) {
                // The fourth FallbackOptions argument counts tracks excluded as of the current
                // elapsed time.
                if (trackSelection.isTrackExcluded(i, now)) {
                    valid += 1
                }
                i += 1
            }
            // The first two arguments are fixed at 1 and 0. With 4 tracks of which 1 is excluded,
            // the result is FallbackOptions(1, 0, 4, 1).
            return LoadErrorHandlingPolicy.FallbackOptions(1, 0, total, valid)
        }

        // Passes the fixed type label "array", so the listed call reads functionName(<array>, ...)
        // unless omitType is set.
        @JvmStatic
        fun throwArgumentError(functionName: String, args: List<Any?>, message: String, omitType: Boolean): Nothing {
            throwTypedArgumentError("array", functionName, args, message, omitType)
        }

        // Always shows the type label. Note that message and args come in the opposite order from
        // throwArgumentError.
        @JvmStatic
        fun throwFunctionArgumentError(functionName: String, message: String, args: List<Any?>): Nothing {
            throwArgumentError(functionName, args, message, false)
        }

        // Example: passing 3.5 reports "got Number", and a String argument reports "got String"
        // from its simple class name.
        @JvmStatic
        fun throwIncorrectValueType(functionName: String, args: List<Any?>, expected: ExpectedType, actual: Any, omitType: Boolean): Nothing {
            // JSONObject.NULL is tested first so it is reported as Null rather than by its class
            // name.
            val actualType = if (actual == JSONObject.NULL) {
                "Null"
            } else if (actual is Number) {
                "Number"
            } else if (actual is JSONObject) {
                "Dict"
            } else if (actual is JSONArray) {
                "Array"
            } else {
                actual.javaClass.simpleName
            }
            throwArgumentError(functionName, args, "Incorrect value type: expected " + expected.typeName + ", got " + actualType + ".", omitType)
        }

        @JvmStatic
        fun throwTypedArgumentError(type: String, functionName: String, args: List<Any?>, message: String, omitType: Boolean): Nothing {
            // When omitType is true, the whole "<type>, " part is dropped and only the formatted
            // remaining arguments appear between the parentheses.
            val typePrefix = if (omitType) "" else "<" + type + ">, "
            // The first argument is left out of the listed parameters, so args must not be empty.
            // The text reads functionName(<type>, then the rest joined by ", ", then ")".
            val params = args.subList(1, args.size)
            // The function is declared to return Nothing, so this call cannot return normally.
            EvaluationErrors.throwEvaluationError(
                params.joinToString(prefix = functionName + "(" + typePrefix, postfix = ")", transform = ArgumentFormatter.formatArgument),
                message,
                null,
            )
        }

        @JvmStatic
        fun checkIndexInBounds(functionName: String, args: List<Any?>, omitType: Boolean) {
            // args[0] must be a JSONArray and args[1] a Long, or the casts throw.
            val length = (args.get(0) as JSONArray).length()
            val index = args.get(1) as Long
            // Valid indices run from 0 to length - 1. In an array of length 3, both 3 and -1 fail.
            if (index < 0 || index >= length) {
                throwArgumentError(functionName, args, "Requested index (" + index + ") out of bounds array size (" + length + ").", omitType)
            }
        }

        // Only builds the path under a datastore folder in filesDir. Nothing is created or checked
        // on disk.
        @JvmStatic
        fun getDataStoreFile(context: Context, fileName: String): File {
            // Uses the application context, so the path does not depend on which context was
            // passed.
            val file = File(context.applicationContext.filesDir, "datastore/" + fileName)
            return file
        }

        @JvmStatic
        fun getArrayElement(functionName: String, args: List<Any?>, omitType: Boolean): Any {
            // The bounds check runs first, so a bad index raises the evaluation error rather than
            // a JSONException from get.
            checkIndexInBounds(functionName, args, omitType)
            val array = args.get(0) as JSONArray
            val index = args.get(1) as Long
            // toInt cannot lose anything here because the index was already checked against the
            // array's Int length.
            return array.get(index.toInt())
        }

        // Checks with the type label shown. The label only changes the error text, which is
        // discarded here anyway.
        @JvmStatic
        fun getArrayElementOrNull(functionName: String, args: List<Any?>): Any? {
            // Any failure, including the evaluation error and failed casts, yields null.
            return try {
                checkIndexInBounds(functionName, args, false)
                val array = args.get(0) as JSONArray
                val index = args.get(1) as Long
                array.get(index.toInt())
            } catch (th: Throwable) {
                null
            }
        }

        @JvmStatic
        fun isLargeFontScale(context: Context): Boolean {
            // A scale of exactly 1.3 counts as large.
            return context.getResources().getConfiguration().fontScale >= 1.3f
        }

        // GET, HEAD, and a lowercase "post" all return false.
        @JvmStatic
        fun invalidatesCache(method: String): Boolean {
            // Matching is exact and case-sensitive.
            return method == "POST" || method == "PATCH" || method == "PUT" || method == "DELETE" || method == "MOVE"
        }

        @JvmStatic
        fun isBodyAllowed(method: String): Boolean {
            // Every other method, including unknown ones, may carry a body. Because the comparison
            // is case-sensitive, "get" returns true.
            return method != "GET" && method != "HEAD"
        }

        // Walks the font's table directory to find the meta table, then scans that table's data
        // maps for the emoji record. It returns a FlatBuffer view positioned on the record's root
        // table.
        @JvmStatic
        @Throws(IOException::class)
        fun readFontTable(buffer: MappedByteBuffer): FontTableRecord {
            // duplicate gives an independent position and byte order, so the caller's buffer
            // cursor is left where it was.
            val view = buffer.duplicate()
            view.order(ByteOrder.BIG_ENDIAN)
            // Skips the 4-byte version; the 6 bytes skipped after the table count are the three
            // search fields.
            view.position(view.position() + 4)
            // The mask turns the signed short into a value from 0 to 65535.
            val numTables = view.short.toInt() and 65535
            // More than 100 tables is rejected before the directory is walked.
            if (numTables > 100) {
                throw IOException("Cannot read metadata.")
            }
            view.position(view.position() + 6)
            // Look up the offset of the 'meta' table in the table directory.
            var metadataOffset: Long = -1
            var l4 = 0
            while (l4 < numTables) {
                // Each directory entry is 16 bytes: tag, checksum, offset and length. Only tag and
                // offset are kept.
                val tag = view.int
                view.position(view.position() + 4)
                // The mask reads the 32-bit field as unsigned.
                val offset = view.int.toLong() and 4294967295L
                view.position(view.position() + 4)
                // The first matching directory entry wins, and the loop stops there without
                // reading later entries.
                if (1835365473 == tag) {
                    metadataOffset = offset
                    break
                }
                l4++
            }
            if (metadataOffset != -1L) {
                // Adding the difference to the current position is the same as moving to
                // metadataOffset itself, measured from position 0 of the duplicate.
                view.position(view.position() + (metadataOffset - view.position().toLong()).toInt())
                // Skips three 4-byte header fields; the fourth is the count of 12-byte data maps.
                view.position(view.position() + 12)
                // Read as unsigned in the same way as the directory offsets.
                val recordCount = view.int.toLong() and 4294967295L
                var i = 0
                while (i < recordCount) {
                    val tag = view.int
                    val dataOffset = view.int.toLong() and 4294967295L
                    // Reads and discards the third field of the data map.
                    view.int
                    // The two accepted tags mark the emoji metadata record.
                    if (1164798569 == tag || 1701669481 == tag) {
                        // A data map offset is relative to the start of the meta table, hence the
                        // addition.
                        view.position((dataOffset + metadataOffset).toInt())
                        val record = FontTableRecord()
                        // The record is a FlatBuffer and is read little-endian. The root offset
                        // leads to the table, the table's first int points back to its vtable, and
                        // the vtable's first short is its size.
                        view.order(ByteOrder.LITTLE_ENDIAN)
                        // An absolute get, so the position does not move while the root offset is
                        // read.
                        val rootOffset = view.getInt(view.position())
                        val tableStart = view.position() + rootOffset
                        record.buffer = view
                        record.position = tableStart
                        // The int stored at the table start is subtracted from it, giving the
                        // position of the vtable.
                        record.vtableStart = tableStart - view.getInt(tableStart)
                        record.vtableSize = (record.buffer as ByteBuffer).getShort(record.vtableStart).toInt()
                        // The record keeps the duplicate in little-endian order, so all later
                        // reads through record.buffer use that order.
                        return record
                    }
                    // Moves on to the next 12-byte data map. The position advanced past it through
                    // the three reads above.
                    i++
                }
            }
            // Reached when the meta table or a matching record is absent.
            throw IOException("Cannot read metadata.")
        }
    }
}
