/*
 * Same fields as PaginationInfo, except next is also Any, so callers must cast it.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class PaginationInfoX(
    val next: Any,
    val page: Int,
    val page_size: Int,
    val previous: Any,
    val total_data: Int,
    val total_pages: Int
)
