package app.mivevan.actions

import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import views.ArtGeneratorBinding

/**
 * Value 1 loads the model list and 2 the style list; any other value loads nothing and changes no
 * view.
 */
suspend fun MiveVanFragment.loadSelectedHistory(binding: ArtGeneratorBinding) {
    if (Constants.selectionOnModelOrStyle == 1) {
        val promptHistory = appDatabase.promptDao().getModelList()
        withContext(Dispatchers.Main) {
            updateModelHistory(promptHistory, binding)
        }
    } else if (Constants.selectionOnModelOrStyle == 2) {
        val promptHistory = appDatabase.promptDao().getStyleList()
        withContext(Dispatchers.Main) {
            updateStyleHistory(promptHistory, binding)
        }
    }
}
