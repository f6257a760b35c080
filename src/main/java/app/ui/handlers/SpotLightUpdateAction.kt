/*
 * A no-argument action whose mode picks one of three SpotLight changes. Mode 0 highlights the
 * model card over the styles card and sets up model previews. Mode 1 switches from styles to
 * prompt and starts prompt setup. Any other mode hides the generate container and opens the
 * generate-image bottom sheet. The coroutine branches launch on the main dispatcher in a new
 * scope, so invoke returns before they finish.
 */
package app.ui.handlers

import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.layout.binding.SpotLightBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SpotLightFragment
import androidx.core.content.ContextCompat
import app.ui.callbacks.BottomSheetFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Lambda

internal class SpotLightUpdateAction(private val mode: Int, private val binding: SpotLightBinding, private val fragment: SpotLightFragment, private val activity: FragmentActivity) : Lambda<Unit>(0), () -> Unit {

    override fun invoke() {
        when (mode) {
            0 -> {
                binding.cardModel.setBackgroundResource(R.drawable.blue_card_large)
                binding.cardStyles.setBackgroundResource(R.drawable.white_card_large)
                (binding.cardStyles as TextView).setTextColor(ContextCompat.getColor(activity, R.color.black))
                (binding.cardModel as TextView).setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                fragment.setupModelPreviews()
                return
            }
            1 -> {
                binding.styleContainer.visibility = View.GONE
                binding.promptContainer.visibility = View.VISIBLE
                // Setup suspends for its delay, so it is launched rather than called. The
                // containers have already been switched when it starts.
                CoroutineScope(Dispatchers.Main).launch { SpotLightPromptSetup(fragment, binding, activity).setup() }
                return
            }
            else -> {
                binding.generateContainer.visibility = View.GONE
                val h2 = SpotLightStyleLambda(binding, activity, 1)
                // The sheet receives four boolean flags, a null and an empty lambda, followed by a
                // SpotLightStyleLambda built in mode 1.
                BottomSheetFragment.showGenerateImageBottomSheet(fragment, false, false, false, true, null, {}, h2)
                // dismissDialogAfterDelay runs in its own coroutine once the sheet has been
                // requested.
                CoroutineScope(Dispatchers.Main).launch { dismissDialogAfterDelay(fragment) }
                return
            }
        }
    }
}
