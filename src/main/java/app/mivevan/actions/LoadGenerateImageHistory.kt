/*
 * Reads all history entries on the calling coroutine's context, then on the main thread either
 * shows the list, its description and the clear action with the adapter refilled, or hides them
 * and shows the empty-history group.
 */
package app.mivevan.actions

import android.view.View
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.database.query.BottomSheetPromptHistoryBinding

suspend fun MiveVanFragment.loadGenerateImageHistory(binding: BottomSheetPromptHistoryBinding) {
    val historyList = appDatabase.historyDao().getAll()
    withContext(Dispatchers.Main) {
        if (historyList.isNotEmpty()) {
            binding.rvPromptHistory.visibility = View.VISIBLE
            binding.historyBottomDesc.visibility = View.VISIBLE
            binding.groupNoHistory.visibility = View.GONE
            binding.tvClearHistory.visibility = View.VISIBLE
            // Replace the adapter's items with the loaded history
            with(miveVanHistoryPromptAdapter) {
                items.clear()
                items.addAll(historyList)
                // The whole list was replaced, so the adapter redraws all rows at once.
                notifyDataSetChanged()
            }
        } else {
            binding.rvPromptHistory.visibility = View.GONE
            binding.historyBottomDesc.visibility = View.GONE
            binding.tvClearHistory.visibility = View.GONE
            binding.groupNoHistory.visibility = View.VISIBLE
        }
        // Runs in both branches, after the views have been set.
        errorDialog.show()
    }
}
