/*
 * Holds a status, an untyped message and a list of Data entries.
 */
package com.dalratia.cognise_new.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

@Keep
data class CategoryWiseTemp(
    val data: List<Data>,
    val message: Any,
    val status: String
)
