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
    appDatabase.faceDao().insertFace(newFace)
    // The timeline refresh starts on the main thread once the insert completes: it reloads the
    // four slots from the database in a scope of its own, which updates the views on the main
    // thread.
    withContext(Dispatchers.Main) {
        AvatarLoadCoroutine(this@saveFace, null).invokeSuspend(Unit)
    }
}
