/*
 * Produces three things HelpFragment needs, picked by kind. Kind 0 inflates fragment_help into a
 * TabPagerBinding, kind 1 navigates back and yields Unit, and any other kind builds a
 * FragmentTabsAdapter from the child fragment manager and lifecycle. The binding path looks up the
 * back button, tab layout, toolbar and view pager in that order, and throws naming the first view
 * it cannot find.
 */
package app.help

import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewpager2.widget.ViewPager2
import app.layout.binding.TabPagerBinding
import app.ui.FragmentTabsAdapter
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.help.HelpFragment
import com.google.android.material.tabs.TabLayout

class HelpBindingFactory(private val fragment: HelpFragment, private val kind: Int) : () -> Any {

    override fun invoke(): Any {
        return when (kind) {
            0 -> {
                val fragment = fragment;
                // Inflated without a parent, so the root's layout_ attributes are not applied.
                val _view = fragment.layoutInflater.inflate(R.layout.fragment_help, null, false)
                // _id moves to each view just before that view is sought, so if the view pager is
                // missing the message names view_pager.
                var _id = R.id.btnBack
                val btnBack = ViewUtils.findViewByIdRecursive(R.id.btnBack, _view) as ImageView?
                if (btnBack != null) {
                    _id = R.id.tabLayout
                    val tabLayout = ViewUtils.findViewByIdRecursive(R.id.tabLayout, _view) as TabLayout?
                    if (tabLayout != null) {
                        _id = R.id.toolbar
                        // The toolbar must be present even though the binding does not keep it
                        if (ViewUtils.findViewByIdRecursive(R.id.toolbar, _view) as ConstraintLayout? != null) {
                            _id = R.id.view_pager
                            val viewPager = ViewUtils.findViewByIdRecursive(R.id.view_pager, _view) as ViewPager2?
                            if (viewPager != null) {
                                return TabPagerBinding(
                                    _view as ConstraintLayout, btnBack, tabLayout,
                                    viewPager
                                )
                            }
                        }
                    }
                }
                throw NullPointerException("Missing required view with ID: " + _view.resources.getResourceName(_id))
            }
            1 -> {
                val fragment = fragment;
                fragment.navigateBack()
                // Returns Unit so this kind still fits the () -> Any signature.
                Unit
            }
            else -> {
                val it = fragment;
                FragmentTabsAdapter(
                    it.childFragmentManager, it.lifecycle
                )
            }
        }
    }
}
