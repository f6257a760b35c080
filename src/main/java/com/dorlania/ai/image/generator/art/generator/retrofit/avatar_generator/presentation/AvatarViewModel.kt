package com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import android.util.Log
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model.AvatarRequest

import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences

import avatarrepository.AvatarRepository
import app.avatar.AvatarState
import app.avatar.AvatarStylesState

import java.io.File

/**
 * appDatabase is a plain constructor parameter, not a property, so it is not kept after
 * construction.
 */
class AvatarViewModel(
    val repository: AvatarRepository,
    appDatabase: AppDatabase,
    val preferences: MyPreferences
) : ViewModel() {

    val tagsKey = "avatar_vm_tags"

    var imageFile: File? = null
    var previewFile: File? = null
    var outputFile: File? = null
    var tempFile: File? = null

    /**
     * Starts as null, so observers get null before any result is set.
     */
    val resultState = MutableLiveData<Any?>(null)
    var prompt = ""

    /* ---------------------------------------------------------------
       UI STATE
    --------------------------------------------------------------- */
    val uiState = MutableLiveData(AvatarStylesState(enabled = false))
    /**
     * This is the same object as uiState, not a copy, so a value posted through either name is
     * seen by observers of both.
     */
    val uiStateLive: MutableLiveData<AvatarStylesState> = uiState

    /* ---------------------------------------------------------------
       EVENT STATE
    --------------------------------------------------------------- */
    val eventState = MutableLiveData(AvatarState(success = false))
    /**
     * Alias of eventState; both names refer to one LiveData instance.
     */
    val eventStateLive: MutableLiveData<AvatarState> = eventState

    /**
     * Sends the face and the chosen style; the caller has checked the coins and runs this on the
     * IO dispatcher. The avatar, or the error, is posted to eventState.
     */
    fun generateAvatar(request: AvatarRequest) {
        val state = try {
            repository.generateAvatar(request, AUTH_TOKEN)?.let { AvatarState(avatar = it, success = true) }
                ?: AvatarState(success = false, error = "Something went wrong")
        } catch (e: Exception) {
            Log.i("avatar_generation", "generateAvatar: ", e)
            AvatarState(success = false, error = e.message ?: "Unexpected Error Occurred")
        }
        eventState.postValue(state)
    }

    companion object {
        /** The Authorization header the avatar service takes. */
        const val AUTH_TOKEN = "Bearer YOUR_API_TOKEN"
    }
}
