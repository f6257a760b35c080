/*
 * Record of one image generation's settings: prompt, negative prompt, sampler, step count,
 * guidance scale, size, styles and seeds.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model

import androidx.annotation.Keep

/**
 * Only seed can be reassigned after construction; style_id and image_ratio accept null.
 */
@Keep
data class GenerationInfo(
    val all_seeds: List<Long>,
    val cfg_scale: Double,
    val height: Int,
    val negative_prompt: String,
    val prompt: String,
    val sampler_index: String,
    val sampler_name: String,
    val style_id: Int?,
    val image_ratio: String?,
    var seed: Long,
    val steps: Int,
    val styles: List<String>,
    val width: Int
)
