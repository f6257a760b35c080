package app.ui

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import pages.FirstPageFragment
import pages.SecondPageFragment
import pages.ThirdPageFragment
import pager.FragmentPageAdapter

class ArtPagerAdapter(fragmentManager: FragmentManager, lifecycle: Lifecycle) :
    FragmentPageAdapter(fragmentManager, lifecycle) {
    /**
     * The three fragments are created once with the adapter and returned for their index every
     * time.
     */
    private val fragments = listOf(FirstPageFragment(), SecondPageFragment(), ThirdPageFragment())


    /**
     * Positions map straight to list indexes 0 to 2; any other position throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = fragments[position]


    override fun getItemCount(): Int = fragments.size
}
