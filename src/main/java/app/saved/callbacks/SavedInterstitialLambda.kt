/*
 * Places navigation from the saved screen behind an interstitial ad: the index picks both the
 * no-op value and the SavedFragmentLambda branch passed to InterstitialAdHelper.show.
 */
package app.saved.callbacks

import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialAdHelper
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedFragment

/**
 * Shows the inner interstitial, then runs the matching navigation of [SavedFragmentLambda].
 */
class SavedInterstitialLambda(
    val context: FragmentActivity,
    val fragment: SavedFragment,
    val caseIndex: Int
) : Function0<Unit> {
    override fun invoke() {
        // Index 0 leads to settings, 1 to help, and any other value to coins, through
        // SavedFragmentLambda branches 1, 2 and 3.
        when (caseIndex) {
            0 -> {
                // A fresh SavedFragmentLambda is built and invoked inside the passed lambda each
                // time that lambda runs, and its Unit result is discarded.
                InterstitialAdHelper.show(
                    context,
                    R.string.inner_interstitial,
                    NoOpLambda.NOOP_SECOND,
                    { SavedFragmentLambda(fragment, 1)() }
                )
            }
            1 -> {
                InterstitialAdHelper.show(
                    context,
                    R.string.inner_interstitial,
                    NoOpLambda.NOOP_THIRD,
                    { SavedFragmentLambda(fragment, 2)() }
                )
            }
            else -> {
                InterstitialAdHelper.show(
                    context,
                    R.string.inner_interstitial,
                    NoOpLambda.NOOP_FOURTH,
                    { SavedFragmentLambda(fragment, 3)() }
                )
            }
        }
    }
}
