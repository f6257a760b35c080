/*
 * Groups a source and a target image file with six further p0_2 values, each field tagged by b_2
 * with a string key.
 */
package com.dalratia.cognise_new.retrofit.face_swap_api.domain.model

import androidx.annotation.Keep

import java.io.File

import th.p0_2

import ud.b_2

@Keep
data class SwapItems (
    @b_2(value = "sourceImage")
    var sourceImage: File,
    @b_2(value = "targetImage")
    var targetImage: File,
    @b_2(value = "reference_face_position")
    var reference_face_position: p0_2,
    @b_2(value = "face_analyzer_order")
    var face_analyzer_order: p0_2,
    @b_2(value = "multiple_faces")
    var multiple_faces: p0_2,
    @b_2(value = "api_key")
    var api_key: p0_2,
    @b_2(value = "packagename")
    var packagename: p0_2,
    @b_2(value = "time_zone")
    var time_zone: p0_2,

    )
