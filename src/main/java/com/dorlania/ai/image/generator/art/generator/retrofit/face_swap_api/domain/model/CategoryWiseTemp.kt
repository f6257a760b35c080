/*
 * Response body holding a list of Data groups, an untyped message and a status string.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

@Keep
data class CategoryWiseTemp(
    val data: List<Data>,
    val message: Any,
    val status: String
){
    override fun toString(): String {
        return "CategoryWiseTemp(data=$data, message=$message, status=$status)"
    }
}
