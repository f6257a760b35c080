/*
 * Holds a status, an untyped message and one DataX page.
 */
package com.dalratia.cognise_new.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

@Keep
data class SpecificCategory(
    val data: DataX,
    val message: Any,
    val status: String
)
