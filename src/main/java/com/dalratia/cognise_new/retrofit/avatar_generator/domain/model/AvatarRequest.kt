/*
 * Bundles a face image file with prompt and style values; all three fields are mutable and
 * annotated with a string key.
 */
package com.dalratia.cognise_new.retrofit.avatar_generator.domain.model

import androidx.annotation.Keep
import java.io.File
import th.p0_2
import ud.b_2

@Keep
data class AvatarRequest(
    @b_2("face_image")
    var faceImage: File,
    @b_2("prompt")
    var prompt: p0_2,

    @b_2("style")
    var styleId: p0_2,
)
