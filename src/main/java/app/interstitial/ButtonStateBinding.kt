/*
 * Wraps one UI update in a Runnable so it can be posted after the gallery save finishes.
 */
package app.interstitial

import androidx.fragment.app.FragmentActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment

/**
 * Runs on the UI thread once a swap result is in the gallery (kind 2, from SwapDialogHandler): the
 * result screen's save button turns into share for the saved image at imagePath.
 */
class ButtonStateBinding(
    val kind: Int,
    val fragment: SwapResultFragment,
    val activity: FragmentActivity,
    val imagePath: String
) : Runnable {
    override fun run() {
        // True requests the share state; the view change itself happens inside SwapResultFragment.
        SwapResultFragment.updateSaveButton(fragment, true)
    }
}
