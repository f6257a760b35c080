/*
 * Refreshes art styles from the API into the local table and exposes that table as a Flow. On a
 * non-empty response it first checks the user's selected style id against the new list, then
 * clears and re-inserts the table so the stored rows match the latest response. Error, empty and
 * other results are only logged, and they leave both the table and the preference unchanged.
 */
package com.obbetor.aigenerator.data.repositories

import android.content.Context
import android.util.Log
import com.obbetor.aigenerator.data.local.StylesDao
import com.obbetor.aigenerator.data.local.UserPreferenceDao
import com.obbetor.aigenerator.data.remote.CogniseApi
import com.obbetor.aigenerator.data.remote.NetworkResult
import com.obbetor.aigenerator.data.remote.SafeApi
import com.obbetor.aigenerator.domain.model.SingleStyle
import com.obbetor.aigenerator.domain.model.Styles
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class StyleRepository(
    private val cogniseApi: CogniseApi,
    private val stylesDao: StylesDao,
    private val context: Context,
    private val userPreference: UserPreferenceDao
) {


    private var _artStyleFlow = MutableStateFlow<NetworkResult<Styles>>(NetworkResult.Empty)
    // Function to get styles from API
    suspend fun fetchStyles() {
        _artStyleFlow.value = NetworkResult.Loading // Start loading state
        val result = SafeApi.apiCall { cogniseApi.fetchStyles() }
        when (result) {
            is NetworkResult.Success -> {
                val styles = result.data.styles
                if (!styles.isNullOrEmpty()) {
                    // Falls back to the first style when the selected one is no longer offered
                    val isSameStylePresent = styles.none { it.id == userPreference.selectedStyle }
                    if (isSameStylePresent) userPreference.updateStyle(styles.first().id)
                    // Deleting before inserting removes styles that the latest response no longer
                    // contains.
                    stylesDao.deleteAllStyles()
                    stylesDao.insertAll(styles)
                } else {
                    Log.d("find", "null")
                }
            }

            is NetworkResult.Error -> {
                Log.d("find", result.error?.message.toString())
            }

            else -> {
                Log.d("find", "null")
            }
        }
    }


    // Function to observe the stored styles
    fun getArtStylesFlow(): Flow<List<SingleStyle>> {
        return stylesDao.getAll()
    }
}
