/*
 * Handles a tap on the cancel control of the image-generation sheet: it always records a
 * "Cancel_generate" analytics event. Only when no operation is pending does it close the dialog
 * and run the two callbacks.
 */
package app.ui.callbacks

import android.view.View

class CancelClickListener(private val owner: BottomSheetFragment, private val pending: Boolean, private val cancelRequest: () -> Unit, private val dismissCallback: () -> Unit) : View.OnClickListener {
    override fun onClick(v: View?) {
        val fragment = owner
        val cancel = cancelRequest
        val dismiss = dismissCallback
        fragment.sendAnalyticsEvent("Cancel_generate")
        // When pending is true, only the event is sent. Otherwise the dialog is dismissed first,
        // then cancelRequest runs, then dismissCallback runs.
        if (!pending) {
            fragment.getGenerateImageDialog().dismiss()
            cancel()
            dismiss()
        }
    }
}
