/*
 * A click handler that keeps the picker's shared Constants.selectionOnModelOrStyle value (0 none,
 * 1 models, 2 styles) in step with the card backgrounds and with the visibility of bottomEdge,
 * topLeftSpring and topLeftCorner. Opening a card fills the adapter from the cached Constants
 * list, or asks the view model to load it when that list is empty. The favourites kind flips
 * fragment.isFavorite and hands the database read to LoadSelectionListsCoroutine.
 */
package app.imagetoimage.actions

import android.content.Context
import android.view.View
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import app.ui.ModelsStylesAdapter
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Click action of the picker: kind 0 toggles the models card, kind 1 the styles card,
 * any other kind toggles the favourites filter.
 */
class ToggleSelectionLambda(
    private val fragment: ImageToImageFragment,
    private val binding: StylePickerBinding,
    private val context: Context,
    val kind: Int,
) : () -> Unit {
    /**
     * This overload takes context before binding and always builds kind 2, the favourites toggle.
     */
    constructor(
        fragment: ImageToImageFragment,
        context: Context,
        binding: StylePickerBinding,
    ) : this(fragment, binding, context, 2)

    override fun invoke() {
        when (kind) {
            0 -> {
                // Switching cards clears the favourites filter and resets its heart icon, so a
                // newly opened card starts unfiltered.
                fragment.isFavorite = false
                binding.run {
                    (topLeftSpring as ImageFilterView).setImageResource(R.drawable.ic_heart)
                    // Pressing the models card while it is already selected (value 1) closes it,
                    // and pressing it from 0 or 2 opens it.
                    val isActiveNow = Constants.selectionOnModelOrStyle == 1

                    if (isActiveNow) {
                        // Closing hides the list area and the favourites controls and leaves no
                        // card selected.
                        Constants.selectionOnModelOrStyle = 0
                        (topRightSpring as View).background = ContextCompat.getDrawable(
                            context,
                            R.drawable.white_card_large
                        )
                        (bottomEdge as View).visibility = View.GONE
                        (topLeftSpring as View).visibility = View.GONE
                        (topLeftCorner as View).visibility = View.GONE
                    } else {
                        // Opening models also turns bottomRightSpring, the styles card, white, so
                        // only one card is blue. For example, going from 2 to 1 moves the
                        // highlight.
                        Constants.selectionOnModelOrStyle = 1
                        (bottomRightSpring as View).background = ContextCompat.getDrawable(
                            context,
                            R.drawable.white_card_large
                        )
                        (topRightSpring as View).background = ContextCompat.getDrawable(
                            context,
                            R.drawable.blue_card_large
                        )
                        (bottomEdge as View).visibility = View.VISIBLE
                        with(fragment) {
                            // When the models cache is empty, the code calls loadStylesIfEmpty
                            // instead, and nothing is requested if miveVanViewModel is null.
                            if (Constants.genModelsList.isNotEmpty()) ModelsStylesAdapter.setListType(
                                modelsStylesAdapter, true
                            ) else miveVanViewModel?.loadStylesIfEmpty()
                        }
                        (topLeftSpring as View).visibility = View.VISIBLE
                        (topLeftCorner as View).visibility = View.VISIBLE
                    }
                }
            }

            1 -> {
                fragment.isFavorite = false
                binding.run {
                    (topLeftSpring as ImageFilterView).setImageResource(R.drawable.ic_heart)
                    // This branch mirrors kind 0 for value 2, with the roles of topRightSpring and
                    // bottomRightSpring swapped.
                    val isActiveNow = Constants.selectionOnModelOrStyle == 2

                    if (isActiveNow) {
                        Constants.selectionOnModelOrStyle = 0
                        (bottomRightSpring as View).background = ContextCompat.getDrawable(
                            context,
                            R.drawable.white_card_large
                        )
                        (bottomEdge as View).visibility = View.GONE
                        (topLeftSpring as View).visibility = View.GONE
                        (topLeftCorner as View).visibility = View.GONE
                    } else {
                        Constants.selectionOnModelOrStyle = 2
                        (topRightSpring as View).background = ContextCompat.getDrawable(
                            context,
                            R.drawable.white_card_large
                        )
                        (bottomRightSpring as View).background = ContextCompat.getDrawable(
                            context,
                            R.drawable.blue_card_large
                        )
                        (bottomEdge as View).visibility = View.VISIBLE
                        with(fragment) {
                            // When the styles cache is empty, the code calls
                            // loadAvatarStylesIfEmpty on the view model instead.
                            if (Constants.genStylesList.isNotEmpty()) ModelsStylesAdapter.setListType(
                                modelsStylesAdapter, false
                            ) else miveVanViewModel?.loadAvatarStylesIfEmpty()
                        }
                        (topLeftSpring as View).visibility = View.VISIBLE
                        (topLeftCorner as View).visibility = View.VISIBLE
                    }
                }
            }

            else -> {
                // The flag is flipped before the read, so the favourite handlers see the new
                // value. They switch it back off when no favourites exist; for example, true with
                // an empty list becomes false and shows a toast.
                fragment.isFavorite = !fragment.isFavorite
                // Dispatchers.IO keeps the DAO query off the main thread, and
                // LoadSelectionListsCoroutine switches back to Main for the UI work.
                CoroutineScope(Dispatchers.IO).launch {
                    LoadSelectionListsCoroutine(fragment, context, binding)
                }
            }
        }
    }
}
