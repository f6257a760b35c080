/*
 * Gathers many unrelated static helpers in HourFormatter's companion. They cover constancy checks
 * and pairwise comparisons over JSON layout models (backgrounds, shapes, strokes, spacing, sizes,
 * pivots, gradients), HTTP status-line and multipart form building, ad-choices JSON parsing,
 * little-endian int packing, drawable and tooltip loading, and Kotlin/Java class conversion. The
 * constancy checks return true only when ExpressionChecks.isConstant accepts every expression a
 * model holds, and they treat a null model or a null optional part as passing. The comparisons
 * check two models variant by variant and field by field, and return false at the first
 * difference. HourFormatter itself is a base for dots indicators: subclasses supply the adapter
 * lookup, callback dispatch and pager creation that setupDotsIndicator calls in order. The only
 * shared mutable state is themedLoadingEnabled, which loadDrawable clears after a
 * NoClassDefFoundError.
 */
package app.util

import adchoices.AdChoicesItem
import adchoices.UrlChecker
import app.json.Background
import app.json.BlurFilter
import app.json.CircleShape
import app.json.ColorPoint
import app.json.Dimension
import app.json.Filter
import app.json.FixedCenter
import app.json.FixedDimension
import app.json.FixedPivot
import app.json.FixedRadius
import app.json.FixedSize
import app.json.GradientCenter
import app.json.ImageBackground
import app.json.LinearGradient
import app.json.LinearGradientBackground
import app.json.MatchParentDimension
import app.json.Measure
import app.json.MirrorFilter
import app.json.NinePatchBackground
import app.json.PercentagePivot
import app.json.Pivot
import app.json.RadialGradientBackground
import app.json.RelativeCenter
import app.json.RelativeRadius
import app.json.RoundedRectangleShape
import app.json.ShapeDrawable
import app.json.SolidBackground
import app.json.Spacing
import app.json.Stroke
import app.json.WrapContentDimension
import body.RequestPayload
import callbacks.DotsRefreshCallback
import dots.DotsIndicatorView
import dots.DotsPager
import drawable.DrawableUtils
import evaluation.ExpressionChecks
import expression.ConstantExpressionList
import expression.ExpressionResolver
import gradient.GradientColors
import headers.HeaderBuilder
import http.FormPart
import http.HttpProtocol
import logging.Log2
import media.ImageData
import model.AdSlot
import parsing.JsonValues
import shapes.CircleIndicator
import shapes.RoundedRectIndicator
import sorting.ResolverComparator
import status.StatusLineParts
import support.MiscUtils
import theme.ThemeContextWrapper
import tooltip.TooltipApi26Helper
import tooltip.TooltipPopupHandler
import views.DivGalleryView
import views.DivHolderView
import views.DivPagerView
import views.DivRecyclerView
import views.DivTabsView

import android.content.Context
import android.content.res.Resources
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.net.Uri
import android.os.Build
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import java.net.ProtocolException

import kotlin.jvm.internal.ClassBasedDeclarationContainer
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KClass

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The DivKit, OkHttp and MyTarget internals merged into app.util.ViewUtils, moved here unchanged; the
 * program's view lookup stands in ViewUtils.kt. This file stays out of the build.
 */
abstract class HourFormatter {

