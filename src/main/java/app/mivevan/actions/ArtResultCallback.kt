/*
 * Handles two activity results for the art generator fragment. A picked image's Uri is turned into
 * a File through FileUtil.getPath. That file is shown in the generate-image bottom sheet and
 * passed to the view model's imageToPrompt. Cancelling the sheet runs MiveVanActions with code 22.
 * Recognized speech is appended to the shared prompt in Constants.generateImageModel, and the
 * adapter's prompt row is redrawn.
 */
package app.mivevan.actions

import android.app.Activity
import android.net.Uri
import android.speech.RecognizerIntent
import android.util.Log
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import app.ui.callbacks.BottomSheetFragment.Companion.showGenerateImageBottomSheet
import logging.Logger2
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.FileUtil
import java.io.File

// kind 0 handles the photo picker result, any other kind the speech input result.
class ArtResultCallback(
    private val fragment: MiveVanFragment,
    private val kind: Int
) : ActivityResultCallback<Any?> {
    override fun onActivityResult(result: Any?) {
        when (kind) {
        0 -> {
        // A null Uri means the picker closed without a choice, so only the log line runs.
        val uri = result as Uri?
                uri?.let {
            // If resolving the path throws, the exception is caught and dropped, and no sheet
            // opens.
            try {
                val file = File(FileUtil.getPath(fragment.requireContext(), uri))
                showGenerateImageBottomSheet(
                    fragment,
                    true,
                    resImageUri = file,
                    cancelRequest = { MiveVanActions(fragment, 22)() }
                )
                fragment.viewModel?.imageToPrompt(file)
            } catch (e: java.lang.Exception) {
            }
        } ?: Log.d("EditImageFragment_PhotoPicker", "No media selected")
            }
            else -> {
                val result = result as ActivityResult
                if (result.resultCode == Activity.RESULT_OK) {
            // Keeps only the first entry of EXTRA_RESULTS. With no data or an empty list,
            // spokenText is null.
            val spokenText: String? = result.data?.getStringArrayListExtra(RecognizerIntent.EXTRA_RESULTS)?.getOrNull(0)
            Logger2.log("micButtonResponse: ", spokenText, "MyTestingTag")
            // Appends with a single space between the two parts. For example, prompt "a cat" and
            // speech "in space" give "a cat in space".
            Constants.generateImageModel.generation_prompt =
                Constants.generateImageModel.generation_prompt + " " + spokenText
            // Rebinds only the prompt row so it shows the new text.
            fragment.adapter.notifyItemChanged(Constants.artPromptPos)
        }
            }
        }
    }
}
