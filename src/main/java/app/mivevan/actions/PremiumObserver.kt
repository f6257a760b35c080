/*
 * Reacts to premium-status updates by hiding the main activity's banner.
 */
package app.mivevan.actions

import android.app.Activity
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity

/** Premium-status observer of a screen; kind 1, the text-to-image screen, hides the banner once premium is on. */
class PremiumObserver(private val activity: Activity, private val kind: Int) : (Boolean) -> Unit {
    override fun invoke(isPremium: Boolean) {
        // Other kinds, a false value, or a host that is not MainActivity do nothing, and this
        // never shows the banner again.
        if (kind == 1 && isPremium) (activity as? MainActivity)?.setBannerVisible(false)
    }
}
