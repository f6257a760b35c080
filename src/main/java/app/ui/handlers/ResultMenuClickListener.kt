/*
 * Handles the result screen's popup menu. Each of the two flag items launches the fragment's
 * sendFlagAction on an IO coroutine with its own label, then reports the click as consumed.
 */
package app.ui.handlers

import android.view.MenuItem
import android.widget.PopupMenu
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ResultMenuClickListener(private val fragment: MiveVanResultFragment) : PopupMenu.OnMenuItemClickListener {
    override fun onMenuItemClick(item: MenuItem): Boolean {
        // Any other item returns false and stays unhandled. The two flag items return true even
        // when the fragment has no activity and nothing is launched.
        return when (item.itemId) {
            R.id.menu_appropriate -> {
                fragment.activity?.let { activity ->
                    CoroutineScope(Dispatchers.IO).launch { fragment.sendFlagAction(activity, "Appropriate") }
                }
                true
            }
            R.id.menu_inappropriate -> {
                fragment.activity?.let { activity ->
                    CoroutineScope(Dispatchers.IO).launch { fragment.sendFlagAction(activity, "Inappropriate") }
                }
                true
            }
            else -> false
        }
    }
}
