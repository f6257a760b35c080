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
import states.ImageToPromptResult
import states.ImagesResponse
import states.InspirationResponse
import states.KeywordsResponse
import states.ModelsListState
import tasks.DeleteImageCoroutine
import tasks.GeneratePromptCoroutine
import tasks.LoadStylesCoroutine
import tasks.TabClickListener
import java.io.File

/**
 * Holds the repository, database and preferences so the coroutine blocks launched below, which
 * each receive this view model, can reach them.
 */
class MiveVanViewModel(val repository: MiveVanRepository,val appDatabase: AppDatabase,val preferences: MyPreferences,) : ViewModel() {

    val fileList = ArrayList<Any>()
    val itemList = ArrayList<Any>()
    /**
     * Every state starts with isLoading false, so the "IfEmpty" loaders can fire on first use
     * instead of seeing a null value.
     */
    val _generateImageState = MutableLiveData<InspirationResponse>(InspirationResponse(isLoading = false))
    val generateImageStateView = _generateImageState

    val _generateAnalyticState = MutableLiveData<KeywordsResponse>(KeywordsResponse(isLoading = false))
    val generateAnalyticStateView = _generateAnalyticState

    val _stylesState = MutableLiveData<ModelsListState>(ModelsListState(isLoading = false))
    val stylesStateView = _stylesState

    val _avatarStylesState = MutableLiveData<ImagesResponse>(ImagesResponse(isLoading = false))
    val avatarStylesStateView = _avatarStylesState

    val _avatarState = MutableLiveData<AvatarState>(AvatarState(isLoading = false))
    val avatarResultState = MutableLiveData<ImageToPromptResult>(ImageToPromptResult(isLoading = false))
    val avatarResultStateView = avatarResultState


    /**
     * Reset to false before each generation request; the launched block receives this view model
     * and can change it.
     */
    var isGenerating = false


    fun generatePromptFromImage(imageFile: File) {
        Log.i("prompt_generator_check", "imageFile: $imageFile")
        // Runs on the IO dispatcher because the image file is read and uploaded off the main
        // thread.
        viewModelScope.launch(Dispatchers.IO, block = GeneratePromptCoroutine(this, imageFile, null))
    }



    fun generateImage(generateImage: GenerateImage, isLoadMore: Boolean, isFirst: Boolean, generateAnalytic: (Int) -> Unit, imageGenerated: (Int) -> Unit) {
        isGenerating = false
        // The block named DeleteImageCoroutine does the image generation here; the callbacks it
        // gets are invoked from that IO coroutine.
        viewModelScope.launch(Dispatchers.IO, block = DeleteImageCoroutine(this, isFirst, generateImage, generateAnalytic, isLoadMore, imageGenerated, null))
    }

    // Loads only when nothing is loading and the current list is empty
    fun loadStylesIfEmpty() {
        // A null state or null list fails both checks, so nothing loads in that case.
        if (_stylesState.value?.isLoading == false && _stylesState.value?.list?.isEmpty() == true) {
            viewModelScope.launch(Dispatchers.IO, block = LoadStylesCoroutine(this, null))
        }
    }

    fun loadAvatarStylesIfEmpty() {
        // Same guard as the styles loader, so repeated tab visits do not start duplicate requests
        // while one is loading or after the list is filled.
        if (_avatarStylesState.value?.isLoading == false && _avatarStylesState.value?.list?.isEmpty() == true) {
            viewModelScope.launch(Dispatchers.IO, block = TabClickListener(this, null))
        }
    }

}
