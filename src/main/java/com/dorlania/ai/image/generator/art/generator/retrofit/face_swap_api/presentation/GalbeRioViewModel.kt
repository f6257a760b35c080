package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItems
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapItemsByTemplate
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.SwapResponse
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model.Template
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import java.io.File
import repository.FaceSwapRepository
import face.swap.model.CategoryResult
import face.swap.model.SwapResult
import face.swap.model.SwapResultDefaults
import face.swap.model.TempDataState
import state.CustomSwapState
import state.TemplateSwapState

class GalbeRioViewModel(
    val repository: FaceSwapRepository,
    appDatabase: AppDatabase,
    val preferences: MyPreferences
) : ViewModel() {

    private val _swapResult = MutableLiveData<SwapResponse?>(null)
    /**
     * A plain field, so setting it notifies no observers.
     */
    var swapResponse: SwapResponse? = null

    val errorState = MutableLiveData<String?>(null)

    private val _templateState = MutableLiveData<TempDataState>(TempDataState(success = false))
    val templateState: LiveData<TempDataState> = _templateState

    private val _uiState = MutableLiveData<CategoryResult>(CategoryResult(success = false))
    val uiState: LiveData<CategoryResult> = _uiState

    private val _progressState = MutableLiveData<SwapResultDefaults>(SwapResultDefaults())
    val progressState: LiveData<SwapResultDefaults> = _progressState

    private val _saveState = MutableLiveData<SwapResult?>(SwapResult(success = false))
    val saveState: LiveData<SwapResult?> = _saveState

    /**
     * Plain fields outlive configuration changes with the ViewModel but are not saved across
     * process death.
     */
    var isPending = false
    var selectedTemplate: Template? = null
    var outputFile: File? = null

    /** The swap screen's choice: a template (selectedTemplate holds it) or the user's own target image. */
    var useTemplate = false
    val customReferenceFile = MutableLiveData<File?>(null)
    val customTargetFile = MutableLiveData<File?>(null)

    val customSwapState = MutableLiveData(CustomSwapState())
    val templateSwapState = MutableLiveData(TemplateSwapState())
    /** The two swap states as the selection screen observes them. */
    val creditsLiveData: LiveData<CustomSwapState> = customSwapState
    val templateFileLiveData: LiveData<TemplateSwapState> = templateSwapState

    /** Cleared when a new target image or a new swap starts; a plain field. */
    var isSwapCompleted = false
    /** Holds one of the two files while the selection screen trades them. */
    var swapTempFile: File? = null

    /**
     * Fetches the face-swap categories with their first templates; the caller runs this on the IO
     * dispatcher. The list, or the error, is posted to templateState.
     */
    fun loadCategoryWiseTemplates() {
        _templateState.postValue(TempDataState(success = false, isLoading = true))
        val state = try {
            repository.getCategoryTemplates(AUTH_TOKEN)?.let { TempDataState(getTempData = it.data, success = true) }
                ?: TempDataState(success = false, error = "Something went wrong")
        } catch (e: Exception) {
            Log.i("galberio_templates", "loadCategoryWiseTemplates: ", e)
            TempDataState(success = false, error = e.message ?: "Unexpected Error Occurred")
        }
        _templateState.postValue(state)
    }

    /**
     * Fetches one page of a category's templates; the caller runs this on the IO dispatcher. The
     * templates, or the error, are posted to uiState.
     */
    fun loadSpecificCategory(categoryId: Int, page: Int, pagination: Int) {
        _uiState.postValue(CategoryResult(success = false, isLoading = true))
        val state = try {
            repository.getSpecificCategoryTemplates(categoryId, page, pagination, AUTH_TOKEN)
                ?.let { CategoryResult(getSpecificCategory = it.data.templates, success = true) }
                ?: CategoryResult(success = false, error = "Something went wrong")
        } catch (e: Exception) {
            Log.i("galberio_templates", "loadSpecificCategory: ", e)
            CategoryResult(success = false, error = e.message ?: "Unexpected Error Occurred")
        }
        _uiState.postValue(state)
    }

    /**
     * Swaps the face of the reference image onto the target image. The caller has checked the
     * coins and runs this on the IO dispatcher; the answer, or the error, is posted to
     * customSwapState.
     */
    fun runGalbeRio(swapItem: SwapItems, isNoCredits: Boolean) {
        customSwapState.postValue(CustomSwapState(isLoading = true))
        val state = try {
            repository.swapFaces(swapItem, AUTH_TOKEN)?.let { CustomSwapState(result = it.also { swapResponse = it; charge(isNoCredits) }) }
                ?: CustomSwapState(error = "Something went wrong", errorCode = "404")
        } catch (e: Exception) {
            Log.i("galberio_swap", "runGalbeRio: ", e)
            CustomSwapState(error = e.message ?: "Unexpected Error Occurred", errorCode = "404")
        }
        _swapResult.postValue(state.result)
        customSwapState.postValue(state)
    }

    /** As runGalbeRio, onto the chosen template; the outcome goes to templateSwapState. */
    fun runTemplateSwap(swapItem: SwapItemsByTemplate, isNoCredits: Boolean) {
        templateSwapState.postValue(TemplateSwapState(isLoading = true))
        val state = try {
            repository.swapFacesWithTemplate(swapItem, AUTH_TOKEN)?.let { TemplateSwapState(result = it.also { swapResponse = it; charge(isNoCredits) }) }
                ?: TemplateSwapState(error = "Something went wrong", errorCode = "404")
        } catch (e: Exception) {
            Log.i("galberio_swap", "runTemplateSwap: ", e)
            TemplateSwapState(error = e.message ?: "Unexpected Error Occurred", errorCode = "404")
        }
        _swapResult.postValue(state.result)
        templateSwapState.postValue(state)
    }
    /** A swap that came back costs its coins, or one free generation when it ran after an ad. */
    private fun charge(isNoCredits: Boolean) {
        if (isNoCredits) preferences.setMinusOneFromNoOfGenerations() else preferences.useUserCoins(Constants.coinsForGeneration)
    }

    /** Cancels a swap call still running (the result screen's discard). */
    fun cancelSwap() {
        repository.customSwapCall?.cancel()
        repository.templateSwapCall?.cancel()
    }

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

    companion object {
        /** The Authorization header the face-swap service takes. */
        const val AUTH_TOKEN = "Bearer YOUR_API_TOKEN"
    }
}
