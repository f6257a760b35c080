package app.ui

import androidx.appcompat.app.AppCompatDelegate
import app.util.misc.BottomSheetThemesBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SettingsFragment

/**
 * Click actions picked by kind: 17 is the settings theme sheet's done button (host: the settings
 * screen, arg: the sheet's binding); it stores the checked theme (0 system default, 1 light,
 * 2 dark), closes the sheet and applies the theme.
 */
class ActionLambda(val kind: Int, val host: Any, val arg: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            17 -> {
                val fragment = host as SettingsFragment
                val binding = arg as BottomSheetThemesBinding
                val theme = if (binding.lightButton.isChecked) 1 else if (binding.darkButton.isChecked) 2 else 0
                fragment.preferences.appTheme = theme
                fragment.loadingDialog3.dismiss()
                AppCompatDelegate.setDefaultNightMode(
                    when (theme) {
                        1 -> AppCompatDelegate.MODE_NIGHT_NO
                        2 -> AppCompatDelegate.MODE_NIGHT_YES
                        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    }
                )
            }
        }
    }
}
