/*
 * Describes one language entry; languageCode is "en" when no code is given.
 */
package com.dorlania.ai.image.generator.art.generator.ui.models

import androidx.annotation.Keep

@Keep
data class Language(
    val countryCode: String,
    val languageName: String,
    val languageCode: String="en",
    val flag: String,
)
