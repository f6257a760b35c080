/*
 * Serves as one single-argument function object for many unrelated callbacks. Each case reads its
 * captured values from first, second and third with the casts it needs, and only some cases use
 * the argument. The cases form three groups: lifecycle and sizing (2, 3), applying evaluated style
 * expressions to views (4 and 6 to 20), and channel cleanup (21, 22 and the last branch). The
 * cleanup cases pass undelivered elements to a handler and send the handler's failures to the
 * coroutine context. The secondary constructors fix the case for separators and expression lists,
 * or put a view first for the view cases.
 */
package app.ui.handlers

import android.content.ActivityNotFoundException
import android.content.Intent
import android.view.View
import android.view.ViewTreeObserver
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import app.json.BorderModel
import app.json.BoundModel
import app.json.CollectionModel
import app.json.ContainerModel
import app.json.DecorationModel
import app.json.DividerModel
import app.json.HorizontalAlignment
import app.json.SeparatorModel
import app.json.ShapeModel
import app.json.SizeUnit
import app.json.TabTitleStyle
import app.json.TabsModel
import app.json.TextStyleModel
import app.json.VerticalAlignment
import app.layout.binding.ListPanelBinding
import app.ui.listeners.TabClickListener
import app.util.misc.ItemsUpdateCallback
import app.util.misc.MixedHelpers
import app.wrapper.TaggedDelegate
import bindings.ObserverHost
import callbacks.UndeliveredHandler
import channels.ChannelSymbols
import channels.ElementChannel
import channels.ReceiveFailure
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.bumptech.glide.Glide
import com.google.firebase.messaging.o_2
import compat.ResourceCompat
import config.AdConfig2
import delivery.UndeliveredElements
import expressions.ExpressionList
import expressions.ExpressionResolver
import gallery.GalleryItemsAdapter
import listeners.PagerLayoutListener
import observing.ViewObserverRegistry
import pager.LambdaWrapper
import pager.PagesAdapter
import predicates.RecordFilter
import runtime.ExceptionHandling
import selects.SelectState
import selects.SelectTarget
import sizing.PreDrawSizeListener
import sizing.ViewSizeProvider
import sql.CursorSource
import storage.RawRecord
import storage.RecordStore
import styling.DecorationBinder
import styling.ItemsDiffCallback
import styling.ViewStyles
import tabs.TabsBinder
import titles.TabTitleView
import titles.TabTitlesLayout
import viewinfo.DivViewInfo
import widgets.BorderPainter
import widgets.BoundView
import widgets.DivPagerView
import widgets.GalleryView
import widgets.IndicatorView
import widgets.LinearContainerView
import widgets.SeparatorView
import widgets.StyledTextView
import widgets.TabsView
import widgets.WrapContainerView
import java.io.File
import kotlin.coroutines.CoroutineContext

/**
 * The library branches of app.ui.handlers.CallbackLambda (DivKit views, kotlinx.coroutines channel
 * internals, coil's view sizing), moved here unchanged; its program branches (0 avatar preview,
 * 1 speech intent) stand in CallbackLambda.kt. This file stays out of the build.
 *
 * Single-argument callback shared by several call sites; [caseId] selects the action,
 * and [first], [second] and [third] hold the captured values.
 */
