/*
 * One page of templates together with the paging details for it.
 */
package com.dalratia.cognise_new.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

@Keep
data class DataX(
    val pagination_info: PaginationInfo,
    val templates: List<Template>
)
