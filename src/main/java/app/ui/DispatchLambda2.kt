/*
 * Builds and sends the feedback screen's submission when invoked with kind 4. It collects the
 * checked categories from the fragment's binding and requires at least one category and some typed
 * details. It then puts the device text in front and hands the result to the share helper. A
 * failed check stops the send and shows a toast or an inline field error, and any other kind
 * returns Unit with no side effects.
 */
package app.ui

import android.widget.EditText
import android.widget.Toast
import app.layout.binding.FeedbackBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.FeedbackFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlin.jvm.internal.Lambda

// Runs one of several bundled actions; kind picks the action, the other fields hold its inputs.
// Kind 4 is the feedback screen's submit (receiver: the screen, first: its binding, second: the
// device details put before the message); the other kinds stand in DispatchLambda2.uncalled.kt and
// DispatchLambda2.library.kt.
class DispatchLambda2(
    val kind: Int,
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * Always returns Unit, so callers use this only for its side effects.
     */
    override fun invoke(): Any? {
        val r1 = receiver
        val r2 = first
        val r3 = second
        when (kind) {
            4 -> {
                val parent = r1 as FeedbackFragment
                val binding = parent.binding

                var selectedItem = ""

                // The issues toggle picks which of the two category groups is read, and checked
                // options in the other group are ignored.
                if (binding.btnIssues.isChecked) {
                    if (binding.btnCrashes.isChecked) selectedItem += "\nApp Crash"
                    if (binding.btnPageNotLoading.isChecked) selectedItem += "\nPage not loading"
                    if (binding.btnAppNotResponding.isChecked) selectedItem += "\nApp not responding"
                    if (binding.btnFunctionDisable.isChecked) selectedItem += "\nFunction disable"
                    if (binding.btnMultipleAds.isChecked) selectedItem += "\nMultiple Ads"
                    if (binding.btnPremiumNotWorking.isChecked) selectedItem += "\nPremium not working"
                    if (binding.btnHowToUse.isChecked) selectedItem += "\nDon't know how to use"
                    if (binding.btnOthers.isChecked) selectedItem += "Other Issue"
                } else {
                    if (binding.btnAddNewFeature.isChecked) selectedItem += "\nAdd new feature"
                    if (binding.btnChangeInterface.isChecked) selectedItem += "\nChange interface"
                    if (binding.btnAddMultipleThemes.isChecked) selectedItem += "\nAdd multiple themes"
                    if (binding.btnDarkMode.isChecked) selectedItem += "\nCreate Dark mode"
                    if (binding.btnChangeAppColor.isChecked) selectedItem += "\nChange App color"
                    if (binding.btnImproveQuality.isChecked) selectedItem += "\nImprove Quality"
                    if (binding.btnOptimizePerformance.isChecked) selectedItem += "\nOptimize performance"
                    if (binding.btnOtherSuggestion.isChecked) selectedItem += "\nOther Suggestion"
                }


                // Each label starts with a newline, so trimming drops the first one: with crashes
                // and multiple ads checked, the text becomes "App Crash\nMultiple Ads".
                selectedItem = selectedItem.trim()
                // If no category in the active group is checked, nothing is sent and no analytics
                // event fires.
                if (selectedItem.isEmpty()) {
                    Toast.makeText(
                        parent.context,
                        parent.getString(R.string.please_select_at_least_one_item_form_given_list),
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    // The details field is read through the binding passed in as first, while the
                    // categories came from the fragment's own binding.
                    val mBinding = r2 as FeedbackBinding
                    val editTextDetails: EditText = mBinding.etProblem
                    if (editTextDetails.text.toString().trim().isNotEmpty()) {
                        selectedItem += "\nDetails: " + editTextDetails.text.toString().trim()
                        // The device text from second goes first with no separator added, so any
                        // line break between the two must already end that string.
                        val direction = "${r3 as String}$selectedItem"

                        // Without an attached context, neither the analytics event nor the share
                        // happens.
                        parent.context?.let {
                            parent.sendAnalyticsEvent("settings_feedback_submit")
                            Constants.shareFeedBack(it, direction)
                        }
                    } else {
                        // The error message follows the same toggle that chose the category group.
                        editTextDetails.error = if (mBinding.btnIssues.isChecked) {
                            parent.getString(R.string.please_write_some_detail_about_issue_you_are_facing)
                        } else {
                            parent.getString(R.string.please_write_some_details_about_your_suggestion)
                        }
                        editTextDetails.requestFocus()
                    }
                }

                return Unit
            }

            else -> return Unit
        }
    }
}
