/*
 * Holds one face-swap request's inputs: the source and target images as File objects, plus six
 * values already wrapped as OkHttp RequestBody. Every field is a var, so any of them can be
 * reassigned after construction.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName
import okhttp3.RequestBody
import java.io.File

@Keep
data class SwapItems(
    @SerializedName("sourceImage") var sourceImage: File,
    @SerializedName("targetImage") var targetImage: File,
    @SerializedName("reference_face_position") var reference_face_position: RequestBody,
    @SerializedName("face_analyzer_order") var face_analyzer_order: RequestBody,
    @SerializedName("multiple_faces") var multiple_faces: RequestBody,
    @SerializedName("api_key") var api_key: RequestBody,
    @SerializedName("packagename") var packagename: RequestBody,
    @SerializedName("time_zone") var time_zone: RequestBody,
)
