/*
 * Bridges AppCompat's per-app locale setting to the app's language list: the first function
 * returns the locales AppCompat holds, and the second turns their tag string into a matching
 * Language entry.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import com.dorlania.ai.image.generator.art.generator.ui.models.Language

object LanguageSettings {

    /** The per-app locales the user chose; empty while the app follows the system. */
    fun userSelectedAppLanguage(): LocaleListCompat = AppCompatDelegate.getApplicationLocales()

    /** The entry of [Constants.LANGUAGES_LIST] for the chosen app locale, if any. */
    fun selectedLanguage(): Language? {
        val tags = userSelectedAppLanguage().toLanguageTags()
        // The whole tag string is compared, so several locales joined by commas match no single
        // entry and give null.
        return Constants.LANGUAGES_LIST.firstOrNull { it.languageCode == tags }
    }
}
