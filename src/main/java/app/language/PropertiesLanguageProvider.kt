/*
 * Reads the language from the properties model and falls back to the device language when the
 * model's value is null. Setting a language writes only to the model.
 */
package app.language

import app.language.api.LanguageProvider
import com.onesignal.user.internal.properties.PropertiesModelStore

internal class PropertiesLanguageProvider(
    private val _propertiesModelStore: PropertiesModelStore
) : LanguageProvider {

    private var deviceLanguageProvider: DeviceLanguageProvider = DeviceLanguageProvider()

    override var language: String
        get() = _propertiesModelStore.model.language ?: deviceLanguageProvider.language
        set(value) {
            _propertiesModelStore.model.language = value
        }
}
