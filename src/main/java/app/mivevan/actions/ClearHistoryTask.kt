/*
 * Deletes every stored history entry, then switches to the main thread so the fragment can refresh
 * its history views.
 */
package app.mivevan.actions

import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun MiveVanFragment.clearHistory() {
    appDatabase.historyDao().clearAll()
    withContext(Dispatchers.Main) {
        refreshHistoryAfterClear()
    }
}
