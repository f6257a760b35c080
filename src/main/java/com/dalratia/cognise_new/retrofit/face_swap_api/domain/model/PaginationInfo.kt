/*
 * Paging state: current page, page size, totals, and next and previous pages.
 */
package com.dalratia.cognise_new.retrofit.face_swap_api.domain.model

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
