/*
 * Yields the feedback call's result for kind 2 and a fresh help binding otherwise, so callers cast
 * the result.
 */
package app.io

import app.help.FaqsFragment
import app.help.PrimaryHelpFragment
import app.layout.binding.PrimaryHelpBinding
import app.ui.FaqAdapter
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * Shared action of the help pages; [kind] picks the job. Kind 2 is the FAQ list's contact button
 * (owner: the FAQ adapter, whose click holder keeps the FAQ page): it opens a mail to the feedback
 * address. Kind 9 builds the basic help page's binding (owner: PrimaryHelpFragment).
 */
class ClearPromptClickHandler(val owner: Any, val kind: Int) : () -> Any {
    /**
     * Every kind but 2, not only 9, inflates and casts owner to PrimaryHelpFragment.
     */
    override fun invoke(): Any = when (kind) {
        2 -> {
            // Fails with ClassCastException unless the click holder targets a FaqsFragment.
            val fragment = (owner as FaqAdapter).onClick.target as FaqsFragment
            Constants.shareFeedBack(fragment.requireContext(), "")
        }
        else -> PrimaryHelpBinding.inflate((owner as PrimaryHelpFragment).layoutInflater)
    }
}
