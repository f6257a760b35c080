/*
 * Holds the state for image generation, prompts made from images, style lists and samplers as
 * MutableLiveData fields, each starting with isLoading false. Each public method launches its work
 * on viewModelScope with Dispatchers.IO. Most hand this view model to separately defined coroutine
 * blocks that read and update these fields; retryLoadingStyles does its work inline. The load
 * methods check the current state first and skip a request when it is not needed.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation

import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import artrepository.MiveVanRepository
import states.AvatarState
import generator.state.ImageToPromptResult
import generator.state.ImagesResponse
import generator.state.InspirationEvent as InspirationResponse
import generator.state.PromptKeywordsEvent as KeywordsResponse
import generator.state.ModelsListState
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import tasks.DeleteImageCoroutine
import tasks.GeneratePromptCoroutine
import tasks.LoadStylesCoroutine
import tasks.TabClickListener
import java.io.File

/**
 * Of the three constructor properties, only repository is read in this class, by
 * retryLoadingStyles. All three are public vals, so the blocks given this view model can reach
 * them.
 */
class MiveVanViewModel(val repository: MiveVanRepository,val appDatabase: AppDatabase,val preferences: MyPreferences,) : ViewModel() {

    /**
     * These are plain ArrayLists rather than LiveData, so changing them notifies no observer.
     */
    val fileList = ArrayList<GenerateImageResultData>()
    val itemList = ArrayList<GenerateImageResult>()
    val _generateImageState = MutableLiveData<InspirationResponse>(InspirationResponse(isLoading = false))
    /**
     * Each View field points to the same MutableLiveData as its underscored partner, not a
     * read-only view, so both names read and write one state.
     */
    val generateImageStateView = _generateImageState

    val _generateAnalyticState = MutableLiveData<KeywordsResponse>(KeywordsResponse(isLoading = false))
    val generateAnalyticStateView = _generateAnalyticState

    val _stylesState = MutableLiveData<ModelsListState>(ModelsListState(isLoading = false))
    val stylesStateView = _stylesState

    val _avatarStylesState = MutableLiveData<ImagesResponse>(ImagesResponse(isLoading = false))
    val avatarStylesStateView = _avatarStylesState

    val _avatarState = MutableLiveData<AvatarState>(AvatarState(isLoading = false))
    val avatarState = _avatarState
    val avatarResultState = MutableLiveData<ImageToPromptResult>(ImageToPromptResult(isLoading = false))
    val avatarResultStateView = avatarResultState


    var isGenerating = false


    fun generatePromptFromImage(imageFile: File) {
        Log.i("prompt_generator_check", "imageFile: $imageFile")
        viewModelScope.launch(Dispatchers.IO, block = GeneratePromptCoroutine(this, imageFile, null))
    }



    /**
     * isGalbeRio is the load-more flag (true appends to the result lists) and isPassed marks a
     * free style generation, which skips the coin check and uses one free generation.
     */
    fun generateImage(generateImage: GenerateImage, isGalbeRio: Boolean, isPassed: Boolean, generateAnalytic: (String) -> Unit, imageGenerated: (GenerateImageResult) -> Unit) {
        // The flag is reset on every call before the launch, whatever the previous request left in
        // it.
        isGenerating = false
        // The block named DeleteImageCoroutine does the image generation here; generateAnalytic
        // is called from that IO coroutine, imageGenerated on the main thread.
        viewModelScope.launch(Dispatchers.IO, block = DeleteImageCoroutine(this, isPassed, generateImage, generateAnalytic, isGalbeRio, imageGenerated, null))
    }

    // Loads only when nothing is loading and the current list is empty
    fun loadStylesIfEmpty() {
        // If the state value is null, the comparison gives false and nothing launches. A list that
        // is not empty is kept, so a reload needs the list cleared first.
        if (_stylesState.value?.isLoading == false && _stylesState.value?.genModelData?.isEmpty() == true) {
            viewModelScope.launch(Dispatchers.IO, block = LoadStylesCoroutine(this, null))
        }
    }

    fun loadAvatarStylesIfEmpty() {
        if (_avatarStylesState.value?.isLoading == false && _avatarStylesState.value?.genStyleData?.isEmpty() == true) {
            viewModelScope.launch(Dispatchers.IO, block = TabClickListener(this, null))
        }
    }

    /** The image-to-prompt entry the result screen calls. */
    fun imageToPrompt(imageFile: File) = generatePromptFromImage(imageFile)

    /** Loads the samplers into avatarState, unless a load runs already. */
    fun retryLoadingStyles() {
        // isLoading is set on the main thread before the launch, so a second call made before the
        // result arrives returns here. This also means the method must be called on the main
        // thread.
        if (_avatarState.value?.isLoading == true) return
        _avatarState.value = AvatarState(isLoading = true)
        viewModelScope.launch(Dispatchers.IO) {
            val state = try {
                // A null response becomes the generic error state. A non-null one carries its data
                // with isLoading false.
                repository.getSamplers()?.let { AvatarState(data = it.data, isLoading = false) }
                    ?: AvatarState(isLoading = false, error = "Something went wrong")
            } catch (e: Exception) {
                // An exception with a null message, such as a bare IOException(), gives the
                // fallback text.
                AvatarState(isLoading = false, error = e.message ?: "Unexpected Error Occurred")
            }
            // postValue is used because this runs on an IO thread, where setting value would
            // throw.
            _avatarState.postValue(state)
        }
    }
}
