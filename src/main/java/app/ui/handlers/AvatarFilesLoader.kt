/*
 * Reads four stored image paths through the face DAO and wraps each non-null path in a File on the
 * view model. It then switches to the main dispatcher so the list panel previews are refreshed
 * from those fields.
 */
package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import app.layout.binding.ListPanelBinding
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class AvatarFilesLoader(private val viewModel: AvatarViewModel, private val fragment: AvatarFragment, private val binding: ListPanelBinding) {

    /**
     * Runs the DAO reads on the caller's dispatcher. A null path leaves the matching view-model
     * field null, and the updater then shows that section's add icon.
     */
    suspend fun load() {
        viewModel.imageFile = fragment.appDatabase.faceDao().getImagePath(1)?.let { File(it) }
        viewModel.previewFile = fragment.appDatabase.faceDao().getImagePath(2)?.let { File(it) }
        viewModel.outputFile = fragment.appDatabase.faceDao().getImagePath(3)?.let { File(it) }
        viewModel.tempFile = fragment.appDatabase.faceDao().getImagePath(4)?.let { File(it) }
        withContext(Dispatchers.Main) { AvatarImageUpdater(fragment, viewModel, binding).update() }
    }
}
