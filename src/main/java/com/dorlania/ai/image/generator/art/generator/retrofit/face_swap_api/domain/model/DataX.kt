/*
 * Holds one page of templates together with the PaginationInfo that describes that page, as found
 * inside SpecificCategory.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

@Keep
data class DataX(
    val pagination_info: PaginationInfo,
    val templates: List<Template>
){
    override fun toString(): String {
        return "DataX(pagination_info=$pagination_info, templates=$templates)"
    }
}
