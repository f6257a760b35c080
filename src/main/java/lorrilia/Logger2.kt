/*
 * Top-level helpers that map integer codes to anchor names or booleans, look up JSON templates and
 * raise a parsing error when one is absent, and work out a view's target size from its layout
 * params, measured size and padding. The rest are thin wrappers for string building, null checks,
 * logging and map updates. None keeps state; each works only on its arguments or receiver.
 */
package lorrilia

import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.media3.common.b_2
import callbacks.CallbackTarget
import com.bumptech.glide.c_2
import com.yandex.div.json.ParsingException
import divjson.JsonTemplate
import divjson.ParsingErrorReason
import divjson.ParsingErrors
import divtemplates.ParsingEnvironment
import divtemplates.TemplateResolver
import extractor.TrackOutput
import jsonsource.JsonObjectSource
import jsonutil.JsonHelpers
import kotlin.jvm.internal.Intrinsics
import media.FormatSource
import org.json.JSONObject
import registry.Registration
import size.PixelDimension
import size.Size
import size.UndefinedDimension
import size.ViewSizeResolver
import java.util.Collections
import java.util.Locale

fun FormatSource?.attachWrapped(parent: TrackOutput) {
    parent.format(b_2(this))
}

/**
 * Codes 1 to 9 map to names, for example 4 gives RIGHT; any other code, including 0, throws
 * NullPointerException.
 */
fun anchorTypeName(enumValue: Int): String =
    when (enumValue) {
        1 -> "NONE"
        2 -> "LEFT"
        3 -> "TOP"
        4 -> "RIGHT"
        5 -> "BOTTOM"
        6 -> "BASELINE"
        7 -> "CENTER"
        8 -> "CENTER_X"
        9 -> "CENTER_Y"
        else -> throw NullPointerException()
    }

fun TemplateResolver.requireField(context: ParsingEnvironment, key: Any?): JsonTemplate =
    resolve(context, key)

/**
 * Only a null lookup raises the error, a ParsingException with reason MISSING_TEMPLATE and a
 * message such as "Template 'card' is missing!", with the JSON as source.
 */
fun TemplateProvider.getTemplate(templateId: String, json: JSONObject): JsonTemplate = get(templateId)
    ?: run {
        val defaultError = ParsingErrors.defaultException
        throw ParsingException(
            ParsingErrorReason.MISSING_TEMPLATE,
            "Template '".concat3(templateId, "' is missing!"),
            null,
            JsonObjectSource(json),
            JsonHelpers.summarize(json)
        )
    }

/**
 * Checks in order: WRAP_CONTENT gives UndefinedDimension, then the layout param minus padding,
 * then the measured size minus padding, else null.
 */
fun getScaledSize(paramSize: Int, viewSize: Int, paddingSize: Int): c_2? {
    // -2 is WRAP_CONTENT.
    if (paramSize == -2) {
        return UndefinedDimension
    }
    val insetParamSize = paramSize - paddingSize
    // MATCH_PARENT (-1) is non-positive here, so the measured size is used: -1, viewSize 500,
    // padding 40 gives 460, while an unmeasured view gives null.
    if (insetParamSize > 0) {
        return PixelDimension(insetParamSize)
    }
    val insetViewSize = viewSize - paddingSize
    if (insetViewSize > 0) {
        return PixelDimension(insetViewSize)
    }
    return null
}

/**
 * A null for either side makes the result null; a view without layout params counts as -1, so only
 * its measured size is used.
 */
fun ViewSizeResolver.getScaleMode(): Size? {
    val width = getScaledSize(view.layoutParams?.width ?: -1, view.width, if (subtractPadding) {
        view.paddingLeft + view.paddingRight
    } else {
        0
    }) ?: return null
    val height = getScaledSize(view.layoutParams?.height ?: -1, view.height, if (subtractPadding) {
        view.paddingTop + view.paddingBottom
    } else {
        0
    }) ?: return null
    return Size(width, height)
}

/**
 * 1 and 2 are true, 3 and 4 false; anything else throws NullPointerException.
 */
