package com.dorlania.ai.image.generator.art.generator.retrofit.image_to_image_api.presentation

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.util.Log

import androidx.core.content.ContextCompat

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import app.imagegen2.ImageToImageRepository
import app.imagegen3.GenerateImageFlow

import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResult
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import generator.state.ImagesResponse
import generator.state.ModelsListState

import java.io.File

class ImageToImageViewModel(
    val repository: ImageToImageRepository,
    val appDatabase: AppDatabase,
    val preferences: MyPreferences
): ViewModel() {
    val imageList = ArrayList<com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData>()
    val generationState = MutableLiveData(ModelsListState(isLoading = false))
    val imageState = MutableLiveData(ImagesResponse(isLoading = false))

    /** The source image chosen on the screen, copied into the cache; null until one is picked. */
    var imageFile: File? = null

    /** Where the camera writes its capture; set before the camera is launched. */
    var cameraUri: Uri? = null

    /** Copies the picked image into the cache and keeps it as the source image. */
    fun processImage(uri: Uri) {
        val context = preferences.context
        val file = File(context.cacheDir, "image_to_image_${System.currentTimeMillis()}.jpg")
        context.contentResolver.openInputStream(uri)?.use { input ->
            file.outputStream().use { output -> input.copyTo(output) }
            imageFile = file
        }
    }

    /** Drops the chosen source image. */
    fun clearImage() {
        imageFile = null
    }

    /** The permission that reading the gallery needs on this Android version. */
    fun getGalleryPermission(): String =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) Manifest.permission.READ_MEDIA_IMAGES
        else Manifest.permission.READ_EXTERNAL_STORAGE

    fun hasGalleryPermission(): Boolean =
        ContextCompat.checkSelfPermission(preferences.context, getGalleryPermission()) == PackageManager.PERMISSION_GRANTED

    lateinit var outputFile: File
    fun generateImage(
        generateImage: GenerateImage,
        strength: File?,
        token: String?,
        free: Boolean,
        imageGenerated: (GenerateImageResult?)-> Unit
    ){
        Log.i("follow_steps_of_gen", "VM: called")
        // GenerateImageFlow sends the source image (the file strength, else the stored image
        // named by token) and answers on the main thread; if the ViewModel is cleared first, the
        // job is cancelled and the callback may never run.
        viewModelScope.launch(Dispatchers.IO) {
            GenerateImageFlow(this@ImageToImageViewModel, free, generateImage, strength, token, imageGenerated).run()
        }
    }
}
