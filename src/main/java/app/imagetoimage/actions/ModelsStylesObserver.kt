/*
 * An observer callback for the fragment's view-model state. Kind 0 expects a ModelsListState and
 * any other kind expects an ImagesResponse. The first non-empty list calls setupModelsAndStyles
 * with binding.secondaryState and then removes the fragment's observers from the matching state.
 */
package app.imagetoimage.actions

import androidx.fragment.app.FragmentActivity
import app.layout.binding.DetailScreenBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import generator.state.ImagesResponse
import generator.state.ModelsListState

/**
 * Once a non-empty list arrives, sets up the picker and stops observing that list.
 */
class ModelsStylesObserver(
    val fragment: ImageToImageFragment,
    val context: FragmentActivity,
    val binding: DetailScreenBinding,
    val kind: Int,
) : (Any) -> Unit {
    /**
     * The argument is cast to the type that kind selects, so a value of the wrong type throws
     * ClassCastException. An empty list leaves the observer in place to wait for a later emission.
     */
    override fun invoke(empty: Any) {
        when (kind) {
            0 -> {
                if ((empty as ModelsListState).genModelData.isNotEmpty()) {
                    fragment.setupModelsAndStyles(context, binding.secondaryState)
                    // Removing the observers afterwards means setup runs once per view lifecycle,
                    // not on every update.
                    fragment.miveVanViewModel?.stylesStateView?.removeObservers(fragment.viewLifecycleOwner)
                }
            }

            else -> {
                if ((empty as ImagesResponse).genStyleData.isNotEmpty()) {
                    fragment.setupModelsAndStyles(context, binding.secondaryState)
                    fragment.miveVanViewModel?.avatarStylesStateView?.removeObservers(fragment.viewLifecycleOwner)
                }
            }
        }
    }
}
