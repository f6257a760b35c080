/*
 * Wraps a list of style entries with a status and a message that defaults to empty.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.gen_styles

import androidx.annotation.Keep

@Keep
data class GenStyles(
    val data: List<GenStyleData>,
    val message: String = "",
    val status: String
)
