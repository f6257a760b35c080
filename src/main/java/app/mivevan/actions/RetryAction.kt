/*
 * A retry callback that rebuilds the host activity. Every kind other than 2 does nothing.
 */
package app.mivevan.actions

import android.app.Activity

/** The no-internet retry of a screen; kind 2, the text-to-image screen, recreates the activity to check the connection again. */
class RetryAction(private val activity: Activity, private val kind: Int) : () -> Unit {
    override fun invoke() {
        if (kind == 2) activity.recreate()
    }
}
