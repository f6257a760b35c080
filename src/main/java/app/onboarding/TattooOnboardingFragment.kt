/*
 * Shows an onboarding page whose root view comes from a lazily inflated binding. After the view is
 * created, the title is filled from a string resource through setTextAsync.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.layout.binding.SubtitleRowBinding
import app.util2.setTextAsync
import com.dorlania.ai.image.generator.art.generator.R

class TattooOnboardingFragment : Fragment() {
    /**
     * Lazy, so the binding is inflated once on first access and reused by every onCreateView call.
     */
    private val binding: SubtitleRowBinding by lazy {
        SubtitleRowBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val htmlTextResource = getString(R.string.create_the_tattoo_nof_your_dreams)
        binding.titleText.setTextAsync(htmlTextResource)
    }
}
