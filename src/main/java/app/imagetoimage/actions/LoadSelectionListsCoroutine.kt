/*
 * Runs on the IO dispatcher, since ToggleSelectionLambda launches it there. It does the DAO read
 * on that thread and then switches to Dispatchers.Main for the favourite handlers, which touch
 * views.
 */
package app.imagetoimage.actions

import android.content.Context
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Reads the favourites of the selected card from the database and shows them on the main thread.
 */
suspend fun LoadSelectionListsCoroutine(
    fragment: ImageToImageFragment,
    context: Context,
    binding: StylePickerBinding,
) {
    // A value of 1 means the models card is open and 2 means the styles card is open. With 0 or
    // any other value, nothing is read and the UI is left unchanged.
    if (Constants.selectionOnModelOrStyle == 1) {
        val list = fragment.appDatabase!!.styleDao().getFavoriteModels()
        withContext(Dispatchers.Main) { FavoriteModelsCoroutine(fragment, list, context, binding) }
    } else if (Constants.selectionOnModelOrStyle == 2) {
        val list = fragment.appDatabase!!.styleDao().getFavoriteStyles()
        withContext(Dispatchers.Main) { FavoriteStylesCoroutine(fragment, list, context, binding) }
    }
}
