package app.ui

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.view.MenuInflater
import android.view.WindowManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.layout.binding.FeedbackBinding
import bindings.PromptEditBinding
import bindings.ResultBinding
import app.layout.binding.SwapResultBinding
import coil.imageLoader
import coil.request.ImageRequest
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.InspirationData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.ui.fragments.MiveVanResultFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.FeedbackFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.galberio.SwapResultFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import dialogs.showProgressDialog
import generatorlambdas.GeneratorActions
import generatorlambdas.GeneratorCallbacks
import imagefilters.BackgroundTransformation
import itembindings.UploadNoticeBinding
import java.util.TimeZone
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import previewbindings.DialogFullScreenImagePreviewBinding
import resultitems.ResultItemViews
import resultlambdas.FlagMenuClickListener
import resultlambdas.LoadFullImageTask
import resultlambdas.ResultActions
import resultlambdas.ToggleResultTask
import uploadnotice.UploadNoticeFragment
import viewmodeltasks.EnhancePromptTask

// Runs one of several bundled actions; kind picks the action, the other fields hold its inputs.
// Its library branches (8 and up) stand in DispatchLambda2.library.kt, out of the build.
class DispatchLambda2(
    val kind: Int,
    val receiver: Any?,
    val first: Any?,
    val second: Any?,
) : Lambda<Any?>(0), () -> Any? {

    /**
     * The position argument is dropped; only the adapter, the item data and its views are stored,
     * under kind 2.
     */
    constructor(
        adapter: ResultImageAdapter,
        position: Int,
        data: GenerateImageResultData,
        views: ResultItemViews,
    ) : this(2, adapter, data, views)

    /**
     * Stores the notice binding, its fragment and a follow-up action under kind 6.
     */
    constructor(
        binding: UploadNoticeBinding,
        owner: UploadNoticeFragment,
        action: () -> Any?,
    ) : this(6, binding, owner, action)

    /**
     * Each branch casts the stored fields to the types it expects, so a kind paired with fields of
     * other types throws ClassCastException.
     */
    override fun invoke(): Any? {
        val r1 = receiver
        val r2 = first
        val r3 = second
        when (kind) {
            0 -> {
                val binding = (r1 as PromptEditBinding).etPrompt
                val adapter = r2 as MiveVanAdapter
                // Whitespace-only prompts are rejected the same as empty ones, and the trimmed
                // text is what gets enhanced.
                if (binding.text.toString().trim().isNotEmpty()) {
                    // With no fragment attached nothing happens and no message is shown.
                    adapter.fragment?.let {
                        val prompt = binding.text.toString().trim()
                        it.showProgressDialog(isFromAdapter = true, onCancel = GeneratorActions(it, 9))

                        val user = it.viewModel
                        user?.let { model ->
                            val callback = GeneratorCallbacks(it, 0)
                            // Enhancement runs on the IO dispatcher within the view model scope,
                            // so it is cancelled when the view model is cleared.
                            model.viewModelScope.launch(
                                Dispatchers.IO,
                                block = EnhancePromptTask(prompt, model, callback, null),
                            )
                        }
                    }

                } else {
                    // The message comes from the third field's context while the toast uses the
                    // adapter's context.
                    Toast.makeText(
                        adapter.context,
                        (r3 as Context).getString(R.string.please_write_something_to_enhance),
                        Toast.LENGTH_SHORT,
                    ).show()
                }
                return Unit
            }

            1 -> {
                val m = (r1 as ResultImageAdapter).fragment
                m?.let {
                    val imageUrl = r2 as String
                    val generateImageResultData = r3 as GenerateImageResultData
                    // Without an activity the preview is skipped entirely, before any view is
                    // inflated.
                    val context = it.activity ?: return@let
                    val binding = DialogFullScreenImagePreviewBinding.bind(
                        it.layoutInflater.inflate(
                            R.layout.dialog_full_screen_image_preview,
                            null,
                            false,
                        ),
                    )

                    // The same preview dialog instance is reused, so its content is replaced on
                    // each call.
                    it.previewDialog().setContentView(binding.root)

                    // Loads the full image on the IO dispatcher in a scope that is not tied to any
                    // lifecycle.
                    CoroutineScope(Dispatchers.IO).launch(
                        block = LoadFullImageTask(context, imageUrl, binding, null),
                    )

                    // The background is loaded separately from the same URL, with
                    // BackgroundTransformation at strength 5f applied.
                    val loader = binding.ivBg.context.imageLoader
                    val request = ImageRequest.Builder(binding.ivBg.context)
                        .data(imageUrl)
                        .target(binding.ivBg)
                        .transformations(
                            listOf(
                                BackgroundTransformation(
                                    it.binding().rootView.context,
                                    5f
                                )
                            )
                        )
                        .build()
                    loader.enqueue(request)

                    binding.btnBack.setOnOneClickListener(action = ResultActions(it, 26))

                    // The window is resized and recoloured before showing, so the dialog opens
                    // full screen on white.
                    it.previewDialog().window?.setLayout(
                        WindowManager.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.MATCH_PARENT,
                    )
                    it.previewDialog().window?.setBackgroundDrawable(
                        ColorDrawable(
                            ContextCompat.getColor(context, R.color.white),
                        ),
                    )

                    // Showing a dialog on a finishing or destroyed activity fails, and an already
                    // visible dialog is not shown again.
                    if (!context.isFinishing && !context.isDestroyed) {
                        if (!it.previewDialog().isShowing) {
                            it.previewDialog().show()
                        }
                    }
                }
                return Unit
            }

            2 -> {
                val m = (r1 as ResultImageAdapter).fragment
                m?.let { it ->

                    val aImageView = (r3 as ResultItemViews).imageFlag as ImageView
                    // The item data is cast only to check its type; the menu itself depends on the
                    // fragment alone.
                    r2 as GenerateImageResultData
                    val popupMenu = PopupMenu(it.requireContext(), aImageView)
                    val inflater: MenuInflater = popupMenu.menuInflater
                    inflater.inflate(R.menu.flag_menu, popupMenu.menu)

                    popupMenu.setOnMenuItemClickListener(FlagMenuClickListener(it))
                    popupMenu.show()
                }
                return Unit
            }

            3 -> {
                val friseHolder = (r1 as MiveVanResultFragment)
                // The flag is flipped before the task starts, so the task sees the new value.
                friseHolder.isToggled = !friseHolder.isToggled
                CoroutineScope(Dispatchers.IO).launch(
                    block = ToggleResultTask(friseHolder, r2 as FragmentActivity, r3 as ResultBinding, null),
                )
                return Unit
            }

            4 -> {
                val parent = r1 as FeedbackFragment
                val binding = parent.bindingLazy.value

                // Each checked reason is added on its own line; the string is trimmed afterwards
                // to drop the leading newline.
                var selectedItem = ""

                if (binding.rbProblem.isChecked) {
                    if (binding.cbAppCrash.isChecked) selectedItem += "\nApp Crash"
                    if (binding.cbPageNotLoading.isChecked) selectedItem += "\nPage not loading"
                    if (binding.cbAppNotResponding.isChecked) selectedItem += "\nApp not responding"
                    if (binding.cbFunctionDisable.isChecked) selectedItem += "\nFunction disable"
                    if (binding.cbMultipleAds.isChecked) selectedItem += "\nMultiple Ads"
                    if (binding.cbPremiumNotWorking.isChecked) selectedItem += "\nPremium not working"
                    if (binding.cbDontKnowHowToUse.isChecked) selectedItem += "\nDon't know how to use"
                    // Unlike the other reasons this one has no leading newline, so it joins the
                    // previous line.
                    if (binding.cbOtherIssue.isChecked) selectedItem += "Other Issue"
                } else {
                    if (binding.cbAddNewFeature.isChecked) selectedItem += "\nAdd new feature"
                    if (binding.cbChangeInterface.isChecked) selectedItem += "\nChange interface"
                    if (binding.cbAddMultipleThemes.isChecked) selectedItem += "\nAdd multiple themes"
                    if (binding.cbCreateDarkMode.isChecked) selectedItem += "\nCreate Dark mode"
                    if (binding.cbChangeAppColor.isChecked) selectedItem += "\nChange App color"
                    if (binding.cbImproveQuality.isChecked) selectedItem += "\nImprove Quality"
                    if (binding.cbOptimizePerformance.isChecked) selectedItem += "\nOptimize performance"
                    if (binding.cbOtherSuggestion.isChecked) selectedItem += "\nOther Suggestion"
                }


                selectedItem = selectedItem.trim()
                // At least one reason is required before the details field is checked.
                if (selectedItem.isEmpty()) {
                    Toast.makeText(
                        parent.context,
                        parent.getString(R.string.please_select_at_least_one_item_form_given_list),
                        Toast.LENGTH_SHORT,
                    ).show()
                } else {
                    val mBinding = r2 as FeedbackBinding
                    val editTextDetails: EditText = mBinding.etDetails
                    // Details are required; without them the field gets an error and focus, and
                    // nothing is sent.
                    if (editTextDetails.text.toString().trim().isNotEmpty()) {
                        selectedItem += "\nDetails: " + editTextDetails.text.toString().trim()
                        // The third field is placed before the collected reasons and details.
                        val direction = "${r3 as String}$selectedItem"

                        // Without a context neither the event nor the share happens.
                        parent.context?.let {
                            parent.logEvent("settings_feedback_submit")
                            Constants.shareFeedBack(it, direction)
                        }
                    } else {
                        editTextDetails.error = if (mBinding.rbProblem.isChecked) {
                            parent.getString(R.string.please_write_some_detail_about_issue_you_are_facing)
                        } else {
                            parent.getString(R.string.please_write_some_details_about_your_suggestion)
                        }
                        editTextDetails.requestFocus()
                    }
                }

                return Unit
            }

            5 -> {
                val fragment = r1 as MiveVanFragment
                fragment.logEvent("try_this_inspiration")

                fragment.viewModel?.let {

                    // The request is replaced only when the model list has items, and the first
                    // model's id is used.
                    if (it.genModels?.value?.items?.isNotEmpty() == true) {

                        // Missing inspiration values fall back to defaults: seed -1, 20 steps, cfg
                        // scale 7, square ratio and style 1.
                        Constants.generateImageModel = GenerateImage(
                            batch_size = Constants.generateImageModel.batch_size,
                            generation_model_id = fragment.viewModel?.genModels?.value?.items?.get(0)?.id
                                ?: 1,
                            prompt = (r2 as InspirationData).generation_info?.prompt
                                ?: "",
                            seed = r2.generation_info?.seed ?: -1L,
                            steps = r2.generation_info?.steps ?: 20,
                            cfg_scale = r2.generation_info?.cfg_scale?.toInt() ?: 7,
                            platform = "mobile",
                            image_ratio = r2.generation_info?.image_ratio ?: "square",
                            negative_prompt = r2.generation_info?.negative_prompt
                                ?: "",
                            sampler_index = r2.generation_info?.sampler_index ?: "",
                            sampler_name = r2.generation_info?.sampler_name ?: "",
                            style_id = r2.generation_info?.style_id ?: 1,
                            timezone = TimeZone.getDefault().id,
                            user_id = Constants.currentUserId,
                            n_iter = 1,
                        )
                    }
                }
                // Refreshes adapter items 0 up to Constants.artGeneratePos so they pick up the new
                // request.
                fragment.artAdapter()
                    .notifyItemRangeChanged(0, Constants.artGeneratePos)
                // Only requires the adapter to be present; nothing is called on it.
                r3 as InspirationAdapter
                fragment.inspirationDialog().dismiss()
                fragment.binding().recyclerView.C0(Constants.artPromptPos)
                return Unit
            }

            6 -> {
                // The choice is saved only when checked; an unchecked box leaves the stored
                // preference as it is.
                val radioChecked = ((r1 as UploadNoticeBinding).rbDontShowUpload as RadioButton).isChecked
                val binding = r2 as UploadNoticeFragment

                if (radioChecked) {
                    binding.preferences().setDontShowUpload(true)
                }

                (r3 as () -> Any?).invoke()
                binding.noticeDialog().dismiss()
                return Unit
            }

            7 -> {
                val parent = r1 as SwapResultFragment
                parent.logEvent("upscale_1x_swap")
                val context = r2 as FragmentActivity
                parent.onUpscaleSelected(context)
                val itemBinding = r3 as SwapResultBinding

                itemBinding.btnUpscale1x.background =
                    ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                itemBinding.btnUpscale1x.setTextColor(
                    ContextCompat.getColor(
                        context,
                        R.color.always_white,
                    ),
                )
                // Re-applies the current selected scale after the 1x button has been styled as
                // selected.
                parent.applySelection(parent.selectedScale)
                return Unit
            }
        }
        return Unit
    }
}
