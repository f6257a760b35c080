/*
 * Called on the main thread by LoadSelectionListsCoroutine with the favourite styles read from the
 * database. It picks what the adapter shows from the fragment's isFavorite flag, then refreshes
 * the heart icon.
 */
package app.imagetoimage.actions

import android.content.Context
import android.widget.Toast
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.ui.ModelsStylesAdapter
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment

/**
 * Shows the favourite styles when the favourites filter is on, otherwise all styles.
 */
fun FavoriteStylesCoroutine(
    fragment: ImageToImageFragment,
    list: List<GenStyleData>,
    context: Context,
    binding: StylePickerBinding,
) {
    with(fragment) {
        if (isFavorite) {
            // The false argument selects styles mode, as ToggleSelectionLambda kind 1 does, and
            // the favourites are passed as a new ArrayList.
            if (list.isNotEmpty()) ModelsStylesAdapter.setListType(modelsStylesAdapter, false, stylesList = ArrayList(list))
            else {
                // An empty favourites list turns the filter back off, and the adapter is left as
                // it was.
                isFavorite = false
                Toast.makeText(
                    context, context.getString(R.string.no_favorite_style_found), Toast.LENGTH_SHORT
                ).show()
            }
        } else ModelsStylesAdapter.setListType(modelsStylesAdapter, false)
        // This runs on every path, after any reset above, so the icon matches the final isFavorite
        // value.
        updateFavoriteIcon(binding.topLeftSpring as ImageFilterView)
    }
}
