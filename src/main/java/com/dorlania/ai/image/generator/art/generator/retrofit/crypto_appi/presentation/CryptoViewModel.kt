package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

import app.api.CryptoRepository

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

}
