/*
 * Runs one of three interstitial ad flows for a GalbeRioFragment when invoked as a zero-argument
 * function, and always returns Unit.
 */
package app.galberio

import androidx.fragment.app.FragmentActivity
import app.ads.InterstitialAdHelper
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment
import kotlin.jvm.internal.Lambda

/**
 * Each type picks one of three interstitial flows, pairing a GalbeRioNavigationAction code (3, 4
 * or 5) with its matching ad callback.
 */
class InterstitialAdAction(
    @JvmField val context: FragmentActivity,
    @JvmField val fragment: GalbeRioFragment,
    @JvmField val type: Int
) : Lambda<Any>(0), Function0<Any> {

    override fun invoke(): Any {
        val type = this.type
        val galbeRioFragment = this.fragment
        val activity = this.context
        // Types 0 and 1 pick the first two flows; every other value, negatives included, falls
        // through to the third.
        when (type) {
            0 -> {
                // The navigation action is built inside the callback, so it is created and run
                // only when InterstitialAdHelper calls that callback: code 3 for type 0, 4 for
                // type 1 and 5 otherwise.
                InterstitialAdHelper.show(activity, R.string.inner_interstitial, { GalbeRioNavigationAction(galbeRioFragment, 3)() }, NoOpAction.ACTION_0)
                return Unit
            }
            1 -> {
                InterstitialAdHelper.show(activity, R.string.inner_interstitial, { GalbeRioNavigationAction(galbeRioFragment, 4)() }, NoOpAction.ACTION_1)
                return Unit
            }
            else -> {
                InterstitialAdHelper.show(activity, R.string.inner_interstitial, { GalbeRioNavigationAction(galbeRioFragment, 5)() }, NoOpAction.ACTION_2)
                return Unit
            }
        }
    }
}
