/*
 * Packs three OnBoardingFragment actions into one function object and picks one by kind. Kind 0
 * inflates the screen and wraps its views in OnBoardingBinding. Kind 1 logs a skip and leaves
 * onboarding. Any other kind builds the page adapter. The return type is Any, so each caller must
 * cast the result to what its kind produces.
 */
package ui.onboarding

import app.ui.FragmentTabsAdapter
import app.util.misc.AdItemBinding
import android.os.Bundle
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.onboarding.OnBoardingFragment
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator
import databinding.OnBoardingBinding
import androidx.navigation.fragment.NavHostFragment
import app.util.ViewUtils

// kind 0 inflates the screen binding, 1 skips onboarding, any other creates the pager adapter
class OnBoardingLambda(val fragment: OnBoardingFragment, val kind: Int) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0 -> {
            // Inflated with no parent and without attaching, so root is the layout's own top view,
            // later cast to ConstraintLayout.
            val root = fragment.layoutInflater.inflate(R.layout.fragment_on_boarding, null, false)
            // Each required view is looked up by id, and a missing one throws NullPointerException
            // naming that resource.
            val bottomView = ViewUtils.findViewByIdRecursive(R.id.bottom_view, root)
            if (bottomView == null) throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.bottom_view))
            val btnNext = ViewUtils.findViewByIdRecursive(R.id.btn_next, root) as TextView?
            if (btnNext == null) throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_next))
            val btnSkip = ViewUtils.findViewByIdRecursive(R.id.btn_skip, root) as TextView?
            if (btnSkip == null) throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.btn_skip))
            val dotsIndicator = ViewUtils.findViewByIdRecursive(R.id.dots_indicator, root) as DotsIndicator?
            if (dotsIndicator == null) throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.dots_indicator))
            val nativeAdContainer = ViewUtils.findViewByIdRecursive(R.id.native_ad_container, root)
            if (nativeAdContainer == null) throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.native_ad_container))
            // The ad container gets its own nested binding instead of a raw view.
            val companion = AdItemBinding.bind(nativeAdContainer)
            val viewPager = ViewUtils.findViewByIdRecursive(R.id.view_pager, root) as ViewPager2?
            if (viewPager == null) throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(R.id.view_pager))
            OnBoardingBinding(root as ConstraintLayout, bottomView, btnNext, btnSkip, dotsIndicator, companion, viewPager)
        }
        1 -> {
            // The event is sent before the destination check, so it is logged even when no
            // navigation follows.
            fragment.sendAnalyticsEvent("skip_feature_screen")
            val navController = NavHostFragment.findNavController(fragment)
            val destination = navController.currentDestination
            // Navigation happens only while onboarding is the current destination, so repeated
            // skips after leaving do nothing more.
            if (destination != null && destination.id == R.id.onBoardingFragment) {
                // Popping first removes onboarding from the back stack, so pressing back from the
                // next screen does not return to it.
                navController.popBackStack()
                navController.navigate(R.id.miveVanFragment, null as Bundle?, null)
            }
            // Unit is returned to satisfy the Any result.
            Unit
        }
        else -> {
            val host = fragment
            // The adapter uses the fragment's child manager and lifecycle, so the pages belong to
            // the onboarding fragment rather than its activity.
            FragmentTabsAdapter(host.childFragmentManager, host.lifecycle)
        }
    }
}
