/*
 * Downloads the sampling methods through SafeApi.apiCall and stores them in the local table, then
 * serves them from that table either as a Flow or as a one-off list. Fetch results are not
 * returned to callers: failures and empty payloads are only logged, so readers see whatever the
 * DAO already holds.
 */
package com.obbetor.aigenerator.data.repositories

import android.util.Log
import com.obbetor.aigenerator.data.local.SamplesDao
import com.obbetor.aigenerator.data.remote.CogniseApi
import com.obbetor.aigenerator.data.remote.NetworkResult
import com.obbetor.aigenerator.data.remote.SafeApi
import com.obbetor.aigenerator.domain.model.SampleMethods
import com.obbetor.aigenerator.domain.model.SingleSample
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

class SampleMethodsRepository(
    private val cogniseApi: CogniseApi,
    private val samplesDao: SamplesDao
) {

    private var _sampleMethodsFlow: MutableStateFlow<NetworkResult<SampleMethods>> = MutableStateFlow(NetworkResult.Empty)

    suspend fun fetchSampleMethods() {
        _sampleMethodsFlow.value = NetworkResult.Loading
        val result = SafeApi.apiCall { cogniseApi.fetchSamplingMethods() }
        when (result) {
            is NetworkResult.Success -> {
                val samples = result.data.samplesMethods
                // Null and empty lists both skip the insert, so previously stored rows stay
                // untouched.
                if (!samples.isNullOrEmpty()) {
                    samplesDao.insertAll(samples)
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


    fun getSampleMethods(): Flow<List<SingleSample>> {
        return samplesDao.getAll()
    }

    /**
     * A suspending one-shot read of the same table, for callers that need a snapshot rather than a
     * stream of updates.
     */
    suspend fun getMethodsInBg(): List<SingleSample> {
        return samplesDao.getSampleInBg()
    }
}
