/*
 * Waits 100 ms inside the coroutine, then dismisses the fragment's active dialog.
 */
package app.ui.callbacks

import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

class DismissFragmentRoutine(val instance: MiveVanFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // If the scope is cancelled during this delay, the dialog is never dismissed.
        delay(100)
        instance.activeDialog.dismiss()
    }
}
