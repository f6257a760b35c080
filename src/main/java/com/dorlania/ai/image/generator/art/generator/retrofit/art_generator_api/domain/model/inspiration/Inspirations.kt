/*
 * A page of inspiration entries: all four fields are non-null, pairing the data list with status,
 * message and pagination details.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration

import androidx.annotation.Keep

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.PaginationInfo

@Keep
data class Inspirations(
    val data: List<InspirationData>,
    val message: String,
    val pagination_info: PaginationInfo,
    val status: String
)
