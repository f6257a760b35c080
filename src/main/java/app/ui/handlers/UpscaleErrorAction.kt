/*
 * Handles callbacks from MiveVanResultFragment work that each pass one value, cast to String, Int
 * or Boolean as the fixed kind requires. Kind 0 logs an analytics event named by the value, and
 * kind 1 may open the rate dialog. Kinds 3, 4 and every other value report a failed 4x, 3x or 2x
 * upscale in the same way.
 */
package app.ui.handlers

import android.widget.Toast
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment

class UpscaleErrorAction(
    val fragment: MiveVanResultFragment,
    val kind: Int
) : (Any?) -> Unit {
    override fun invoke(p: Any?) {
        when (kind) {
            0 -> fragment.sendAnalyticsEvent(p as String)
            // Only a result of 0 opens the rate dialog; null or any other value is ignored.
            1 -> (p as Int?)?.let { r -> if (r == 0) MiveVanResultFragment.showRateUsDialog(fragment) }
            // The adult-content check of the generate-more sheet: a passed prompt generates again with
            // the current seed. A null value throws here because the cast is to non-null Boolean.
            2 -> if (p as Boolean) MiveVanResultFragment.regenerate(fragment, false, true)
            3 -> {
                val msg = p as String
                // The failure event is sent before the dialog is dismissed, and the message toast
                // is skipped when the fragment has no activity.
                fragment.sendAnalyticsEvent("upscale_4x_unsuccessful")
                fragment.getGenerateImageDialog().dismiss()
                fragment.activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
            }
            4 -> {
                val msg = p as String
                fragment.sendAnalyticsEvent("upscale_3x_unsuccessful")
                fragment.getGenerateImageDialog().dismiss()
                fragment.activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
            }
            else -> {
                val msg = p as String
                fragment.sendAnalyticsEvent("upscale_2x_unsuccessful")
                fragment.getGenerateImageDialog().dismiss()
                fragment.activity?.let { Toast.makeText(it, msg, Toast.LENGTH_SHORT).show() }
            }
        }
    }
}
