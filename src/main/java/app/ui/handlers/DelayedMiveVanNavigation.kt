/*
 * After a 100 ms pause, asks the premium fragment to post navigation to miveVanFragment with
 * new_premium false; cancelling the coroutine during the pause prevents the navigation.
 */
package app.ui.handlers

import androidx.core.os.bundleOf
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import kotlinx.coroutines.delay

suspend fun delayedMiveVanNavigation(fragment: NewPremiumFragment) {
    // Same 100 ms pause, destination and bundle as premiumMiveVanNavigation.
    delay(100)
    fragment.postToUiThread(null, R.id.miveVanFragment, bundleOf("new_premium" to false), true)
}
