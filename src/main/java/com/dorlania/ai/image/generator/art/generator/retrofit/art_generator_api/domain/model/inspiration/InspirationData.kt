/*
 * One inspiration entry: only images is non-null, and generated_by and user are Any?, so callers
 * must cast them.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration

import androidx.annotation.Keep

import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.GenerationInfo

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
) {
    /**
     * Empty, but it lets extension functions be declared on the companion.
     */
    companion object
}