fun isVisibleMode(mode: Int): Boolean = when (mode) {
    1 -> true
    2 -> true
    3 -> false
    4 -> false
    else -> throw NullPointerException()
}

fun isCenteredMode(mode: Int): Boolean = when (mode) {
    1 -> true
    2 -> false
    3 -> true
    4 -> false
    else -> throw NullPointerException()
}
/**
 * Example: (1.0, 0.5, 200, 10) gives 0.5 times 200 plus 10, which is 110.
 */
fun scaleOffset(imageWidth: Float, scale: Float, containerWidth: Float, translate: Float): Float =
    (imageWidth - scale) * containerWidth + translate
/**
 * Index 1 returns the last element; index 0 reads list[size] and throws IndexOutOfBoundsException.
 */
fun getFromEnd(index: Int, list: List<*>): Any? = list[list.size - index]

/**
 * A null bundle or value throws NullPointerException naming the given parameter, so the later !!
 * is reached only with a non-null bundle.
 */
@Suppress("DEPRECATION")
fun getBundleValue(bundle: Bundle?, bundleParam: String, value: String?, valueParam: String, key: String?): Any? {
    Intrinsics.checkNotNullParameter(bundle, bundleParam)
    Intrinsics.checkNotNullParameter(value, valueParam)
    return bundle!!.get(key)
}

/**
 * String templates write a null argument as the text null.
 */
fun String.concatUri(uri: Uri?): String = "$this$uri"
fun String.concat2(a: String?): String = "$this$a"
fun String.concat3(a: String?, b: String?): String = "$this$a$b"
fun String.concat4(a: String?, b: String?, c: String?): String = "$this$a$b$c"
fun StringBuilder.appendTwo(a: String?, b: String?): String = append(a, b).toString()

fun StringBuilder.appendMapAndChar(rKeywords: Map<*,*>?, isComsole: Char): String = append(rKeywords, isComsole).toString()

fun toLowerLocale(checkedLocale: Locale?, localeExpression: String, text: String, locale: Locale, resultExpression: String): String {
    Intrinsics.checkNotNullExpressionValue(checkedLocale, localeExpression)
    val lower = text.lowercase(locale)
    Intrinsics.checkNotNullExpressionValue(lower, resultExpression)
    return lower
}
fun newBuilder(unlockKey: String?): StringBuilder = StringBuilder().append(unlockKey)
fun newBuilderWith(prefix: String?, backKey: String?): StringBuilder = StringBuilder().append(prefix).append(backKey)

fun singletonMap(priority: Class<*>?, rValue: Registration?): HashMap<Class<*>?, Registration?> = hashMapOf(Pair(priority,rValue))
/**
 * Copies before wrapping, so later changes to the receiver are not seen, and writes to the result
 * throw UnsupportedOperationException.
 */
fun <K, V> HashMap<K, V>.unmodifiableCopy(): Map<K, V> =
    Collections.unmodifiableMap(HashMap(this))

/**
 * Replaces any callback already stored under the key; HashMap also accepts a null key.
 */
fun putEntry(idInt: Int, mAppVersion: Int, target: CallbackTarget?, rArgs: HashMap<Int?, AdLoadedCallback>, key: Int?) {
    rArgs[key] = AdLoadedCallback(idInt, mAppVersion, target)
}

/**
 * Returns normally only for null; any other value throws ClassCastException.
 */
fun Any?.checkNull() {
    if (this != null) {
        throw ClassCastException()
    }
}
fun putKeyed(controlName: String?, lControls: Int, configFixed: String?, map: HashMap<String?, KeyedEntry>) {
 map[configFixed] = KeyedEntry(lControls, controlName)
}
fun logInfo(prefix: String, msg: String?, tag: String?) {
    Log.i(tag, "$prefix$msg")
}

fun StringBuilder.appendLong(prefix: String?, lastKey: Long, isDecrypt: String?) {
 append(prefix, lastKey, isDecrypt)
}

fun StringBuilder.appendAll(codeKey: String?, keyInactivated: String?, prefix: String?, isPremium: String?) {
    append(codeKey, keyInactivated, prefix, isPremium)
}
