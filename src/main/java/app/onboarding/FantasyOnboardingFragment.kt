/*
 * Shows an onboarding page whose root view comes from a lazily inflated binding. The title is not
 * set when the view is created. Instead it is set from a string resource through setTextAsync
 * whenever the fragment's menu is made visible.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.layout.binding.CaptionBinding
import app.util2.setTextAsync
import com.dorlania.ai.image.generator.art.generator.R

class FantasyOnboardingFragment : Fragment() {
    /**
     * Lazy, so the binding is inflated on first access and the same instance is returned on every
     * later call to onCreateView.
     */
    private val binding: CaptionBinding by lazy {
        CaptionBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun setMenuVisibility(menuVisible: Boolean) {
        super.setMenuVisibility(menuVisible)
        // Runs each time visibility is switched on, so the title is set again whenever that
        // happens.
        if (menuVisible) {
            val htmlTextResource = getString(R.string.make_your_fantasy_na_reality)
            binding.titleText.setTextAsync(htmlTextResource)
        }
    }
}
