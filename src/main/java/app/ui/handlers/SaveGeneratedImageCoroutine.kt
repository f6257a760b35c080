/*
 * Stores one generated image through the swap DAO, then runs NotifyItemChangedCoroutine on the
 * main dispatcher for the index given at construction, passing null as its third argument.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.databases.models.GeneratedImageModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

// Saves the generated image, then continues on the main thread
class SaveGeneratedImageCoroutine(
    private val fragment: MiveVanResultFragment,
    private val model: GeneratedImageModel,
    private val index: Int
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Runs on whichever dispatcher launched this block; only the notify step is moved to Main.
        fragment.appDatabase.swapDao().save(model)
        @Suppress("UNCHECKED_CAST")
        withContext(Dispatchers.Main, NotifyItemChangedCoroutine(fragment, index, null) as suspend CoroutineScope.() -> Unit)
    }
}