class CallbackLambda(
    val caseId: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?
) : (Any?) -> Any? {
    /**
     * Fixes the case at 8 and stores the separator as first, the view as second and the resolver
     * as third, the order in which case 8 casts them.
     */
    constructor(
        separator: SeparatorModel?,
        parentResolver: ExpressionResolver,
        view: LinearContainerView,
        resolver: ExpressionResolver
    ) : this(8, separator, view, resolver)
    /**
     * Moves the view into first and keeps the given caseId, second and third, so view cases can be
     * built with the owner leading.
     */
    constructor(owner: Any?, view: View, second: Any?, third: Any?, caseId: Int) :
        this(caseId, view, second, third)
    /**
     * Fixes the case at 4, with the callback as first, the list as second and the resolver as
     * third.
     */
    constructor(
        callback: Function1<*, *>,
        expressions: ExpressionList,
        resolver: ExpressionResolver
    ) : this(4, callback, expressions, resolver)


    /**
     * The argument is read only by cases 2, 5, 16 and 22, as a lifecycle owner, a cursor source, a
     * flag and a cancel cause. Cases 3, 21 and the last branch only cast it to Throwable?, and the
     * other cases do not read it.
     */
    override fun invoke(it: Any?): Any? {
        when (caseId) {
            2 -> {
                val owner = it as LifecycleOwner?
                val tuple = first as ViewObserverRegistry
                val fragment = second as Fragment
                // Entries are compared with the fragment's tag by their first element using ==, so
                // a fragment with a null tag matches an entry whose first element is null.
                val creationCallbacks = tuple.entries

                // An observer is added only when there is a lifecycle owner and no registry entry
                // already uses this fragment's tag, which prevents duplicates.
                if (owner != null &&
                    (creationCallbacks as List<Pair<*, *>>).none { entry -> entry.first == fragment.tag }
                ) {
                    val lifecycle = fragment.viewLifecycleOwner.lifecycle
                    // The observer is added only once the view lifecycle has reached at least
                    // CREATED.
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
                        // The factory receives third as its host, and what it returns must be a
                        // LifecycleObserver, or the cast throws before anything is added.
                        val vm = tuple.observerFactory.invoke(third as ObserverHost)
                        lifecycle.addObserver(vm as LifecycleObserver)
                    }
                }
            }

            // Removes the pre-draw size listener whenever this callback fires, whether or not a
            // Throwable is passed.
            3 -> {
                it as Throwable?
                val property = third as PreDrawSizeListener
                val data = second as ViewTreeObserver
                // A dead observer can no longer be used, so the view's current one is used instead.
                if (data.isAlive)
                    data.removeOnPreDrawListener(property)
                else
                    (first as ViewSizeProvider).view.viewTreeObserver.removeOnPreDrawListener(property)
            }

            4 -> {
                // The list is evaluated each time this case runs, so the callback gets the values
                // the resolver gives at that moment, not at construction.
                val expressionList = second as ExpressionList
                val resolver = third as ExpressionResolver
                (first as (Any?) -> Unit).invoke(expressionList.evaluate(resolver))
            }

            5 -> {
                // The cursor comes from the argument at call time and is read from its first row
                // to its last.
                val src = it as CursorSource
                val cursor = src.cursor()
                // An empty cursor is skipped. Each row becomes a record, and only ids that pass
                // the filter are added, keeping the order in which they were found.
                if (cursor.count != 0 && cursor.moveToFirst()) {
                    do {
                        // Ids go into a LinkedHashSet, so an id seen twice is kept once, at its
                        // first place. For example, passing ids 3, 5 and 3 leave the set as 3, 5.
                        val stmt = RawRecord(first as RecordStore, cursor)
                        if ((second as RecordFilter).invoke(stmt) as Boolean)
                            (third as LinkedHashSet<Any?>).add(stmt.id)
                        // Every record is marked consumed whether or not it passed the filter.
                        stmt.consumed = true
                    } while (cursor.moveToNext())
                }
            }

            6 -> {
                val tab = first as ContainerModel
                val resolver = second as ExpressionResolver
                // Cases 6 and 7 differ only in the view class. Both evaluate the two alignments
                // with the same resolver, and ViewStyles.gravityOf combines them into one gravity
                // value.
                val x1 = tab.horizontalAlignment.evaluate(resolver)
                val y1 = tab.verticalAlignment.evaluate(resolver) as VerticalAlignment
                val frame = third as LinearContainerView
                frame.gravity = ViewStyles.gravityOf(x1 as HorizontalAlignment, y1)
            }

            7 -> {
                val tab = first as ContainerModel
                val resolver = second as ExpressionResolver
                val x1 = tab.horizontalAlignment.evaluate(resolver)
                val y1 = tab.verticalAlignment.evaluate(resolver) as VerticalAlignment
                val frame = third as WrapContainerView
                frame.gravity = ViewStyles.gravityOf(x1 as HorizontalAlignment, y1)
            }

            8 -> {
                val block = (first as SeparatorModel?)?.style
                val list = second as LinearContainerView
                // A null separator or style clears the divider.
                list.dividerDrawable = block?.let {
                    // The drawable is built from the style with the list's display metrics and the
                    // resolver in third, and it replaces any divider set before.
                    ViewStyles.toDrawable(it, list.resources.displayMetrics, third as ExpressionResolver)
                }
            }

            9 -> {
                // The helper takes the resolver, then the decoration model, then the view, which
                // is not the order of the fields.
                DecorationBinder.apply(second as ExpressionResolver, third as DecorationModel, first as View)
            }

            10 -> {
                // Only the payload field of the bound model is passed on, together with the view
                // and its info.
                o_2.e(first as BoundView, second as DivViewInfo, (third as BoundModel).payload)
            }

            11 -> {
                MixedHelpers.applyShapeStyle(first as IndicatorView, second as ExpressionResolver, third as ShapeModel)
            }

            12 -> {
                val block = first as TextStyleModel
                val resolver = second as ExpressionResolver
                // The size is widened to Long first, so values beyond the Int range can be
                // detected before narrowing.
                val length = (block.fontSize.evaluate(resolver) as Number).toLong()

                // Clamp the value into the Int range
                val high = length shr 31
                // Any value outside the Int range has high bits other than all zeros or all ones,
                // so it is clamped to Int.MAX_VALUE or Int.MIN_VALUE instead of being truncated.
                // For example 3_000_000_000 shifted right by 31 gives 1, so it becomes
                // Int.MAX_VALUE.
                val number = if (high != 0L && high != -1L) {
                    if (length > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    // An in-range size keeps its value. 16 shifted right by 31 gives 0, and -5
                    // gives -1, so both are converted as they are.
                    length.toInt()
                }

                val cg = block.fontSizeUnit.evaluate(resolver) as SizeUnit
                val scroll_view2 = third as StyledTextView
                // The clamped size goes to both calls, so the font size and the letter spacing are
                // based on the same number.
                ViewStyles.applyFontSize(scroll_view2, number, cg)
                ViewStyles.applyLetterSpacing(
                    scroll_view2,
                    (block.letterSpacing.evaluate(resolver) as Number).toDouble(),
                    number
                )
            }

            13 -> {
                // The helper takes the view, then the divider model, then the resolver.
                TaggedDelegate.applyDividerStyle(first as SeparatorView, second as DividerModel, third as ExpressionResolver)
            }

            14 -> {
                // With no adapter attached nothing is diffed; otherwise only the changed items are
                // dispatched.
                val adapter = (first as GalleryView).adapter as GalleryItemsAdapter?
                if (adapter != null) {
                    val viewInfo = third as DivViewInfo
                    // The new items come from the collection model in second, evaluated with the
                    // resolver of the view info in third. They are diffed against the adapter's
                    // current items.
                    val arrayList = AdConfig2.collectItems(second as CollectionModel, viewInfo.expressionResolver)
                    val diffCallback = ItemsDiffCallback(adapter.items, arrayList)
                    val updateCallback = ItemsUpdateCallback(adapter, arrayList)
                    // DiffUtil compares the two lists, and dispatchUpdatesTo sends the resulting
                    // inserts, removals, moves and changes to updateCallback. onItemsUpdated is
                    // called only after all of them.
                    DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(updateCallback)
                    adapter.onItemsUpdated()
                }
            }

            15 -> {
                val view = first as DivPagerView
                // A null adapter skips only the diff. The indicator restyle, the x0 call and the
                // layout listener below still run.
                val adapter = view.viewPager.adapter as PagesAdapter?
                if (adapter != null) {
                    val viewInfo = third as DivViewInfo
                    val arrayList = AdConfig2.collectItems(second as CollectionModel, viewInfo.expressionResolver)
                    val items = adapter.items
                    // size is read before the diff, so it is the old page count that updatedCount
                    // is compared with afterwards.
                    val size = items.size
                    // The counter is reset before the diff so that afterwards it holds only the
                    // updates from this dispatch, which line 327 compares with the old size.
                    adapter.updatedCount = 0
                    val pagerView = adapter.pagerView
                    // The pager's page is stored on the adapter and copied to current before the
                    // diff, so current keeps that page whatever the dispatch does to
                    // currentPosition.
                    adapter.currentPosition = pagerView.currentItem
                    val current = adapter.currentPosition
                    val diffCallback = ItemsDiffCallback(items, arrayList)
                    val updateCallback = ItemsUpdateCallback(adapter, arrayList)
                    DiffUtil.calculateDiff(diffCallback).dispatchUpdatesTo(updateCallback)
                    // For example, with 5 old pages, an updatedCount of 5 sets the pager back to
                    // current. A count of 3 sets it to whatever currentPosition holds after the
                    // dispatch.
                    adapter.onItemsUpdated()
                    // When the diff did not update every old item, the position stored on the
                    // adapter is restored; otherwise the position read before the diff is used.
                    pagerView.currentItem = if (adapter.updatedCount != size) adapter.currentPosition else current
                }

                // After the page list changes, the indicator tied to this pager is restyled so it
                // matches the new page count.
                val countChange = view.pagerOnItemsCountChange
                if (countChange != null) {
                    // The owner of the count-change listener must be an IndicatorView. When its
                    // style is null, the indicator is left as it is.
                    val ot = (countChange as TabClickListener).owner as IndicatorView
                    ot.style?.let { p1 ->
                        ot.applyStyle(p1)
                    }
                }
                // x0 receives the pager's current item, and the call is skipped when recyclerView
                // is null.
                view.recyclerView?.x0(view.currentItem)
                // Page layout is finished after the next layout pass, once the pager has its new
                // children.
                view.viewPager.addOnLayoutChangeListener(PagerLayoutListener(view, 1))
            }

            16 -> {
                val disabled = it as Boolean
                val multiTypeAdapter = (first as TabsView).divTabsAdapter
                if (multiTypeAdapter != null) {
                    // For 3 tabs, lastIndex is 2, so a false flag gives the set 0, 1, 2. With no
                    // tabs, lastIndex is -1 and the range is empty, which matches the disabled
                    // case.
                    val lastIndex = (third as TabsModel).items.size - 1
                    second as TabsBinder
                    // Disabled means no page is blocked; otherwise every index from 0 to the last
                    // tab is passed, so each page has scrolling turned off.
                    val pages: Set<Int> =
                        if (disabled) LinkedHashSet() else (0..lastIndex).toMutableSet()
                    multiTypeAdapter.pager.setDisabledScrollPages(pages)
                }
            }

            17 -> {
                val tabs = first as TabsModel
                // A missing title style falls back to TabsBinder's default, so the line height and
                // paddings are always read from some style.
                val div = tabs.titleStyle ?: TabsBinder.defaultTitleStyle
                val padding = div.paddings
                val it2 = second as ExpressionResolver

                val topInset = div.lineHeight

                // Without an explicit line height, 1.3 times the font size is used; a 20 size
                // gives 26 before the paddings are added.
                val t = if (topInset != null) {
                    (topInset.evaluate(it2) as Number).toLong()
                } else {
                    ((div.fontSize.evaluate(it2) as Number).toFloat() * 1.3f).toLong()
                }

                // The computed line height is truncated, not rounded: a font size of 15 gives
                // 19.5, which is kept as 19 before each padding is added to the running total.
                val t47 = (padding.top.evaluate(it2) as Number).toLong() + t
                val bottom = (padding.bottom.evaluate(it2) as Number).toLong() + t47

                val div42 = tabs.titlePaddings

                // The tabs' own title paddings are added after the style's paddings, top then
                // bottom, giving the total in bottomValue.
                val a1 = (div42.top.evaluate(it2) as Number).toLong() + bottom
                val bottomValue = (div42.bottom.evaluate(it2) as Number).toLong() + a1

                val view3 = third as TabTitlesLayout
                val displayMetrics = view3.resources.displayMetrics

                // Total height is line height plus the title style's top and bottom paddings plus
                // the tab title paddings, all in dp. For example 26 + 4 + 4 + 6 + 6 = 46 dp, then
                // converted to pixels.
                view3.layoutParams.height = ViewStyles.dpToPx(bottomValue, displayMetrics)
            }

            18 -> {
                val v3 = (first as TabsView).titleLayout
                // As in case 17, a null title style falls back to the default one.
                val title = third as TabTitleStyle?
                val title1: TabTitleStyle = title ?: TabsBinder.defaultTitleStyle
                TabsBinder.applyTitleStyle(v3, second as ExpressionResolver, title1)
            }

            19 -> {
                val block = first as TabTitleStyle
                val resolver = second as ExpressionResolver
                // The font size is clamped the same way as in case 12 before it is used.
                val length = (block.fontSize.evaluate(resolver) as Number).toLong()

                // Clamp the value into the Int range
                val high = length shr 31
                // Same clamping as the text style case: a font size of -3_000_000_000 shifted
                // right by 31 gives -2, so it becomes Int.MIN_VALUE.
                val styleSpec = if (high != 0L && high != -1L) {
                    if (length > 0L) Int.MAX_VALUE else Int.MIN_VALUE
                } else {
                    length.toInt()
                }

                val cg = block.fontSizeUnit.evaluate(resolver) as SizeUnit
                val tview2 = third as TabTitleView
                // Besides the font size and letter spacing, this case also sets a line height,
                // given in the font size unit.
                ViewStyles.applyFontSize(tview2, styleSpec, cg)
                ViewStyles.applyLetterSpacing(
                    tview2,
                    (block.letterSpacing.evaluate(resolver) as Number).toDouble(),
                    styleSpec
                )
                val b = block.lineHeight
                // A missing line height is passed on as null.
                val tableSpec = if (b != null) b.evaluate(resolver) as Long? else null
                // The line height is passed with the same unit as the font size, evaluated from
                // the same expression and resolver as cg.
                ViewStyles.applyLineHeight(tview2, tableSpec, block.fontSizeUnit.evaluate(resolver) as SizeUnit)
            }

            20 -> {
                val i5 = second as BorderModel
                val resolver = third as ExpressionResolver
                val e2 = first as BorderPainter

                // update comes before invalidate, so the redraw uses the new border from second,
                // evaluated with the resolver in third.
                e2.update(i5, resolver)

                // Redraws so the updated border becomes visible.
                e2.view.invalidate()
            }

            21 -> {
                it as Throwable?
                val kVar = ChannelSymbols.emptyMarker
                // The element in first is compared by identity with the shared empty marker, not
                // with equals.
                val exVect1 = first
                // The empty marker means no element is waiting, so there is nothing to hand to the
                // undelivered handler.
                if (exVect1 !== kVar) {
                    val channel = second as ElementChannel
                    // third must be both a SelectTarget and a SelectState, because the context is
                    // read through the second cast.
                    val ctx = ((third as SelectTarget) as SelectState).context
                    // callCatching runs the channel's undelivered-element handler on the element,
                    // and a non-null result is treated as the failure to report.
                    val d = UndeliveredElements.callCatching(channel.onUndeliveredElement, exVect1, null)
                    // A failure raised by the undelivered-element handler goes to the coroutine
                    // context's exception handling and is not thrown here.
                    if (d != null)
                        ExceptionHandling.handleException(ctx, d)
                }
            }

            22 -> {
                // The wrapper in first is called with the cause before the channel is cancelled,
                // and cancelWith then gets the same cause together with false.
                val cause = it as Throwable?
                (first as LambdaWrapper).invoke(cause)
                val container = second as o_2
                (container.d as ElementChannel).cancelWith(cause, false)

                do {
                    // Polling continues until a ReceiveFailure or null comes back, so every
                    // element pollNext still returns is passed to the handler.
                    val result = (container.d as ElementChannel).pollNext()
                    // Draining stops on a receive failure or a null result. Each element still
                    // queued is passed, together with the cause, to the undelivered handler.
                    if (result is ReceiveFailure) break

                    if (result != null) {
                        (third as UndeliveredHandler).invoke(result, cause)
                    } else {
                        break
                    }
                } while (true)
            }

            else -> {
                // first is the handler and second the element. As in case 21, a failure the
                // handler raises goes to the context in third instead of out of invoke.
                it as Throwable?
                val d = UndeliveredElements.callCatching(first as (Any?) -> Unit, second, null)
                if (d != null) {
                    ExceptionHandling.handleException(third as CoroutineContext, d)
                }
            }
        }
        // Every case returns Unit.
        return Unit
    }
}
