/*
 * Exposes the latest inspiration fetch as a read-only StateFlow that getInspiration updates.
 */
package com.obbetor.aigenerator.data.repositories

import com.obbetor.aigenerator.data.remote.CogniseApi
import com.obbetor.aigenerator.data.remote.NetworkResult
import com.obbetor.aigenerator.data.remote.SafeApi
import com.obbetor.aigenerator.domain.model.Cognise
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

class InspirationRepository(private val api: CogniseApi) {

    private var _inspirationResult = MutableStateFlow<NetworkResult<Cognise>>(NetworkResult.Empty)
    val inspirationResult: StateFlow<NetworkResult<Cognise>>
        get() = _inspirationResult.asStateFlow()


    suspend fun getInspiration() {
        // Loading is set only before the first result, so the first call goes Empty, then Loading,
        // then Success or Error. On later calls the previous result stays visible until the new
        // one replaces it.
        if(_inspirationResult.value == NetworkResult.Empty){
            _inspirationResult.value = NetworkResult.Loading
        }

        val result = SafeApi.apiCall { api.getInspirations() }

        _inspirationResult.value = result
    }

}
