/*
 * Wraps a list of GenModelData entries with a status, and a message that defaults to an empty
 * string.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.gen_models

import androidx.annotation.Keep

@Keep
data class GenModels(
    val data: List<GenModelData>,
    val message: String = "",
    val status: String
)
