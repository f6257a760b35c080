/*
 * Wraps a nullable list of samples with an optional message and a required status.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import rc.b_2

@Keep
data class SampleMethods(
    @b_2("data")
    val samplesMethods:List<SingleSample>?,
    val message: String?,
    val status: String
)
