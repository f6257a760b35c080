/*
 * Defers one of several calls: it stores an integer selector, a target and a boolean, and when run
 * it picks a branch by the selector, casts the target to the type that branch needs and applies
 * the boolean to it. Selector 0 updates a player's state, 1 to 8 forward to static helpers, and
 * any other value shows or hides a bottom navigation view. A target of the wrong type for the
 * selector throws ClassCastException when run, not when built.
 */
package dalbetix

import android.content.Context
import android.view.View
import android.view.ViewGroup
import app.dispatch2.Util
import app.interstitial.EnabledChangedEvent
import app.interstitial.PlayerCore
import app.interstitial.PlayerListener
import app.util.misc.CertificateLoader
import binding.ActivityMainBinding
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.applovin.impl.q1_2
import com.applovin.impl.rg
import com.inmobi.media.A3_2
import com.inmobi.media.Q7_2
import com.inmobi.media.w9_2
import com.yandex.mobile.ads.impl.rg2
import com.yandex.mobile.ads.impl.uh
import io.appmetrica.analytics.impl.Xb_2

/**
 * All three fields are fixed at construction, so one instance repeats the same action each time it
 * runs.
 */
class TaskRunnable(@JvmField val kind: Int, @JvmField val target: Any?, @JvmField val flag: Boolean) : Runnable {

    override fun run() {
        val isTrialDialogDefaultButton = flag
        val activityResultRegistry = target
        when (kind) {

            0 -> {
                val aboutContent = activityResultRegistry as CertificateLoader
                val sdkInt = Util.SDK_INT
                val aboutObjHandler: PlayerCore = (aboutContent.listener as PlayerListener).player
                // Comparing first means repeated runs with the same flag do nothing; only a real
                // change updates curApplication and sends the event.
                if (aboutObjHandler.curApplication != isTrialDialogDefaultButton) {
                    aboutObjHandler.curApplication = isTrialDialogDefaultButton
                    val message = EnabledChangedEvent(isTrialDialogDefaultButton)
                    aboutObjHandler.aLayouts.sendEvent(23, message)
                }
                return
            }


            // Kinds 1 to 8 only cast the target and pass it with the flag to a static method.
            1 -> {
                val setAdTargetingParams: A3_2 = activityResultRegistry as A3_2
                A3_2.a(setAdTargetingParams, null, isTrialDialogDefaultButton)
                return
            }


            2 -> {
                val setAdTargetingParams: Q7_2 = activityResultRegistry as Q7_2
                Q7_2.y(setAdTargetingParams, isTrialDialogDefaultButton)
                return
            }

            3 -> {
                // Here the target must be a Context rather than a specific class.
                w9_2.a(activityResultRegistry as Context, isTrialDialogDefaultButton)
                return
            }

            4 -> {
                q1_2.a_2.e(activityResultRegistry as q1_2.a_2, isTrialDialogDefaultButton)
                return
            }

            5 -> {
                val zzb: rg = activityResultRegistry as rg
                rg.k(zzb, isTrialDialogDefaultButton)
                return
            }

            6 -> {
                rg2.c(activityResultRegistry as ViewGroup, isTrialDialogDefaultButton)
                return
            }

            7 -> {
                val viewGroup: uh.a_2 = activityResultRegistry as uh.a_2
                uh.a_2.i(viewGroup, isTrialDialogDefaultButton)
                return
            }

            8 -> {
                Xb_2.a(activityResultRegistry as Xb_2, isTrialDialogDefaultButton)
                return
            }

            else -> {
                val options = MainActivity.paused
                val binding = activityResultRegistry as ActivityMainBinding
                val isPermissionsHandler = binding.bottomNavigation
                // Example: kind 9 with flag false sets GONE, which hides the bar and frees its
                // layout space.
                isPermissionsHandler.visibility = if (isTrialDialogDefaultButton) View.VISIBLE else View.GONE
            }
        }
    }
}