    /**
     * For a rounded rectangle this is its width; for a circle it is the diameter, e.g. radius 4
     * gives 8.
     */
    open val startRadius: Float
        get() = when (this) {
            is RoundedRectIndicator -> this.width
            is CircleIndicator -> this.radius * 2
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * For a rounded rectangle this is its height; for a circle it is the diameter, as in
     * startRadius.
     */
    open val endRadius: Float
        get() = when (this) {
            is RoundedRectIndicator -> this.height
            is CircleIndicator -> this.radius * 2
            else -> throw NoWhenBranchMatchedException()
        }

    /**
     * Requires the group to already have an adapter; throws IllegalStateException otherwise.
     */
    open fun setupDotsIndicator(baseDotsIndicator: DotsIndicatorView, group: ViewGroup) {
        // A null adapter is the only failure checked here; it throws before any callback or pager
        // is attached, so a failed call leaves the indicator untouched.
        val adapter = viewPagerAdapter(group) ?: throw IllegalStateException(
            "Please set an adapter to the view pager (1 or 2) or the recycler before initializing the dots indicator"
        )

        // The refresh callback is registered before the pager is attached, and the dots are drawn
        // once after both are in place.
        dispatch(group, adapter, DotsRefreshCallback(baseDotsIndicator, 8))
        // createPager receives the same adapter object that was passed to dispatch, so both work
        // on one adapter instance.
        baseDotsIndicator.setPager(createPager(group, adapter))
        baseDotsIndicator.refreshDots()
    }

    /**
     * All four Div view visits default to visitDefault, so a subclass can override that one method
     * to handle every holder type, or override a single visit to treat one type specially.
     */
    open fun visitGalleryView(view: DivGalleryView) = visitDefault(view)

    open fun visitPagerView(view: DivPagerView) = visitDefault(view)

    open fun visitRecyclerView(view: DivRecyclerView) = visitDefault(view)

    open fun visitTabsView(view: DivTabsView) = visitDefault(view)

    /**
     * Plain views are not routed to visitDefault; this visit does nothing unless it is overridden.
     */
    open fun visitView(view: View) {}

    open fun visitDefault(view: DivHolderView) {}

    abstract fun setIndicatorPosition(position: Int)
    abstract fun applyTypeface(type: Typeface, ignoreWeight: Boolean)
    /**
     * Called by setupDotsIndicator with the adapter found by viewPagerAdapter and a new refresh
     * callback for the indicator.
     */
    abstract fun dispatch(group: ViewGroup, adapter: Any, callback: DotsRefreshCallback)
    /**
     * The pager returned here is handed to the indicator before its dots are refreshed.
     */
    abstract fun createPager(group: ViewGroup, adapter: Any): DotsPager
    /**
     * Returning null makes setupDotsIndicator throw IllegalStateException.
     */
    abstract fun viewPagerAdapter(group: ViewGroup): Any?

    companion object {
        /** Cleared once themed drawable loading turns out to be unavailable on this device. */
        @JvmField
        @Volatile
        var themedLoadingEnabled = true

        // Builds a backtick-quoted trigger name, e.g. table "user" and type "INSERT" give
        // `room_table_modification_trigger_user_INSERT`.
        @JvmStatic
        fun focusedNotificationId(tableName: String, triggerType: String): String =
            "`room_table_modification_trigger_${tableName}_${triggerType}`"

        // Returns true when every expression in the background is constant; a null background
        // counts as constant.
        @JvmStatic
        fun isAlwaysTrue(background: Background?): Boolean {
            // Null is handled first, so the when below lists only the non-null variants and needs
            // no else branch.
            if (background == null) return true
            return when (background) {
                is SolidBackground -> ExpressionChecks.isConstant(background.value.color)
                is ImageBackground -> {
                    val image = background.value
                    // Every image field must pass; the filter list passes when it is null or when
                    // every filter passes isFilterConstant, and an empty list passes because all()
                    // over no elements is true.
                    ExpressionChecks.isConstant(image.alpha) &&
                        ExpressionChecks.isConstant(image.contentAlignmentHorizontal) &&
                        ExpressionChecks.isConstant(image.contentAlignmentVertical) &&
                        image.filters?.all { isFilterConstant(it) } != false &&
                        ExpressionChecks.isConstant(image.imageUrl) &&
                        ExpressionChecks.isConstant(image.preloadRequired) &&
                        ExpressionChecks.isConstant(image.scale)
                }
                is LinearGradientBackground -> {
                    val gradient = background.value
                    val colors = gradient.colors
                    // Null colors count as constant; otherwise the list itself must be a constant
                    // list.
                    ExpressionChecks.isConstant(gradient.angle) && (colors == null || colors is ConstantExpressionList)
                }
                is RadialGradientBackground -> {
                    val gradient = background.value
                    // Both centers and the colors must pass; here the colors must be a
                    // ConstantExpressionList, with no separate null case as in the linear branch,
                    // and the radius adds a check only when present.
                    isCenterConstant(gradient.centerX) && isCenterConstant(gradient.centerY) &&
                        gradient.colors is ConstantExpressionList &&
                        when (val radius = gradient.radius) {
                            null -> true
                            is FixedRadius -> ExpressionChecks.isConstant(radius.value.unit) &&
                                ExpressionChecks.isConstant(radius.value.value)
                            is RelativeRadius -> ExpressionChecks.isConstant(radius.value.value)
                        }
                }
                is NinePatchBackground -> {
                    val ninePatch = background.value
                    val insets = ninePatch.insets
                    // Missing insets count as constant; when present all four sides must be.
                    ExpressionChecks.isConstant(ninePatch.imageUrl) && (insets == null ||
                        ExpressionChecks.isConstant(insets.left) && ExpressionChecks.isConstant(insets.top) &&
                        ExpressionChecks.isConstant(insets.right) && ExpressionChecks.isConstant(insets.bottom))
                }
            }
        }

        @JvmStatic
        fun isEssentiallyConstant(drawable: ShapeDrawable?): Boolean {
            // A null drawable counts as constant, like a null background.
            if (drawable == null) return true
            val shapeDrawable = drawable.value
            // The fill color is checked first and fails fast; the shape comes next and the outer
            // stroke last.
            if (!ExpressionChecks.isConstant(shapeDrawable.color)) return false
            when (val shape = shapeDrawable.shape) {
                // A missing shape adds no checks and falls through to the outer stroke.
                null -> {}
                is RoundedRectangleShape -> {
                    val rect = shape.value
                    // For a rounded rectangle the background color may be null, while the stroke,
                    // width, height and corner radius go through isZeroIndex and isNull, which
                    // also accept null.
                    if (!ExpressionChecks.isConstantOrNull(rect.backgroundColor) || !isZeroIndex(rect.stroke) ||
                        !isNull(rect.itemWidth) || !isNull(rect.itemHeight) || !isNull(rect.cornerRadius)
                    ) {
                        return false
                    }
                }
                is CircleShape -> {
                    val circle = shape.value
                    if (!ExpressionChecks.isConstantOrNull(circle.backgroundColor)) return false
                    val stroke = circle.stroke
                    // A missing circle stroke is allowed; a present one must be constant, and so
                    // must the radius.
                    if (stroke != null && !isZeroIndex(stroke) || !isNull(circle.radius)) return false
                }
            }
            // The drawable's own stroke is checked last; a null stroke passes.
            return isZeroIndex(shapeDrawable.stroke)
        }

        @JvmStatic
        fun isEmpty(spacing: Spacing?): Boolean {
            // Returns true for a null spacing, or when all four sides are constant and start and
            // end are each constant or null.
            if (spacing == null) return true
            return ExpressionChecks.isConstant(spacing.left) && ExpressionChecks.isConstant(spacing.top) &&
                ExpressionChecks.isConstant(spacing.right) && ExpressionChecks.isConstant(spacing.bottom) &&
                ExpressionChecks.isConstantOrNull(spacing.start) && ExpressionChecks.isConstantOrNull(spacing.end)
        }

        @JvmStatic
        fun isFilterConstant(filter: Filter?): Boolean {
            // A null filter passes, and so does a mirror filter, which carries no expressions; a
            // blur filter needs a constant radius.
            if (filter == null) return true
            return when (filter) {
                is MirrorFilter -> true
                is BlurFilter -> ExpressionChecks.isConstant(filter.value.radius)
            }
        }

        @JvmStatic
        fun isNull(size: FixedSize?): Boolean {
            // Both the size value and its unit must be constant; a null size passes.
            if (size == null) return true
            return ExpressionChecks.isConstant(size.value) && ExpressionChecks.isConstant(size.unit)
        }

        @JvmStatic
        fun isPivotConstant(pivot: Pivot?): Boolean {
            // A fixed pivot passes when its value is constant or null; a percentage pivot needs a
            // constant value.
            if (pivot == null) return true
            return when (pivot) {
                is FixedPivot -> ExpressionChecks.isConstantOrNull(pivot.value.value) &&
                    ExpressionChecks.isConstantOrNull(pivot.value.value)
                is PercentagePivot -> ExpressionChecks.isConstant(pivot.value.value)
            }
        }

        @JvmStatic
        fun isCenterConstant(center: GradientCenter?): Boolean {
            // A fixed center needs both its unit and its value to be constant; a relative center
            // needs only its value.
            if (center == null) return true
            return when (center) {
                is FixedCenter -> ExpressionChecks.isConstant(center.value.unit) &&
                    ExpressionChecks.isConstant(center.value.value)
                is RelativeCenter -> ExpressionChecks.isConstant(center.value.value)
            }
        }

        @JvmStatic
        fun isDimensionConstant(dimension: Dimension?): Boolean {
            // A null dimension passes. Match-parent checks only its optional weight. Wrap-content
            // checks its optional constrained flag and its min and max sizes, where a missing size
            // turns both its value and unit into null, which pass.
            if (dimension == null) return true
            return when (dimension) {
                is FixedDimension -> ExpressionChecks.isConstant(dimension.value.value) &&
                    ExpressionChecks.isConstant(dimension.value.unit)
                is MatchParentDimension -> ExpressionChecks.isConstantOrNull(dimension.value.weight)
                is WrapContentDimension -> {
                    val wrap = dimension.value
                    ExpressionChecks.isConstantOrNull(wrap.constrained) &&
                        ExpressionChecks.isConstantOrNull(wrap.minSize?.value) &&
                        ExpressionChecks.isConstantOrNull(wrap.minSize?.unit) &&
                        ExpressionChecks.isConstantOrNull(wrap.maxSize?.value) &&
                        ExpressionChecks.isConstantOrNull(wrap.maxSize?.unit)
                }
            }
        }

        @JvmStatic
        fun isZeroIndex(stroke: Stroke?): Boolean {
            // Color, width and unit must all be constant; a null stroke passes.
            if (stroke == null) return true
            return ExpressionChecks.isConstant(stroke.color) && ExpressionChecks.isConstant(stroke.width) &&
                ExpressionChecks.isConstant(stroke.unit)
        }

        // Scheme and authority are compared exactly, so an authority with a different case or
        // extra text fails, and a null uri gives false.
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean =
            uri != null && "content" == uri.scheme && "media" == uri.authority

        /** Checks the first nine entries only. */
        @JvmStatic
        fun flattenAllZero(grid: LongArray): Boolean {
            // The array must hold at least nine entries or indexing throws.
            for (i in 0 until 9) {
                // The loop returns at the first nonzero entry, so a short array throws only when
                // every entry before the missing index is zero.
                if (grid[i] != 0L) return false
            }
            return true
        }

        @JvmStatic
        fun loadThemedDrawable(context: Context, id: Int, theme: Resources.Theme?): Drawable? {
            // With no theme, the drawable is loaded from the given context unchanged.
            var target = context
            if (theme != null) {
                // The wrapper carries both the theme and its resources' configuration, so
                // qualifiers match the theme.
                val wrapper = ThemeContextWrapper(context)
                wrapper.themeOverride = theme
                wrapper.applyConfiguration(theme.resources.configuration)
                target = wrapper
            }
            // Exceptions from DrawableUtils.getDrawable are not caught here; loadDrawable is the
            // caller that handles them.
            return DrawableUtils.getDrawable(target, id)
        }

        @JvmStatic
        fun parseStatusLine(statusLine: String): StatusLineParts {
            // HTTP/1.0 is the default and is kept for "HTTP/1.0" and "ICY " lines; only a minor
            // version of 1, or a SOURCETABLE line, switches to HTTP/1.1.
            var protocol = HttpProtocol.HTTP_1_0
            val codeStart: Int
            // Accepts "HTTP/1.0" and "HTTP/1.1" only. For "HTTP/1.1 200 OK" the code is read from
            // indexes 9 to 11 and the message is "OK".
            if (statusLine.startsWith("HTTP/1.")) {
                codeStart = 9
                // Index 8 must be the space before the code; a line shorter than 9 characters is
                // rejected before any index is read.
                if (statusLine.length < 9 || statusLine[8] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // Any minor version other than 0 or 1 is rejected, including non-digits.
                val minorVersion = statusLine[7] - '0'
                if (minorVersion != 0) {
                    if (minorVersion != 1) {
                        throw ProtocolException("Unexpected status line: $statusLine")
                    }
                    protocol = HttpProtocol.HTTP_1_1
                }
            } else if (statusLine.startsWith("ICY ")) {
                // For an ICY line such as "ICY 200 OK", the code sits at indexes 4 to 6 and the
                // protocol stays HTTP/1.0.
                codeStart = 4
            } else {
                // "SOURCETABLE 200 OK" is reported as HTTP/1.1 with the code starting at index 12.
                if (!statusLine.startsWith("SOURCETABLE ")) {
                    // Any line without one of the three recognized prefixes is rejected here,
                    // including a lowercase "http/1.1".
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                codeStart = 12
                protocol = HttpProtocol.HTTP_1_1
            }
            // codeEnd is one past the three code digits: 12 for HTTP lines, 7 for ICY and 15 for
            // SOURCETABLE.
            val codeEnd = codeStart + 3
            // A line that ends inside the code, such as "ICY 20", is rejected here before
            // substring could throw.
            if (statusLine.length < codeEnd) {
                throw ProtocolException("Unexpected status line: $statusLine")
            }
            // Exactly three characters form the code; a non-numeric run such as "2x0" fails here.
            val code = statusLine.substring(codeStart, codeEnd).toIntOrNull()
                ?: throw ProtocolException("Unexpected status line: $statusLine")
            val message: String
            // When text follows the code, the character right after it must be a space, so
            // "HTTP/1.1 200OK" fails; "HTTP/1.1 200 " gives an empty message.
            if (statusLine.length > codeEnd) {
                if (statusLine[codeEnd] != ' ') {
                    throw ProtocolException("Unexpected status line: $statusLine")
                }
                // The message starts one past the separating space; with no text after the code
                // the message is empty rather than an error.
                message = statusLine.substring(codeStart + 4)
            } else {
                message = ""
            }
            return StatusLineParts(protocol, code, message)
        }

        @JvmStatic
        fun setTooltipText(view: View, sequence: CharSequence?) {
            // From API 26 the platform handles tooltips; below that a popup handler is managed by
            // hand.
            if (Build.VERSION.SDK_INT >= 26) {
                // The platform helper receives the text as is, null included.
                TooltipApi26Helper.setTooltipText(view, sequence)
            } else {
                val pending = TooltipPopupHandler.pendingHandler
                // A pending tooltip for this same view is dropped before the new text is applied.
                if (pending != null && pending.anchor === view) {
                    TooltipPopupHandler.setPendingHandler(null)
                }
                // Empty or null text removes the tooltip: a visible one for this view is hidden
                // and the long-click and hover listeners are cleared.
                if (TextUtils.isEmpty(sequence)) {
                    val active = TooltipPopupHandler.activeHandler
                    if (active != null && active.anchor === view) {
                        active.hide()
                    }
                    view.setOnLongClickListener(null)
                    view.isLongClickable = false
                    view.setOnHoverListener(null)
                } else {
                    // Non-empty text creates a handler bound to this view.
                    TooltipPopupHandler(view, sequence)
                }
            }
        }

        // Serializes the copy made by MiscUtils.copyArray rather than the array itself; a
        // JSONException from copying propagates.
        @JvmStatic
        @Throws(JSONException::class)
        fun arrayToString(array: JSONArray): String = MiscUtils.copyArray(array, 1).toString()

        // Same as arrayToString, but for objects, through MiscUtils.copyObject.
        @JvmStatic
        @Throws(JSONException::class)
        fun objectToString(json: JSONObject): String = MiscUtils.copyObject(json, 1).toString()

        @JvmStatic
        fun getActivityAnimationResource(attr: Int, context: Context): Int {
            // Only the single attribute at index 0 is requested, read from the platform
            // Animation_Activity style.
            val array = context.obtainStyledAttributes(android.R.style.Animation_Activity, intArrayOf(attr))
            // Returns -1 when the attribute is not defined by the activity animation style.
            val resourceId = array.getResourceId(0, -1)
            array.recycle()
            // The styled attributes are recycled before returning, so the array is not reused.
            return resourceId
        }

        /** Maps a fraction in [0, 1] to a 0..255 component. */
        @JvmStatic
        fun toAlphaComponent(d: Double): Int {
            // Values outside [0, 1] throw. Rounds to nearest, e.g. 0.5 gives 128 and 1.0 gives
            // 255.
            if (d < 0.0 || d > 1.0) {
                throw IllegalArgumentException()
            }
            // 255.0f widens to a double here; adding 0.5 and then truncating rounds to nearest,
            // e.g. 0.2 gives 51.0 + 0.5, which truncates to 51.
            return (d * 255.0f + 0.5f).toInt()
        }

        @JvmStatic
        fun toGradientColors(gradient: LinearGradient, resolver: ExpressionResolver): GradientColors {
            // Color points are sorted before use, so positions come out in sorted order.
            val list = gradient.colorMap?.sortedWith(ResolverComparator(resolver, 0))
            // A color map takes priority over plain colors when both are set; only the color map
            // path produces positions.
            if (list != null) {
                val colors = IntArray(list.size)
                val positions = FloatArray(list.size)
                for (i in list.indices) {
                    // Colors are evaluated and truncated with toInt, and positions are evaluated
                    // and narrowed to float; an empty color map gives two empty arrays, not the
                    // shared empty result.
                    colors[i] = list[i].color.evaluate(resolver).toInt()
                    positions[i] = list[i].position.evaluate(resolver).toDouble().toFloat()
                }
                // Colors and positions have matching indexes and lengths.
                return GradientColors(positions, colors)
            }
            val colors = gradient.colors
            if (colors != null) {
                // Plain colors have no positions.
                return GradientColors(null, colors.evaluate(resolver).toIntArray())
            }
            // With neither a color map nor colors, the shared empty result is returned.
            return GradientColors.empty
        }

        /** Writes [value] into four bytes, least significant byte first. */
        @JvmStatic
        fun writeIntLittleEndian(value: Int, offset: Int, bytes: ByteArray) {
            // Needs bytes from offset to offset + 3. Example: 0x12345678 is stored as 78 56 34 12.
            bytes[offset] = value.toByte()
            // If the array ends before offset + 3, the bytes already stored stay written when
            // ArrayIndexOutOfBoundsException is thrown.
            bytes[offset + 1] = (value ushr 8).toByte()
            bytes[offset + 2] = (value ushr 16).toByte()
            bytes[offset + 3] = (value ushr 24).toByte()
        }

        /** Reads four bytes, least significant byte first. */
        @JvmStatic
        fun readIntLittleEndian(offset: Int, bytes: ByteArray): Int {
            // Each byte is masked to 0..255 so sign extension does not spill into higher bits.
            val low = bytes[offset].toInt() and 0xff
            // For the bytes 78 56 34 12 this builds 0x345678, and the next line ORs in 0x12
            // shifted left by 24 to give 0x12345678.
            val partial = ((bytes[offset + 1].toInt() and 0xff) shl 8) or low or
                ((bytes[offset + 2].toInt() and 0xff) shl 16)
            // The top byte is masked too, so a top byte of 0x80 sets only bit 31 and the result is
            // negative.
            return ((bytes[offset + 3].toInt() and 0xff) shl 24) or partial
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun parseAdChoices(json: JSONObject): AdSlot {
            // adInfo, advertiserInfo, adId and icon are required and throw JSONException if
            // missing; recommendationInfo is optional.
            val adInfo = json.optJSONObject("adInfo")
                ?: throw JSONException("VastAdChoicesParser: adInfo json object is mandatory")
            // Items accumulate as each section validates, but a JSONException at any later
            // mandatory section throws them away along with the whole parse.
            val items = ArrayList<AdChoicesItem>()
            val advertiserInfo = adInfo.optJSONObject("advertiserInfo")
                ?: throw JSONException("VastAdChoicesParser: advertiserInfo json object is mandatory")
            // The result is checked with TextUtils.isEmpty, so a null or empty text fails the same
            // way.
            val advertiserText = JsonValues.getString(advertiserInfo, "text")
            if (TextUtils.isEmpty(advertiserText)) {
                throw JSONException("VastAdChoicesParser: advertiserInfo:text json field is mandatory")
            }
            val advertiserUrl = JsonValues.getString(advertiserInfo, "url")
            // An empty URL or one that fails validation is rejected.
            if (TextUtils.isEmpty(advertiserUrl) || !UrlChecker.isValidUrl(advertiserUrl)) {
                throw JSONException("VastAdChoicesParser: Invalid url ($advertiserUrl) in advertiserInfo:url")
            }
            Log2.debug(null, "VastAdChoicesParser: parsed advertiserInfo: name = $advertiserText, clickLink = $advertiserUrl")
            // Items keep a fixed order: advertiser, ad id, then the optional recommendation.
            items.add(AdChoicesItem(advertiserText, "default", null, advertiserUrl, null, true))
            val adId = adInfo.optJSONObject("adId")
                ?: throw JSONException("VastAdChoicesParser: adId json object is mandatory")
            val adIdText = JsonValues.getString(adId, "text")
            if (TextUtils.isEmpty(adIdText)) {
                throw JSONException("VastAdChoicesParser: adId:text json field is mandatory")
            }
            val copyText = JsonValues.getString(adId, "copyText")
            if (TextUtils.isEmpty(copyText)) {
                throw JSONException("VastAdChoicesParser: adId:copyText json field is mandatory")
            }
            Log2.debug(null, "VastAdChoicesParser: parsed adId: name = $adIdText, copyText = $copyText")
            // The adId item passes "copy" as its second argument, carries copyText instead of a
            // URL, and has its last flag false, unlike the advertiser and recommendation items.
            items.add(AdChoicesItem(adIdText, "copy", null, null, copyText, false))
            val icon = adInfo.optJSONObject("icon")
                ?: throw JSONException("VastAdChoicesParser: icon json object is mandatory")
            val iconUrl = JsonValues.getString(icon, "url")
            if (TextUtils.isEmpty(iconUrl) || !UrlChecker.isValidUrl(iconUrl)) {
                throw JSONException("VastAdChoicesParser: Invalid iconLink in adChoices = $iconUrl")
            }
            Log2.debug(null, "VastAdChoicesParser: parsed icon: url = $iconUrl")
            // The icon is kept as ImageData for the slot rather than added as an item in the list.
            val iconImage = ImageData(iconUrl)
            // recommendationInfo may be absent; when it is present, it needs both a non-empty text
            // and a URL that passes UrlChecker, the same as advertiserInfo.
            val recommendationInfo = adInfo.optJSONObject("recommendationInfo")
            val recommendation: AdChoicesItem?
            if (recommendationInfo == null) {
                recommendation = null
            } else {
                val recommendationText = JsonValues.getString(recommendationInfo, "text")
                if (TextUtils.isEmpty(recommendationText)) {
                    throw JSONException("VastAdChoicesParser: recommendationInfo:text json field is mandatory")
                }
                val recommendationUrl = JsonValues.getString(recommendationInfo, "url")
                if (TextUtils.isEmpty(recommendationUrl) || !UrlChecker.isValidUrl(recommendationUrl)) {
                    throw JSONException("VastAdChoicesParser: Invalid url ($recommendationUrl) in recommendationInfo:url")
                }
                Log2.debug(null, "VastAdChoicesParser: parsed recommendationInfo: name = $recommendationText, clickLink = $recommendationUrl")
                recommendation = AdChoicesItem(recommendationText, "default", null, recommendationUrl, null, true)
            }
            // The optional recommendation goes last, so the list always holds two or three items.
            if (recommendation != null) {
                items.add(recommendation)
            }
            // Items are attached after the slot is built; the slot gets the icon image.
            val adChoices = AdSlot(iconImage, "", 14)
            adChoices.items = items
            Log2.debug(null, "VastAdChoicesParser: parsed adInfo")
            Log2.debug(null, "VastAdChoicesParser: parsed adChoices")
            return adChoices
        }

        /** Copies the first nine entries of [source] into [target] starting at [offset]. */
        @JvmStatic
        fun copyNineValues(offset: Int, source: LongArray, target: LongArray) {
            // Needs source of length at least 9 and target room for offset through offset + 8.
            target[offset] = source[0]
            // Offsets are not checked; if target ends early, the values copied before the bad
            // index stay written when ArrayIndexOutOfBoundsException is thrown.
            target[offset + 1] = source[1]
            target[offset + 2] = source[2]
            target[offset + 3] = source[3]
            target[offset + 4] = source[4]
            target[offset + 5] = source[5]
            target[offset + 6] = source[6]
            target[offset + 7] = source[7]
            target[offset + 8] = source[8]
        }

        @JvmStatic
        fun createFormData(name: String, filename: String?, body: RequestPayload): FormPart {
            val builder = StringBuilder()
            // Builds e.g. form-data; name="file"; filename="a.png", with quoting done by the
            // helper.
            builder.append("form-data; name=")
            MiscUtils.appendQuotedString(builder, name)
            // A null filename leaves out the filename parameter entirely; an empty string still
            // appends it.
            if (filename != null) {
                builder.append("; filename=")
                MiscUtils.appendQuotedString(builder, filename)
            }
            val disposition = builder.toString()
            val headerBuilder = HeaderBuilder(2)
            headerBuilder.add("Content-Disposition", disposition)
            val headers = headerBuilder.build()
            // The part's headers must not carry Content-Type or Content-Length.
            require(headers.get("Content-Type") == null) { "Unexpected header: Content-Type" }
            require(headers.get("Content-Length") == null) { "Unexpected header: Content-Length" }
            return FormPart(headers, body)
        }

        // The identity test covers two nulls and skips equals for the same object; a null first
        // with a non-null second gives false.
        @JvmStatic
        fun objectsEqual(first: Any?, second: Any?): Boolean =
            first === second || (first != null && first.equals(second))

        @JvmStatic
        fun isSameBackground(first: Background?, second: Background?): Boolean {
            // Null matches only null; from here each branch returns false at the first differing
            // variant or field.
            if (first == null) return second == null
            when (first) {
                is SolidBackground -> return second is SolidBackground &&
                    ExpressionChecks.isSameExpression(first.value.color, second.value.color)
                is ImageBackground -> {
                    val image = first.value
                    val filters = image.filters ?: emptyList()
                    if (second !is ImageBackground) return false
                    val other = second.value
                    if (!ExpressionChecks.isSameExpression(image.alpha, other.alpha) ||
                        !ExpressionChecks.isSameExpression(image.contentAlignmentHorizontal, other.contentAlignmentHorizontal) ||
                        !ExpressionChecks.isSameExpression(image.contentAlignmentVertical, other.contentAlignmentVertical)
                    ) {
                        return false
                    }
                    val otherFilters = other.filters ?: emptyList()
                    // A null filter list is treated as empty, so null and an empty list compare
                    // equal.
                    if (filters.size != otherFilters.size) return false
                    // Filters are compared pairwise by position, so the same filters in a
                    // different order do not match.
                    filters.forEachIndexed { index, filter ->
                        if (!isSameFilter(filter, otherFilters[index])) return false
                    }
                    return ExpressionChecks.isSameExpression(image.imageUrl, other.imageUrl) &&
                        ExpressionChecks.isSameExpression(image.preloadRequired, other.preloadRequired) &&
                        ExpressionChecks.isSameExpression(image.scale, other.scale)
                }
                is LinearGradientBackground -> {
                    val gradient = first.value
                    // A null color map is treated as empty, as with filters above.
                    val colorMap = gradient.colorMap ?: emptyList()
                    if (second !is LinearGradientBackground) return false
                    val other = second.value
                    // Plain colors are compared as whole lists by isSameExpressionList; the color
                    // map is then compared point by point through inputsAreEqual.
                    if (!ExpressionChecks.isSameExpression(gradient.angle, other.angle) ||
                        !ExpressionChecks.isSameExpressionList(gradient.colors, other.colors)
                    ) {
                        return false
                    }
                    val otherColorMap = other.colorMap ?: emptyList()
                    if (colorMap.size != otherColorMap.size) return false
                    colorMap.forEachIndexed { index, point ->
                        if (!inputsAreEqual(point, otherColorMap[index])) return false
                    }
                    return true
                }
                is RadialGradientBackground -> {
                    // The type check comes before second.value is read, so the smart cast to
                    // RadialGradientBackground applies.
                    if (second !is RadialGradientBackground) return false
                    val gradient = first.value
                    val other = second.value
                    if (!isSameCenter(gradient.centerX, other.centerX) || !isSameCenter(gradient.centerY, other.centerY) ||
                        !ExpressionChecks.isSameExpressionList(gradient.colors, other.colors)
                    ) {
                        return false
                    }
                    val radius = gradient.radius
                    val otherRadius = other.radius
                    when (radius) {
                        // A null radius matches only a null radius; once the radius checks pass,
                        // control leaves the when and reaches the final true.
                        null -> if (otherRadius != null) return false
                        is FixedRadius -> {
                            if (otherRadius !is FixedRadius) return false
                            if (!ExpressionChecks.isSameExpression(radius.value.unit, otherRadius.value.unit)) return false
                            if (!ExpressionChecks.isSameExpression(radius.value.value, otherRadius.value.value)) return false
                        }
                        is RelativeRadius -> {
                            if (otherRadius !is RelativeRadius ||
                                !ExpressionChecks.isSameExpression(radius.value.value, otherRadius.value.value)
                            ) {
                                return false
                            }
                        }
                    }
                }
                is NinePatchBackground -> {
                    if (second !is NinePatchBackground) return false
                    val ninePatch = first.value
                    if (!ExpressionChecks.isSameExpression(ninePatch.imageUrl, second.value.imageUrl)) return false
                    val insets = ninePatch.insets
                    val otherInsets = second.value.insets
                    // Insets compare equal when both are missing; otherwise all four sides must
                    // match.
                    if ((insets != null || otherInsets != null) &&
                        (!ExpressionChecks.isSameExpression(insets?.left, otherInsets?.left) ||
                            !ExpressionChecks.isSameExpression(insets?.top, otherInsets?.top) ||
                            !ExpressionChecks.isSameExpression(insets?.right, otherInsets?.right) ||
                            !ExpressionChecks.isSameExpression(insets?.bottom, otherInsets?.bottom))
                    ) {
                        return false
                    }
                }
            }
            // Only the radial and nine-patch branches fall through to here; the other branches
            // return from inside the when.
            return true
        }

        @JvmStatic
        fun composesHandler(first: Measure?, second: Measure?): Boolean {
            // Two nulls are equal; with one null, both fields are compared against null.
            if (first == null && second == null) return true
            return ExpressionChecks.isSameExpression(first?.unit, second?.unit) &&
                ExpressionChecks.isSameExpression(first?.value, second?.value)
        }

        @JvmStatic
        fun hasInvalidStyle(first: ShapeDrawable?, second: ShapeDrawable?): Boolean {
            // Compares two shape drawables for equality: null matches only null, then the color,
            // the shape variant and its fields, and finally the outer stroke are compared in that
            // order, returning false at the first difference.
            if (first == null) return second == null
            if (second == null) return false
            val drawable = first.value
            if (!ExpressionChecks.isSameExpression(drawable.color, second.value.color)) return false
            val shape = drawable.shape
            val otherShape = second.value.shape
            when (shape) {
                // A null shape must meet a null shape; otherwise the variant decides which fields
                // are compared.
                null -> if (otherShape != null) return false
                is RoundedRectangleShape -> {
                    if (otherShape !is RoundedRectangleShape) return false
                    val rect = shape.value
                    val otherRect = otherShape.value
                    if (!ExpressionChecks.isSameExpression(rect.backgroundColor, otherRect.backgroundColor)) return false
                    if (!isSameStroke(rect.stroke, otherRect.stroke)) return false
                    if (!isSameFixedSize(rect.itemWidth, otherRect.itemWidth)) return false
                    if (!isSameFixedSize(rect.itemHeight, otherRect.itemHeight)) return false
                    if (!isSameFixedSize(rect.cornerRadius, otherRect.cornerRadius)) return false
                }
                is CircleShape -> {
                    if (otherShape !is CircleShape) return false
                    val circle = shape.value
                    val otherCircle = otherShape.value
                    if (!ExpressionChecks.isSameExpression(circle.backgroundColor, otherCircle.backgroundColor)) return false
                    if (!isSameStroke(circle.stroke, otherCircle.stroke)) return false
                    if (!isSameFixedSize(circle.radius, otherCircle.radius)) return false
                }
            }
            // The outer stroke is compared through isSameStroke, where two nulls match.
            return isSameStroke(drawable.stroke, second.value.stroke)
        }

        @JvmStatic
        fun isFirstIndexUsed(first: Spacing?, second: Spacing?): Boolean {
            // Compares two spacings side by side, start and end included; two nulls match, and
            // with one null each side of the other is compared against null.
            if (first == null && second == null) return true
            return ExpressionChecks.isSameExpression(first?.left, second?.left) &&
                ExpressionChecks.isSameExpression(first?.top, second?.top) &&
                ExpressionChecks.isSameExpression(first?.right, second?.right) &&
                ExpressionChecks.isSameExpression(first?.bottom, second?.bottom) &&
                ExpressionChecks.isSameExpression(first?.start, second?.start) &&
                ExpressionChecks.isSameExpression(first?.end, second?.end)
        }

        @JvmStatic
        fun isSameFilter(first: Filter?, second: Filter?): Boolean {
            // A mirror filter matches any other mirror filter, since it has no fields; two blur
            // filters must share their radius.
            if (first == null) return second == null
            return when (first) {
                is MirrorFilter -> second is MirrorFilter
                is BlurFilter -> second is BlurFilter &&
                    ExpressionChecks.isSameExpression(first.value.radius, second.value.radius)
            }
        }

        @JvmStatic
        fun isSameFixedSize(first: FixedSize?, second: FixedSize?): Boolean {
            // Two null sizes match before any field is read; otherwise both value and unit must
            // match.
            if (first == null && second == null) return true
            return ExpressionChecks.isSameExpression(first?.value, second?.value) &&
                ExpressionChecks.isSameExpression(first?.unit, second?.unit)
        }

        @JvmStatic
        fun inputsAreEqual(first: ColorPoint?, second: ColorPoint?): Boolean {
            // Points match when both color and position match; isSameBackground applies this point
            // by point to color maps.
            if (first == null && second == null) return true
            return ExpressionChecks.isSameExpression(first?.color, second?.color) &&
                ExpressionChecks.isSameExpression(first?.position, second?.position)
        }

        @JvmStatic
        fun isSamePivot(first: Pivot?, second: Pivot?): Boolean {
            // Pivots must be of the same variant; fixed pivots compare value and unit, percentage
            // pivots only value.
            if (first == null) return second == null
            return when (first) {
                is FixedPivot -> second is FixedPivot &&
                    ExpressionChecks.isSameExpression(first.value.value, second.value.value) &&
                    ExpressionChecks.isSameExpression(first.value.unit, second.value.unit)
                is PercentagePivot -> second is PercentagePivot &&
                    ExpressionChecks.isSameExpression(first.value.value, second.value.value)
            }
        }

        @JvmStatic
        fun isSameCenter(first: GradientCenter?, second: GradientCenter?): Boolean {
            // Centers must be of the same variant; fixed centers compare unit and value, relative
            // centers only value.
            if (first == null) return second == null
            return when (first) {
                is FixedCenter -> second is FixedCenter &&
                    ExpressionChecks.isSameExpression(first.value.unit, second.value.unit) &&
                    ExpressionChecks.isSameExpression(first.value.value, second.value.value)
                is RelativeCenter -> second is RelativeCenter &&
                    ExpressionChecks.isSameExpression(first.value.value, second.value.value)
            }
        }

        @JvmStatic
        fun isSameDimension(first: Dimension?, second: Dimension?): Boolean {
            if (first == null) return second == null
            return when (first) {
                is FixedDimension -> second is FixedDimension &&
                    ExpressionChecks.isSameExpression(first.value.value, second.value.value) &&
                    ExpressionChecks.isSameExpression(first.value.unit, second.value.unit)
                is MatchParentDimension -> second is MatchParentDimension &&
                    ExpressionChecks.isSameExpression(first.value.weight, second.value.weight)
                is WrapContentDimension -> {
                    // For wrap-content, a min or max size missing on both sides compares nulls for
                    // its value and unit.
                    if (second !is WrapContentDimension) return false
                    val wrap = first.value
                    val other = second.value
                    ExpressionChecks.isSameExpression(wrap.constrained, other.constrained) &&
                        ExpressionChecks.isSameExpression(wrap.minSize?.value, other.minSize?.value) &&
                        ExpressionChecks.isSameExpression(wrap.minSize?.unit, other.minSize?.unit) &&
                        ExpressionChecks.isSameExpression(wrap.maxSize?.value, other.maxSize?.value) &&
                        ExpressionChecks.isSameExpression(wrap.maxSize?.unit, other.maxSize?.unit)
                }
            }
        }

        @JvmStatic
        fun isSameStroke(first: Stroke?, second: Stroke?): Boolean {
            // Two null strokes match at once; otherwise color, width and unit are compared in that
            // order.
            if (first == null && second == null) return true
            return ExpressionChecks.isSameExpression(first?.color, second?.color) &&
                ExpressionChecks.isSameExpression(first?.width, second?.width) &&
                ExpressionChecks.isSameExpression(first?.unit, second?.unit)
        }


        @JvmStatic
        fun loadDrawable(context: Context, resourceContext: Context, id: Int, theme: Resources.Theme?): Drawable? {
            // Themed loading is tried first; each failure kind picks a different fallback below.
            try {
                // When the flag is already false, the try block does nothing and control goes
                // straight to the plain lookup below.
                if (themedLoadingEnabled) {
                    // With a null theme, loadThemedDrawable loads from resourceContext without a
                    // wrapper.
                    return loadThemedDrawable(resourceContext, id, theme)
                }
            } catch (e: NoClassDefFoundError) {
                // The flag is shared and volatile, so one NoClassDefFoundError turns off themed
                // loading for every later call; this call falls through to the plain lookup.
                themedLoadingEnabled = false
            } catch (e: IllegalStateException) {
                // A failure while loading from this app's own package is rethrown; for another
                // package the compat loader is used instead.
                if (context.packageName == resourceContext.packageName) {
                    throw e
                }
                return ContextCompat.getDrawable(resourceContext, id)
            } catch (e: Resources.NotFoundException) {
                // fall back to a plain resources lookup below
            }
            // Without an explicit theme, the resource context's own theme is used.
            val resolvedTheme = theme ?: resourceContext.theme
            // Nothing catches failures at this point, so an unknown id throws
            // Resources.NotFoundException to the caller.
            return resourceContext.resources.getDrawable(id, resolvedTheme)
        }

        // Returns the Java class held by a class-based KClass; for a primitive KClass this is the
        // primitive class itself, which javaObjectType below replaces with its wrapper.
        @JvmStatic
        fun javaClass(c: KClass<*>): Class<*> = (c as ClassBasedDeclarationContainer).jClass

        @JvmStatic
        fun javaObjectType(c: KClass<*>): Class<*> {
            var jClass: Class<*> = (c as ClassBasedDeclarationContainer).jClass
            // Non-primitive classes come back unchanged; only the nine primitive names, void
            // included, are swapped for their wrappers, e.g. int becomes java.lang.Integer.
            if (!jClass.isPrimitive) {
                return jClass
            }
            when (jClass.name) {
                "double" -> jClass = java.lang.Double::class.java
                "int" -> jClass = java.lang.Integer::class.java
                "byte" -> jClass = java.lang.Byte::class.java
                "char" -> jClass = java.lang.Character::class.java
                "long" -> jClass = java.lang.Long::class.java
                "void" -> jClass = java.lang.Void::class.java
                "boolean" -> jClass = java.lang.Boolean::class.java
                "float" -> jClass = java.lang.Float::class.java
                "short" -> jClass = java.lang.Short::class.java
            }
            return jClass
        }

        // Wraps a Java class in its KClass, primitive classes included.
        @JvmStatic
        fun kotlinClass(c: Class<*>): KClass<*> = Reflection.getOrCreateKotlinClass(c)
    }
}
