/*
 * Handles taps on the style picker's model card, style card and favorites button, chosen by mode
 * 0, 1, or any other value. The shared Constants.selectionOnModelOrStyle records which panel is
 * open: 0 hides the list, 1 is models, 2 is styles. The card handlers toggle it and show or hide
 * the list, heart button and see-all text. handleFavorite reads it to pick which favorites to
 * load. Both card handlers clear controller.isFavorite and reset the heart icon first, so opening
 * or closing a panel leaves favorites mode off.
 */
package app.ui

import android.content.Context
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SelectionClickAction(
    val controller: MiveVanAdapter,
    val binding: StylePickerBinding,
    val context: Context,
    val mode: Int
) : () -> Unit {

    /**
     * Used for the favorites button; mode 2 falls to the else branch of invoke, as any value other
     * than 0 or 1 would.
     */
    constructor(
        controller: MiveVanAdapter,
        context: Context,
        binding: StylePickerBinding
    ) : this(controller, binding, context, 2)

    override fun invoke() {
        when (mode) {
            0 -> handleModel()
            1 -> handleStyle()
            else -> handleFavorite()
        }
    }

    private fun handleModel() {
        controller.mainActivity?.logEvent("model_button_click")
        // Clearing favorites mode on a card tap means the list shown afterwards is the full model
        // list, not a filtered one.
        controller.isFavorite = false
        (binding.topLeftSpring as ImageFilterView).setImageResource(R.drawable.ic_heart)
        controller.apply {
            val seeAll = binding.topLeftCorner as TextView
            val btnFavStyles = binding.topLeftSpring as ImageFilterView
            val rvStylesAndModels = binding.bottomEdge as RecyclerView
            val bind = binding.topRightSpring as ConstraintLayout
            // A second tap on the open model card closes it: state 1 becomes 0, the card turns
            // white and the list, heart and see-all are hidden. From state 0 or 2 the tap opens
            // models instead.
            if (Constants.selectionOnModelOrStyle == 1) {
                Constants.selectionOnModelOrStyle = 0
                bind.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                rvStylesAndModels.visibility = View.GONE
                btnFavStyles.visibility = View.GONE
                seeAll.visibility = View.GONE
            } else {
                Constants.selectionOnModelOrStyle = 1
                (binding.bottomRightSpring as ConstraintLayout).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                bind.background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)

                rvStylesAndModels.visibility = View.VISIBLE

                // If no models are loaded yet, the view model is asked to load them instead of
                // showing an empty list; if the fragment or view model is null, nothing is
                // requested.
                if (Constants.genModelsList.isNotEmpty()){
                    modelsStylesAdapter.setListType(true)
                }else{
                    miveVanFragment?.viewModel?.loadStylesIfEmpty()
                }


                btnFavStyles.visibility = View.VISIBLE
                seeAll.visibility = View.VISIBLE
            }
        }
    }

    private fun handleStyle() {
        controller.mainActivity?.logEvent("style_button_click")
        controller.isFavorite = false
        (binding.topLeftSpring as ImageFilterView).setImageResource(R.drawable.ic_heart)
        controller.apply {
            val tvSeeAll = binding.topLeftCorner as TextView
            val favStyles = binding.topLeftSpring as ImageFilterView
            val rvStylesAndModels = binding.bottomEdge as RecyclerView
            val stylesCard = binding.bottomRightSpring as ConstraintLayout


            // Mirrors handleModel with state 2: a tap on the open style card closes the panel;
            // otherwise styles open and the model card is reset to white.
            if (Constants.selectionOnModelOrStyle == 2) {
                Constants.selectionOnModelOrStyle = 0
                stylesCard.background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                rvStylesAndModels.visibility = View.GONE
                favStyles.visibility = View.GONE
                tvSeeAll.visibility = View.GONE
            } else {
                Constants.selectionOnModelOrStyle = 2
                (binding.topRightSpring as ConstraintLayout).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                stylesCard.background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                rvStylesAndModels.visibility = View.VISIBLE

                // Shows the loaded styles, or asks the view model to load avatar styles when none
                // are loaded yet.
                if (Constants.genStylesList.isNotEmpty()) {
                    modelsStylesAdapter.setListType(false)
                }else{
                    miveVanFragment?.viewModel?.loadAvatarStylesIfEmpty()
                }


                favStyles.visibility = View.VISIBLE
                tvSeeAll.visibility = View.VISIBLE
            }

        }
    }

    private fun handleFavorite() {
        // Flipped before the database read; the empty-result branches flip it back, so favorites
        // mode never stays on with nothing to show.
        controller.isFavorite = !controller.isFavorite

        // The favorites are read in the background, the list and toast are updated on the main thread
        CoroutineScope(Dispatchers.IO).launch {
            // With state 0 neither branch runs, so the only effect of the tap is the isFavorite
            // toggle above.
            if (Constants.selectionOnModelOrStyle == 1) {
                val favoriteModels =  controller.appDatabase.favoriteDao().getFavoriteModels()
                withContext(Dispatchers.Main) {
                    // Example: with favorites on and two saved models, just those two show; with
                    // favorites on and none saved, the mode resets to off and a toast appears;
                    // with favorites off, the full model list returns.
                    if (controller.isFavorite) {
                        if (favoriteModels.isNotEmpty()) {
                            controller.modelsStylesAdapter.setListType(true, favoriteModels, null)
                        } else {
                            controller.isFavorite = false
                            Toast.makeText(
                                context,
                                context.getString(R.string.no_favorite_model_found),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        controller.modelsStylesAdapter.setListType(true)
                    }
                    // Runs on every path after isFavorite has its final value, so the icon matches
                    // the state.
                    controller.updateFavoriteIcon(binding.topLeftSpring as ImageFilterView)
                }

            } else if (Constants.selectionOnModelOrStyle == 2) {
                val favoriteStyles =  controller.appDatabase.favoriteDao().getFavoriteStyles()
                withContext(Dispatchers.Main) {
                    if (controller.isFavorite) {
                        if (favoriteStyles.isNotEmpty()) {
                            // Favorite styles go in the third argument and favorite models in the
                            // second, with null for the unused one.
                            controller.modelsStylesAdapter.setListType(false, null, favoriteStyles)
                        } else {
                            controller.isFavorite = false
                            Toast.makeText(
                                context,
                                context.getString(R.string.no_favorite_style_found),
                                Toast.LENGTH_SHORT
                            ).show()
                        }
                    } else {
                        controller.modelsStylesAdapter.setListType(false)
                    }
                    controller.updateFavoriteIcon(binding.topLeftSpring as ImageFilterView)
                }


            }
        }
    }
}
