/*
 * Paging metadata for DataX: page number and size, totals, and next and previous links, where
 * previous is typed Any.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

@Keep
data class PaginationInfo(
    val next: String,
    val page: Int,
    val page_size: Int,
    val previous: Any,
    val total_data: Int,
    val total_pages: Int
){
    override fun toString(): String {
        return "PaginationInfo(next=$next, page=$page, page_size=$page_size, previous=$previous, total_data=$total_data, total_pages=$total_pages)"
    }
}
