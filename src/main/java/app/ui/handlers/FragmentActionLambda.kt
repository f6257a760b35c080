/*
 * Runs one simple UI action chosen by kind. Kinds 0 and 1 show toasts, kinds 2 and 5 both open
 * Wi-Fi settings, and kinds 3 and 4 open the privacy and terms pages. Any other kind starts the
 * weekly subscription purchase.
 */
package app.ui.handlers

import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import app.ui.callbacks.NoOpAction
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions

class FragmentActionLambda(private val context: FragmentActivity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> Toast.makeText(context, "Ad not available", Toast.LENGTH_SHORT).show()
            1 -> Toast.makeText(context, "Check Internet connection", Toast.LENGTH_SHORT).show()
            2 -> with(Extensions) { context.openWifiSettings() }
            3 -> Constants.openPrivacy(context)
            4 -> Constants.openTermOfUse(context)
            5 -> with(Extensions) { context.openWifiSettings() }
            else -> {
                val client = BillingManager.billingClient
                Log.i("get_weekly_trial_price", "Price: ${BillingManager.getProWeeklyDiscountPrice()}")
                // The offer tag "30off" is sent only when a weekly discount price is available; an
                // empty price string means no offer tag.
                BillingManager.launchSubscription(
                    context,
                    "proweekly",
                    if (BillingManager.getProWeeklyDiscountPrice().isEmpty()) "" else "30off",
                    NoOpAction.ALTERNATE
                )
            }
        }
    }
}
