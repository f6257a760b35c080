/*
 * List of DataX with status, an untyped message and PaginationInfoX paging; none nullable.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class PromptsKeywords(
    val data: List<DataX>,
    val message: Any,
    val pagination_info: PaginationInfoX,
    val status: String
)
