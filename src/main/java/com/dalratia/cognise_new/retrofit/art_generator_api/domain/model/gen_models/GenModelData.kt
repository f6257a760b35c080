/*
 * One generation model entry; image and name default to empty strings when not passed.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.gen_models

import androidx.annotation.Keep

@Keep
data class GenModelData(
    val id: Int,
    val image: String = "",
    val name: String = ""
)
