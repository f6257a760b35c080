/*
 * Holds one style entry, and its defaults let it be built without any arguments.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.gen_styles

import androidx.annotation.Keep

@Keep
data class GenStyleData(
    val id: Int = -1,
    val description : String = "",
    val image : String = "",
    val order: Int = 10,
    val title:String = ""
)
