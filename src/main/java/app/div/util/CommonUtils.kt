/*
 * Stateless helpers for a UI-rendering layer: reflective module loading, byte-array copying and
 * big-endian long packing, classifying Div nodes and pulling values out of expressions, building
 * error messages for expression functions, parsing colors, TLS names and HTTP headers, turning
 * drawables and image bytes into bitmaps, and setting compound drawables on a VectorTextView.
 * Every concrete helper sits in the companion object under @JvmStatic, so Java callers reach it as
 * a plain static method. The helpers share no mutable state. The only link between them is that
 * awaitFuture builds its failure message with lenientFormat, and instantiateGlideModule hands its
 * failures to throwInstantiationError. The abstract members have no body here, and no companion
 * helper calls them.
 */
package app.div.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.View
import android.view.animation.Interpolator
import android.view.animation.LinearInterpolator
import android.view.inputmethod.InputMethodManager
import androidx.media3.common.ParserException
import animation.CurveInterpolator
import children.DivChildren
import com.skydoves.balloon.vectortext.VectorTextView
import com.yandex.div.evaluable.EvaluableException
import common.ModelConverters
import common.PendingResult
import compat.ContextCompat
import lorrilia.ClassAwareObjectInputStream
import evaluation.ArgCountMismatch
import evaluation.ArgTypeMismatch
import evaluation.FunctionEvaluator
import evaluation.ValidResult
import exif.ExifReader
import expression.ExpressionResolver
import formatting.ListFormatter
import gradient.GradientColors
import misc.MiscUtils
import model.AnimationCurve
import model.ArrayValue
import model.BooleanValue
import model.ColorValue
import model.DictValue
import model.Div
import app.json.DivContainer
import app.json.DivCustom
import app.json.DivGallery
import model.DivGif
import model.DivGrid
import model.DivImage
import app.json.DivIndicator
import model.DivInput
import model.DivListItem
import app.json.DivPager
import model.DivSelect
import model.DivSelector
import model.DivSelectorItem
import app.json.DivSeparator
import app.json.DivSlider
import app.json.DivState
import model.DivSwitch
import app.json.DivTabs
import app.json.DivText
import model.DivValue
import app.json.DivVideo
import model.IntegerValue
import model.NumberValue
import model.StringValue
import model.UrlValue
import qualifier.StringQualifier
import resources.DrawableUtils
import sets.ItemSet
import tls.TlsVersion
import vectortext.VectorTextViewParams
import app.div.impression.DivViewContext
import java.io.ByteArrayInputStream
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.lang.reflect.Method
import java.util.concurrent.ExecutionException
import java.util.logging.Level
import java.util.logging.Logger
import org.json.JSONException
import org.json.JSONObject

/**
 * Subclasses supply the four abstract reflection lookups; the companion helpers are usable without
 * any instance.
 */
abstract class CommonUtils {

    abstract fun isExcludedClass(clazz: Class<*>): Boolean

    abstract fun findFieldMethod(klass: Class<*>, field: Field): Method?

    abstract fun getDefaultConstructor(clazz: Class<Any>?): Constructor<Any>?

    abstract fun getFieldNames(persistentClass: Class<*>): Array<String>?

