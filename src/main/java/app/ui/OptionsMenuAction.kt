/*
 * Carries out one prompt-screen option picked by an action code, working through the adapter's
 * miveVanFragment and its activity, and does nothing when either is missing. Codes 0 to 3 log an
 * event through the adapter's mainActivity first. Code 0, code 3 and any other code show the inner
 * interstitial through InterstitialAdHelper and pass the next step as a callback. Code 1 starts
 * speech recognition, and code 2 calls the fragment's own showInterstitialAd.
 */
package app.ui

import app.mivevan.actions.MiveVanActions
import app.mivevan.actions.GeneratorFragmentAction
import app.mivevan.actions.NoOpUnitFunction
import app.ads.InterstitialAdHelper
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setSpeechRecognizer

class OptionsMenuAction(private val adapter: MiveVanAdapter, private val action: Int): () -> Unit {
    override fun invoke() {
        when (action) {
            0 -> {
                adapter.mainActivity?.logEvent("advance_settings_click")
                val currentActivity = adapter.miveVanFragment
                // If the fragment's isExitDialogEnabled is false, the click is only logged.
                if (currentActivity != null && currentActivity.isExitDialogEnabled) {
                    currentActivity.activity?.let {activity ->
                        InterstitialAdHelper.show(
                            activity,
                            R.string.inner_interstitial,
                            isLoadingBeforeShow = false,
                            onComplete = MiveVanActions(currentActivity,24),
                            onFailed = NoOpUnitFunction.NOOP_4
                        )
                    }
                }
            }

            1 -> {
                adapter.mainActivity?.logEvent("prompt_voice")
                val currentActivity = adapter.miveVanFragment
                if (currentActivity != null) {
                    val activity = currentActivity.activity
                    if (activity != null) {
                        // SelectCallback code 6 gets the fragment and its activity to handle the
                        // recognizer's result.
                        setSpeechRecognizer(
                            activity,
                            SelectCallback(6, currentActivity, activity)
                        )
                    }
                }
            }

            2 -> {
                adapter.mainActivity?.logEvent("prompt_history")
                adapter.miveVanFragment?.showInterstitialAd()
            }

            3 -> {
                adapter.mainActivity?.logEvent("image_to_prompt")
                val currentActivity = adapter.miveVanFragment
                currentActivity?.activity?.let {
                    val img2TextStart = MiveVanActions(currentActivity, 8)
                    // Here MiveVanActions code 8 is passed as onFailed, and onComplete is a no-op.
                    InterstitialAdHelper.show(
                        it,
                        R.string.inner_interstitial,
                        isLoadingBeforeShow = false,
                        onComplete = NoOpUnitFunction.NOOP_0,
                        onFailed = img2TextStart
                    )
                }
            }

            else -> {
                // Every code above 3 or below 0 lands here without logging an event. The keyboard
                // is hidden before the ad, and GeneratorFragmentAction code 0 runs only when the
                // ad fails.
                val currentActivity = adapter.miveVanFragment
                if (currentActivity != null && currentActivity.isExitDialogEnabled) {
                    currentActivity.hideKeyboard()
                    currentActivity.activity?.let { activity ->
                        InterstitialAdHelper.show(
                            activity,
                            R.string.inner_interstitial,
                            isLoadingBeforeShow = false,
                            onComplete = NoOpUnitFunction.NOOP_6,
                            onFailed = GeneratorFragmentAction(currentActivity, 0)
                        )
                    }
                }
            }
        }

    }
}
