/*
 * Static helpers in a companion object serve gallery layout code that passes in a
 * GalleryLayoutHelper, plus small string, arithmetic and null-check routines. For the gallery,
 * layoutItem places each child and shifts it along the cross axis if sizes are known; if not, it
 * places the child unshifted and adds it to the helper's relayout set. relayoutChildren later lays
 * out that set again with the relayout flag set and then empties it. Visibility tracking starts
 * after an aligned placement and is switched to its detaching path for every attached child when
 * the gallery leaves the window. scrollToPosition scrolls at once when the view is laid out, and
 * otherwise hands its arguments to a layout-change listener.
 */
package app.evsanix.render

import android.view.View
import android.view.ViewGroup
import androidx.datastore.preferences.protobuf.j_2
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import binding.VisibilityActionTracker
import binding.VisibilityTrackCallback
import div.builder.DivItemBuilderResult
import com.dorlania.ai.image.generator.art.generator.R
import expressions.Expression
import gallery.GalleryLayoutHelper
import gallery.ItemAlignment
import gallery.ScrollPosition
import gallery.ScrollPositionListener
import iteration.ValueIterator
import java.util.Collections
import java.util.HashMap
import java.util.UUID
import json.JsonStringifier
import kotlin.NoWhenBranchMatchedException
import kotlin.jvm.internal.Intrinsics
import kotlin.jvm.internal.MutablePropertyReference1Impl
import kotlin.jvm.internal.Reflection
import kotlin.reflect.KMutableProperty1
import layout.ItemOrientationHelper
import model.AlignmentSide
import model.DivElement
import model.ExpressionValue
import org.json.JSONException
import org.json.JSONObject
import params.ParamEntry
import parsing.ParsingContext
import records.Record
import sequences.SequenceUtils
import util.DivModelUtils
import util.ViewUtils
import views.ChildViewSequence
import widgets.DivHolderView
import writing.RecordWriter

/**
 * Shared helpers for gallery item layout, parsing checks and string building.
 */