    companion object {
        // Always ends in an exception: either the instantiation fails or the instance is rejected.
        @JvmStatic
        fun instantiateGlideModule(className: String) {

            // A class name that cannot be resolved is rethrown as IllegalArgumentException, so
            // callers see a bad name as an argument error rather than a reflective one.
            val clazz = try {
                Class.forName(className)
            } catch (e: ClassNotFoundException) {
                throw IllegalArgumentException("Unable to find GlideModule implementation", e)
            }

            // Each of the four reflective failures goes to throwInstantiationError, which returns
            // Nothing, so the catch branches type-check as expressions. InvocationTargetException
            // carries the exception thrown by the constructor itself.
            val module = try {
                clazz.getDeclaredConstructor().newInstance()
            } catch (e: InstantiationException) {
                throwInstantiationError(clazz, e)
            } catch (e: IllegalAccessException) {
                throwInstantiationError(clazz, e)
            } catch (e: NoSuchMethodException) {
                throwInstantiationError(clazz, e)
            } catch (e: InvocationTargetException) {
                throwInstantiationError(clazz, e)
            }

            throw RuntimeException("Expected instanceof GlideModule, but found: $module")
        }

        // The Nothing return type lets callers use this call as the value of a catch branch
        // without a dummy return.
        @JvmStatic
        fun throwInstantiationError(clazz: Class<*>, e: ReflectiveOperationException): Nothing =
            throw RuntimeException("Unable to instantiate GlideModule implementation for $clazz", e)

        // A single name returns the looked-up set directly, which may be null for a missing key.
        // Several names into a null set build a new ItemSet. An existing set is mutated in place
        // and returned. An empty items array falls to the else branch and returns itemSet
        // unchanged. Example: itemSet = null, items = ["a", "b"] gives a new set holding
        // outputs["a"] and outputs["b"].
        @JvmStatic
        fun mergeItems(
            itemSet: ItemSet?,
            items: Array<String>?,
            outputs: Map<String, ItemSet>
        ): ItemSet? = when {
            itemSet == null && items == null -> null
            itemSet == null && items != null && items.size == 1 -> outputs[items[0]]
            itemSet == null && items != null && items.size > 1 -> ItemSet().apply {
                for (item in items) add(outputs[item])
            }
            itemSet != null && items != null && items.size == 1 -> itemSet.apply {
                add(outputs[items[0]])
            }
            itemSet != null && items != null && items.size > 1 -> itemSet.apply {
                for (item in items) add(outputs[item])
            }
            else -> itemSet
        }

        // An empty argument list gets a fixed message; otherwise the whole argument list is
        // rendered by ListFormatter.
        @JvmStatic
        fun noMatchingFunction(name: String, args: ArrayList<Any?>): EvaluableException =
            if (args.isEmpty()) {
                EvaluableException("Function requires non empty argument list.", null)
            } else {
                EvaluableException(
                    "Function has no matching overload for given argument types: " +
                        "${ListFormatter.format(args)}.", null
                )
            }

        // args[0] is treated as the receiver, so a size of 1 means the method got no real
        // arguments, and subList(1, size) leaves the receiver out of the message. Example: [obj,
        // 1, "x"] lists only 1 and "x".
        @JvmStatic
        fun noMatchingMethod(name: String, args: ArrayList<Any?>): EvaluableException =
            if (args.size == 1) {
                EvaluableException("Method requires non empty argument list.", null)
            } else {
                EvaluableException(
                    "Method has no matching overload for given argument types: " +
                        "${ListFormatter.format(args.subList(1, args.size))}.", null
                )
            }

        // Callers need a drawable with a positive intrinsic size, because createBitmap rejects
        // non-positive dimensions and drawables without an intrinsic size report -1. For a
        // BitmapDrawable whose pixels already match, the drawable's own bitmap is returned rather
        // than a copy, so changing the result changes the drawable.
        @JvmStatic
        fun drawableToBitmap(drawable: Drawable): Bitmap? {
            val width: Int = drawable.intrinsicWidth
            val height: Int = drawable.intrinsicHeight

            val bitmap: Bitmap? = if (drawable is BitmapDrawable) {
                require(drawable.bitmap != null) { "bitmap is null" }
                // A BitmapDrawable's intrinsic size is scaled to the target density, so it can
                // differ from the bitmap's pixel size; in that case a filtered, scaled copy is
                // made.
                if (width != drawable.bitmap.width || height != drawable.bitmap.height) {
                    Bitmap.createScaledBitmap(drawable.bitmap, width, height, true)
                } else drawable.bitmap
            } else {
                // The bounds are saved because setBounds changes the drawable that its owning view
                // also draws.
                val bounds = drawable.bounds
                val left = bounds.left
                val top = bounds.top
                val right = bounds.right
                val bottom = bounds.bottom

                // Draw at the intrinsic size, then restore the original bounds
                val b = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, width, height)
                val c = Canvas(b)
                drawable.draw(c)
                // Restoring the bounds keeps the drawable in its original place inside whatever
                // view owns it.
                drawable.setBounds(left, top, right, bottom)
                b
            }

            return bitmap
        }

