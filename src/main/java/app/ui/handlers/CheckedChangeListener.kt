package app.ui.handlers

import android.view.View
import android.widget.CompoundButton
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.core.content.ContextCompat
import app.database.query.AskBoxBinding
import app.layout.binding.FeedbackBinding
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.FeedbackFragment

/**
 * Kind 0 expects a feedback binding and fragment; any other value swaps them, reading binding as
 * the bottom sheet and host as the ask-box binding.
 */
class CheckedChangeListener(private val kind: Int, private val binding: Any, private val host: Any) : CompoundButton.OnCheckedChangeListener {
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                val feedbackBinding = binding as FeedbackBinding
                val fragment = host as FeedbackFragment
                with(feedbackBinding) {
                    // The detail text is cleared whenever the issue or suggestion mode changes.
                    etDetailFeedback.setText("")
                    // Switching mode resets the checkboxes.
                    if (isChecked) {
                        groupIssues.visibility = View.VISIBLE
                        groupSuggestions.visibility = View.GONE
                        with(fragment.binding) {
                            chk1.isChecked = false
                            chk2.isChecked = false
                            chk3.isChecked = false
                            chk4.isChecked = false
                            chk5.isChecked = false
                            chk6.isChecked = false
                            chk7.isChecked = false
                            chk8.isChecked = false
                        }
                        etDetailFeedback.hint = fragment.getString(R.string.detail_feed_back)
                    } else {
                        groupIssues.visibility = View.GONE
                        groupSuggestions.visibility = View.VISIBLE
                        with(fragment.binding) {
                            chk9.isChecked = false
                            chk10.isChecked = false
                            chk11.isChecked = false
                            chk12.isChecked = false
                            chk13.isChecked = false
                            chk14.isChecked = false
                            chk15.isChecked = false
                            chk16.isChecked = false
                        }
                        etDetailFeedback.hint = fragment.getString(R.string.detail_suggestion_feed)
                    }
                }
            }
            else -> {
                val fragment = binding as BottomSheetFragment
                val binding = host as AskBoxBinding
                // Logs the event with the new state appended, as "true" or "false".
                fragment.sendAnalyticsEvent("image_setting_ask_box_$isChecked")
                val onBtn = binding.tvBottomSheetOn as RadioButton
                val aiBtn = binding.tvBottomSheetAi as RadioButton
                val offBtn = binding.tvBottomSheetOff as RadioButton
                val radioGroup = binding.askBoxRadioGroup as RadioGroup
                // When checked, every child of the radio group is disabled and the three options
                // are drawn in the light color; unchecking enables them again with the dark color.
                if (isChecked) {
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
}
