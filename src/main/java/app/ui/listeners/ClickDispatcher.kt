package app.ui.listeners

import android.widget.Toast
import app.help.DelayedResetAction
import app.help.PrimaryHelpFragment
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Shared click listener; [actionType] selects which handler runs for [target]. Kind 7 counts taps
 * on the basic help page's image. The library branches stand in ClickDispatcher.library.kt, the
 * branches no caller of this version creates in ClickDispatcher.uncalled.kt.
 */
class ClickDispatcher(
    private val target: Any,
    private val actionType: Int
) : android.view.View.OnClickListener {
    override fun onClick(v: android.view.View) {
        when (actionType) {
            7 -> {
                val h = target as PrimaryHelpFragment
                // Each tap cancels the pending reset job and starts a new one. The count only
                // keeps growing while taps come faster than that job resets it.
                h.primaryAdState++
                h.pendingRequest?.cancel(null)
                val defaultDispatcher = Dispatchers.Default
                val job = CoroutineScope(Dispatchers.Main).launch { DelayedResetAction(h).run() }
                h.pendingRequest = job
                job.start()
                // The reward fires on exactly the tenth tap, and only for a listed device id.
                // Later taps do not repeat it.
                if (Constants.listOfTestDevices.contains(Constants.currentUserId) && h.primaryAdState == 10) {
                    h.preferences.addUserCoins(100)
                    Toast.makeText(h.context, "easy", Toast.LENGTH_SHORT).show()
                }
            }
            10 -> {
                (target as BottomSheetFragment).permissionDialog?.dismiss()
            }
        }
    }
}
