/*
 * Responds to the ask-box switch being toggled. It sends an analytics event, then enables or
 * disables every child of the ask-box radio group and recolors the three option buttons to match.
 * The kind argument picks no branch, since the when holds only an else, so every call runs the
 * same path. State flows one way, from isChecked to the views; nothing is read back or stored.
 */
package app.ui.handlers

import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.database.query.AskBoxBinding
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R

// The branch of CheckedChangeListener.onCheckedChanged that no caller in this version creates (any
// kind but 0): it reads names of AskBoxBinding that no file of this version holds. Moved here
// unchanged; this file stays out of the build.
private fun CheckedChangeListenerUncalled(kind: Int, binding: Any, host: Any, isChecked: Boolean) {
        when (kind) {
            else -> {
                // The parameter names do not match their casts: the binding argument is the
                // fragment and host is the ask-box binding. The local binding below shadows the
                // parameter from here on.
                val fragment = binding as BottomSheetFragment
                val binding = host as AskBoxBinding
                // Logs the event with the new state appended, as "true" or "false".
                fragment.sendAnalyticsEvent("image_setting_ask_box_$isChecked")
                // Each field is cast to its widget type, so a field holding another view type
                // throws ClassCastException after the event is sent but before the group or colors
                // change.
                val onBtn = binding.tvBottomSheetOn as RadioButton
                val aiBtn = binding.tvBottomSheetAi as RadioButton
                val offBtn = binding.tvBottomSheetOff as RadioButton
                val radioGroup = binding.askBoxRadioGroup as RadioGroup
                // When checked, every child of the radio group is disabled and the three options
                // are drawn in the light color; unchecking enables them again with the dark color.
                if (isChecked) {
                    // The loop walks every child by index, so any view in the group changes its
                    // enabled state, not only the three buttons.
                    for (i in 0 until radioGroup.childCount) {
                        radioGroup.getChildAt(i).isEnabled = false
                    }
                    // Colors are applied only while the fragment has a context; the enabled state
                    // changes either way.
                    fragment.context?.let {
                        onBtn.setTextColor(ContextCompat.getColor(it, R.color.text_color_light))
                        aiBtn.setTextColor(ContextCompat.getColor(it, R.color.text_color_light))
                        offBtn.setTextColor(ContextCompat.getColor(it, R.color.text_color_light))
                    }
                } else {
                    for (i in 0 until radioGroup.childCount) {
                        radioGroup.getChildAt(i).isEnabled = true
                    }
                    fragment.context?.let {
                        onBtn.setTextColor(ContextCompat.getColor(it, R.color.text_color_dark))
                        aiBtn.setTextColor(ContextCompat.getColor(it, R.color.text_color_dark))
                        offBtn.setTextColor(ContextCompat.getColor(it, R.color.text_color_dark))
                    }
                }
            }
        }
}
