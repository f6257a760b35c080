/*
 * Uploads a bitmap to the upscale API and publishes the outcome through a StateFlow of
 * NetworkResult. upscaleImage first writes the bitmap as a PNG into the cache directory and stores
 * it in the shared file field. It then builds multipart parts from that file, the package name and
 * ApiKeys.dev1, and sends them through SafeApi.apiCall. MainActivity.upscaleCompleted is set once
 * an attempt ends, whether it was rejected or sent. The cached file stays until deleteFile is
 * called, and a Cancel left by cancelRequest must be reset with clearResult before another upload
 * is accepted.
 */
package com.obbetor.aigenerator.data.repositories

import analytics.EventLogger
import android.content.Context
import android.graphics.Bitmap
import android.util.Log
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.data.remote.NetworkResult
import com.obbetor.aigenerator.data.remote.SafeApi
import com.obbetor.aigenerator.data.remote.UpScaleApi
import com.obbetor.aigenerator.domain.model.Upscale
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.google.firebase.analytics.FirebaseAnalytics
import keys.ApiKeys
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import qg.g0_2
import java.io.ByteArrayOutputStream
import java.io.File

class UpscaleImageRepository(
    private val context: Context,
    private val api: UpScaleApi
) {
    private val _upscaleImageFlow = MutableStateFlow<NetworkResult<Upscale>>(NetworkResult.Empty)

    private var file: File? = null
    private val firebaseAnalytics: FirebaseAnalytics by lazy {
        FirebaseAnalytics.getInstance(context)
    }


    private suspend fun saveBitmap(bitmap: Bitmap, onSave: suspend () -> Unit) {
        val stream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores the quality argument of 100. The whole encoded image
        // is held in memory before it is written.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream)
        // The current time in milliseconds gives each call its own cache file name. The field then
        // points at this file, which is what the upload lambda and deleteFile use.
        file = File(context.cacheDir, "${System.currentTimeMillis()}.png")
        file?.writeBytes(stream.toByteArray())
        onSave()
    }


    fun cancelRequest() {
        SafeApi.cancel()
        _upscaleImageFlow.value = NetworkResult.Cancel
    }

    fun clearResult() {
        _upscaleImageFlow.value = NetworkResult.Empty
    }

    fun deleteFile() {
        try {
            file?.deleteRecursively()
            file = null
        } catch (ex: Exception) {
            Log.d("find", ex.toString())
        }

    }

    val upscaleImageFlow: StateFlow<NetworkResult<Upscale>>
        get() = _upscaleImageFlow.asStateFlow()

    suspend fun upscaleImage(bitmap: Bitmap?) {
        // Because && binds before ||, this rejects a null bitmap or a flow that still holds
        // Cancel. In either case an error is published and upscaleCompleted is still set.
        if (bitmap == null || _upscaleImageFlow.value != NetworkResult.Empty && _upscaleImageFlow.value == NetworkResult.Cancel) {
            _upscaleImageFlow.value =
                NetworkResult.Error(error = Exception(context.getString(R.string.something_went_wrong)))

            MainActivity.upscaleCompleted = true
            return
        }
        EventLogger.logEvent(firebaseAnalytics, "result:upscale call sent")
        _upscaleImageFlow.value = NetworkResult.Loading
        saveBitmap(bitmap = bitmap, onSave = {
            val savedFile = file ?: return@saveBitmap
            val filename: String = savedFile.name
            val mediaType = "image/png".toMediaType()

            val imageFile = savedFile.asRequestBody(mediaType)

            val image = g0_2.g(filename, imageFile)
            val `package` = context.packageName.toRequestBody(null)
            val dev1 = ApiKeys.dev1.toRequestBody(null)
            _upscaleImageFlow.value = SafeApi.apiCall {
                api.upscaleImage(
                    `package` = `package`,
                    image = image,
                    dev1 = dev1,
                )
            }
        })
        MainActivity.upscaleCompleted = true

    }
}
