package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.api.CryptoRepository

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import response.CryptoResponse

class CryptoViewModel(
    private val repository: CryptoRepository
):ViewModel() {
    /**
     * Starts with isLoading = false so an observer receives a value as soon as it subscribes,
     * before any loading begins.
     */
    private val mutableUiState:MutableLiveData<CryptoResponse> = MutableLiveData(
        CryptoResponse(isLoading = false))

    /**
     * This is the same object as mutableUiState, so a value posted to either one reaches every
     * observer.
     */
    val uiState:MutableLiveData<CryptoResponse> = mutableUiState

    /**
     * Loads the GSI quote on the IO dispatcher: loading first, then the quote, or an error when
     * the answer is empty or the call fails.
     */
    fun getCrypto() {
        mutableUiState.value = CryptoResponse(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            val state = try {
                repository.getCrypto(CRYPTO_API_KEY)?.let { CryptoResponse(prices = it, isLoading = false) }
                    ?: CryptoResponse(isLoading = false, error = "Something went wrong")
            } catch (e: Exception) {
                CryptoResponse(isLoading = false, error = e.message ?: "Unexpected Error Occurred")
            }
            mutableUiState.postValue(state)
        }
    }

    companion object {
        /** The quote service's key, sent as the X-CMC_PRO_API_KEY header. */
        const val CRYPTO_API_KEY = "YOUR_CMC_API_KEY"
    }
}
