/*
 * Builds a context whose resources use one locale: updateLocale copies the current configuration,
 * sets the locale list on the copy, and wraps the resulting configuration context.
 */
package com.dorlania.ai.image.generator.art.generator.utils

import android.content.Context
import android.content.ContextWrapper
import android.content.res.Configuration
import android.os.LocaleList
import java.util.Locale

class ContextUtils(base: Context) : ContextWrapper(base) {

    companion object {
        /** Wraps [context] in one whose configuration uses [locale], which also becomes the default. */
        fun updateLocale(context: Context, locale: Locale): ContextWrapper {
            val configuration = Configuration(context.resources.configuration)
            val localeList = LocaleList(locale)
            // This also sets the process-wide default, so locale-aware code outside the returned
            // context follows too.
            LocaleList.setDefault(localeList)
            configuration.setLocales(localeList)
            return ContextUtils(context.createConfigurationContext(configuration))
        }
    }
}
