/*
 * Suspends for one second, then resets the fragment's primaryAdState to zero.
 */
package app.help

import kotlinx.coroutines.delay

class DelayedResetAction(val fragment: PrimaryHelpFragment) {

    suspend fun run() {
        delay(1000)
        fragment.primaryAdState = 0
    }
}
