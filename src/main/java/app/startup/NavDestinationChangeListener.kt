/*
 * Reacts to each navigation change by setting MainActivity's full-screen mode and banner
 * visibility. Arriving at miveVanFragment while adsEnabled is true logs main_screen_landed and
 * clears the flag, so the event fires once until something sets adsEnabled again. Destinations are
 * grouped into updateFullScreen argument pairs, and a separate list decides whether the banner is
 * hidden.
 */
package app.startup

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity

class NavDestinationChangeListener(val activity: MainActivity) :
    NavController.OnDestinationChangedListener {

    override fun onDestinationChanged(
        controller: NavController,
        destination: NavDestination,
        arguments: Bundle?
    ) {

        if (destination.id == R.id.miveVanFragment && activity.adsEnabled) {
           activity.logEvent("main_screen_landed")
            activity.adsEnabled = false
        }

        val id = destination.id
        // The home screen depends on isHomeTutorial: (true, false) without the tutorial and
        // (false, false) with it.
        if (id == R.id.miveVanFragment) {
            if (!activity.isHomeTutorial) {
               activity.updateFullScreen(true, false)
            } else {
               activity.updateFullScreen(false, false)
            }
        } else if (id == R.id.imageToImageFragment || id == R.id.galbeRioFragment || id == R.id.savedFragment ||
            id == R.id.toolsFragment
        ) {
            activity.updateFullScreen(true, false)
        } else if (id == R.id.splashFragment || id == R.id.newPremiumFragment2 || id == R.id.imagePreviewFragment || id == R.id.spotLightFragment ||  id == R.id.onBoardingFragment|| id == R.id.baseOnboardingFragment || id == R.id.newPremiumFragment
        ) {
            // Splash, premium, preview, spotlight and onboarding screens use (false, true); any
            // destination not listed falls through to (false, false).
            activity.updateFullScreen(false, true)
        } else {
            activity.updateFullScreen(false, false)
        }

        val id2 = destination.id
        // This list differs from the full-screen groups: coinsFragment and languageFragment also
        // hide the banner, while baseOnboardingFragment keeps it visible.
        if (
            id2 == R.id.splashFragment || id2 == R.id.newPremiumFragment2 || id2 == R.id.newPremiumFragment || id2 == R.id.coinsFragment || id2 == R.id.spotLightFragment || id2 == R.id.languageFragment || id2 == R.id.imagePreviewFragment || id2 == R.id.onBoardingFragment
        ) {
            activity.setBannerVisible(false)
        } else {
           activity.setBannerVisible(true)

        }


    }
}
