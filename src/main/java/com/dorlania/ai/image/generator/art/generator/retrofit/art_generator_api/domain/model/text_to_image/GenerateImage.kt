/*
 * Holds the mutable request body for one text-to-image generation, with a default value for every
 * field.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep

import com.dorlania.ai.image.generator.art.generator.utils.Constants

import java.util.TimeZone

/**
 * Defaults are evaluated per instance, so tz takes the device's zone and user_uuid takes
 * Constants.currentUserId at construction; hit_point and tz stay fixed afterwards.
 */
@Keep
data class GenerateImage(
    var id: Int? = null,
    var batch_size: Int = 1,
    var generation_id: Int = 1,
    var generation_prompt: String = "",
    var generation_seed: Long = -1,
    var generation_steps: Int = 20,
    var guidance_scale: Int = 7,
    val hit_point: String = "mobile",
    var img_ratio: String = "square",
    var negative_prompt: String = "",
    var sampler_index: String = "Euler a",
    var sampler_name: String = "Euler a",
    var sid: Int = 1,
    val tz: String = TimeZone.getDefault().id,
    var user_uuid: String = Constants.currentUserId
)
