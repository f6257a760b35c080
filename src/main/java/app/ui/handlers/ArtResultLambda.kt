package app.ui.handlers

import app.ads.AdManager
import app.mivevan.actions.NoOpUnitFunction
import config.AdConfig2
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * The upscale actions of MiveVanResultFragment (the dalratia copy's UpscaleActions); [mode]
 * selects which action runs. Modes 1 and 6 (and any other value) cancel the upscale request when
 * its loading sheet is closed; 2 and 7 show the coin balance again; 3 and 8 open the coins
 * screen; 4 and 9 upscale x3 and x2 without charging coins, after the rewarded ad that modes 5
 * and 10 show; mode 0 shows the ad for a free x4 upscale.
 */
class ArtResultLambda(
    private val fragment: MiveVanResultFragment,
    private val mode: Int
) : Function0<Unit> {
    /**
     * Several modes repeat the same action so that each upscale level keeps its own mode numbers.
     */
    override fun invoke(): Unit {
        when (mode) {
            // Modes 0, 5 and 10 run their upscale only once the rewarded ad has paid for it.
            0 -> showAdThen { fragment.upscaleX4(true) }
            1 -> fragment.lamaApiViewModel.cancelUpScale()
            2 -> fragment.updateCoinCount()
            // The result screen's own action to the coins screen.
            3 -> fragment.navigateTo(R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
            4 -> fragment.upscaleX3(true)
            // Without an attached activity no ad is shown and the upscale does not run.
            5 -> showAdThen { ArtResultLambda(fragment, 4).invoke() }
            6 -> fragment.lamaApiViewModel.cancelUpScale()
            7 -> fragment.updateCoinCount()
            8 -> fragment.navigateTo(R.id.action_miveVanResultFragment_to_coinsFragment, R.id.coinsFragment)
            9 -> fragment.upscaleX2(true)
            10 -> showAdThen { ArtResultLambda(fragment, 9).invoke() }
            else -> fragment.lamaApiViewModel.cancelUpScale()
        }
    }

    private fun showAdThen(onReward: () -> Unit) {
        fragment.activity?.let { activity ->
            AdManager.showRewardedAd(activity, AdConfig2.isAdEnabled, NoOpUnitFunction.NOOP_0, onReward, NoOpUnitFunction.NOOP_1, NoOpUnitFunction.NOOP_2)
        }
    }
}
