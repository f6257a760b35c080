/*
 * Runs deferred UI work for the text-to-image screen when the view posting it gets to it.
 */
package app.mivevan.actions

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.skydoves.balloon.Balloon

/**
 * Work the text-to-image screen posts to a view: kind 0 brings the prompt row into view once the
 * keyboard is up; kind 23 points the one-time help tooltip at the app bar's help icon.
 */
class FragmentRunnable(private val fragment: MiveVanFragment, private val kind: Int) : Runnable {
    override fun run() {
        // Kind 0 scrolls and returns. Every other kind, not only 23, builds and shows the tooltip.
        if (kind == 0) return fragment.binding.recyclerView.smoothScrollToPosition(Constants.artPromptPos)
        // A fragment that is already detached has no context, so nothing is shown.
        val context = fragment.context ?: return
        // Tying the balloon to the view's lifecycle owner lets the library close it when the view
        // is destroyed.
        fragment.tooltip = Balloon.Builder(context).setText(context.getString(R.string.help_tooltip))
            .setLifecycleOwner(fragment.viewLifecycleOwner).build()
        fragment.tooltip?.showAlignBottom(fragment.binding.appbar.ivHelp)
        // The tooltip closes on its own after 3000 ms, that is three seconds.
        fragment.tooltip?.dismissWithDelay(3000L)
    }
}
