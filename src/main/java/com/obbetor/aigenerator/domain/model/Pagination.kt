/*
 * Carries the total page count and current page, both defaulting to 1.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import rc.b_2

@Keep
data class Pagination(
    @b_2("total_pages")
    val totalPages: Int = 1,
    val page: Int = 1
)
