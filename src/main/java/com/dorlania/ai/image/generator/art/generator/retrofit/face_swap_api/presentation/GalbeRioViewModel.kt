package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import java.io.File
import repository.FaceSwapRepository
import face.swap.model.CategoryResult
import face.swap.model.SwapResult
import face.swap.model.SwapResultDefaults
import face.swap.model.TempDataState

class GalbeRioViewModel(
    private val repository: FaceSwapRepository,
    appDatabase: AppDatabase,
    private val preferences: MyPreferences
) : ViewModel() {

    private val _swapResult = MutableLiveData<SwapResponse?>(null)
    /**
     * A plain field, so setting it notifies no observers.
     */
    var swapResponse: SwapResponse? = null

    val errorState = MutableLiveData<String?>(null)

    private val _templateState = MutableLiveData<TempDataState>(TempDataState(false))
    val templateState: LiveData<TempDataState> = _templateState

    private val _uiState = MutableLiveData<CategoryResult>(CategoryResult(false))
    val uiState: LiveData<CategoryResult> = _uiState

    private val _progressState = MutableLiveData<SwapResultDefaults>(SwapResultDefaults())
    val progressState: LiveData<SwapResultDefaults> = _progressState

    private val _saveState = MutableLiveData<SwapResult?>(SwapResult(false))
    val saveState: LiveData<SwapResult?> = _saveState

    /**
     * Plain fields outlive configuration changes with the ViewModel but are not saved across
     * process death.
     */
    var isPending = false
    var selectedTemplate: Template? = null
    var outputFile: File? = null
    /**
     * Clears only per-swap state and errors; templateState, uiState, progressState and saveState
     * keep their last values.
     */
    fun resetVm() {
        swapResponse = null
        isPending = false
        selectedTemplate = null
        outputFile = null
        _swapResult.value = null
        errorState.value = null
        Log.i("check_reset_data_v", "resetVm: ")
    }
}
