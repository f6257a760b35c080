/*
 * Suspends for three seconds, then makes binding.close visible; cancelling during the delay leaves
 * its visibility unchanged.
 */
package app.ui.handlers

import android.view.View
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import kotlinx.coroutines.delay

suspend fun NewPremiumFragment.showCloseButtonAfterDelay() {

    delay(3000L)
    binding.close.visibility = View.VISIBLE

}
