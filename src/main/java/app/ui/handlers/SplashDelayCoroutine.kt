package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment
import kotlinx.coroutines.delay

/**
 * Waits three seconds, then moves on from the splash screen.
 */
suspend fun SplashFragment.navigateAfterDelay() {
    // Runs in the caller's coroutine; if that scope is cancelled during the wait, navigation never
    // happens.
    delay(3000L)
    navigateFromSplash()
}
