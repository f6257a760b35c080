package app.imagetoimage.actions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.speech.RecognizerIntent
import android.util.Log
import android.widget.EditText
import androidx.activity.result.ActivityResult
import androidx.constraintlayout.widget.Group
import com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage.ImageToImageFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.FileUtil
import com.bumptech.glide.Glide
import java.io.File

class ImageToImageResultHandler(
    val fragment: ImageToImageFragment,
    val kind: Int,
) : h.a_2<Any?> {

    /**
     * Kind 0 handles a photo-picker Uri; any other kind handles a speech-recognition
     * ActivityResult.
     */
    override fun onActivityResult(result: Any?) {
        when (kind) {
            0 -> {
                val resultUri = result as Uri?
                if (resultUri != null) {
                    try {
                        // Resolves the content uri to a file path, because the view model keeps a
                        // File; failures are only logged.
                        val realImagePath = FileUtil.getPath(fragment.requireContext(), resultUri)
                        fragment.imageToImageViewModel?.selectedImageFile = File(realImagePath)
                        Log.i("check_file_error", "Path: $realImagePath")

                        // The original preview gets the Fc.a_2(5, 25) transformation; the prompt
                        // image is loaded without it.
                        val glideRequest =
                            Glide.with(fragment.requireContext()).load(realImagePath)
                                .t(
                                    Fc.a_2(5, 25),
                                    true,
                                )
                        glideRequest.into(fragment.binding.origSourceImage)

                        Glide.with(fragment.requireContext()).load(realImagePath)
                            .into(fragment.binding.promptImage)

                        fragment.setAddImageVisible(true)

                        // Enables generation only when the prompt already has non-blank text as
                        // well as an image.
                        fragment.getContext()?.let { context ->
                            if ((fragment.binding.promptLayout.promptEditText as EditText).text.trim().length > 0) {
                                fragment.updateGenerateButton(context)
                            }
                        }
                    } catch (e: Exception) {
                        Log.i("check_file_error", "excp: " + e.message)
                    }
                } else {
                    Log.i("check_file_error", "in: else")
                    Log.d("EditImageFragment_PhotoPicker", "No media selected")
                }
            }
            else -> {
                val activityResult = result as ActivityResult
                if (activityResult.resultCode == Activity.RESULT_OK) {
                    val data: Intent? = activityResult.data
                    val results =
                        data?.getStringArrayListExtra(
                            RecognizerIntent.EXTRA_RESULTS,
                        )
                    // Takes the first recognition candidate; with no results this is null.
                    val micButtonResponse: String? = results?.getOrNull(0)
                    Log.i("MyTestingTag", "micButtonResponse: $micButtonResponse")
                    // toString() on null gives "null", so an empty recognition stores and shows
                    // that text.
                    Constants.generateImageToImageModel.generation_prompt =
                        micButtonResponse.toString()

                    fragment.binding.promptLayout.apply {
                        (promptEditText as EditText).setText(micButtonResponse.toString())

                        // Switches to the with-prompt layout only for non-empty text; it never
                        // switches back here.
                        if ((promptEditText as EditText).text.isNotEmpty()) {
                            run {
                                (groupNoPrompt as Group).setVisibility(android.view.View.GONE)
                                (groupWithPrompt as Group).setVisibility(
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
