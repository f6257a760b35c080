package app.ui.handlers

import android.widget.Toast
import config.AdConfig2
import app.ads.AdManager
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * Kind 0 shows the result, 1 offers a free generation behind an ad, 2 refreshes, and any other
 * value shows the refresh ad first.
 */
class ResultActionLambda(
    private val fragment: MiveVanResultFragment, private val proMode: Boolean, private val kind: Int
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> MiveVanResultFragment.handleResult(fragment, true, proMode)
            1 -> {
                // The ad is offered only while free generations remain; otherwise the user is sent
                // to the coins screen.
                if (fragment.preferences.noOfFreeGenerations > 0) {
                    fragment.activity?.let {
                        AdManager.showAd(
                            it,
                            if (proMode) AdConfig2.generateAdEnabled else AdConfig2.variateAdEnabled,
                            ResultLabels.freeGenerationAdInfo,
                            ResultActionLambda(fragment, proMode, 0),
                            ResultLabels.freeGenerationAdPrivacy,
                            ResultLabels.freeGenerationAdSettings,
                            2
                        )
                    }
                } else {
                    Toast.makeText(fragment.context, fragment.getString(R.string.exceed_today_s_generations), Toast.LENGTH_SHORT).show()
                    BottomSheetFragment.openFragment(fragment, null, R.id.coinsFragment)
                }
            }
            2 -> fragment.refreshGeneration(true, proMode)
            else -> {
                // The ad flag is fixed false here; after it, kind 2 performs the refresh.
                fragment.activity?.let { AdManager.showAd(it, false, ResultLabels.refreshAdInfo, ResultActionLambda(fragment, proMode, 2), ResultLabels.refreshAdPrivacy, ResultLabels.refreshAdSettings, 6) }
            }
        }
    }
}
