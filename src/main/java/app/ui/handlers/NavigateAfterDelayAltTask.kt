/*
 * Waits 100 ms, then navigates from the premium fragment to miveVanFragment with new_premium set
 * to false in the arguments.
 */
package app.ui.handlers

import androidx.core.os.bundleOf
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.NewPremiumFragment2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlin.coroutines.Continuation

class NavigateAfterDelayAltTask(val fragment: NewPremiumFragment2, completion: Continuation<*>?) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // This suspends without blocking, so if the scope is cancelled during the pause, no
        // navigation happens.
        delay(100)
        val bundle = bundleOf(kotlin.Pair("new_premium", false))
        fragment.navigateTo(null, R.id.miveVanFragment, bundle, true)
    }
}
