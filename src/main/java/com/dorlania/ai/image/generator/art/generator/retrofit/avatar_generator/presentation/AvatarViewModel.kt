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

    /**
     * Fetches the style list on the caller's (IO) thread: enabled marks the fetch in flight, and the
     * list or the error is posted to uiState.
     */
    fun getAvatarStyles() {
        uiState.postValue(AvatarStylesState(enabled = true))
        val state = try {
            repository.fetchStyles(AUTH_TOKEN)?.let { AvatarStylesState(avatarStyles = it.data, enabled = false) }
                ?: AvatarStylesState(enabled = false, error = "Something went wrong")
        } catch (e: Exception) {
            Log.i(tagsKey, "getAvatarStyles: ", e)
            AvatarStylesState(enabled = false, error = e.message ?: "Unexpected Error Occurred")
        }
        uiState.postValue(state)
    }

    /** Clears the chosen face and the last result, so that a rebuilt screen starts without them. */
    fun resetVm() {
        resultState.postValue(null)
        eventState.postValue(AvatarState(success = false))
        Log.i("check_reset_data_v", "resetVm: ")
    }

    companion object {
        /** The Authorization header the avatar service takes. */
        const val AUTH_TOKEN = "Bearer YOUR_API_TOKEN"
    }
}
