/*
 * Holds one user's image generation settings, with defaults for style, sampler, ratio, steps, CFG
 * scale and seed.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class UserPreference(
    val id:Int=1,
    var selectedStyleId:Int=0,
    var sampleMethodName:String="Euler a",
    var ratioName:String="square,1:1",
    var samplingSteps:Int=20,
    var cfgScale:Int=7,
    var seed:Long=3055451564L
)
