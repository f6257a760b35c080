/*
 * Response body for one category, wrapping a single DataX page with an untyped message and a
 * status string.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

@Keep
data class SpecificCategory(
    val data: DataX,
    val message: Any,
    val status: String
){
    override fun toString(): String {
        return "SpecificCategory(data=$data, message=$message, status=$status)"
    }
}
