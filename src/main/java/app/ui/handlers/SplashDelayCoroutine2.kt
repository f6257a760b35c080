/*
 * Holds the splash screen for a time that depends on premium status, then either navigates
 * straight on or hands control to splashTask.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

suspend fun SplashFragment.splashDelay() {
        if (preferences.isPremiumUser) {
                delay(1000)
                navigate(
                        R.id.action_splashFragment_to_miveVanFragment,
                        R.id.miveVanFragment,
                        disableBack = true
                )
        } else {
                // Non-premium users wait 18 seconds, then splashTask runs on the main thread.
                delay(18000)
                withContext(Dispatchers.Main) {
                        splashTask()
                }
        }
}
