/*
 * Shows the first onboarding page. A lazily inflated binding supplies the root view. Once the view
 * exists, the title is filled from a string resource through setTextAsync.
 */
package app.onboarding

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.layout.binding.TitleRowBinding
import app.util2.setTextAsync
import com.dorlania.ai.image.generator.art.generator.R

class FirstOnboardingFragment : Fragment() {
    /**
     * Held by the fragment and created only once, so later onCreateView calls return the same root
     * view.
     */
    private val binding: TitleRowBinding by lazy {
        TitleRowBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val htmlTextResource = getString(R.string.turns_words_into_artwork)
        binding.titleText.setTextAsync(htmlTextResource)
    }
}
