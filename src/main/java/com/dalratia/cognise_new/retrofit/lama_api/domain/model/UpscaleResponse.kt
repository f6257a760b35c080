/*
 * Holds an upscale reply: a status string, a message of any type, and nested image data.
 */
package com.dalratia.cognise_new.retrofit.lama_api.domain.model

import androidx.annotation.Keep

@Keep
data class UpscaleResponse(
    val data: UpscaleResponseData,
    val message: Any,
    val status: String
)
