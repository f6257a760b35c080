package com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.domain.model

import N7.c_2
import androidx.annotation.Keep
import java.io.File
import zd.I_2

/**
 * Each field's name comes from the c_2 annotation, not the Kotlin property, so renaming properties
 * leaves the request unchanged.
 */
@Keep
data class AvatarRequest(
    @field:c_2("face_image")
    var faceImage: File,
    @field:c_2("prompt")
    var prompt: I_2,
    @field:c_2("style")
    var styleId: I_2
)
