/*
 * Gson model of a paged response, where "pagination_info" maps to pagination and data holds the
 * Data items.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class Cognise(
    @SerializedName("pagination_info")
    val pagination: com.obbetor.aigenerator.domain.model.Pagination,
    val data: List<com.obbetor.aigenerator.domain.model.Data>,
    val message: String?,
    val status: String
)
