package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment

/**
 * Dispatches on caseIndex so one class can serve as several zero-argument callbacks of the splash
 * fragment; 2 checks premium status, any other value moves on. Its binding builder (0), written
 * against another splash layout, stands in SplashFragmentLambda.uncalled.kt, out of the build.
 */
class SplashFragmentLambda(val fragment: SplashFragment, val caseIndex: Int) :
    Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            1 -> {
                // Case 1 and the else branch do the same thing, so any caseIndex other than 0 or 2
                // also navigates onward.
                fragment.navigateFromSplash()
                Unit
            }
            2 -> {
                // Non-premium users stay on the splash screen here; popCurrent removes the splash
                // entry from the back stack.
                if (fragment.preferences.isPremiumUser) {
                    fragment.navigateTo(
                        R.id.action_splashFragment_to_miveVanFragment,
                        R.id.miveVanFragment,
                        popCurrent = true
                    )
                }
                Unit
            }
            else -> {
                fragment.navigateFromSplash()
                Unit
            }
        }
    }
}
