/*
 * Mirrors four file fields of the view model onto four sections of the list panel. For each file
 * that is present, Glide loads it into that section's preview and the section's add icon is
 * hidden. For each missing file, the add icon is shown. Nothing changes when the fragment has no
 * activity.
 */
package app.ui.handlers

import android.view.View
import com.dorlania.ai.image.generator.art.generator.retrofit.avatar_generator.presentation.AvatarViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.AvatarFragment
import app.layout.binding.ListPanelBinding
import com.bumptech.glide.Glide

class AvatarImageUpdater(private val fragment: AvatarFragment, private val viewModel: AvatarViewModel, private val binding: ListPanelBinding) {

    fun update() {
        // Sections do not follow field order: imageFile goes to section three, previewFile to two,
        // outputFile to five and tempFile to four.
        fragment.activity?.let { activity ->
            viewModel.imageFile?.let { imageFile ->
                Glide.with(activity).load(imageFile).into(binding.sectionThree.ivPreview)
                binding.sectionThree.ivAdd.visibility = View.GONE
            } ?: run { binding.sectionThree.ivAdd.visibility = View.VISIBLE }

            viewModel.previewFile?.let { previewFile ->
                Glide.with(activity).load(previewFile).into(binding.sectionTwo.ivPreview)
                binding.sectionTwo.ivAdd.visibility = View.GONE
            } ?: run { binding.sectionTwo.ivAdd.visibility = View.VISIBLE }

            viewModel.outputFile?.let { outputFile ->
                Glide.with(activity).load(outputFile).into(binding.sectionFive.ivPreview)
                binding.sectionFive.ivAdd.visibility = View.GONE
            } ?: run { binding.sectionFive.ivAdd.visibility = View.VISIBLE }

            // This follows the same rule as the branches above, written as an if/else on the
            // tempFile field.
            if (viewModel.tempFile != null) {
                Glide.with(activity).load(viewModel.tempFile).into(binding.sectionFour.ivPreview)
                binding.sectionFour.ivAdd.visibility = View.GONE
            } else {
                binding.sectionFour.ivAdd.visibility = View.VISIBLE
            }
        }
    }
}
