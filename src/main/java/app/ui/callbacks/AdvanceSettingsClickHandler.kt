/*
 * Handles the cancel button of the generating-image sheet. When showCancelButton is true, it
 * cancels the request, dismisses the dialog and then calls dismissCallback, in that order.
 */
package app.ui.callbacks

import android.view.View

/**
 * The cancel button of the generating-image sheet: cancels the running request, closes the sheet
 * and tells the caller.
 */
class AdvanceSettingsClickHandler(
    val fragment: BottomSheetFragment,
    val showCancelButton: Boolean,
    val cancelRequest: () -> Unit,
    val dismissCallback: () -> Unit
) : View.OnClickListener {
    override fun onClick(view: View) {
        // The flag is fixed at construction, so a handler built with false ignores every click.
        if (showCancelButton) {
            cancelRequest()
            fragment.getGenerateImageDialog().dismiss()
            dismissCallback()
        }
    }
}