        @JvmStatic
        fun Div.divTypeName(): String = run {
            when (this) {
                is DivText -> "text"
                is DivImage -> "image"
                is DivGif -> "gif"
                is DivSeparator -> "separator"
                is DivIndicator -> "indicator"
                is DivSlider -> "slider"
                is DivInput -> "input"
                is DivVideo -> "video"
                is DivContainer -> "container"
                is DivGrid -> "grid"
                is DivState -> "state"
                is DivGallery -> "gallery"
                is DivPager -> "pager"
                is DivTabs -> "tabs"
                is DivCustom -> "custom"
                is DivSelect -> "select"
                is DivSwitch -> "switch"
            }
        }

        // The check is exhaustive in the same way: every subtype has to be placed in one of the
        // two groups. The true group is container, grid, gallery, pager, tabs and state.
        @JvmStatic
        fun Div.isContainer(): Boolean = when (this) {
            is DivText,
            is DivImage,
            is DivGif,
            is DivSeparator,
            is DivIndicator,
            is DivSlider,
            is DivInput,
            is DivCustom,
            is DivSelect,
            is DivVideo,
            is DivSwitch -> false

            is DivContainer,
            is DivGrid,
            is DivGallery,
            is DivPager,
            is DivTabs,
            is DivState -> true
        }

        // Valid indices are [0, 2^height); height 3 allows 0..7 and rejects 8. A negative index
        // throws IllegalStateException through check. Long shift counts are taken mod 64, so at
        // height 63 the bound is negative and every index fails.
        @JvmStatic
        fun isIndexValid(height: Int, index: Long): Boolean {
            check(index >= 0L) { "index must not be negative" }
            return index < (1L shl height)
        }

        // Writes big-endian, with the lowest byte in the last slot. Example: length 2, from 0x1234
        // gives [0x12, 0x34]. A length under 8 keeps only the low-order bytes. Because ushr shifts
        // in zeros, a length over 8 pads the front with zero bytes.
        @JvmStatic
        fun longToBytes(length: Int, from: Long): ByteArray {
            val result = ByteArray(length)
            var value = from
            for (i in length - 1 downTo 0) {
                result[i] = value.toByte()
                value = value ushr 8
            }
            return result
        }

        @JvmStatic
        fun bytesToLong(length: Int, from: ByteArray): Long {
            var value = 0L
            for (i in 0 until length) {
                value = value shl 8
                // Masking with 0xff stops sign extension; without it, byte 0x80 would become -128
                // and set every higher bit.
                value = value or (from[i].toInt() and 0xff).toLong()
            }
            return value
        }

        // The error logger is selected by this context's divData and dataTag, so the error is tied
        // to the data being shown.
        @JvmStatic
        fun DivViewContext.logError(e: Throwable) {
            viewComponent.getAdManager()
                .getErrorLogger(this.divData, this.dataTag).logError(e)
        }

        // Uses the same logger lookup as logError, reporting at warning level.
        @JvmStatic
        fun DivViewContext.logWarning(e: Throwable) {
            viewComponent.getAdManager()
                .getErrorLogger(this.divData, this.dataTag).logWarning(e)
        }

        @JvmStatic
        fun GradientColors.checkColors(divView: DivViewContext) {
            // A missing gradient is only logged, not thrown, so rendering goes on; the test is
            // equality with the EMPTY value.
            if (this == GradientColors.EMPTY) {
                divView.logError(
                    IllegalStateException("Colors for linear gradient are not provided. Please check if 'colors' or 'color_map' properties are defined")
                )
            }
        }

        // Only IntegerValue gives a result. The cast throws ClassCastException if the expression
        // evaluates to anything other than a Long or null.
        @JvmStatic
        fun DivValue.getLongValue(expressionResolver: ExpressionResolver): Long? = when (this) {
            is IntegerValue -> this.value.expression.evaluate(expressionResolver) as Long?
            else -> null
        }

