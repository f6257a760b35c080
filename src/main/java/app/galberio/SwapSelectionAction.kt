/*
 * Runs one swap-screen action, picked by a fixed case index, each time it is invoked. The indices
 * cover event logging with swap-mode changes, starting a swap, refreshing credits, opening the
 * coins screen, picking an image through a content intent or the fragment's picker launcher, and
 * inflating and binding the selection layout. Any unlisted index exchanges the target and
 * reference images. Several indices repeat one behaviour: 5 and 8 both start a swap with true, 6
 * and 9 refresh credits, and 4 and 7 open the coins screen.
 */
package app.galberio

import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.constraintlayout.widget.Guideline
import app.layout.binding.FragmentSwapSelectionBinding
import app.util.ViewUtils
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapSelectionFragment
import com.bumptech.glide.Glide
import com.google.android.material.card.MaterialCardView
import jp.wasabeef.glide.transformations.BlurTransformation

class SwapSelectionAction(
    private val fragment: SwapSelectionFragment,
    private val caseIndex: Int
) : () -> Any {
    /**
     * Every index returns Unit except 1, which either returns the new binding or throws, so only
     * index 1 yields a usable result.
     */
    override fun invoke(): Any {
        when (caseIndex) {
            11 -> {
                fragment.logScreenView("upload_target_image_custom")
                // The true flag goes with the target-upload event here, while indices 12 and 13
                // pass false.
                fragment.setSwapMode(true)
            }

            12 -> {
                fragment.logScreenView("upload_reference_image_general")
                val viewModel = fragment.galbeRioViewModel
                // The general event is always logged. The custom or template event is added only
                // when the view model exists, picked by useTemplate. setSwapMode(false) runs
                // either way.
                if (viewModel != null) {
                    if (!viewModel.useTemplate) {
                        fragment.logScreenView("upload_reference_image_custom")
                    } else {
                        fragment.logScreenView("upload_reference_image_through_temp")
                    }
                }
                fragment.setSwapMode(false)
            }

            10 -> {
                fragment.refreshEthereumStatus()
            }

            8 -> {
                // Passes true to startSwap, whereas index 3 passes false.
                SwapSelectionFragment.startSwap(fragment, true)
            }

            9 -> {
                fragment.updateCreditsUi()
            }

            7 -> {
                // The observer attaches index 4 to the custom-swap not-enough-coins dialog and
                // index 7 to the template-swap one. Both open the coins screen, passing only a
                // destination id.
                fragment.navigateTo(null, R.id.coinsFragment, null, false)
            }

            5 -> {
                SwapSelectionFragment.startSwap(fragment, true)
            }

            6 -> {
                fragment.updateCreditsUi()
            }

            4 -> {
                fragment.navigateTo(null, R.id.coinsFragment, null, false)
            }

            3 -> {
                fragment.logScreenView("swap_general")
                // Unlike indices 5 and 8, this path logs swap_general first and passes false to
                // startSwap.
                SwapSelectionFragment.startSwap(fragment, false)
            }

            13 -> {
                fragment.setSwapMode(false)
            }

            2 -> {
                val launchIntent = Intent(Intent.ACTION_GET_CONTENT)
                launchIntent.type = "image/*"
                // The picked image comes back through the fragment's activity-result callback,
                // tagged with request code 0. The MIME type keeps the chooser to images.
                fragment.startActivityForResult(launchIntent, 0)
            }

            0 -> {
                // Uses the same image filter, but the result is delivered through the fragment's
                // registered result launcher instead of a request code.
                fragment.photoPickerLauncher.launch("image/*")
            }

            1 -> {
                // Inflated with no parent and not attached, so the returned binding holds a
                // detached view tree.
                val view = fragment.layoutInflater
                    .inflate(R.layout.fragment_swap_selection, null, false)
                // Each required view is looked up in turn; the first missing one is reported.
                var missingId = R.id.btn_add
                // Each lookup ends with ?: return@bind, which leaves the block with missingId
                // still set to the id just tried. For example, if btn_swap is absent, missingId
                // equals R.id.btn_swap when control reaches the throw. A view of the wrong type
                // throws ClassCastException from the cast instead of taking this exit.
                run bind@{
                    val btnAdd = ViewUtils.findChildViewById(missingId, view) as ImageFilterView? ?: return@bind
                    missingId = R.id.btn_add_2nd
                    val btnAddSecond = ViewUtils.findChildViewById(missingId, view) as ImageFilterView? ?: return@bind
                    missingId = R.id.btnBack
                    val btnBack = ViewUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
                    missingId = R.id.btn_delete_reference
                    val btnDeleteReference = ViewUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
                    missingId = R.id.btn_privacy_policy
                    val btnPrivacyPolicy = ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.btn_start_swap
                    val btnStartSwap = ViewUtils.findChildViewById(missingId, view) as MaterialCardView? ?: return@bind
                    missingId = R.id.btn_swap
                    val btnSwap = ViewUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
                    missingId = R.id.btn_terms_of_use
                    val btnTermsOfUse = ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.btnUploadRef
                    val btnUploadRef = ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.btnUploadTarget
                    val btnUploadTarget = ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.cl_btn_swap
                    val clBtnSwap = ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.desc
                    // Some ids, like this one, are only checked for presence and are not passed to
                    // the binding.
                    ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.group_with_ad
                    val groupWithAd = ViewUtils.findChildViewById(missingId, view) as LinearLayout? ?: return@bind
                    missingId = R.id.group_with_coins
                    val groupWithCoins = ViewUtils.findChildViewById(missingId, view) as Group? ?: return@bind
                    missingId = R.id.guideline
                    ViewUtils.findChildViewById(missingId, view) as Guideline? ?: return@bind
                    missingId = R.id.imageView13
                    ViewUtils.findChildViewById(missingId, view) as ImageView? ?: return@bind
                    missingId = R.id.refCardView
                    val refCardView = ViewUtils.findChildViewById(missingId, view) as CardView? ?: return@bind
                    missingId = R.id.refImageView
                    val refImageView = ViewUtils.findChildViewById(missingId, view) as ImageFilterView? ?: return@bind
                    missingId = R.id.refImageViewBg
                    val refImageViewBg = ViewUtils.findChildViewById(missingId, view) as ImageFilterView? ?: return@bind
                    missingId = R.id.targetCardView
                    val targetCardView = ViewUtils.findChildViewById(missingId, view) as CardView? ?: return@bind
                    missingId = R.id.targetImageView
                    val targetImageView = ViewUtils.findChildViewById(missingId, view) as ImageFilterView? ?: return@bind
                    missingId = R.id.targetImageViewBg
                    val targetImageViewBg = ViewUtils.findChildViewById(missingId, view) as ImageFilterView? ?: return@bind
                    missingId = R.id.textView28
                    ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.textView29
                    ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.toolbar
                    ViewUtils.findChildViewById(missingId, view) as ConstraintLayout? ?: return@bind
                    missingId = R.id.tv_cost
                    ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.tv_cost_heading
                    ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.tv_gen_with_ad
                    ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.tv_generate_heading
                    ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.tv_no_of_generations
                    val tvNoOfGenerations = ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    missingId = R.id.tv_no_of_generations_in_view
                    val tvNoOfGenerationsInView = ViewUtils.findChildViewById(missingId, view) as TextView? ?: return@bind
                    // This return leaves invoke itself, not just the block, so the throw below
                    // runs only after a failed lookup. The root cast throws if the layout root is
                    // not a ConstraintLayout.
                    return FragmentSwapSelectionBinding(
                        view as ConstraintLayout, btnAdd,
                        btnAddSecond, btnBack, btnDeleteReference, btnPrivacyPolicy, btnStartSwap,
                        btnSwap, btnTermsOfUse, btnUploadRef, btnUploadTarget, clBtnSwap,
                        groupWithAd, groupWithCoins, refCardView, refImageView, refImageViewBg,
                        targetCardView, targetImageView, targetImageViewBg, tvNoOfGenerations,
                        tvNoOfGenerationsInView
                    )
                }
                // getResourceName turns the integer id into its full resource name for the
                // message.
                val resourceName = view.resources.getResourceName(missingId)
                throw NullPointerException("Missing required view with ID: " + resourceName)
            }

            else -> {
                // Any other index exchanges the target and reference images. Nothing happens
                // without an attached activity or a view model.
                val binding = fragment.binding
                val activity = fragment.activity
                if (activity != null) {

                    // Both drawables are read before either slot changes. This way the reference
                    // slot later receives the original target image, not the copy just placed in
                    // the target slot.
                    val targetImageSource = binding.targetImageView.drawable
                    val refImageSource = binding.refImageView.drawable

                    // In template mode the views are swapped only when a custom reference file is
                    // set; without one, this branch does nothing.
                    fragment.galbeRioViewModel?.let { viewModel ->
                        if (viewModel.useTemplate) {
                            // The target and reference slots trade their images.
                            if (viewModel.customReferenceFile.value != null) {
                                val targetTrigger = binding.targetCardView
                                val targetView = binding.btnAdd1st
                                val targetBlur = binding.targetImageViewBg
                                val targetMain = binding.targetImageView

                                if (refImageSource != null) {
                                    targetMain.setImageDrawable(refImageSource)
                                    // The background layer gets a blurred copy through Glide with
                                    // radius 25 and sampling 3, the same values used for the
                                    // reference side.
                                    Glide.with(activity).load(refImageSource).transform(BlurTransformation(25, 3)).into(targetBlur)
                                    targetView.setImageDrawable(refImageSource)
                                    // With an image present, the add card hides and both image
                                    // layers show.
                                    targetTrigger.visibility = View.GONE
                                    targetMain.visibility = View.VISIBLE
                                    targetBlur.visibility = View.VISIBLE
                                } else {
                                    targetMain.setImageDrawable(null)
                                    targetBlur.setImageDrawable(null)
                                    // With no image, the slot returns to its empty look: the
                                    // add_50 icon shows, the add card is visible, and both image
                                    // layers are cleared and hidden.
                                    targetView.setImageResource(R.drawable.add_50)
                                    targetTrigger.visibility = View.VISIBLE
                                    targetMain.visibility = View.GONE
                                    targetBlur.visibility = View.GONE
                                }

                                val refTrigger = binding.refCardView
                                val refView = binding.btnAdd2nd
                                val refBlur = binding.refImageViewBg

                                // Mirrors the target side, but writes through binding.refImageView
                                // directly instead of a local.
                                if (targetImageSource != null) {
                                    binding.refImageView.setImageDrawable(targetImageSource)
                                    Glide.with(activity).load(targetImageSource).transform(BlurTransformation(25, 3)).into(refBlur)
                                    refView.setImageDrawable(targetImageSource)
                                    refTrigger.visibility = View.GONE
                                    binding.refImageView.visibility = View.VISIBLE
                                    refBlur.visibility = View.VISIBLE
                                } else {
                                    binding.refImageView.setImageDrawable(null)
                                    refBlur.setImageDrawable(null)
                                    refView.setImageResource(R.drawable.add_50)
                                    refTrigger.visibility = View.VISIBLE
                                    binding.refImageView.visibility = View.GONE
                                    refBlur.visibility = View.GONE
                                }
                            }

                        } else {
                            // Outside template mode only the stored files trade places, with
                            // swapTempFile as the holder. Target A and reference B become target B
                            // and reference A, and swapTempFile keeps A afterwards.
                            val pendingImage = viewModel.customTargetFile
                            viewModel.swapTempFile = pendingImage.value
                            pendingImage.value = viewModel.customReferenceFile.value
                            viewModel.customReferenceFile.value = viewModel.swapTempFile
                        }
                    }
                }
            }
        }
        // Unit satisfies the () -> Any return type for every case that does not return a binding.
        return Unit
    }
}
