/*
 * Called on the main thread by LoadSelectionListsCoroutine with the favourite models read from the
 * database. It picks what the adapter shows from the fragment's isFavorite flag, then refreshes
 * the heart icon.
 */
package app.imagetoimage.actions

import android.content.Context
import android.widget.Toast
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.ui.ModelsStylesAdapter
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment

/**
 * Shows the favourite models when the favourites filter is on, otherwise all models.
 */
fun FavoriteModelsCoroutine(
    fragment: ImageToImageFragment,
    list: List<GenModelData>,
    context: Context,
    binding: StylePickerBinding,
) {
    with(fragment) {
        if (isFavorite) {
            // The true argument selects models mode, as ToggleSelectionLambda kind 0 does, and the
            // favourites are passed as a new ArrayList.
            if (list.isNotEmpty()) ModelsStylesAdapter.setListType(modelsStylesAdapter, true, modelsList = ArrayList(list))
            else {
                // An empty favourites list turns the filter back off, and the adapter is left as
                // it was.
                isFavorite = false
                Toast.makeText(
                    context, context.getString(R.string.no_favorite_model_found), Toast.LENGTH_SHORT
                ).show()
            }
        } else ModelsStylesAdapter.setListType(modelsStylesAdapter, true)
        // This runs on every path, after any reset above, so the icon matches the final isFavorite
        // value.
        updateFavoriteIcon(binding.topLeftSpring as ImageFilterView)
    }
}
