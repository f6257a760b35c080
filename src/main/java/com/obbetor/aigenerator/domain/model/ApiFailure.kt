/*
 * Gson error body whose JSON "data" field maps to emptyData, beside message and status.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ApiFailure(
    @SerializedName("data")
    val emptyData: String?,
    val message: String?,
    val status: String?
)