abstract class ParamStringFormatter {
    companion object {
        @JvmStatic
        fun appendClassName(type: Class<*>, builder: StringBuilder, suffix: String) {
            // Class.name gives the binary name, so a nested class appears as Outer$Inner; nothing
            // is returned and the caller keeps using its own builder.
            builder.append(type.name)
            builder.append(suffix)
        }

        @JvmStatic
        fun isEnabledChecked(context: ParsingContext, contextName: String, json: JSONObject, jsonName: String): Boolean {
            // The two name strings serve only as parameter names in the NullPointerException
            // thrown when context or json is null; the result comes solely from context.isEnabled.
            Intrinsics.checkNotNullParameter(context, contextName)
            Intrinsics.checkNotNullParameter(json, jsonName)
            return context.isEnabled
        }

        @JvmStatic
        fun divideMultiplyAdd(value: Int, divisor: Int, factor: Int, addend: Int): Int {
            // Integer division runs first and truncates toward zero: divideMultiplyAdd(7, 2, 3, 1)
            // gives 7/2 = 3, 3*3 = 9, plus 1 = 10; a zero divisor throws ArithmeticException.
            return value / divisor * factor + addend
        }

        @JvmStatic
        fun multiplyDivideAdd(value: Int, factor: Int, divisor: Int, addend: Int): Int {
            // Multiplying before dividing keeps precision longer: multiplyDivideAdd(7, 3, 2, 1)
            // gives 21/2 = 10, plus 1 = 11, but the product can overflow Int before the division.
            return value * factor / divisor + addend
        }

        @JvmStatic
        fun getJsonTokenName(token: Int): String {
            // Codes 1 to 10 map to token names; any other code, including 0 and negatives, yields
            // the four-letter text "null" rather than a null reference.
            return when (token) {
                1 -> "BEGIN_ARRAY"
                2 -> "END_ARRAY"
                3 -> "BEGIN_OBJECT"
                4 -> "END_OBJECT"
                5 -> "NAME"
                6 -> "STRING"
                7 -> "NUMBER"
                8 -> "BOOLEAN"
                9 -> "NULL"
                10 -> "END_DOCUMENT"
                else -> "null"
            }
        }

        /**
         * Lays out a gallery item, shifting it along the cross axis by its alignment.
         * Items that cannot be measured yet are remembered for a later relayout.
         */
        @JvmStatic
        fun layoutItem(
            helper: GalleryLayoutHelper,
            child: View,
            left: Int,
            top: Int,
            right: Int,
            bottom: Int,
            isRelayout: Boolean
        ) {
            // The branches below treat 0 as horizontal and 1 as vertical, matching RecyclerView's
            // HORIZONTAL and VERTICAL constants; the cross axis is height for 0 and width for 1.
            val orientation = helper.getLayoutManagerOrientation()
            // For orientation 1, both the gallery and the child need a nonzero width; for 0, both
            // need a nonzero height. Any other orientation value counts as measured without
            // checking sizes.
            val isMeasured = if (orientation != 0) {
                orientation != 1 || helper.view.measuredWidth != 0 && child.measuredWidth != 0
            } else {
                helper.view.measuredHeight != 0 && child.measuredHeight != 0
            }
            if (isMeasured) {
                // If the index tag is missing, item and divBase stay null, so the side comes from
                // the gallery's crossContentAlignment and the resolver from the binding context.
                val index = child.getTag(R.id.div_gallery_item_index) as Int?
                val item: DivItemBuilderResult? = if (index != null) helper.getItemDiv(index) else null
                val divBase = item?.div?.value()
                val resolver = item?.expressionResolver ?: helper.bindingContext.expressionResolver
                val crossAlignment = helper.div.crossContentAlignment
                // Only a vertical gallery shifts items sideways; alignment ordinals 0 to 4 map to
                // START, CENTER, END, START, END. Example: width 500 with 20 padding on each side
                // leaves 460, and a child from 20 to 220 is 200 wide, so ItemAlignment.offset
                // receives (460, 200, side).
                val horizontalOffset = if (orientation == 1) {
                    val alignment = divBase?.alignmentHorizontal()?.evaluate(resolver)
                    val side: AlignmentSide = if (alignment != null) {
                        when (alignment.ordinal) {
                            0 -> AlignmentSide.START
                            1 -> AlignmentSide.CENTER
                            2 -> AlignmentSide.END
                            3 -> AlignmentSide.START
                            4 -> AlignmentSide.END
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        crossAlignment.evaluate(resolver)
                    }
                    ItemAlignment.offset(
                        helper.view.measuredWidth - helper.view.paddingLeft - helper.view.paddingRight,
                        right - left,
                        side
                    )
                } else {
                    0
                }
                // Only a horizontal gallery shifts items vertically; ordinals 0 to 3 map to START,
                // CENTER, END, START, and a higher ordinal throws NoWhenBranchMatchedException.
                val verticalOffset = if (orientation == 0) {
                    val alignment = divBase?.alignmentVertical()?.evaluate(resolver)
                    val side: AlignmentSide = if (alignment != null) {
                        when (alignment.ordinal) {
                            0 -> AlignmentSide.START
                            1 -> AlignmentSide.CENTER
                            2 -> AlignmentSide.END
                            3 -> AlignmentSide.START
                            else -> throw NoWhenBranchMatchedException()
                        }
                    } else {
                        crossAlignment.evaluate(resolver)
                    }
                    ItemAlignment.offset(
                        helper.view.measuredHeight - helper.view.paddingTop - helper.view.paddingBottom,
                        bottom - top,
                        side
                    )
                } else {
                    0
                }
                // The same offset is added to both edges of each axis, so the child keeps its size
                // and is only moved.
                helper.superLayoutDecoratedWithMargins(
                    child,
                    left + horizontalOffset,
                    top + verticalOffset,
                    right + horizontalOffset,
                    bottom + verticalOffset
                )
                // Visibility tracking is started only on this measured path; a child placed
                // without sizes is tracked once a later layout succeeds.
                helper.trackVisibilityAction(child, false)
                // On a normal pass, a child that now measures leaves the pending set. During a
                // relayout the set is left untouched, because relayoutChildren is iterating it and
                // clears it afterwards.
                if (!isRelayout) {
                    helper.getChildrenToRelayout().remove(child)
                }
                return
            }
            // Without sizes the child is placed exactly at the given bounds and queued so its
            // cross-axis offset can be applied later.
            helper.superLayoutDecoratedWithMargins(child, left, top, right, bottom)
            if (!isRelayout) {
                helper.getChildrenToRelayout().add(child)
            }
        }

        @JvmStatic
        fun onDetachedFromWindow(helper: GalleryLayoutHelper, view: RecyclerView, recycler: RecyclerView.Recycler) {
            val childCount = view.childCount
            for (i in 0 until childCount) {
                // Passing true sends every attached child through the detaching branch of
                // visibility tracking.
                helper.trackVisibilityAction(view.getChildAt(i), true)
            }
        }

        @JvmStatic
        fun relayoutChildren(helper: GalleryLayoutHelper) {
            for (view in helper.getChildrenToRelayout()) {
                // Each queued view is laid out again at its current bounds with the relayout flag
                // set. When that flag reaches layoutItem, it neither adds nor removes entries, so
                // views that still have zero size are dropped by the clear below rather than
                // requeued.
                helper.layoutDecoratedWithMargins(view, view.left, view.top, view.right, view.bottom, true)
            }
            helper.getChildrenToRelayout().clear()
        }

        /**
         * Builds a child measure spec; a child dimension of -3 means "wrap content, limited by the parent".
         */
        @JvmStatic
        fun getChildMeasureSpec(
            parentSize: Int,
            parentMode: Int,
            padding: Int,
            childDimension: Int,
            maxSize: Int,
            canScroll: Boolean
        ): Int {
            // Padding larger than the parent clamps to 0; for example, a parent of 10 with padding
            // 16 leaves 0, not -6.
            var availableSize = parentSize - padding
            if (availableSize < 0) {
                availableSize = 0
            }
            return when {
                // Any fixed size of 0 or more becomes EXACTLY that size, so 48 yields EXACTLY 48
                // whatever the parent allows.
                childDimension >= 0 && childDimension <= Int.MAX_VALUE ->
                    View.MeasureSpec.makeMeasureSpec(childDimension, View.MeasureSpec.EXACTLY)
                // -1 is MATCH_PARENT: a parent of 300 EXACTLY with padding 20 gives EXACTLY 280,
                // but a scrolling parent measured UNSPECIFIED gives UNSPECIFIED 0.
                childDimension == -1 ->
                    if (canScroll && parentMode == View.MeasureSpec.UNSPECIFIED) {
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    } else {
                        View.MeasureSpec.makeMeasureSpec(availableSize, parentMode)
                    }
                // -2 is WRAP_CONTENT and ignores the parent, bounded only by maxSize;
                // Int.MAX_VALUE means no cap and gives UNSPECIFIED.
                childDimension == -2 ->
                    if (maxSize == Int.MAX_VALUE) {
                        View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                    } else {
                        View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.AT_MOST)
                    }
                // Under an AT_MOST or EXACTLY parent, -3 takes the smaller bound: parent 300,
                // padding 20 and maxSize 200 give AT_MOST 200, while an uncapped maxSize gives
                // AT_MOST 280. Under an UNSPECIFIED parent it behaves like -2.
                childDimension == -3 ->
                    if (parentMode != View.MeasureSpec.AT_MOST && parentMode != View.MeasureSpec.EXACTLY) {
                        if (maxSize == Int.MAX_VALUE) {
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
                        } else {
                            View.MeasureSpec.makeMeasureSpec(maxSize, View.MeasureSpec.AT_MOST)
                        }
                    } else {
                        View.MeasureSpec.makeMeasureSpec(Math.min(availableSize, maxSize), View.MeasureSpec.AT_MOST)
                    }
                else -> View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            }
        }

        /**
         * Scrolls the gallery to the given item; waits for the next layout if the view is not laid out yet.
         */
        @JvmStatic
        fun scrollToPosition(position: Int, offset: Int, helper: GalleryLayoutHelper, scrollPosition: ScrollPosition) {
            val view = helper.view
            // The scroll runs immediately only when the view has been laid out and has no pending
            // layout request; otherwise the listener receives the same four arguments.
            if (ViewUtils.isLaidOut(view) && !view.isLayoutRequested) {
                // Position 0 skips the item search and just scrolls by -offset on both axes.
                if (position != 0) {
                    // The current scrollX and scrollY are undone first, so the search starts from
                    // an unscrolled view.
                    helper.view.scrollBy(-helper.view.scrollX, -helper.view.scrollY)
                    val layoutManager = helper.view.layoutManager
                    var itemView: View? = if (layoutManager != null) {
                        layoutManager.findViewByPosition(position)
                    } else {
                        null
                    }
                    val orientationHelper = ItemOrientationHelper.create(
                        helper.view.layoutManager,
                        helper.getLayoutManagerOrientation()
                    )
                    // Keep scrolling forward until the target item gets attached.
                    while (itemView == null && (helper.view.canScrollVertically(1) || helper.view.canScrollHorizontally(1))) {
                        val currentLayoutManager = helper.view.layoutManager
                        currentLayoutManager?.G0()
                        val nextLayoutManager = helper.view.layoutManager
                        itemView = if (nextLayoutManager != null) {
                            nextLayoutManager.findViewByPosition(position)
                        } else {
                            null
                        }
                        if (itemView != null) {
                            break
                        }
                        // Each pass scrolls by a whole view width and height. RecyclerView applies
                        // only the axis its layout manager can scroll, so this advances about one
                        // page per pass until the item attaches or forward scrolling stops.
                        helper.view.scrollBy(helper.view.width, helper.view.height)
                    }
                    if (itemView != null) {
                        // ScrollPosition ordinal 0 aligns the item's start with the offset,
                        // ordinal 1 centers it, and any other ordinal leaves the view where the
                        // search stopped.
                        val ordinal = scrollPosition.ordinal
                        if (ordinal != 0) {
                            if (ordinal != 1) {
                                return
                            }
                            val itemLocation = intArrayOf(0, 0)
                            val galleryLocation = intArrayOf(0, 0)
                            helper.view.getLocationOnScreen(galleryLocation)
                            itemView.getLocationOnScreen(itemLocation)
                            val deltaX = itemLocation[0] - galleryLocation[0]
                            val deltaY = itemLocation[1] - galleryLocation[1]
                            // Centering example: gallery at screen x 0, 400 wide; item at x 600,
                            // 200 wide. deltaX is 600 and scrollX = (200 - 400)/2 + 600 = 500,
                            // which puts the item's left edge at 100, centered.
                            val scrollX = (itemView.width - helper.view.width) / 2 + deltaX
                            val scrollY = (itemView.height - helper.view.height) / 2 + deltaY
                            helper.view.scrollBy(scrollX, scrollY)
                            return
                        }
                        // Example: decoratedStart 350, offset 10 and marginStart 8 give 348; with
                        // clipToPadding and startAfterPadding 16, the scroll becomes 332.
                        val start = orientationHelper.decoratedStart(itemView) - offset
                        val layoutParams = itemView.layoutParams
                        var scrollOffset = start + if (layoutParams is ViewGroup.MarginLayoutParams) {
                            layoutParams.marginStart
                        } else {
                            0
                        }
                        if (helper.view.clipToPadding) {
                            scrollOffset -= orientationHelper.startAfterPadding()
                        }
                        // The same amount is passed for both axes, and only the scrollable one
                        // takes effect.
                        helper.view.scrollBy(scrollOffset, scrollOffset)
                    }
                    return
                }
                val recyclerView = helper.view
                val scrollOffset = -offset
                recyclerView.scrollBy(scrollOffset, scrollOffset)
            } else {
                view.addOnLayoutChangeListener(ScrollPositionListener(position, offset, helper, scrollPosition))
            }
        }

        @JvmStatic
        fun writeRecord(writer: RecordWriter, record: Record, value: Int) {
            // The third argument passed to the writer is always 0.
            writer.write(record, value, 0)
        }

        /**
         * Starts or stops tracking visibility actions of the div bound to the child's first view.
         */
        @JvmStatic
        fun trackChildVisibility(helper: GalleryLayoutHelper, child: View, isDetaching: Boolean) {
            // Children without a layout position (-1) and children that are not ViewGroups are
            // skipped; tracking uses the group's first child view.
            val position = helper.getLayoutPosition(child)
            if (position == -1) {
                return
            }
            val isGroup = child is ViewGroup
            val group: ViewGroup? = if (isGroup) child as ViewGroup else null
            if (group == null) {
                return
            }
            val view: View = SequenceUtils.firstOrNull(ChildViewSequence(group)) ?: return
            val divView = helper.bindingContext.divView
            // The detaching branch acts only when a div is bound to the view and the view is a
            // DivHolderView with a binding context. In every other case, tracking and the binding
            // are left unchanged.
            if (isDetaching) {
                val div = divView.viewToDivBindings.get(view) ?: return
                val holderView: DivHolderView? = if (view is DivHolderView) view else null
                if (holderView != null) {
                    val bindingContext = holderView.bindingContext
                    if (bindingContext != null) {
                        val tracker = divView.`getDiv2Component$div_release`().getVisibilityActionTracker()
                        VisibilityActionTracker.forEachTrackedView(
                            bindingContext,
                            view,
                            div,
                            VisibilityTrackCallback(tracker, bindingContext, 0)
                        )
                        divView.unbindViewFromDiv(view)
                        return
                    }
                }
                return
            }
            // Attaching uses the item's own expression resolver in the binding context, then
            // records the view-to-div binding that the detaching branch later reads back.
            val item = helper.getItemDiv(position) ?: return
            val tracker = divView.`getDiv2Component$div_release`().getVisibilityActionTracker()
            val context = helper.bindingContext.withResolver(item.expressionResolver)
            val div = item.div
            tracker.trackVisibilityActionsOf(context, view, div)
            divView.bindViewToDiv(view, div)
        }

        @JvmStatic
        fun sumWithSize(value: Int, first: Int, second: Int, third: Int): Int {
            // The three ints are added to the result of j_2.M(value), and Int addition wraps on
            // overflow.
            return j_2.M(value) + first + second + third
        }

        @JvmStatic
        fun hashWithList(value: Int, multiplier: Int, list: List<*>): Int {
            // Example: a list hash of 31, value 1 and multiplier 31 give (31 + 1) * 31 = 992;
            // overflow wraps.
            return (list.hashCode() + value) * multiplier
        }

        @JvmStatic
        fun getEntryChecked(value: String?, message: String, context: ParsingContext, key: String): ParamEntry? {
            // A null value throws NullPointerException carrying the message; otherwise the entry
            // stored under key is returned, or null if there is none.
            Intrinsics.checkNotNullExpressionValue(value, message)
            return context.entries.get(key)
        }

        @JvmStatic
        fun mutableProperty(owner: Class<*>, name: String, signature: String, flags: Int): KMutableProperty1<*, *> {
            // owner, name and signature identify the property to the Kotlin reflection layer, and
            // flags is passed through unchanged.
            return Reflection.mutableProperty1(MutablePropertyReference1Impl(owner, name, signature, flags))
        }

        @JvmStatic
        fun classCastAfterNext(iterator: ValueIterator): ClassCastException {
            // The iterator is advanced one step first; the exception is returned, not thrown.
            iterator.next()
            return ClassCastException()
        }

        @JvmStatic
        fun appendChar(value: Char, prefix: String, text: String): String {
            // The order is prefix, then text, then the char: appendChar('!', "a", "b") gives
            // "ab!".
            return StringBuilder(prefix).append(text).append(value).toString()
        }

        @JvmStatic
        fun formatTwoInts(first: Int, second: Int, prefix: String, separator: String): String {
            // formatTwoInts(3, 4, "size=", "x") gives "size=3x4".
            return StringBuilder(prefix).append(first).append(separator).append(second).toString()
        }

        @JvmStatic
        fun formatInt(value: Int, prefix: String, suffix: String): String {
            // formatInt(5, "[", "]") gives "[5]".
            return StringBuilder(prefix).append(value).append(suffix).toString()
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun stringifyChecked(
            context: ParsingContext,
            contextName: String,
            json: JSONObject,
            jsonName: String,
            value: JSONObject
        ): String {
            // As in isEnabledChecked, the names only label the null-check errors; the output
            // depends only on value.
            Intrinsics.checkNotNullParameter(context, contextName)
            Intrinsics.checkNotNullParameter(json, jsonName)
            return JsonStringifier.stringify(value)
        }

        @JvmStatic
        fun randomUuid(message: String): String {
            // UUID.randomUUID gives a random version 4 UUID, rendered as 36 characters with
            // hyphens.
            val uuid = UUID.randomUUID().toString()
            Intrinsics.checkNotNullExpressionValue(uuid, message)
            return uuid
        }

        @JvmStatic
        fun formatFragment(prefix: String, fragment: Fragment, suffix: String): String {
            // The fragment is appended through its toString.
            return StringBuilder(prefix).append(fragment).append(suffix).toString()
        }

        @JvmStatic
        fun appendLong(builder: StringBuilder, value: Long, suffix: String): String {
            // The caller's builder is changed in place, and the returned string includes any text
            // it already held.
            builder.append(value)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendStrings(builder: StringBuilder, first: String, second: String, third: String): String {
            // The three strings are appended in argument order onto whatever the builder already
            // holds.
            builder.append(first)
            builder.append(second)
            builder.append(third)
            return builder.toString()
        }

        @JvmStatic
        fun appendListAndChar(builder: StringBuilder, list: List<*>, value: Char): String {
            // The list is appended through its toString, such as [1, 2], followed by the char.
            builder.append(list)
            builder.append(value)
            return builder.toString()
        }

        @JvmStatic
        fun appendListAndString(builder: StringBuilder, list: List<*>, suffix: String): String {
            // The list's toString is followed by the suffix, and the whole builder content is
            // returned.
            builder.append(list)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun appendMessage(error: Throwable, builder: StringBuilder): String {
            // A null message is appended as the text "null".
            builder.append(error.message)
            return builder.toString()
        }

        @JvmStatic
        fun builderWithInt(value: Int, prefix: String, suffix: String): StringBuilder {
            // The builder is returned unfinished so the caller can keep appending.
            return StringBuilder(prefix).append(value).append(suffix)
        }

        @JvmStatic
        fun newSynchronizedMap(): MutableMap<Any?, Any?> {
            // The wrapper locks each single call, but iterating its views still needs a
            // synchronized block on the returned map.
            return Collections.synchronizedMap(HashMap())
        }

        @JvmStatic
        fun prepareElement(element: DivElement, expression: Expression<*>, message: String) {
            // prepare runs before the ExpressionValue is built, so an exception from prepare stops
            // the method before the null check.
            DivModelUtils.prepare(element)
            Intrinsics.checkNotNullParameter(ExpressionValue(expression), message)
        }
    }
}
