/*
 * Wraps the history DAO and turns a style title into its id when saving an entry.
 */
package com.obbetor.aigenerator.data.repositories

import com.obbetor.aigenerator.data.local.HistoryDao
import com.obbetor.aigenerator.data.local.StylesDao
import com.obbetor.aigenerator.domain.model.History
import kotlinx.coroutines.flow.first

class HistoryRepository(private val dao: HistoryDao , private val stylesDao: StylesDao) {

    suspend fun deleteHistory() {
        dao.deleteHistory()
    }

    fun getAllHistory() = dao.getAllHistory()

    /**
     * Takes only the first emission of the styles flow; if no style's title matches exactly, the
     * entry is saved with styleId 1.
     */
    suspend fun saveHistory(history: History , style : String) {
        val styles = stylesDao.getAll().first()
        val selectedStyle = styles.firstOrNull { it.title == style }
        dao.saveHistory(history.copy(styleId = selectedStyle?.id ?: 1))
    }

}
