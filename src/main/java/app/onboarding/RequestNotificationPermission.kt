/*
 * Waits half a second, then requests the notification permission only on Android 13 (TIRAMISU) or
 * later, and only if no app-open ad is showing.
 */
package app.onboarding

import android.os.Build
import app.ads.AppOpenAdManager
import com.dorlania.ai.image.generator.art.generator.ui.fragments.new_onboarding.BaseOnboardingFragment
import kotlinx.coroutines.delay

suspend fun BaseOnboardingFragment.requestNotificationPermissionAfterDelay() {
    delay(500L)
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !AppOpenAdManager.isShowingAd) {
        requestNotificationPermission()
    }
}
