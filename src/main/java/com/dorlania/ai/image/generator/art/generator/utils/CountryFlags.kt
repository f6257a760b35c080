/*
 * Maps two-letter country codes to flag emoji for the language list.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import java.util.Locale

object CountryFlags {

    /**
     * The flag emoji of a two-letter country code: each letter becomes its regional indicator
     * symbol, e.g. "US" gives 🇺🇸. Anything that is not two letters gives an empty string.
     */
    fun getCountryFlag(countryCode: String): String {
        val code = countryCode.uppercase(Locale.ROOT)
        if (code.length != 2 || !code.all { it in 'A'..'Z' }) return ""
        val builder = StringBuilder()
        for (letter in code) {
            // 0x1F1E6 is regional indicator A, so U, 20 letters on, gives 0x1F1FA.
            builder.appendCodePoint(0x1F1E6 + (letter - 'A'))
        }
        return builder.toString()
    }
}
