/*
 * Switches the style picker between its two lists, with one listener per tab: caseIndex 0 picks
 * the models list and any other value picks the styles list. A tap records the choice in
 * Constants.selectionOnModelOrStyle, clears the fragment's favorite mode and resets the heart
 * icon. It then swaps the card backgrounds so the tapped tab gets the blue card and the other gets
 * the white one. Finally it shows the chosen list if it is already filled, or asks the view model
 * to load it.
 */
package app.ui.handlers

import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.layout.binding.StylePickerBinding
import app.ui.ModelsStylesAdapter
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

class ModelOrStyleClickListener(
    val fragment: MiveVanResultFragment,
    val stylePickerBinding: StylePickerBinding,
    val activity: FragmentActivity,
    val caseIndex: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (caseIndex) {
            0 -> {
                Constants.selectionOnModelOrStyle = 0
                fragment.isFavorite = false
                (stylePickerBinding.topLeftSpring as ImageFilterView).setImageResource(R.drawable.ic_heart)
                (stylePickerBinding.bottomRightSpring as ConstraintLayout).background = ContextCompat.getDrawable(activity, R.drawable.white_card_large)
                (stylePickerBinding.topRightSpring as ConstraintLayout).background = ContextCompat.getDrawable(activity, R.drawable.blue_card_large)

                // When the list is empty, the adapter is not switched in this branch; only a load
                // is requested.
                if (Constants.genModelsList.isNotEmpty())
                    // true selects the models list here, and false at the styles branch selects
                    // the styles list.
                    ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, true)
                else
                    fragment.miveVanViewModel?.loadStylesIfEmpty()
            }
            else -> {
                Constants.selectionOnModelOrStyle = 1
                fragment.isFavorite = false
                (stylePickerBinding.topLeftSpring as ImageFilterView).setImageResource(R.drawable.ic_heart)
                (stylePickerBinding.topRightSpring as ConstraintLayout).background = ContextCompat.getDrawable(activity, R.drawable.white_card_large)
                (stylePickerBinding.bottomRightSpring as ConstraintLayout).background = ContextCompat.getDrawable(activity, R.drawable.blue_card_large)

                if (Constants.genStylesList.isNotEmpty())
                    ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, false)
                else
                    fragment.miveVanViewModel?.loadAvatarStylesIfEmpty()
            }
        }
    }
}
