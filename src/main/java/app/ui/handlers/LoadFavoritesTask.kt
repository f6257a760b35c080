/*
 * Chooses what the models/styles adapter shows, based on Constants.selectionOnModelOrStyle: 0
 * reads favourite models, 1 reads favourite styles, and any other value does nothing. The database
 * read runs on the caller's dispatcher, and all adapter, toast and icon work then runs on the main
 * thread. If fragment.isFavorite is set but the query returns nothing, the flag is cleared and the
 * adapter is not touched. The favourite icon is refreshed last in every branch, so it reflects the
 * final flag.
 */
package app.ui.handlers

import android.content.Context
import android.widget.Toast
import androidx.constraintlayout.utils.widget.ImageFilterView
import app.layout.binding.StylePickerBinding
import app.ui.ModelsStylesAdapter
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Fills the sheet's models/styles list with the favourites (or everything, when the favourites
 * switch is off), read off the main thread; an empty favourites list switches back with a toast.
 */
suspend fun loadFavorites(fragment: MiveVanResultFragment, context: Context, binding: StylePickerBinding) {
    if (Constants.selectionOnModelOrStyle == 0) {
        // Read before withContext, so it runs on whatever dispatcher the caller launched this on.
        val favoriteModelsList = fragment.appDatabase.styleDao().getFavoriteModels()
        withContext(Dispatchers.Main) {
            if (fragment.isFavorite) {
                if (favoriteModelsList.isNotEmpty()) {
                    // true selects models, and the favourites are copied into a new ArrayList<Any>
                    // for the adapter.
                    ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, true, ArrayList<Any>(favoriteModelsList))
                } else {
                    // Clearing the flag before the icon update below makes the icon show the
                    // non-favourite state.
                    fragment.isFavorite = false
                    Toast.makeText(context, context.getString(R.string.no_favorite_model_found), Toast.LENGTH_SHORT).show()
                }
            } else {
                ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, true)
            }
            // The cast throws ClassCastException if topLeftSpring is not an ImageFilterView.
            val imageView = binding.topLeftSpring as ImageFilterView
            fragment.updateFavoriteIcon(imageView)
        }
    } else if (Constants.selectionOnModelOrStyle == 1) {
        val favoriteStylesList = fragment.appDatabase.styleDao().getFavoriteStyles()
        withContext(Dispatchers.Main) {
            if (fragment.isFavorite) {
                if (favoriteStylesList.isNotEmpty()) {
                    // false selects styles, and the list goes in through the named stylesList
                    // parameter instead of by position.
                    ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, false, stylesList = ArrayList<Any>(favoriteStylesList))
                } else {
                    fragment.isFavorite = false
                    Toast.makeText(context, context.getString(R.string.no_favorite_style_found), Toast.LENGTH_SHORT).show()
                }
            } else {
                ModelsStylesAdapter.setListType(fragment.modelsStylesAdapter, false)
            }
            val imageView = binding.topLeftSpring as ImageFilterView
            fragment.updateFavoriteIcon(imageView)
        }
    }
}
