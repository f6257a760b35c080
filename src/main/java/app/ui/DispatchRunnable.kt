/*
 * Runs one of several UI actions, chosen by type, on a payload that must be the class cast in that
 * branch, or the cast throws ClassCastException. Type 5 does not scroll; it posts a type-6
 * instance to the list so the scroll runs after the work already queued there.
 */
package app.ui

import android.view.View
import app.layout.binding.DetailScreenBinding
import app.layout.binding.SearchPanelBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class DispatchRunnable(val payload: Any, val type: Int) : Runnable {
    override fun run() {
        when (type) {
            0 -> {
                val adapter = payload as MiveVanAdapter
                adapter.promptEditText?.let {
                    if (it.text != null && it.text.length > 0) {
                        it.setSelection(it.text?.length ?: 0)
                    }
                    it.requestFocus()
                }
            }

            5 -> {
                val fragment = payload as MiveVanFragment
                val binding = fragment.binding
                binding.recyclerView.post(DispatchRunnable(binding, 6))
            }

            6 -> {
                val binding = payload as SearchPanelBinding
                val recyclerView = binding.recyclerView
                val layoutManager = recyclerView.layoutManager
                var offset = 0

                if (layoutManager != null) {
                    // The offset is the item's top edge within the list, so a top of 240 scrolls
                    // the list 240 pixels and puts the item at the top; with no layout manager or
                    // no laid-out item the offset stays 0 and nothing moves.
                    val view = layoutManager.findViewByPosition(Constants.artPromptPos)
                    if (view != null) {
                        offset = view.top
                    }
                }

                recyclerView.smoothScrollBy(0, offset)
            }

            7 -> {
                val fragment = payload as GalbeRioFragment
                fragment.binding.recyclerView.scrollToPosition(fragment.savedScrollPosition)
            }

            10 -> (payload as DetailScreenBinding).scrollView.fullScroll(130)
            11 -> (payload as View).requestLayout()
        }
    }
}
