/*
 * Packs several small UI actions into one Function0 whose invoke switches on caseId: clearing the
 * style-picker text, starting speech input, resetting the advanced generation settings, toggling
 * the favourite state, dismissing a dialog and then running a follow-up function, or forwarding a
 * click. Each case casts target and argument to the types it expects, so a caseId paired with the
 * wrong objects fails with a ClassCastException only when invoked. Any caseId not handled in the
 * when does nothing and returns Unit.
 */
package app.imagetoimage.actions

import android.app.Dialog
import android.content.Context
import android.view.View

import androidx.fragment.app.FragmentActivity

import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.StylePickerBinding
import app.ui.callbacks.BottomSheetFragment
import app.ui.handlers.CallbackLambda
import bindings.ArtGeneratorBinding
import android.widget.EditText
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Shared callback body; caseId selects which action runs.
class FileProvider(
    val caseId: Int,
    val target: Any?,
    val argument: Any?
) : Lambda<Any?>(0), Function0<Any?> {

    /**
     * Always builds case 10, with the dialog stored as target and the follow-up function as
     * argument.
     */
    constructor(dialog: Dialog, function: Function0<*>) : this(10, dialog, function)

    /**
     * Argument order is swapped on purpose: the receiver becomes target and the fragment becomes
     * argument, which is where every fragment case looks for it.
     */
    constructor(imageToImageFragment: ImageToImageFragment, receiver: Any?, caseId: Int) : this(caseId, receiver, imageToImageFragment)

    override fun invoke(): Any? {
        when (caseId) {
            0 -> {
                // GONE removes bottomEdge from layout, while INVISIBLE keeps the two springs'
                // space. The keyboard is then hidden through the fragment held in argument.
                val stylePickerBinding: StylePickerBinding = target as StylePickerBinding
                (stylePickerBinding.topEdge as EditText).text.clear()
                (stylePickerBinding.rightEdge as View).visibility = View.VISIBLE
                (stylePickerBinding.bottomRightSpring as View).visibility = View.INVISIBLE
                (stylePickerBinding.bottomLeftSpring as View).visibility = View.INVISIBLE
                (stylePickerBinding.bottomEdge as View).visibility = View.GONE
                (argument as ImageToImageFragment).hideKeyboard()
                return Unit
            }
            1 -> {
                val imageToImageFragment: ImageToImageFragment = argument as ImageToImageFragment
                val fragmentActivity: FragmentActivity? = imageToImageFragment.getActivity()
                // The speech callback is registered only while the fragment has an activity. Each
                // result goes to a new CallbackLambda built from the fragment, the activity stored
                // in target and the fragment's current activity.
                if (fragmentActivity != null) {
                    with(Extensions) { fragmentActivity.setSpeechRecognizer {
                        CallbackLambda(
                            imageToImageFragment,
                            target as FragmentActivity,
                            fragmentActivity
                        )(it)
                    } }
                }
                return Unit
            }
            2 -> {
                (argument as ImageToImageFragment).hideKeyboard()
                val bottomSheetAdvanceSettingsBinding: BottomSheetAdvanceSettingsBinding =
                    target as BottomSheetAdvanceSettingsBinding
                // Every control is reset together with its field in the shared
                // generateImageToImageModel, so the sheet and the model agree: empty negative
                // prompt, 20 steps, scale 7 and seed -1.
                bottomSheetAdvanceSettingsBinding.etNegativePrompt.getText().clear()
                Constants.generateImageToImageModel.negative_prompt = ""
                // performClick runs whatever click listener noOne has, with the same side effects
                // as a user tap.
                bottomSheetAdvanceSettingsBinding.noOne.performClick()
                // If a SliderChangeListener is attached, setProgress fires onProgressChanged,
                // which also writes the value. The explicit assignment keeps the model correct
                // either way.
                bottomSheetAdvanceSettingsBinding.seekbarSamplingStep.setProgress(20)
                Constants.generateImageToImageModel.generation_steps = 20
                bottomSheetAdvanceSettingsBinding.seekbarCfgScale.setProgress(7)
                Constants.generateImageToImageModel.guidance_scale = 7
                bottomSheetAdvanceSettingsBinding.etSeed.setText("-1")
                Constants.generateImageToImageModel.generation_seed = -1
                return Unit
            }
            3 -> {
                val imageToImageFragment: ImageToImageFragment = argument as ImageToImageFragment
                // Both the flip and the icon follow the old value. False becomes true and shows
                // ic_heart_red, while true becomes false and shows ic_heart.
                val wasFavorite: Boolean = imageToImageFragment.isFavorite
                imageToImageFragment.isFavorite = !wasFavorite
                val miveVanBinding: ArtGeneratorBinding = target as ArtGeneratorBinding
                if (!wasFavorite) {
                    miveVanBinding.btnFav.setImageResource(R.drawable.ic_heart_red)
                } else {
                    miveVanBinding.btnFav.setImageResource(R.drawable.ic_heart)
                }
                // The favourites reload runs on an IO coroutine, and SelectionLoaderCoroutine
                // switches back to Main before it touches views.
                CoroutineScope(Dispatchers.IO).launch {
                    SelectionLoaderCoroutine(imageToImageFragment, miveVanBinding).invoke()
                }
                return Unit
            }
            // The dialog is dismissed before the follow-up runs, so the follow-up always sees it
            // closed.
            10 -> {
                (target as Dialog).dismiss()
                (argument as Function0<*>).invoke()
                return Unit
            }
            // Same order as case 10, but the dialog comes from the bottom sheet's
            // getNotEnoughCoinsDialog.
            11 -> {
                (target as BottomSheetFragment).getNotEnoughCoinsDialog().dismiss()
                (argument as Function0<*>).invoke()
                return Unit
            }
            // Forwards a click to an existing listener, using the View stored in argument.
            16 -> {
                (target as View.OnClickListener).onClick(argument as View)
                return Unit
            }
            // The library lambdas merged in here (cases 4-6, 8, 9, 15, 17-25 and the rest) stand in
            // FileProvider.library.kt; cases 7 and 12-14, which no caller creates, in FileProvider.uncalled.kt.
            else -> return Unit
        }
    }
}
