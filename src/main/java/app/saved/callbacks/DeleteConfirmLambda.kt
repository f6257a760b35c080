/*
 * Confirms a delete: it removes an image row by id when byId is true, or else a swap row by path,
 * then closes the dialog and navigates back.
 */
package app.saved.callbacks

import com.dorlania.ai.image.generator.art.generator.ui.fragments.saved.SavedDetailFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class DeleteConfirmLambda(
    private val fragment: SavedDetailFragment,
    private val byId: Boolean,
    private val id: Int,
    private val path: String
) : () -> Unit {

    override fun invoke() {
        // The delete is launched on IO, and the dismiss and navigation below don't wait for it.
        CoroutineScope(Dispatchers.IO).launch {
            val b = byId
            val i = id
            val p = path
            if (b) fragment.appDatabase.swapDao().deleteImage(i) else fragment.appDatabase.swapResponseDao().deleteByPath(p)
        }
        fragment.deleteDialog.dismiss()
        fragment.navigateBack()
    }
}
