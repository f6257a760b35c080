/*
 * Carries the settings for a text-to-image request, with every field defaulted so callers set only
 * what they change; all but two fields stay mutable.
 */
package com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image

import androidx.annotation.Keep

import java.util.TimeZone

import w7.b_2

@Keep
data class GenerateImage(
    var id: Int ?= null,
    var batch_size: Int = 1,
    var generation_id: Int=1,
    var generation_prompt: String="",
    var generation_seed: Long=-1L,
    var generation_steps: Int=20,
    var guidance_scale: Int=7,
    val hit_point: String = "mobile",
    var img_ratio: String="square",
    var negative_prompt: String="",
    var sampler_index: String="Euler a",
    var sampler_name: String="Euler a",
    var sid: Int=1,
    val tz: String = TimeZone.getDefault().id,
    var user_uuid: String= b_2.d
)
