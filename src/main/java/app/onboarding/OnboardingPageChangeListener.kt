/*
 * Listens to the onboarding ViewPager2 of a BaseOnboardingFragment. On selection it logs one
 * analytics event per page and relabels the next button. While scrolling, it detects a drag beyond
 * the last page and navigates on. The shared IntRef stores the position from the previous scroll
 * callback, so the caller owns its starting value.
 */
package app.onboarding

import androidx.viewpager2.widget.ViewPager2
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.new_onboarding.BaseOnboardingFragment
import kotlin.jvm.internal.Ref

class OnboardingPageChangeListener(
    private val fragment: BaseOnboardingFragment,
    private val lastPosition: Ref.IntRef
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) = with(fragment) {
        when (position) {
            0 -> {
                sendAnalyticsEvent("next_button_onboarding_1")
                binding.nextButton.text = getString(R.string.next)
            }

            1 -> {
                sendAnalyticsEvent("next_button_onboarding_2")
                binding.nextButton.text = getString(R.string.next)
            }

            else -> {
                sendAnalyticsEvent("next_button_onboarding_3")
                binding.nextButton.text = getString(R.string.continue_)
            }
        }
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels)
        val currentListSize = fragment.binding.viewPager.adapter?.itemCount ?: 0
        // With no adapter or no items, it returns before lastPosition is updated.
        if (currentListSize == 0) return
        // Fires only when the previous and current callbacks both report the last page. For
        // example, with 3 items, lastPosition 2 and position 2 mean the user is dragging past the
        // end.
        if (lastPosition.element == currentListSize - 1 && position == currentListSize - 1) {
            fragment.sendAnalyticsEvent("fob_navigate_on_swipe")
            fragment.navigateNext()
        }
        lastPosition.element = position
    }
}
