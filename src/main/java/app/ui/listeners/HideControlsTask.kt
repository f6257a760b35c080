package app.ui.listeners

import com.dorlania.ai.image.generator.art.generator.ui.fragments.onboarding.OnBoardingFragment

/**
 * The onboarding pager's auto-slide. The library branches of the merged class stand in
 * HideControlsTask.library.kt, which the build leaves out.
 */
// Runnable that performs one of several actions on its target, chosen by kind.
class HideControlsTask(val target: Any?, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            4 -> {
                (target as OnBoardingFragment).let {
                    // Cycles pages 0, 1, 2 and back to 0. It reposts itself every autoSlideDelay,
                    // so it runs until removed from the handler.
                    if (it.binding.viewPager.getCurrentItem() < 2) {
                        it.binding.viewPager.setCurrentItem(it.binding.viewPager.getCurrentItem() + 1)
                    } else {
                        it.binding.viewPager.setCurrentItem(0)
                    }
                    it.handler.postDelayed(this, it.autoSlideDelay)
                }
            }
        }
    }
}
