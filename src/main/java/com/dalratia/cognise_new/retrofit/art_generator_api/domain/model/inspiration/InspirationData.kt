/*
 * Holds one entry's images and generation details; only images is non-null, and generated_by and
 * user are typed Any.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.inspiration

import androidx.annotation.Keep
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.GenerationInfo

@Keep
data class InspirationData(
    val aspect_ratio: String?,
    val created_at: String?,
    val generated_by: Any?,
    val generation_info: GenerationInfo?,
    val id: Int?,
    val images: List<Image>,
    val is_active: Boolean?,
    val user: Any?
){
    /**
     * The empty companion lets companion extension functions be declared for InspirationData.
     */
    companion object
}
