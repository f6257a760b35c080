/*
 * Price quotes for a listing; only the USD entry is modelled here.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model

import androidx.annotation.Keep

@Keep
data class Quote(
    val USD: USD
)
