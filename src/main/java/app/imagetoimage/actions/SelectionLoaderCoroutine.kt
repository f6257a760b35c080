/*
 * Reads favourite models or styles from the database on the calling dispatcher, then hands a copy
 * of the list to the matching action on Dispatchers.Main.
 */
package app.imagetoimage.actions

import bindings.ArtGeneratorBinding

import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SelectionLoaderCoroutine(val fragment: ImageToImageFragment, val binding: ArtGeneratorBinding) {

    suspend operator fun invoke() {
        // The value 1 loads favourite models and 2 loads favourite styles. Any other value does
        // nothing.
        if (Constants.selectionOnModelOrStyle == 1) {
            // appDatabase is asserted non-null, so it throws NullPointerException if unset.
            // FileProvider case 3 calls this from Dispatchers.IO.
            val favoriteModels = fragment.appDatabase!!.styleDao().getFavoriteModels()
            withContext(Dispatchers.Main) {
                // ArrayList(...) copies the query result before the action receives it.
                FavoriteModelsAction(fragment, ArrayList(favoriteModels), binding, null).invokeSuspend(Unit)
            }
        } else if (Constants.selectionOnModelOrStyle == 2) {
            val favoriteStyles = fragment.appDatabase!!.styleDao().getFavoriteStyles()
            withContext(Dispatchers.Main) {
                FavoriteStylesAction(fragment, ArrayList(favoriteStyles), binding, null).invokeSuspend(Unit)
            }
        }
    }
}
