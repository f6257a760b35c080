/*
 * After 100 ms, routes away from the premium screen: the language screen opens only when the app
 * start count is exactly 2 and AdConfig2 enables it, and every other case goes to miveVanFragment,
 * all with new_premium false.
 */
package app.ui.handlers

import androidx.core.os.bundleOf
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import config.AdConfig2
import kotlinx.coroutines.delay

suspend fun premiumStartNavigation(fragment: NewPremiumFragment) {
    delay(100)
    // Exact equality, so a count of 1 or 3 skips the language check entirely.
    if (fragment.preferences.appStartCount == 2) {
        if (AdConfig2.showLanguageScreen) {
            fragment.postToUiThread(null, R.id.languageFragment, bundleOf("new_premium" to false), true)
        } else {
            fragment.postToUiThread(null, R.id.miveVanFragment, bundleOf("new_premium" to false), true)
        }
    } else {
        fragment.postToUiThread(null, R.id.miveVanFragment, bundleOf("new_premium" to false), true)
    }
}
