package app.ui.handlers

import app.ads.AdManager
import config.AdConfig2
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

/**
 * Action lambda for MiveVanResultFragment; [mode] selects which action runs.
 */
class ArtResultLambda(
    private val fragment: MiveVanResultFragment,
    private val mode: Int
) : Function0<Unit> {
    /**
     * Several modes repeat the same action (1, 6 and else open the purchase sheet; 2 and 7
     * refresh; 3 and 8 navigate to coins) so callers can keep separate mode numbers per entry
     * point.
     */
    override fun invoke(): Unit {
        when (mode) {
            // Mode 0 runs ArtResultAction mode 29 after the ad gate; modes 5 and 10 chain back
            // into this class with modes 4 and 9, so those pairs must stay in step.
            0 -> fragment.activity?.let { activity -> AdManager.showAdGate(activity, AdConfig2.isAdEnabled, ResultLabels.resultAdTag, ArtResultAction(fragment, 29), ResultLabels.resultAdStart, ResultLabels.resultAdEnd, 2) }
            1 -> fragment.openPurchaseSheet()
            2 -> fragment.viewModel.refresh()
            // Navigation goes through the art generator to coins action and targets coinsFragment;
            // the trailing arguments are passed as they stand.
            3 -> BottomSheetFragment.navigateTo(fragment, R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment, null, false, 12)
            4 -> fragment.setLoadingState(true)
            // Without an attached activity no ad gate is shown and the loading state is never set.
            5 -> fragment.activity?.let { activity -> AdManager.showAdGate(activity, AdConfig2.isAdEnabled, ResultLabels.loadingAdTag, ArtResultLambda(fragment, 4), SharedHandlers.loadingAdStart, SharedHandlers.loadingAdEnd, 2) }
            6 -> fragment.openPurchaseSheet()
            7 -> fragment.viewModel.refresh()
            8 -> BottomSheetFragment.navigateTo(fragment, R.id.action_miveVanFragment_to_coinsFragment, R.id.coinsFragment, null, false, 12)
            9 -> fragment.setSavingState(true)
            10 -> fragment.activity?.let { activity -> AdManager.showAdGate(activity, AdConfig2.isAdEnabled, SharedHandlers.savingAdTag, ArtResultLambda(fragment, 9), SharedHandlers.savingAdStart, SharedHandlers.savingAdEnd, 2) }
            else -> fragment.openPurchaseSheet()
        }
    }
}
