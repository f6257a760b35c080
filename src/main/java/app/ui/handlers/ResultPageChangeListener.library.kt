/*
 * A pager callback whose role is fixed by pageMode through its two public constructors. Mode 1
 * records the selected page of one block into a shared view state. Mode 2 drives a page
 * transformer from scroll events, using the layout manager's children. target and holder are
 * untyped and recast in each callback: they hold a block id and a DivViewState in mode 1, and a
 * layout manager and an optional transformer in mode 2. holder is a var, so the transformer can be
 * attached after construction.
 */
package app.ui.handlers

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import state.DivPageState
import state.DivViewState

/**
 * The library branches of app.ui.handlers.ResultPageChangeListener (DivKit's pager state saver,
 * mode 1, and ViewPager2's page-transformer adapter, mode 2), moved here unchanged; its program
 * branch (the result screen's pager, mode 0) stands in ResultPageChangeListener.kt. This file stays
 * out of the build.
 */
// pageMode: 1 = saves the selected page into the view state, 2 = applies a page transformer
class ResultPageChangeListener private constructor(
    val pageMode: Int,
    val target: Any,
    var holder: Any?
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Page transformer: mode 2, with no transformer until holder is set.
     */
    constructor(layoutManager: RecyclerView.LayoutManager) : this(2, layoutManager, null)

    /**
     * Saves pages for one block: mode 1, keyed by blockId.
     */
    constructor(blockId: String, divViewState: DivViewState) : this(1, blockId, divViewState)

    /**
     * Mode 2 ignores page selection.
     */
    override fun onPageSelected(position: Int) {
        when (pageMode) {
            1 -> {
                // A position of -1 is never stored; any other position replaces this block id's
                // entry.
                if (position != -1) {
                    // Only this block id's entry is replaced, so entries for other ids in the same
                    // view state are left untouched.
                    val divPageState = DivPageState(position)
                    (holder as DivViewState).pageStates.put(target as String, divPageState)
                }
            }
            2 -> Unit
        }
    }

    /**
     * Mode 2 skips the base callback; modes 0 and 1 delegate to it.
     */
    override fun onPageScrollStateChanged(state: Int) {
        when (pageMode) {
            2 -> Unit
            else -> super.onPageScrollStateChanged(state)
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (pageMode) {
            2 -> {
                // While holder is null, scrolling does nothing in mode 2.
                val transformer = holder as ViewPager2.PageTransformer?
                if (transformer != null) {
                    // Each child's offset from the current page, e.g. position 2, offset 0.25:
                    // child 3 gets 0.75, child 2 gets -0.25.
                    val forwardMultiplier = -positionOffset
                    // A target that is not a LayoutManager fails here, and only once a transformer
                    // has been set.
                    val lm = target as RecyclerView.LayoutManager
                    var index = 0
                    // childCount is read on every pass, so the loop follows the layout as it
                    // stands while iterating.
                    while (index < lm.childCount) {
                        // A null child within childCount is treated as an inconsistent layout and
                        // fails at once.
                        val child = lm.getChildAt(index)
                                ?: throw IllegalStateException(
                                    "LayoutManager returned a null child at pos $index/" + "${lm.childCount}" + " while transforming pages")
                        // getPosition gives the adapter position, so pages are placed by adapter
                        // index, not by their order among the children. With offset 0, the current
                        // page gets 0 and its neighbours get -1 and 1.
                        val transformedPosition = lm.getPosition(child) - position + forwardMultiplier
                        transformer.transformPage(child, transformedPosition)
                        index++
                    }
                }
            }
            else -> super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        }
    }

    private fun resetIndicator(position: Int) {}

    private fun applyIndicator(position: Int) {}
}
