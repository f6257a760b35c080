/*
 * Holds an upscale response: a list of DataX items under the key "data", plus an optional message
 * and status.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep
import rc.b_2

@Keep
data class Upscale (
    @b_2("data")
    val upData: List<DataX>,
    val message: String?,
    val status: String?

)