        // Only ColorValue is read here; an IntegerValue returns null, so use getLongValue for it.
        @JvmStatic
        fun DivValue.getIntegerValue(expressionResolver: ExpressionResolver): Int? = when (this) {
            is ColorValue -> this.value.expression.evaluate(expressionResolver) as Int?
            else -> null
        }

        // IntegerValue results go through toLong before widening, which drops any fraction. A null
        // evaluation result fails the cast to Number.
        @JvmStatic
        fun DivValue.getDoubleValue(expressionResolver: ExpressionResolver): Double? = when (this) {
            is IntegerValue -> (this.value.expression.evaluate(expressionResolver) as Number).toLong().toDouble()
            is NumberValue -> (this.value.expression.evaluate(expressionResolver) as Number).toDouble()
            else -> null
        }

        // Every branch except DictValue evaluates its expression through the resolver; DictValue
        // returns its stored value without touching the resolver.
        @JvmStatic
        fun DivValue.getValue(expressionResolver: ExpressionResolver): Any? = when (this) {
            is IntegerValue -> this.value.expression.evaluate(expressionResolver)
            is StringValue -> this.value.expression.evaluate(expressionResolver)
            is BooleanValue -> this.value.expression.evaluate(expressionResolver)
            is ColorValue -> this.value.expression.evaluate(expressionResolver)
            is NumberValue -> this.value.expression.evaluate(expressionResolver)
            is UrlValue -> this.value.expression.evaluate(expressionResolver)
            is ArrayValue -> this.value.expression.evaluate(expressionResolver)
            is DictValue -> this.value.value
        }

        // Keeps item order and sizes the list to match the input up front.
        @JvmStatic
        fun List<DivListItem>.convertAll(): ArrayList<Any?> =
            mapTo(ArrayList<Any?>(size)) { ModelConverters.convert(it) }

        // Any transition (change, in or out) returns true at once. A container recurses into its
        // resolved items using each item's own resolver. A grid recurses with the caller's
        // resolver. Every other type, including gallery, pager, tabs and state, returns false
        // without looking at children.
        @JvmStatic
        fun Div.hasExpressions(resolver: ExpressionResolver): Boolean {
            val common = this.common()
            val transitionChange = common.getTransitionChange()
            return if (transitionChange != null || common.getTransitionIn() != null || common.getTransitionOut() != null) {
                true
            } else when (this) {
                is DivContainer -> DivChildren.resolveItems(this.value, resolver)
                    .any { it.div.hasExpressions(it.expressionResolver) }
                is DivGrid -> DivChildren.itemsOf(this.value).any { it.hasExpressions(resolver) }
                is DivText -> false
                is DivImage -> false
                is DivGif -> false
                is DivSeparator -> false
                is DivIndicator -> false
                is DivState -> false
                is DivGallery -> false
                is DivPager -> false
                is DivTabs -> false
                is DivCustom -> false
                is DivSelect -> false
                is DivSlider -> false
                is DivVideo -> false
                is DivInput -> false
                is DivSwitch -> false
            }
        }

        // Returns normally on ValidResult. On a count mismatch the message starts with "At least"
        // when the last declared parameter is vararg; example: params (number, vararg number) with
        // expectedCount 1 gives "At least 1 argument(s) expected." A type mismatch throws only
        // when getArgumentType(args) is not ValidResult; otherwise it returns without error.
        @JvmStatic
        fun FunctionEvaluator.checkArgumentTypes(args: ArrayList<Any?>) {
            when (val res = validate(args)) {
                is ValidResult -> return
                is ArgCountMismatch -> {
                    val lastArg = this.getParams().lastOrNull()
                    val prefix = if (lastArg?.isVararg == true) "At least" else "Exactly"
                    throw EvaluableException("$prefix ${res.expectedCount} argument(s) expected.", null)
                }

                is ArgTypeMismatch -> {
                    if (this.getArgumentType(args) != ValidResult) {
                        throw EvaluableException(
                            "Invalid argument type: expected ${res.expectedType}, got ${res.actualType}.",
                            null
                        )
                    } else Unit
                }

            }
        }

