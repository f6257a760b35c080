/*
 * Payload wrapper holding a single entry, exposed through the GS1 property.
 */
package com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.domian.model

import androidx.annotation.Keep

@Keep
data class Data(
    val GS1: GS1
)
