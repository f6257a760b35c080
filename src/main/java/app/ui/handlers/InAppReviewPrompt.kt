/*
 * After a half-second pause, shows the rate-us dialog only if preferences allow it and the
 * fragment still has a context and an activity and is added.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import kotlinx.coroutines.delay

class InAppReviewPrompt(private val fragment: MiveVanResultFragment) {

    suspend fun prompt() {
        delay(500L)
        if (fragment.preferences.canUserGiveCustomInAppReview && fragment.context != null && fragment.isAdded && fragment.activity != null) {
            MiveVanResultFragment.showRateUsDialog(fragment)
        }
    }
}
