/*
 * Gives a ViewPager2 three onboarding pages, building a new fragment for each position it asks
 * for.
 */
package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.viewpager2.adapter.FragmentStateAdapter
import app.onboarding.FantasyOnboardingFragment
import app.onboarding.FirstOnboardingFragment
import app.onboarding.TattooOnboardingFragment

class ArtPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentStateAdapter(fragmentManager, lifecycle) {
    /**
     * The three fragments give the page count; createFragment builds a new instance for their
     * index every time.
     */
    private val fragments = listOf(FirstOnboardingFragment(), FantasyOnboardingFragment(), TattooOnboardingFragment())


    /**
     * The stored instances are never returned here; position 0, 1 or 2 maps to its page type, and
     * any other position throws, e.g. position 3 gives "Index: 3, Size: 3".
     */
    override fun createFragment(position: Int): Fragment = when (position) {
        0 -> FirstOnboardingFragment()
        1 -> FantasyOnboardingFragment()
        2 -> TattooOnboardingFragment()
        else -> throw IndexOutOfBoundsException("Index: $position, Size: ${fragments.size}")
    }


    /**
     * The count and the when branches must list the same pages, or a position past the branches
     * will throw.
     */
    override fun getItemCount(): Int = fragments.size
}
