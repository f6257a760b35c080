/*
 * Holds further kinds of the same dispatch, each reading three untyped inputs as the types its
 * action needs. One kind checks and enhances a prompt in the view model's scope, and another opens
 * a reused full-screen preview dialog. Another shows a flag menu anchored to a result image. The
 * rest toggle a result view, apply an inspiration to the shared generation request, save an
 * upload-notice choice and select 1x upscaling. Most branches start from a fragment reached
 * through an adapter or passed in directly, and return Unit after their side effects. The listed
 * constructors show which inputs kinds 2 and 6 were built from.
 */
package app.ui

// The branches of DispatchLambda2.invoke that no caller in this version creates (0-3 and 5-7: the
// text-to-image, result, upload-notice and swap-result actions, which those screens now do through
// their own helpers), written against names that only the first commit's other copies held. Moved
// here unchanged with their constructors; this file stays out of the build.

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.util.Log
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
import com.yandex.div.json.ParsingException
import dialogs.showProgressDialog
import divcore.DivViewServices
import divmodel.DivDocument
import divmodel.DivStateItem
import divstate.StatePath
import divviews.DivHostView
import expressions.ValueExpression
import expressions.ValueResolver
import flows.ValueFlow
import generatorlambdas.GeneratorActions
import generatorlambdas.GeneratorCallbacks
import imagefilters.BackgroundTransformation
import itembindings.UploadNoticeBinding
import java.security.cert.Certificate
import java.security.cert.X509Certificate
import java.util.ArrayList
import java.util.TimeZone
import kotlin.jvm.internal.Lambda
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import navfragments.FragmentNav
import navstate.NavEntry
import navstate.NavEntryState
import parsing.ParsingErrors
import parsing.ParsingReason
import previewbindings.DialogFullScreenImagePreviewBinding
import resolvers.ResolverHolder
import resultitems.ResultItemViews
import resultlambdas.FlagMenuClickListener
import resultlambdas.LoadFullImageTask
import resultlambdas.ResultActions
import resultlambdas.ToggleResultTask
import selection.SelectionState
import tls.ConnectionAddress
import tls.PinningPolicy
import tls.TlsHandshake
import uploadnotice.UploadNoticeFragment
import viewmodeltasks.EnhancePromptTask

// Runs one of several bundled actions; kind picks the action, the other fields hold its inputs.
// Constructors of these branches, as they stood in the class:
/*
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

*/
private fun dispatchLambda2UncalledBranches(kind: Int, r1: Any?, r2: Any?, r3: Any?): Any? {
        // Each branch casts r1, r2 and r3 on first use, so a kind paired with the wrong inputs
        // fails with a ClassCastException at that cast.
        when (kind) {
            0 -> {
                // Kind 0 reads the prompt field's text twice, once for the check and once for the
                // request, trimming it both times; for example '  cat ' is checked and sent as
                // 'cat'.
                val binding = (r1 as PromptEditBinding).etPrompt
                val adapter = r2 as MiveVanAdapter
                // Whitespace-only prompts are rejected the same as empty ones, and the trimmed
                // text is what gets enhanced.
                if (binding.text.toString().trim().isNotEmpty()) {
                    // With no fragment attached nothing happens and no message is shown.
                    adapter.fragment?.let {
                        val prompt = binding.text.toString().trim()
                        // The progress dialog is shown before the launch, with a kind-9
                        // GeneratorActions on the same fragment as its cancel action.
                        it.showProgressDialog(isFromAdapter = true, onCancel = GeneratorActions(it, 9))

                        // With no view model the progress dialog is still shown, but no
                        // enhancement starts.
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
                // Kind 1 does nothing when the adapter holds no fragment.
                val m = (r1 as ResultImageAdapter).fragment
                m?.let {
                    val imageUrl = r2 as String
                    val generateImageResultData = r3 as GenerateImageResultData
                    // Without an activity the preview is skipped entirely, before any view is
                    // inflated.
                    val context = it.activity ?: return@let
                    // The preview layout is inflated with no parent and is attached only through
                    // the dialog's setContentView below.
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
                    // The transformation takes the context of the fragment's root view, while the
                    // loader and the target use the background image's context.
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
                    // The request is queued on the loader and runs apart from the full-image task
                    // launched above.
                    loader.enqueue(request)

                    // The back button gets a one-click listener that runs a kind-26 ResultActions
                    // on the fragment.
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
                // Kind 2 also does nothing without a fragment. The popup uses requireContext,
                // which throws if the fragment is not attached.
                val m = (r1 as ResultImageAdapter).fragment
                m?.let { it ->

                    val aImageView = (r3 as ResultItemViews).imageFlag as ImageView
                    // The item data is cast only to check its type; the menu itself depends on the
                    // fragment alone.
                    r2 as GenerateImageResultData
                    val popupMenu = PopupMenu(it.requireContext(), aImageView)
                    val inflater: MenuInflater = popupMenu.menuInflater
                    // The items come from the flag_menu resource, and clicks go to a
                    // FlagMenuClickListener holding the fragment.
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
                // The task gets the fragment, the activity and the result binding, and runs in a
                // new IO scope with no lifecycle to cancel it.
                CoroutineScope(Dispatchers.IO).launch(
                    block = ToggleResultTask(friseHolder, r2 as FragmentActivity, r3 as ResultBinding, null),
                )
                return Unit
            }

            5 -> {
                val fragment = r1 as MiveVanFragment
                // Kind 5 logs the event first, so it is recorded even when no view model exists or
                // the request is left unchanged.
                fragment.logEvent("try_this_inspiration")

                // Without a view model the request stays as it was, yet the adapter refresh, the
                // dialog dismissal and the scroll below still run. Inside, the batch size is kept
                // from the previous request, n_iter is fixed at 1 and the timezone is the device
                // default. A cfg scale of 7.5 is truncated to 7, and a null first-model id falls
                // back to 1.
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
                // The inspiration dialog is dismissed only after the request and the adapter items
                // have been updated.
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
                // The follow-up action from the third field runs before the notice dialog is
                // dismissed, whether or not the box was checked.
                binding.noticeDialog().dismiss()
                return Unit
            }

            7 -> {
                // Kind 7 logs the event, then hands the activity to onUpscaleSelected before the
                // 1x button is restyled.
                val parent = r1 as SwapResultFragment
                parent.logEvent("upscale_1x_swap")
                val context = r2 as FragmentActivity
                parent.onUpscaleSelected(context)
                val itemBinding = r3 as SwapResultBinding

                // The 1x button gets the gradient_selected background and always_white text, both
                // resolved through the activity.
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
}
