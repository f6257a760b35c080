/*
 * Sends an analytics event each time a settings switch changes. The event name is picked by format
 * and ends with the new checked state.
 */
package app.ui.callbacks

import android.widget.CompoundButton

class SettingChangeListener(private val owner: BottomSheetFragment, private val format: Int) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        val fragment = owner
        // For example, format 1 checked sends "image_setting_jpg_true". Any format other than 0, 1
        // or 2 falls through to the webp event.
        when (format) {
            0 -> {
                fragment.sendAnalyticsEvent("remember_my_choice_" + isChecked)
            }

            1 -> {
                fragment.sendAnalyticsEvent("image_setting_jpg_" + isChecked)
            }

            2 -> {
                fragment.sendAnalyticsEvent("image_setting_png_" + isChecked)
            }

            else -> {
                fragment.sendAnalyticsEvent("image_setting_webp_" + isChecked)
            }
        }
    }
}
