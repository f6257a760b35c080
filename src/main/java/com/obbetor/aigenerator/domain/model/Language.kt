/*
 * Describes a language by country code, name, code (default "en") and flag.
 */
package com.obbetor.aigenerator.domain.model

import androidx.annotation.Keep

@Keep
data class Language(
    val countryCode: String,
    val languageName: String,
    val languageCode: String = "en",
    val flag: String
)
