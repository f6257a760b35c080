package app.ui.handlers

import android.widget.CompoundButton
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SettingsFragment

/**
 * Logs an analytics event when one of the theme switches in the settings
 * screen changes; [caseId] selects the switch.
 */
class ThemeSwitchListener(
    val fragment: SettingsFragment,
    val caseId: Int
) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        when (caseId) {
            0 -> {
                // The event name carries the new checked state, for example "app_theme_dark_true".
                fragment.sendAnalyticsEvent("app_theme_system_default_$isChecked")
            }
            1 -> {
                fragment.sendAnalyticsEvent("app_theme_dark_$isChecked")
            }
            else -> {
                fragment.sendAnalyticsEvent("app_theme_light_$isChecked")
            }
        }
    }
}
