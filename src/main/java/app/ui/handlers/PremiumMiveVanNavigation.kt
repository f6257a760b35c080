/*
 * Pauses 100 ms, then navigates from the premium fragment to miveVanFragment, passing new_premium
 * as false in the bundle.
 */
package app.ui.handlers

import androidx.core.os.bundleOf
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import kotlinx.coroutines.delay

suspend fun premiumMiveVanNavigation(fragment: NewPremiumFragment) {
    delay(100)
    fragment.postToUiThread(null, R.id.miveVanFragment, bundleOf("new_premium" to false), true)
}
