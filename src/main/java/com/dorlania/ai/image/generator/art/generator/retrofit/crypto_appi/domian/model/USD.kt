package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model

import androidx.annotation.Keep

/**
 * The quote in US dollars; callers read price.
 */
@Keep
data class USD(
    val price: Double,
    val last_updated: String?
)
