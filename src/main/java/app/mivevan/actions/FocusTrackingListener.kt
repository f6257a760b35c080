/*
 * Focus listener for three fields of the art generator screen, chosen by kind. Each field sends an
 * analytics event when it gains focus and does nothing when it loses focus. Kind 0 also hides the
 * tutorial view and clears the home-tutorial state in the preferences and in MainActivity. It then
 * either offers the thirty-second trial dialog or marks the adapter's tutorial as open.
 */
package app.mivevan.actions

import android.view.View
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment

class FocusTrackingListener(
    private val fragment: MiveVanFragment,
    private val kind: Int
) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View?, hasFocus: Boolean) {
        when (kind) {
        0 -> {
        if (hasFocus) {
                val binding = fragment.binding
                fragment.sendAnalyticsEvent("demo_click")
                binding.promptTutorial.setVisibility(View.GONE)
                fragment.preferences.setIsHomeTutorial(false)
                val mainActivity = fragment.activity
                if (mainActivity != null) {
                    // This cast throws if the fragment is hosted by any activity other than
                    // MainActivity.
                    mainActivity as MainActivity
                    mainActivity.updateFullScreen(true, false)
                    mainActivity.isHomeTutorial = false
                }
                // While the trial dialog may be shown, both paths return early, so setTutorialOpen
                // runs only when this preference is false.
                if (fragment.preferences.getCanShow30TrialDialog()) {
                    val activity = fragment.activity
                    // An empty free-trial price skips the offer.
                    if (activity != null && BillingManager.getFreeTrialPrice().length != 0) {
                        // The callback reveals the premium button with an animation. It also
                        // records that the offer was seen and that its notification may now be
                        // shown.
                        fragment.showThirtySecondsOffer(activity) {
                            val buyPremiumBtn: com.google.android.material.card.MaterialCardView = binding.buyPremiumBtn
                            fragment.startAnimation(buyPremiumBtn)
                            binding.buyPremiumBtn.setVisibility(View.VISIBLE)
                            fragment.hasUserViewed30DialogPrompt = true
                            fragment.preferences.setCanShow30Notification(true)
                        }
                        return
                    }
                    return
                }
                fragment.adapter.setTutorialOpen(true)
            }
        }
            // Kind 1 and any other kind only log their event.
            1 -> {
        if (hasFocus) {
        fragment.sendAnalyticsEvent("seed_click")
    }
            }
            else -> {
                if (hasFocus) {
                    fragment.sendAnalyticsEvent("enter_negative_prompt")
                }
            }
        }
    }
}
