package app.ui.handlers

import android.view.View
import androidx.core.content.ContextCompat
import androidx.viewpager2.widget.ViewPager2
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentResultBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * The result screen's page-change callback (mode 0): the page on screen becomes the selected
 * result. The library branches merged into it (modes 1 and 2) stand in
 * ResultPageChangeListener.library.kt.
 */
// pageMode: 0 = result screen pager
class ResultPageChangeListener private constructor(
    val pageMode: Int,
    val target: Any,
    var holder: Any?
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Result screen pager: mode 0, holding the fragment and its binding.
     */
    constructor(fragment: MiveVanResultFragment, binding: FragmentResultBinding) : this(0, fragment, binding)

    /**
     * The page on screen becomes the current position and selected result.
     */
    override fun onPageSelected(position: Int) {
        when (pageMode) {
            0 -> {
                val fragment = target as MiveVanResultFragment
                val binding = holder as FragmentResultBinding
                // A page comes into view at its original scale.
                fragment.miveVanResultViewPagerAdapter.showUpscaled(1, position)
                fragment.activity?.let {
                    fragment.resetActionButtons(it)
                    binding.tvOriginal.background = ContextCompat.getDrawable(it, R.drawable.gradient_selected)
                    binding.tvOriginal.setTextColor(ContextCompat.getColor(it, R.color.always_white))
                }
                val adapter = fragment.horizontalAdapter
                // Both the old and new rows are refreshed, so the previous highlight clears and
                // the new one is drawn.
                val oldPos = adapter.selectedPosition
                adapter.selectedPosition = position
                adapter.notifyItemChanged(oldPos)
                adapter.notifyItemChanged(adapter.selectedPosition)
                // A position past the end of fileList throws inside this block and is caught,
                // leaving title and crowns unchanged; currentPosition is still updated.
                try {
                    binding.etPrompt.text = fragment.miveVanViewModel?.fileList?.get(position)?.generation_info?.prompt ?: ""
                    fragment.selectedResultData = fragment.miveVanViewModel?.fileList?.get(position)
                    // A crown stays visible while that upscale level is missing on the first
                    // image.
                    binding.crownTwo.visibility = if (fragment.selectedResultData?.images?.get(0)?.upscaled2 == null) View.VISIBLE else View.GONE
                    binding.crownThree.visibility = if (fragment.selectedResultData?.images?.get(0)?.upscaled3 == null) View.VISIBLE else View.GONE
                    binding.crownFour.visibility = if (fragment.selectedResultData?.images?.get(0)?.upscaled4 != null) View.GONE else View.VISIBLE
                } catch (e: Exception) {
                }
                fragment.currentPosition = position
            }
        }
    }
}
