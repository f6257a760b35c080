package app.startup

import app.bundle.args.BaseFragment
import app.bundle.args.NavDestination
import app.bundle.args.ResultListener
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity

class NavDestinationChangeListener(val activity: MainActivity) :
    ResultListener {

    override fun onResult(
        controller: BaseFragment,
        destination: NavDestination
    ) {

        // adsEnabled acts as a one-shot flag here: the landed event is logged only on the first
        // home arrival while it is true.
        if (destination.id == R.id.miveVanFragment && activity.adsEnabled) {
           activity.logEvent("main_screen_landed")
            activity.adsEnabled = false
        }

        val id = destination.id
        if (id == R.id.miveVanFragment) {
            // Home's full-screen mode depends on whether the home tutorial is showing.
            if (!activity.homeTutorial) {
               activity.updateFullScreen(true, false)
            } else {
               activity.updateFullScreen(false, false)
            }
        } else if (id == R.id.imageToImageFragment || id == R.id.galbeRioFragment || id == R.id.savedFragment ||
            id == R.id.toolsFragment
        ) {
            activity.updateFullScreen(true, false)
        } else if (id == R.id.splashFragment || id == R.id.newPremiumFragment2 || id == R.id.imagePreviewFragment || id == R.id.sportLightFragment ||  id == R.id.onBoardingFragment|| id == R.id.baseOnboardingFragment || id == R.id.newPremiumFragment
        ) {
            activity.updateFullScreen(false, true)
        } else {
            activity.updateFullScreen(false, false)
        }

        val id2 = destination.id
        // This list differs from the full-screen one: coins and language screens hide the banner,
        // while baseOnboardingFragment keeps it visible.
        if (
            id2 == R.id.splashFragment || id2 == R.id.newPremiumFragment2 || id2 == R.id.newPremiumFragment || id2 == R.id.coinsFragment || id2 == R.id.sportLightFragment || id2 == R.id.languageFragment || id2 == R.id.imagePreviewFragment || id2 == R.id.onBoardingFragment
        ) {
            activity.setBannerVisible(false)
        } else {
           activity.setBannerVisible(true)

        }


    }
}
