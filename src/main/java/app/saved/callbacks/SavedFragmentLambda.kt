/*
 * Groups six callbacks of the saved screen into one Function0 selected by the index passed to the
 * constructor. Index 0 builds the screen's view binding, 1 to 3 navigate to other destinations, 4
 * clears the loading state, and any other index builds the pager's tab adapter; callers cast the
 * Any result to what their branch returns. The binding branch checks the app bar's children inside
 * the app bar view first and composes them into a nested binding, then checks the remaining
 * children of the screen root. SavedInterstitialLambda reuses indices 1 to 3 after showing an ad.
 */
package app.saved.callbacks

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.layout.binding.FragmentSavedBinding
import app.ui.FragmentTabsAdapter
import app.layout.binding.SavedAppBarBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedFragment
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutCoinsBinding
import com.google.android.material.tabs.TabLayout
import androidx.viewbinding.ViewBindings

/**
 * Callbacks of the saved screen, picked by [caseIndex]: inflating its binding, opening
 * settings, help or coins, clearing the loading flag, or building the tab adapter.
 */
class SavedFragmentLambda(val fragment: SavedFragment, val caseIndex: Int) : Function0<Any> {
    override fun invoke(): Any {
        when (caseIndex) {
            0 -> {
                // The layout is inflated detached from any parent; the returned root becomes the
                // binding's root after the final cast.
                val inflate = fragment.layoutInflater.inflate(R.layout.fragment_saved, null as ViewGroup?, false)
                // The app bar must be found first because its own children are searched inside it
                // rather than in the whole screen.
                val findViewById = ViewBindings.findChildViewById<View>(inflate, R.id.appbar)
                if (findViewById != null) {
                    // From here down to iv_settings, lookups are scoped to the app bar view, and
                    // their error messages take resource names from that view.
                    val findViewById2 = ViewBindings.findChildViewById<View>(findViewById, R.id.cognise_text) as TextView?
                    if (findViewById2 != null) {
                        val findViewById3 = ViewBindings.findChildViewById<View>(findViewById, R.id.coins_layout)
                        if (findViewById3 != null) {
                            // The coins container is wrapped in its own generated binding before
                            // the next app bar child is checked.
                            val coinsBinding = LayoutCoinsBinding.bind(findViewById3)
                            val findViewById4 = ViewBindings.findChildViewById<View>(findViewById, R.id.iv_help) as ImageView?
                            if (findViewById4 != null) {
                                val findViewById5 = ViewBindings.findChildViewById<View>(findViewById, R.id.iv_settings) as ImageView?
                                if (findViewById5 != null) {
                                    // The app bar cast requires that view to be a
                                    // ConstraintLayout; a different type throws ClassCastException
                                    // instead of the NullPointerException used for missing views.
                                    val typedBinding = SavedAppBarBinding(findViewById as ConstraintLayout, coinsBinding, findViewById4, findViewById5)
                                    // With the app bar complete, lookups return to the screen
                                    // root; each of the seven remaining IDs must be present for
                                    // the binding to be built.
                                    val findViewById6 = ViewBindings.findChildViewById<View>(inflate, R.id.btnBackSelection) as ImageView?
                                    if (findViewById6 != null) {
                                        val findViewById7 = ViewBindings.findChildViewById<View>(inflate, R.id.btnSelectAll) as ImageView?
                                        if (findViewById7 != null) {
                                            val findViewById8 = ViewBindings.findChildViewById<View>(inflate, R.id.selection_bar) as ConstraintLayout?
                                            if (findViewById8 != null) {
                                                val findViewById9 = ViewBindings.findChildViewById<View>(inflate, R.id.tabLayout) as TabLayout?
                                                if (findViewById9 != null) {
                                                    val findViewById10 = ViewBindings.findChildViewById<View>(inflate, R.id.textView20) as TextView?
                                                    if (findViewById10 != null) {
                                                        val findViewById11 = ViewBindings.findChildViewById<View>(inflate, R.id.topBar) as ConstraintLayout?
                                                        if (findViewById11 != null) {
                                                            val findViewById12 = ViewBindings.findChildViewById<View>(inflate, R.id.viewPager) as ViewPager2?
                                                            if (findViewById12 != null) {
                                                                // Only when all twelve lookups succeed does this
                                                                // return; for example, a layout lacking only
                                                                // viewPager passes eleven checks and then throws
                                                                // naming viewPager.
                                                                return FragmentSavedBinding(inflate as ConstraintLayout, typedBinding, findViewById6, findViewById8, findViewById9, findViewById12)
                                                            }
                                                            // The error branches unwind innermost first, so
                                                            // these throws appear in the reverse of the lookup
                                                            // order, while each still names only its own missing
                                                            // ID.
                                                            val missingId = inflate.resources.getResourceName(R.id.viewPager)
                                                            throw NullPointerException("Missing required view with ID: " + (missingId))
                                                        }
                                                        val missingId2 = inflate.resources.getResourceName(R.id.topBar)
                                                        throw NullPointerException("Missing required view with ID: " + (missingId2))
                                                    }
                                                    val missingId3 = inflate.resources.getResourceName(R.id.textView20)
                                                    throw NullPointerException("Missing required view with ID: " + (missingId3))
                                                }
                                                val missingId4 = inflate.resources.getResourceName(R.id.tabLayout)
                                                throw NullPointerException("Missing required view with ID: " + (missingId4))
                                            }
                                            val missingId5 = inflate.resources.getResourceName(R.id.selection_bar)
                                            throw NullPointerException("Missing required view with ID: " + (missingId5))
                                        }
                                        val missingId6 = inflate.resources.getResourceName(R.id.btnSelectAll)
                                        throw NullPointerException("Missing required view with ID: " + (missingId6))
                                    }
                                    val missingId7 = inflate.resources.getResourceName(R.id.btnBackSelection)
                                    throw NullPointerException("Missing required view with ID: " + (missingId7))
                                }
                                val missingId8 = findViewById.resources.getResourceName(R.id.iv_settings)
                                throw NullPointerException("Missing required view with ID: " + (missingId8))
                            }
                            val missingId9 = findViewById.resources.getResourceName(R.id.iv_help)
                            throw NullPointerException("Missing required view with ID: " + (missingId9))
                        }
                        val missingId10 = findViewById.resources.getResourceName(R.id.coins_layout)
                        throw NullPointerException("Missing required view with ID: " + (missingId10))
                    }
                    val missingId11 = findViewById.resources.getResourceName(R.id.cognise_text)
                    throw NullPointerException("Missing required view with ID: " + (missingId11))
                }
                val missingId12 = inflate.resources.getResourceName(R.id.appbar)
                throw NullPointerException("Missing required view with ID: " + (missingId12))
            }
            1 -> {
                // Branches 1 to 3 differ only in the action and destination IDs passed to
                // navigateTo.
                fragment.navigateTo(R.id.action_saved_to_settingsFragment, R.id.settingsFragment)
                return Unit
            }
            2 -> {
                fragment.navigateTo(R.id.action_saved_to_helpFragment, R.id.helpFragment)
                return Unit
            }
            3 -> {
                fragment.navigateTo(R.id.action_saved_to_coinsFragment, R.id.coinsFragment)
                return Unit
            }
            4 -> {
                // Setting the loading state's value to false is the only effect; returning Unit
                // lets this branch share the Any result type.
                fragment.loadingState.value = false
                return Unit
            }
            else -> {
                // Any index from 5 upward, or below 0, builds a new tab adapter from the
                // fragment's child fragment manager and lifecycle.
                return FragmentTabsAdapter(fragment.childFragmentManager, fragment.lifecycle)
            }
        }
    }
}
