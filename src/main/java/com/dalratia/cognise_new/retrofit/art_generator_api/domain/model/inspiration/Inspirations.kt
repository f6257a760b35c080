/*
 * Holds one page of inspiration entries with pagination details, a status and a message, all
 * non-null.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.inspiration

import androidx.annotation.Keep
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.PaginationInfo

@Keep
data class Inspirations(
    val data: List<InspirationData>,
    val message: String,
    val pagination_info: PaginationInfo,
    val status: String
)
