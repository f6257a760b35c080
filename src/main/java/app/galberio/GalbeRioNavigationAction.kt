/*
 * Runs one navigation step on a GalbeRioFragment, chosen by an index fixed at construction. Most
 * cases navigate to a destination with a null first argument. One case inflates a layout binding
 * and returns it, and one opens the system Wi-Fi settings. The fallback case picks between two
 * premium screens.
 */
package app.galberio

import android.content.Intent
import android.provider.Settings
import app.layout.binding.LoadingListBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.GalbeRioFragment

/**
 * Maps caseIndex to one navigation step on the given GalbeRioFragment; the result type is Any
 * because branches return different values.
 */
class GalbeRioNavigationAction(
    private val fragment: GalbeRioFragment,
    private val caseIndex: Int
) : () -> Any {
    override fun invoke(): Any {
        // Each branch's last expression is the result, so callers get whatever navigateTo, inflate
        // or startActivity returns, or Unit in the fallback case.
        return when (caseIndex) {
            0 -> {
                val context = fragment
                // Clearing the swap flag before navigating means the swap selection screen starts
                // with no finished swap recorded.
                context.galbeRioViewModel?.isSwapCompleted = false
                context.navigateTo(null, R.id.swapSelectionFragment)
            }

            1 -> {
                // The binding is inflated without a parent and is not attached here; it is only
                // returned to the caller.
                LoadingListBinding.inflate(fragment.layoutInflater)

            }

            2 -> {
                fragment.startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
            }
            3 -> {
                fragment.navigateTo(null, R.id.settingsFragment)
            }
            4 -> {
                fragment.navigateTo(null, R.id.helpFragment)
            }
            5 -> {
                fragment.navigateTo(null, R.id.coinsFragment)
            }

            else -> {
                // Only values 1 and 2 navigate; any other design value, such as 0, leaves the
                // screen unchanged.
                when (PremiumConstants.premium_screen_design) {
                    1 -> fragment.navigateTo(
                        null,
                        R.id.newPremiumFragment
                    )

                    2 -> fragment.navigateTo(
                        null,
                        R.id.newPremiumFragment2
                    )
                }
                Unit
            }
        }

    }
}
