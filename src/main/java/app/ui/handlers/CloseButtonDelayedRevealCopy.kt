/*
 * After a cancellable 3000 ms delay, sets the premium fragment's close button to View.VISIBLE.
 */
package app.ui.handlers

import android.view.View
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment
import kotlinx.coroutines.delay

suspend fun closeButtonDelayedRevealCopy(fragment: NewPremiumFragment) {
    delay(3000)
    fragment.binding.close.visibility = View.VISIBLE
}
