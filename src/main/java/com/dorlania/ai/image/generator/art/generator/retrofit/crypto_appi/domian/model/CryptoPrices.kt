/*
 * Top-level price response, pairing the data payload with its status; @Keep preserves field names
 * under code shrinking.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model

import androidx.annotation.Keep

@Keep
data class CryptoPrices(
    val data: Data,
    val status: Status
)
