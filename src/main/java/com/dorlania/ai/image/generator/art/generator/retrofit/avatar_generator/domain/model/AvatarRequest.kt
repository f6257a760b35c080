package com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import java.io.File
import okhttp3.RequestBody

/**
 * Each field's name comes from the SerializedName annotation, not the Kotlin property, so renaming properties
 * leaves the request unchanged.
 */
@Keep
data class AvatarRequest(
    @field:SerializedName("face_image")
    var faceImage: File,
    @field:SerializedName("prompt")
    var prompt: RequestBody,
    @field:SerializedName("style")
    var styleId: RequestBody
)
