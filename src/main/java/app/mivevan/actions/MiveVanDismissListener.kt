/*
 * Dialog dismiss callback that redraws rows of the fragment's adapter. Type 0 redraws the three
 * rows whose positions are stored in Constants, and any other type redraws row 0.
 */
package app.mivevan.actions

import android.content.DialogInterface
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class MiveVanDismissListener(private val fragment: MiveVanFragment, private val type: Int) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface?) {
        when (type) {
            0 -> {
                fragment.adapter.notifyItemChanged(Constants.artPromptPos)
                fragment.adapter.notifyItemChanged(Constants.artAspectPos)
                fragment.adapter.notifyItemChanged(Constants.artGenerateButtonPos)
            }
            else -> {
                fragment.adapter.notifyItemChanged(0)
                // Only the non-zero path clears this flag, so dismissing a type 0 dialog leaves it
                // unchanged.
                fragment.isNotificationDeferred = false
            }
        }
    }
}
