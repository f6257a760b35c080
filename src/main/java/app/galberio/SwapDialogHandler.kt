/*
 * Acts as the completion callback for saveImageToGallery: it tears down the shared loading dialog
 * and, when a path comes back, records it on the fragment and refreshes the button state on the UI
 * thread.
 */
package app.galberio

import androidx.fragment.app.FragmentActivity
import app.ads.ToastHelper
import app.interstitial.ButtonStateBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment

/** Save callback: closes the progress dialog and, when a path is given, stores it and updates the UI. */
class SwapDialogHandler(
    private val context: FragmentActivity,
    private val fragment: SwapResultFragment
) : (Boolean, String?) -> Unit {

    override fun invoke(success: Boolean, imagePath: String?) {
        try {
            // Dismiss only while the activity is alive; an IllegalArgumentException from
            // dismissing is ignored.
            if (!context.isFinishing && !context.isDestroyed) {
                ToastHelper.loadingDialog?.dismiss()
            }
            ToastHelper.loadingDialog = null
        } catch (_: IllegalArgumentException) {
        }
        // The success flag is not read; only a non-null path triggers the update.
        if (imagePath != null) {
            fragment.savedImagePath = imagePath
            fragment.activity?.let { activity ->
                activity.runOnUiThread(
                    ButtonStateBinding(2, fragment, activity, imagePath)
                )
            }
        }
    }
}
