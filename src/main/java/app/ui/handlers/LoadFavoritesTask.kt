package app.ui.handlers

import android.content.Context
import android.widget.Toast
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

@Suppress("unused", "UNUSED_PARAMETER")
private suspend fun loadFavorites(fragment: MiveVanResultFragment, context: Context, binding: StylePickerBinding) {
    if (Constants.selectionOnModelOrStyle == 0) {
        val favoriteModelsList = fragment.getViewModel().getRepository().getFavoriteModels()
        withContext(Dispatchers.Main) {
            if (fragment.showFavorites) {
                if (favoriteModelsList.isNotEmpty()) {
                    fragment.getStylesAdapter().setListType(useModels = true, models = favoriteModelsList)
                } else {
                    fragment.showFavorites = false
                    Toast.makeText(context, context.getString(R.string.no_favorite_model_found), Toast.LENGTH_SHORT).show()
                }
            } else {
                fragment.getStylesAdapter().setListType(useModels = true)
            }
            val imageView = binding.btnFavStyles
            fragment.updateFavButton(imageView)
        }
    } else if (Constants.selectionOnModelOrStyle == 1) {
        val favoriteStylesList = fragment.getViewModel().getRepository().getFavoriteStyles()
        withContext(Dispatchers.Main) {
            if (fragment.showFavorites) {
                if (favoriteStylesList.isNotEmpty()) {
                    fragment.getStylesAdapter().setListType(useModels = false, styles = favoriteStylesList)
                } else {
                    fragment.showFavorites = false
                    Toast.makeText(context, context.getString(R.string.no_favorite_style_found), Toast.LENGTH_SHORT).show()
                }
            } else {
                fragment.getStylesAdapter().setListType(useModels = false)
            }
            val imageView = binding.btnFavStyles
            fragment.updateFavButton(imageView)
        }
    }
}
