/*
 * Receives activity results for the image-to-image screen, with kind choosing how the result is
 * read. kind 0 takes a picked image Uri, stores its file on the view model, loads it into both
 * previews and may enable the generate button. Any other kind takes a speech-recognition
 * ActivityResult and writes its first match into the prompt model and the prompt field.
 */
package app.imagetoimage.actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.Group
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.FileUtil
import com.bumptech.glide.Glide
import java.io.File
import jp.wasabeef.glide.transformations.BlurTransformation

class ImageToImageResultHandler(
    val fragment: ImageToImageFragment,
    val kind: Int,
) : ActivityResultCallback<Any?> {

    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                // A null Uri means the picker closed with nothing chosen, which is only logged.
                val resultUri = result as Uri?
                if (resultUri != null) {
                    try {
                        // The content Uri is resolved to a filesystem path because the view model
                        // keeps a File and both image loads use that path.
                        val realImagePath = FileUtil.getPath(fragment.requireContext(), resultUri)
                        // If the view model is null the file is not stored, but the previews still
                        // load.
                        fragment.imageToImageViewModel?.imageFile = File(realImagePath)
                        Log.i("check_file_error", "Path: $realImagePath")

                        // The original preview gets the BlurTransformation(5, 25) transformation;
                        // the prompt image is loaded without it.
                        val glideRequest =
                            Glide.with(fragment.requireContext()).load(realImagePath)
                                .transform(
                                    BlurTransformation(5, 25),
                                )
                        glideRequest.into(fragment.binding.imageRight)

                        Glide.with(fragment.requireContext()).load(realImagePath)
                            .into(fragment.binding.imageLeft)

                        // The add-image state is shown only after the loads are queued; any
                        // exception before this point leaves it unchanged.
                        fragment.setAddImageVisible(true)

                        fragment.getContext()?.let { context ->
                            if ((fragment.binding.primaryState.topEdge as EditText).text.trim().length > 0) {
                                fragment.updateGenerateButton(context)
                            }
                        }
                    } catch (e: Exception) {
                        // Failures are logged and swallowed, so a bad path leaves the screen
                        // without an image and with no error shown.
                        Log.i("check_file_error", "excp: " + e.message)
                    }
                } else {
                    Log.i("check_file_error", "in: else")
                    Log.d("EditImageFragment_PhotoPicker", "No media selected")
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                // A cancelled or failed recognition changes nothing.
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = activityResult.data
                    val results =
                        data?.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS,
                        )
                    // Recognition returns candidates best first; an absent or empty list gives
                    // null here.
                    val micButtonResponse: String? = results?.getOrNull(0)
                    Log.i("MyTestingTag", "micButtonResponse: $micButtonResponse")
                    Constants.generateImageToImageModel.generation_prompt =
                        micButtonResponse.toString()

                    fragment.binding.primaryState.apply {
                        (topEdge as EditText).setText(micButtonResponse.toString())

                        // Filled prompt text hides the rightEdge group and shows the bottomEdge
                        // group; an empty result leaves both groups as they were.
                        if ((topEdge as EditText).text.isNotEmpty()) {
                            run {
                                (rightEdge as Group).setVisibility(android.view.View.GONE)
                                (bottomEdge as Group).setVisibility(
                                    android.view.View.VISIBLE,
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