        // For org.json, isNull is true both for a missing key and for an explicit null, so both
        // give null; other values are coerced to strings by optString.
        @JvmStatic
        fun getStringOrNull(json: JSONObject, key: String): String? =
            if (json.isNull(key)) null else json.optString(key)

        // TextUtils.isEmpty is true for both null and "", so neither is written and any existing
        // value under the key is left as it was.
        @JvmStatic
        @Throws(JSONException::class)
        fun putIfNotEmpty(json: JSONObject, key: String, value: String?) {
            if (!TextUtils.isEmpty(value)) {
                json.put(key, value)
            }
        }

        // Each non-linear curve builds a CurveInterpolator from a named constant with a second
        // argument of 1; EASE_IN_OUT uses its no-argument constructor.
        @JvmStatic
        fun AnimationCurve.toInterpolator(): Interpolator =
            when (this) {
                AnimationCurve.LINEAR -> LinearInterpolator()
                AnimationCurve.ACCELERATE -> CurveInterpolator(CurveInterpolator.ACCELERATE, 1)
                AnimationCurve.DECELERATE -> CurveInterpolator(CurveInterpolator.DECELERATE, 1)
                AnimationCurve.OVERSHOOT -> CurveInterpolator(CurveInterpolator.OVERSHOOT, 1)
                AnimationCurve.BOUNCE -> CurveInterpolator(CurveInterpolator.BOUNCE, 1)
                AnimationCurve.EASE_IN_OUT -> CurveInterpolator()
            }

