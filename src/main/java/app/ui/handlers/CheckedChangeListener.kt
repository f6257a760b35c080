/*
 * Switches a feedback form between issue mode when the switch is checked and suggestion mode when
 * it is unchecked. On each toggle it clears the typed text and shows one checkbox group while
 * hiding the other. It unchecks every box in the group it shows and sets a hint that fits the
 * mode. The binding and host arrive untyped and are cast according to kind. Here only kind 0 has
 * behaviour, so other kinds leave the form unchanged.
 */
package app.ui.handlers

import android.view.View
import android.widget.CompoundButton
import app.layout.binding.FeedbackBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.FeedbackFragment

/**
 * Kind 0 expects a feedback binding and fragment. The branch for the other kinds, which reads
 * binding as the bottom sheet and host as the ask-box binding, stands in
 * CheckedChangeListener.uncalled.kt.
 */
class CheckedChangeListener(private val kind: Int, private val binding: Any, private val host: Any) : CompoundButton.OnCheckedChangeListener {
    /**
     * Runs in both directions, so each toggle rebuilds the visible mode from scratch.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                // Both casts throw ClassCastException if kind 0 is built with any other binding or
                // host type.
                val feedbackBinding = binding as FeedbackBinding
                val fragment = host as FeedbackFragment
                with(feedbackBinding) {
                    // Text is cleared before either branch, so a switch never carries text typed
                    // in one mode into the other.
                    etProblem.setText("")
                    // Switching mode resets the checkboxes.
                    if (isChecked) {
                        groupIssues.visibility = View.VISIBLE
                        groupSuggestions.visibility = View.GONE
                        // These checkboxes are reached through the fragment's binding rather than
                        // the binding passed in.
                        with(fragment.binding) {
                            btnCrashes.isChecked = false
                            btnPageNotLoading.isChecked = false
                            btnAppNotResponding.isChecked = false
                            btnFunctionDisable.isChecked = false
                            btnMultipleAds.isChecked = false
                            btnPremiumNotWorking.isChecked = false
                            btnHowToUse.isChecked = false
                            btnOthers.isChecked = false
                        }
                        etProblem.hint = fragment.getString(R.string.detail_feed_back)
                    } else {
                        // Unchecked means suggestion mode, with the same reset applied to the
                        // suggestion boxes.
                        groupIssues.visibility = View.GONE
                        groupSuggestions.visibility = View.VISIBLE
                        with(fragment.binding) {
                            btnAddNewFeature.isChecked = false
                            btnChangeInterface.isChecked = false
                            btnAddMultipleThemes.isChecked = false
                            btnDarkMode.isChecked = false
                            btnChangeAppColor.isChecked = false
                            btnImproveQuality.isChecked = false
                            btnOptimizePerformance.isChecked = false
                            btnOtherSuggestion.isChecked = false
                        }
                        etProblem.hint = fragment.getString(R.string.detail_suggestion_feed)
                    }
                }
            }
        }
    }
}
