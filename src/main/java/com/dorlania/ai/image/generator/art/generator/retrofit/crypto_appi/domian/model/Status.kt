package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model

import androidx.annotation.Keep

/**
 * The quote service's status block: error_code 0 on success, else error_message says why.
 */
@Keep
data class Status(
    val error_code: Int,
    val error_message: String?,
    val timestamp: String?
)
