package app.mivevan.actions

import bindings.ArtGeneratorBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Value 1 loads the favourite models and 2 the favourite styles into the see-all sheet; any other
 * value loads nothing and changes no view.
 */
@Suppress("UNCHECKED_CAST")
suspend fun MiveVanFragment.loadSelectedHistory(binding: ArtGeneratorBinding) {
    if (Constants.selectionOnModelOrStyle == 1) {
        val promptHistory = appDatabase.styleDao().getFavoriteModels()
        withContext(Dispatchers.Main, FavoriteModelsAction(this, ArrayList(promptHistory), binding, null) as suspend CoroutineScope.() -> Unit)
    } else if (Constants.selectionOnModelOrStyle == 2) {
        val promptHistory = appDatabase.styleDao().getFavoriteStyles()
        withContext(Dispatchers.Main, FavoriteStylesAction(this, ArrayList(promptHistory), binding, null) as suspend CoroutineScope.() -> Unit)
    }
}
