/*
 * Updates the swap selection screen when a picked image file arrives or is cleared, acting as a
 * callback that takes a nullable File. The two public constructors differ only in argument order,
 * and that order picks the mode. A non-null file hides the empty card, loads the file into the
 * preview, its blurred background and an add button, then enables Generate only when the other
 * input is also ready. A null file restores the empty card and the add_50 icon.
 */
package app.galberio

import android.view.View
import androidx.fragment.app.FragmentActivity
import app.layout.binding.FragmentSwapSelectionBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.face_swap_api.presentation.GalbeRioViewModel
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment
import com.bumptech.glide.Glide
import jp.wasabeef.glide.transformations.BlurTransformation
import java.io.File

// Mode 0 shows the picked target image, mode 1 the picked reference image.
class GalbeRioPreviewCallback private constructor(
    val mode: Int,
    val binding: FragmentSwapSelectionBinding,
    val activity: FragmentActivity,
    val viewModel: GalbeRioViewModel,
    val fragment: SwapSelectionFragment
) : Function1<File?, Unit> {

    /**
     * Putting binding first gives mode 1, the reference image path.
     */
    constructor(
        binding: FragmentSwapSelectionBinding,
        activity: FragmentActivity,
        viewModel: GalbeRioViewModel,
        fragment: SwapSelectionFragment
    ) : this(1, binding, activity, viewModel, fragment)

    /**
     * Putting viewModel first gives mode 0, the target image path.
     */
    constructor(
        viewModel: GalbeRioViewModel,
        binding: FragmentSwapSelectionBinding,
        activity: FragmentActivity,
        fragment: SwapSelectionFragment
    ) : this(0, binding, activity, viewModel, fragment)

    override fun invoke(file: File?) {
        when (mode) {
            0 -> {
                // When useTemplate is set, nothing in the target branch runs, including the
                // Generate button update.
                if (!viewModel.useTemplate) {
                    // textView holds btnAdd1st, which receives the image and later the add_50
                    // resource; imageView holds btnAdd2nd, which this branch only shows or hides.
                    val textView = binding.btnAdd1st
                    val imageView = binding.btnAdd2nd
                    val imageView2 = binding.targetImageViewBg
                    val imageView3 = binding.targetImageView
                    val imageView4 = binding.targetCardView
                    if (file != null) {
                        imageView4.setVisibility(View.GONE)
                        imageView3.setVisibility(View.VISIBLE)
                        imageView2.setVisibility(View.VISIBLE)
                        imageView.setVisibility(View.VISIBLE)
                        val context = this.activity
                        // These are three separate Glide requests for the same file, and only the
                        // background one gets BlurTransformation(25, 3).
                        Glide.with(context).load(file).into(textView)
                        Glide.with(context).load(file).into(imageView3)
                        Glide.with(context).load(file).transform(BlurTransformation(25, 3)).into(imageView2)
                        // Inside this branch useTemplate is false, so the outcome rests on
                        // customReferenceFile: set enables Generate, absent disables it.
                        if (viewModel.useTemplate && viewModel.selectedTemplate != null) {
                            fragment.setGenerateButtonEnabled(true)
                            return
                        } else if (viewModel.customReferenceFile.value != null) {
                            fragment.setGenerateButtonEnabled(true)
                            return
                        } else {
                            fragment.setGenerateButtonEnabled(false)
                            return
                        }
                    }
                    // With a null file the target slot returns to its empty look, and the Generate
                    // button is left as it was.
                    textView.setImageResource(R.drawable.add_50)
                    imageView.setVisibility(View.GONE)
                    imageView4.setVisibility(View.VISIBLE)
                    imageView3.setVisibility(View.GONE)
                    imageView2.setVisibility(View.GONE)
                }
            }
            else -> {
                // This branch runs whatever useTemplate is, and it also manages
                // btnDeleteReference, which is visible only while a reference file is present.
                val deleteButton = binding.btnDeleteReference
                val addButton = binding.btnAdd2nd
                val refBackground = binding.refImageViewBg
                val refImage = binding.refImageView
                val refCard = binding.refCardView
                if (file != null) {
                    refCard.setVisibility(View.GONE)
                    refImage.setVisibility(View.VISIBLE)
                    refBackground.setVisibility(View.VISIBLE)
                    addButton.setVisibility(View.VISIBLE)
                    deleteButton.setVisibility(View.VISIBLE)
                    val context = this.activity
                    Glide.with(context).load(file).into(addButton)
                    Glide.with(context).load(file).into(refImage)
                    Glide.with(context).load(file).transform(BlurTransformation(25, 3)).into(refBackground)
                    // Generate is enabled if a template is in use and selected, or if a custom
                    // target file is set; for example, template mode with no selected template and
                    // no target file disables it.
                    if (viewModel.useTemplate && viewModel.selectedTemplate != null) {
                        fragment.setGenerateButtonEnabled(true)
                    } else if (viewModel.customTargetFile.value != null) {
                        fragment.setGenerateButtonEnabled(true)
                    } else {
                        fragment.setGenerateButtonEnabled(false)
                    }
                } else {
                    refCard.setVisibility(View.VISIBLE)
                    refImage.setVisibility(View.GONE)
                    refBackground.setVisibility(View.GONE)
                    addButton.setImageResource(R.drawable.add_50)
                    deleteButton.setVisibility(View.GONE)
                    // Clearing the reference disables Generate even when a template is selected.
                    fragment.setGenerateButtonEnabled(false)
                }
            }
        }
    }
}
