/*
 * Captures a navigation request and, when run, forwards it unchanged to fragment.navigateTo with
 * the action first. The Bundle is passed in whatever state it holds at that moment.
 */
package app.ui.callbacks

import android.os.Bundle

/**
 * Navigation posted to the UI thread by BottomSheetFragment.postToUiThread: the action (if any),
 * else the destination, with the arguments; popCurrent takes the current screen off the stack.
 */
class PostRunnable(
    val fragment: BottomSheetFragment,
    val destinationId: Int,
    val actionId: Int?,
    val popCurrent: Boolean,
    val args: Bundle
) : Runnable {
    override fun run() {
        fragment.navigateTo(actionId, destinationId, args, popCurrent)
    }
}
