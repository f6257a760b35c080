/*
 * Keeps a local store of auto prompts and fills it from the server on request.
 */
package com.obbetor.aigenerator.data.repositories

import android.util.Log
import com.obbetor.aigenerator.data.local.AutoPromptDao
import com.obbetor.aigenerator.data.remote.CogniseApi
import com.obbetor.aigenerator.data.remote.NetworkResult
import com.obbetor.aigenerator.data.remote.SafeApi

class AutoPromptRepository(
    private val api: CogniseApi,
    private val dao: AutoPromptDao
) {

    /**
     * Taken from the DAO once, when the repository is built.
     */
    val autoPrompt = dao.getRandomPrompt()


    /**
     * Fetches a prompt through SafeApi and stores its text with insertAll only on Success; every
     * other result, including a network failure, is logged and nothing is stored.
     */
    suspend fun getAndSavePromptFromServer(){
        val response = SafeApi.apiCall { api.fetchAutoPrompt() }
        when (response) {
            is NetworkResult.Success -> {
                val text = response.data.prompt
                dao.insertAll(text)
            }

            else -> {
                Log.d("find", "No Prompts Available  $response")
            }
        }
    }
}
