/*
 * Runs the follow-up actions offered on the result screen. Kinds 1 and 3 do not generate
 * themselves; each passes a new ResultActionLambda for kind 0 or 2 to the rewarded-ad call. That
 * way the ad path ends in the matching free generation with the same pro-mode flag.
 */
package app.ui.handlers

import android.widget.Toast
import config.AdConfig2
import app.ads.AdManager
import app.mivevan.actions.NoOpUnitFunction
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * Kind 0 generates again for free (text-to-image), 1 offers that free generation behind an ad, 2
 * generates the image-to-image variant for free, and any other value shows the ad before kind 2.
 */
class ResultActionLambda(
    private val fragment: MiveVanResultFragment, private val proMode: Boolean, private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> MiveVanResultFragment.regenerate(fragment, true, proMode)
            1 -> {
                // A count of zero or less skips the ad, explains that today's generations are used
                // up and opens the coins screen.
                if (fragment.preferences.noOfFreeGenerations > 0) {
                    fragment.activity?.let {
                        // The ad's enable flag comes from the generate setting in pro mode and
                        // from the variate setting otherwise.
                        AdManager.showRewardedAd(
                            it,
                            if (proMode) AdConfig2.generateAdEnabled else AdConfig2.variateAdEnabled,
                            NoOpUnitFunction.NOOP_0,
                            ResultActionLambda(fragment, proMode, 0),
                            NoOpUnitFunction.NOOP_1,
                            NoOpUnitFunction.NOOP_2
                        )
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.getString(R.string.exceed_today_s_generations), Toast.LENGTH_SHORT).show()
                    fragment.navigateTo(null, R.id.coinsFragment)
                }
            }
            2 -> fragment.generateFromImage(true, proMode)
            else -> {
                // Unlike kind 1, this passes false as the enable flag and does not check the
                // free-generation count.
                fragment.activity?.let { AdManager.showRewardedAd(it, false, NoOpUnitFunction.NOOP_3, ResultActionLambda(fragment, proMode, 2), NoOpUnitFunction.NOOP_4, NoOpUnitFunction.NOOP_5) }
            }
        }
    }
}