        @JvmStatic
        fun View.hideKeyboard() {
            // If the service lookup returns null, nothing happens. HIDE_NOT_ALWAYS leaves a
            // keyboard that was opened explicitly by the user still showing.
            val imm = ContextCompat.getSystemService(context, InputMethodManager::class.java)
            imm?.hideSoftInputFromWindow(windowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        }

        @JvmStatic
        fun newVariableRef(name: String) = StringQualifier(name)

        // True when the header is not a hop-by-hop header
        @JvmStatic
        fun isEndToEndHeader(name: String): Boolean {
            // The comparisons ignore case, so "connection" and "TE" in any casing are treated as
            // hop-by-hop.
            return !"Connection".equals(name, ignoreCase = true)
                && !"Keep-Alive".equals(name, ignoreCase = true)
                && !"Proxy-Authenticate".equals(name, ignoreCase = true)
                && !"Proxy-Authorization".equals(name, ignoreCase = true)
                && !"TE".equals(name, ignoreCase = true)
                && !"Trailers".equals(name, ignoreCase = true)
                && !"Transfer-Encoding".equals(name, ignoreCase = true)
                && !"Upgrade".equals(name, ignoreCase = true)
        }

        // All arguments are checked before allocation, so a bad range throws without a partial
        // result. Example: offset 2 and byteCount 3 from a 5-byte array copies bytes 2..4; the
        // same call on a 4-byte array fails the last require.
        @JvmStatic
        fun copyRange(offset: Int, byteCount: Int, from: ByteArray?): ByteArray {
            if (from == null) throw NullPointerException("src == null")
            require(offset >= 0) { "offset hast to be >= 0" }
            require(byteCount >= 0) { "length hast to be >= 0" }
            require(offset + byteCount <= from.size) { "offset + length must not be greater then size of source array" }

            return ByteArray(byteCount).apply {
                for (i in 0 until byteCount) {
                    this[i] = from[offset + i]
                }
            }
        }

        @JvmStatic
        fun deepCopyBytes(data: Array<ByteArray?>?): Array<ByteArray?> {
            // The whole input is rejected if any row is null, before anything is copied. Each row
            // is then copied on its own, so the result shares no arrays with the input.
            if (data == null || !data.all { it != null }) throw NullPointerException("in has null pointers")
            return data.map { copyBytes(it) }.toTypedArray()
        }

        @JvmStatic
        fun copyBytes(data: ByteArray?): ByteArray {
            // An empty input yields a new empty array.
            if (data == null) throw NullPointerException("in == null")
            return ByteArray(data.size).also { System.arraycopy(data, 0, it, 0, data.size) }
        }

        // Writes src into into[offset, offset + src.size) and leaves all other bytes untouched.
        // Example: into of size 8 accepts offset 5 with a 3-byte src but rejects a 4-byte src.
        @JvmStatic
        fun copyInto(into: ByteArray, offset: Int, src: ByteArray?) {
            if (src == null) throw NullPointerException("src == null")
            require(offset >= 0) { "offset hast to be >= 0" }
            require(src.size + offset <= into.size) { "src length + offset must not be greater than size of destination" }

            for (i in src.indices) {
                into[offset + i] = src[i]
            }
        }

        // Exactly one object is read. Bytes still reported available afterwards cause an
        // IOException. The result must be an instance of expectedType. A null result also fails,
        // because isInstance(null) is false.
        @JvmStatic
        @Throws(IOException::class, ClassNotFoundException::class)
        fun deserializeObject(data: ByteArray, expectedType: Class<*>): Any? {
            val bais = ByteArrayInputStream(data)
            val ois = ClassAwareObjectInputStream(expectedType, bais)
            val result = ois.readObject()
            if (ois.available() != 0) {
                throw IOException("unexpected data found at end of ObjectInputStream")
            }
            if (!expectedType.isInstance(result)) {
                throw IOException("unexpected class found in ObjectInputStream")
            }
            return result
        }

        // Matches the exact, case-sensitive JSSE protocol names such as those from
        // SSLSession.getProtocol; any other string throws IllegalArgumentException.
        @JvmStatic
        fun parseTlsVersion(javaName: String): TlsVersion = when (javaName) {
            "SSLv3" -> TlsVersion.SSL_3_0
            "TLSv1" -> TlsVersion.TLS_1_0
            "TLSv1.1" -> TlsVersion.TLS_1_1
            "TLSv1.2" -> TlsVersion.TLS_1_2
            "TLSv1.3" -> TlsVersion.TLS_1_3
            else -> throw IllegalArgumentException("Unexpected TLS version: $javaName")
        }

        // Item whose value matches the selector expression, otherwise the first item
        @JvmStatic
        fun DivSelector.findSelectedItem(resolver: ExpressionResolver): DivSelectorItem? {
            val variableExpression = this@findSelectedItem.expression
            val items = this@findSelectedItem.items

            if (variableExpression != null) {
                // The expression is evaluated again for each item compared, until one matches by
                // equals. With no expression or no match the first item is used, and an empty list
                // gives null.
                val searchedItem = items.find { it.value == variableExpression.evaluate(resolver) }
                if (searchedItem != null) {
                    return searchedItem
                }
            }

            return items.firstOrNull()
        }

        // Accepts #RGB, #ARGB, #RRGGBB and #AARRGGBB. Short forms double each digit, and a missing
        // top byte becomes ff. Example: "#1af" becomes "ff11aaff", which is 0xff11aaff. Parsing
        // goes through toLong(16) and then toInt because values above 0x7fffffff do not fit an Int
        // parse; toInt keeps the low 32 bits, so such colors come out negative. A non-hex digit
        // throws NumberFormatException.
        @JvmStatic
        fun parseColor(colorString: String): Int {
            return when {
                colorString.isEmpty() -> throw IllegalArgumentException("Expected color string, actual string is empty")
                colorString[0] != '#' -> throw IllegalArgumentException("Unknown color $colorString")

                else ->
                    when (colorString.length) {
                        4 -> "ff" + colorString[1] + colorString[1] + colorString[2] + colorString[2] + colorString[3] + colorString[3] //Add alpha and expand the 3 digits to 6 digits
                        7 -> "ff" + colorString.substring(1) //Add alpha to a color string
                        5 -> colorString[1].toString() + colorString[1] + colorString[2] + colorString[2] + colorString[3] + colorString[3] + colorString[4] + colorString[4] //Convert the color string from 4 digits to 8 digits

                        9 -> {
                            colorString.substring(1)
                        } else -> {
                            throw IllegalArgumentException("Unknown color $colorString")
                        }
                    }
            }.toLong(16).toInt()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun decodeRotatedBitmap(length: Int, data: ByteArray): Bitmap {
            var bitmap: Bitmap = BitmapFactory.decodeByteArray(data, 0, length, null)
                ?: throw ParserException.a("Could not decode image data", IllegalStateException())

            var orientation = 0
            // orientation is read after use has closed the stream, so the reader has to parse it
            // while it is being constructed.
            val exifReader = ByteArrayInputStream(data).use {
                ExifReader(it)
            }
            // EXIF codes 6 and 7 map to 90 degrees, 3 and 4 to 180, and 5 and 8 to 270. Any other
            // code leaves the bitmap as decoded.
            when (exifReader.orientation) {
                6, 7 -> orientation = 90
                3, 4 -> orientation = 180
                5, 8 -> orientation = 270
                else -> orientation = 0
            }
            if (orientation != 0) {
                val matrix = Matrix()
                matrix.postRotate(orientation.toFloat())
                // This creates a new bitmap whose width and height swap for 90 and 270. Filtering
                // is off, which loses nothing for turns in steps of 90 degrees.
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, false)
            }
            return bitmap

        }

        // Substitutes each %s in order; surplus arguments are appended in square brackets
        @JvmStatic
        fun lenientFormat(template: String, vararg args: Any?): String {
            // The vararg array is overwritten in place with strings. A Java caller that passes its
            // own array sees it changed; a Kotlin spread passes a copy.
            @Suppress("UNCHECKED_CAST")
            val values = args as Array<Any?>
            for (i in values.indices) {
                val value = values[i]
                values[i] = if (value == null) {
                    "null"
                } else {
                    // A throwing toString is caught and replaced with a class@identity-hash
                    // marker, so building a message never fails because of one argument.
                    try {
                        value.toString()
                    } catch (e: Exception) {
                        val objectToString = value.javaClass.name + "@" + Integer.toHexString(System.identityHashCode(value))
                        Logger.getLogger("com.google.common.base.Strings")
                            .log(Level.WARNING, "Exception during lenientFormat for $objectToString", e)
                        "<$objectToString threw ${e.javaClass.name}>"
                    }
                }
            }
            // Capacity is sized as 16 characters per argument plus the template length.
            val builder = StringBuilder(values.size * 16 + template.length)
            var templateStart = 0
            var i = 0
            // Each %s consumes one value in order. Example: ("a=%s", 1, 2) gives "a=1 [2]". With
            // too few values, the remaining %s are kept literally: ("%s + %s", 1) gives "1 + %s".
            while (i < values.size) {
                val placeholderStart = template.indexOf("%s", templateStart)
                if (placeholderStart == -1) {
                    break
                }
                builder.append(template, templateStart, placeholderStart)
                builder.append(values[i])
                templateStart = placeholderStart + 2
                i++
            }
            builder.append(template, templateStart, template.length)
            if (i < values.size) {
                builder.append(" [")
                builder.append(values[i])
                for (j in i + 1 until values.size) {
                    builder.append(", ")
                    builder.append(values[j])
                }
                builder.append(']')
            }
            return builder.toString()
        }

        @JvmStatic
        @Throws(ExecutionException::class)
        fun awaitFuture(future: PendingResult<*>): Any? {
            var interrupted = false
            try {
                // The future must already be done, or check throws IllegalStateException. get is
                // retried after each interruption, and the interrupt flag is set again in finally
                // so the caller's thread still sees it. Other failures from get, such as
                // ExecutionException, propagate.
                check(future.isDone()) { lenientFormat("Future was expected to be done: %s", future) }
                while (true) {
                    try {
                        return future.get()
                    } catch (e: InterruptedException) {
                        interrupted = true
                    }

                }
            } finally {
                if (interrupted) {
                    Thread.currentThread().interrupt()
                }
            }
        }

        @JvmStatic
        fun randomRangeError(from: Number, until: Number): String {
            // The bracket pair marks a half-open range: from is included and until is not.
            return "Random range is empty: [$from, $until)."
        }

        @JvmStatic
        fun VectorTextView.applyVectorTextParams(vectorTextViewParams: VectorTextViewParams) {
            // The size comes from the explicit pixel value first, then the axis-specific dimension
            // resource, then the shared sizeRes; if none is set it stays null.
            val width = vectorTextViewParams.width
                ?: vectorTextViewParams.widthRes?.let { context.resources.getDimensionPixelSize(it) }
                ?: vectorTextViewParams.sizeRes?.let { context.resources.getDimensionPixelSize(it) }
            val height = vectorTextViewParams.height
                ?: vectorTextViewParams.heightRes?.let { context.resources.getDimensionPixelSize(it) }
                ?: vectorTextViewParams.sizeRes?.let { context.resources.getDimensionPixelSize(it) }
            // An explicit drawable wins over its resource id. Each of the four drawables goes
            // through the same prepare step using the shared width and height, and then gets the
            // same tint.
            var startDrawable = vectorTextViewParams.startDrawable
                ?: vectorTextViewParams.startRes?.let { DrawableUtils.loadDrawable(context, it) }
            startDrawable = startDrawable?.let {
                MiscUtils.prepareDrawable(
                    it,
                    context,
                    height,
                    width
                )
            }
            val tint = vectorTextViewParams.tint
            // also returns the same drawable, so the tinted value is startDrawable itself after
            // applyTint.
            val startTintDrawable =
                startDrawable?.also { MiscUtils.applyTint(it, tint) }

            var endDrawable = vectorTextViewParams.endDrawable
                ?: vectorTextViewParams.endRes?.let { DrawableUtils.loadDrawable(context, it) }
            endDrawable = endDrawable?.let {
                MiscUtils.prepareDrawable(
                    it,
                    context,
                    height,
                    width
                )
            }
            val endTintDrawable =
                endDrawable?.also { MiscUtils.applyTint(it, tint) }

            var bottomDrawable = vectorTextViewParams.bottomDrawable
                ?: vectorTextViewParams.bottomRes?.let { DrawableUtils.loadDrawable(context, it) }
            bottomDrawable = bottomDrawable?.let {
                MiscUtils.prepareDrawable(
                    it,
                    context,
                    height,
                    width
                )
            }
            val bottomTintDrawable =
                bottomDrawable?.also { MiscUtils.applyTint(it, tint) }

            var topDrawable = vectorTextViewParams.topDrawable
                ?: vectorTextViewParams.topRes?.let { DrawableUtils.loadDrawable(context, it) }
            topDrawable = topDrawable?.let {
                MiscUtils.prepareDrawable(
                    it,
                    context,
                    height,
                    width
                )
            }
            val topTintDrawable =
                topDrawable?.also { MiscUtils.applyTint(it, tint) }

            when {
                // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom, so
                // isReversed puts the end drawable on the left and the start drawable on the
                // right; top and bottom are never swapped.
                vectorTextViewParams.isReversed -> setCompoundDrawablesWithIntrinsicBounds(endTintDrawable, topTintDrawable, startTintDrawable, bottomTintDrawable)
                else -> setCompoundDrawablesWithIntrinsicBounds(startTintDrawable, topTintDrawable, endTintDrawable, bottomTintDrawable)
            }

            val drawablePadding = vectorTextViewParams.drawablePadding
                ?: vectorTextViewParams.drawablePaddingRes?.let { context.resources.getDimensionPixelSize(it) }
            // When no padding is resolved, the view keeps its current compound drawable padding.
            if (drawablePadding != null) {
                compoundDrawablePadding = drawablePadding
            }

            // Assigned unconditionally, so a null description clears any earlier one.
            contentDescription = vectorTextViewParams.contentDescription
        }
    }
}
