/*
 * Runs one of four UI actions chosen by caseId. It deletes a saved image on an IO coroutine, acts
 * on a rate-us rating, or dismisses the loading or limit dialog and then runs a follow-up
 * callback. Ids other than 7, 12, 13 and 14 return null instead of Unit.
 */
package app.imagetoimage.actions

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RatingBar
import android.widget.Toast
import app.galberio.SwapResultLambda
import app.layout.binding.RateUsDialogBinding
import app.saved.callbacks.ImagePreviewDeleteCoroutine
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.ImagePreviewFragment
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Cases of app.imagetoimage.actions.FileProvider that no caller in this version creates (the saved
 * image delete, the rate-us stars, the swap loading and limit dialogs); they name bindings and screens
 * not in the build. Moved here unchanged; this file stays out of the build.
 */
class FileProvider(val caseId: Int, val target: Any?, val argument: Any?) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Goes to case 14, which dismisses the fragment's limit dialog and then runs the callback.
     */
    constructor(miveVanFragment: MiveVanFragment, function: Function0<*>) : this(14, miveVanFragment, function)

    override fun invoke(): Any? {
        when (caseId) {
            7 -> {
                val imagePreviewFragment = target as ImagePreviewFragment
                val imagePath = argument as String
                // The delete runs on Dispatchers.IO in a new scope that is not kept. invoke
                // returns Unit at once, without waiting for it.
                CoroutineScope(Dispatchers.IO).launch {
                    ImagePreviewDeleteCoroutine(imagePreviewFragment, imagePath).invoke()
                }
                return Unit
            }
            12 -> {
                val rating: Float = ((target as RateUsDialogBinding).ratingBar as RatingBar).getRating()
                val bottomSheetFragment: BottomSheetFragment = argument as BottomSheetFragment
                // A rating of 0 means no star was picked, so a toast asks for one and the dialog
                // stays open.
                if (rating > 0.0f) {
                    // The dialog is dismissed before the store page is opened, so it closes even
                    // when no activity can handle the link.
                    bottomSheetFragment.getRateUsDialog().dismiss()
                    try {
                        val context: Context? = bottomSheetFragment.getActivity()
                        // Without an activity the package name stays null and is appended as the
                        // text "null".
                        var packageName: String? = null
                        if (context != null) {
                            packageName = context.packageName
                        }
                        val uri: Uri = Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)
                        // ActivityNotFoundException is caught and ignored, so a device with
                        // nothing to open the link simply stays in the app.
                        bottomSheetFragment.startActivity(Intent("android.intent.action.VIEW", uri))
                    } catch (activityNotFoundException: ActivityNotFoundException) {
                    }
                } else {
                    // A duration of 0 is Toast.LENGTH_SHORT.
                    Toast.makeText(
                        bottomSheetFragment.requireContext(),
                        bottomSheetFragment.getString(R.string.plz_first_rate),
                        0
                    ).show()
                }
                return Unit
            }
            // The loading dialog is dismissed first, so the callback runs with it already closed.
            13 -> {
                (target as BottomSheetFragment).getLoadingDialog().dismiss()
                (argument as SwapResultLambda).invoke()
                return Unit
            }
            // The case the secondary constructor builds. The dialog closes before the callback, so
            // the callback may show another dialog without overlap.
            14 -> {
                (target as MiveVanFragment).getLimitDialog().dismiss()
                (argument as Function0<*>).invoke()
                return Unit
            }
        }
        // Reached only for caseIds outside 7, 12, 13 and 14.
        return null
    }
}
