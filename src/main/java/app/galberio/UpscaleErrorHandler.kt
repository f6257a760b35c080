/*
 * Failure callback for an upscale request: it logs an analytics event named for the scale, closes
 * the generate-image dialog and shows the error text in a short toast.
 */
package app.galberio

import android.widget.Toast
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment

class UpscaleErrorHandler(
    val fragment: SwapResultFragment,
    val caseIndex: Int
) : (String) -> Unit {

    override fun invoke(it: String) {
        // caseIndex 0 maps to 4x, 1 maps to 3x and any other value maps to 2x, the same mapping
        // UpscaleSuccessHandler uses.
        when (caseIndex) {
            0 -> {
                fragment.sendAnalyticsEvent("upscale_4x_swap_unsuccessful")
                fragment.getGenerateImageDialog().dismiss()
                // The toast is skipped when the fragment has no activity, but the event has
                // already been logged and the dialog already dismissed.
                fragment.activity?.let { a ->
                    Toast.makeText(a, it, Toast.LENGTH_SHORT).show()
                }
                return
            }
            1 -> {
                fragment.sendAnalyticsEvent("upscale_3x_swap_unsuccessful")
                fragment.getGenerateImageDialog().dismiss()
                fragment.activity?.let { a ->
                    Toast.makeText(a, it, Toast.LENGTH_SHORT).show()
                }
                return
            }
            else -> {
                fragment.sendAnalyticsEvent("upscale_2x_swap_unsuccessful")
                fragment.getGenerateImageDialog().dismiss()
                fragment.activity?.let { a ->
                    Toast.makeText(a, it, Toast.LENGTH_SHORT).show()
                }
                return
            }
        }
    }
}
