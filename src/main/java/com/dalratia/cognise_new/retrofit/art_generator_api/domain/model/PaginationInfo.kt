/*
 * Paging metadata: the current page, page size, total items and pages, and next and previous
 * references, with previous left untyped.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

@Keep
data class PaginationInfo(
    val next: String,
    val page: Int,
    val page_size: Int,
    val previous: Any,
    val total_data: Int,
    val total_pages: Int
)
