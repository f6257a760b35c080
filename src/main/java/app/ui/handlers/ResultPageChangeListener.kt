package app.ui.handlers

import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.layout.binding.MainScreenBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import state.DivPageState
import state.DivViewState

// pageMode: 0 = result screen pager, 1 = saves the selected page into the view state, 2 = applies a page transformer
class ResultPageChangeListener private constructor(
    val pageMode: Int,
    val target: Any,
    var holder: Any?
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Result screen pager: mode 0, holding the fragment and its binding.
     */
    constructor(fragment: MiveVanResultFragment, binding: MainScreenBinding) : this(0, fragment, binding)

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
            0 -> {
                val fragment = target as MiveVanResultFragment
                val binding = holder as MainScreenBinding
                fragment.openFromSource = position
                fragment.resultPagerAdapter.updateCurrentPosition(1, position)
                fragment.activity?.let {
                    fragment.resetRatioButtons(it)
                    binding.labelTwo.background = ContextCompat.getDrawable(it, R.drawable.gradient_selected)
                    binding.labelTwo.setTextColor(ContextCompat.getColor(it, R.color.always_white))
                }
                val adapter = fragment.styleAdapter
                // Both the old and new rows are refreshed, so the previous highlight clears and
                // the new one is drawn.
                val oldPos = adapter.selectedPosition
                adapter.selectedPosition = position
                adapter.notifyItemChanged(oldPos)
                adapter.notifyItemChanged(adapter.selectedPosition)
                // A position past the end of fileList throws inside this block and is caught,
                // leaving title and crowns unchanged; currentPage is still updated.
                try {
                    binding.titleText.text = fragment.miveVanViewModel?.fileList?.get(position)?.generation_info?.prompt ?: ""
                    fragment.generateImageResultData = fragment.miveVanViewModel?.fileList?.get(position)
                    // A crown stays visible while that upscale level is missing on the first
                    // image.
                    binding.crownTwo.visibility = if (fragment.generateImageResultData?.images?.get(0)?.upscaled2 == null) View.VISIBLE else View.GONE
                    binding.crownThree.visibility = if (fragment.generateImageResultData?.images?.get(0)?.upscaled3 == null) View.VISIBLE else View.GONE
                    binding.crownFour.visibility = if (fragment.generateImageResultData?.images?.get(0)?.upscaled4 != null) View.GONE else View.VISIBLE
                } catch (e: Exception) {
                }
                fragment.currentPage = position
            }
            1 -> {
                // A position of -1 is never stored; any other position replaces this block id's
                // entry.
                if (position != -1) {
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
                    val lm = target as RecyclerView.LayoutManager
                    var index = 0
                    while (index < lm.childCount) {
                        // A null child within childCount is treated as an inconsistent layout and
                        // fails at once.
                        val child = lm.getChildAt(index)
                                ?: throw IllegalStateException(
                                    "LayoutManager returned a null child at pos $index/" + "${lm.childCount}" + " while transforming pages")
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
