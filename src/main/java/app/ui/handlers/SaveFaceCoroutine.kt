package app.ui.handlers

import com.dorlania.ai.image.generator.art.generator.databases.models.Faces
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Stores the picked image under the current fileCounter slot; a null imagePath becomes the text
 * "null" because toString is applied after the safe call.
 */
suspend fun AvatarFragment.saveFace(savedName: String,imagePath: File?){
    val newFace = Faces(
        fileCounter, savedName,
        imagePath?.path.toString()
    )
    appDatabase.faceStore().insert(newFace)
    // The timeline refresh touches views, so it must run on the main thread after the insert
    // completes.
    withContext(Dispatchers.Main) {
        TimelineUpdate(this@saveFace)
    }
}
