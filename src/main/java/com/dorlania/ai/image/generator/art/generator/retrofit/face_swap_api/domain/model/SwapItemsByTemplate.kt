/*
 * Carries the same inputs as SwapItems, except that the target image is a RequestBody instead of a
 * File. Only the source image is a file on disk here.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import okhttp3.RequestBody
import java.io.File

@Keep
data class SwapItemsByTemplate(
    @SerializedName("sourceImage") var sourceImage: File,
    @SerializedName("targetImage") var targetImage: RequestBody,
    @SerializedName("reference_face_position") var reference_face_position: RequestBody,
    @SerializedName("face_analyzer_order") var face_analyzer_order: RequestBody,
    @SerializedName("multiple_faces") var multiple_faces: RequestBody,
    @SerializedName("api_key") var api_key: RequestBody,
    @SerializedName("packagename") var packagename: RequestBody,
    @SerializedName("time_zone") var time_zone: RequestBody,
)
