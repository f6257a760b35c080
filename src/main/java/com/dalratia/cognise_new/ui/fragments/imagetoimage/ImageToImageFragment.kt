/*
 * Runs an image-to-image generation screen: the user attaches a source image, writes a prompt,
 * picks a model, style and batch size, then starts generation through the view model. Request
 * settings live in the shared GenerationConfig object (current request, batch size, coin cost,
 * model and style lists, selected tab), which onViewCreated reads to set the coin cost, batch
 * label and models/styles panel. Click handlers are FragmentAction, PromptClickAction and
 * ModelStyleCardClick instances told apart by an integer index, and results come back through
 * GenerationObserverAction observers on the view model's live data. The static companion helpers
 * take the fragment as a parameter and hide the soft keyboard before acting.
 */
package com.dalratia.cognise_new.ui.fragments.imagetoimage

import android.annotation.SuppressLint
import android.content.Context
import android.content.ContextWrapper
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.Toast

import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity

import com.dorlania.ai.image.generator.art.generator.R
import com.bumptech.glide.b_2
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.gen_models.GenModelData
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.gen_styles.GenStyleData

import actions.FragmentAction
import actions.GenerationObserverAction
import actions.ImagePickResultCallback
import actions.ModelStyleCardClick
import actions.ModelStyleSelectionListener

import adhandlers.NativeAdHandlers

import billing.BillingState

import bindings.BatchSizeSheetBinding
import bindings.FragmentImageToImageBinding

import callbacks.ScreenCallback

import clicks.RetryClickAction

import extensions.onClick

import g.e_2
import g.g_2

import generation.GenerationConfig
import generation.PromptTitleRunnable
import generation.PromptTouchListener

import handlers.LoadingHandlers

import imagefilters.BlurredTransformation

import layouts.ModelsStylesLayoutBinding

import loading.showLoadingDialog

import modelsstyles.ModelImageLoader
import modelsstyles.ModelsStylesAdapter
import modelsstyles.PromptTextWatcher
import modelsstyles.StyleImageLoader

import nativeads.NativeAdLoader

import promptactions.PromptClickAction

import refresh.Refreshable

import remoteconfig.RemoteConfig

/**
 * Implements Refreshable, so outside code can ask it to reload through refreshContent.
 */
class ImageToImageFragment : BaseImageToImageFragment(), Refreshable {

    /**
     * Lazy, so the binding is built on first access (at the latest in onCreateView) and that one
     * cached instance is returned afterwards; the binding getter casts its value.
     */
    val bindingDelegate = lazy(FragmentAction(this, 0))

    /**
     * Must be assigned before setupModelsAndStyles runs, because that method reads it first and an
     * unassigned lateinit throws on access.
     */
    lateinit var modelsStylesAdapter: ModelsStylesAdapter

    /**
     * Read only by updateFavoriteIcon to choose between the red and the plain heart drawable.
     */
    var isFavorite: Boolean = false

    /**
     * Registered in a field initialiser so registration happens while the fragment is being
     * constructed, as registerForActivityResult requires; its result is handled by
     * ImagePickResultCallback with index 0.
     */
    val imagePickerLauncher =
        registerForActivityResult(e_2(), ImagePickResultCallback(this, 0))

    /**
     * Same pattern as the launcher above, but results go to ImagePickResultCallback with index 1.
     */
    val photoPickerLauncher =
        registerForActivityResult(g_2(), ImagePickResultCallback(this, 1))

    val binding: FragmentImageToImageBinding
        get() = bindingDelegate.value as FragmentImageToImageBinding

    companion object {
        const val INITIAL_MODE = 0

        @JvmStatic
        fun generateImage(fragment: ImageToImageFragment, useAd: Boolean) {
            val view = fragment.view
            if (view != null) {
                val activity = fragment.activity
                if (activity != null) {
                    val inputMethodManager =
                        activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            // selectedImage is checked here, which is what makes the later !! on it hold, since
            // nothing between the two reads changes it.
            if (fragment.viewModel?.selectedImage != null) {
                val text = fragment.binding.enterPromptLayout.etPrompt.text
                if (!text.trim().isBlank()) {
                    // The dialog opens before the request so it is already visible when results
                    // arrive; cancelling it runs FragmentAction index 15.
                    fragment.showLoadingDialog(
                        onCancel = FragmentAction(fragment, 15),
                        handler = LoadingHandlers.DEFAULT
                    )
                    val viewModel = fragment.viewModel
                    if (viewModel != null) {
                        viewModel.generateImage(
                            GenerationConfig.generateImage,
                            viewModel.selectedImage!!,
                            null,
                            useAd,
                            ScreenCallback(fragment, 11)
                        )
                    }
                } else {
                    Toast.makeText(
                        fragment.context,
                        fragment.getString(R.string.prompt_should_not_be_empty),
                        Toast.LENGTH_SHORT
                    ).show()
                }
            } else {
                Toast.makeText(
                    fragment.context,
                    fragment.context?.getString(R.string.upload_image),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        @JvmStatic
        fun updateBatchSelection(
            fragment: ImageToImageFragment,
            sheetBinding: BatchSizeSheetBinding,
            activity: FragmentActivity,
        ) {
            val view = fragment.view
            if (view != null) {
                val hostActivity = fragment.activity
                if (hostActivity != null) {
                    val inputMethodManager =
                        hostActivity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
                }
            }

            // Reset every batch option to the unselected look first
            val tvBatchOne = sheetBinding.tvBatchOne
            tvBatchOne.background = ContextCompat.getDrawable(activity, R.drawable.gradient_unselected)
            tvBatchOne.setTextColor(ContextCompat.getColor(activity, R.color.text_color))
            val tvBatchTwo = sheetBinding.tvBatchTwo
            tvBatchTwo.background = ContextCompat.getDrawable(activity, R.drawable.gradient_unselected)
            tvBatchTwo.setTextColor(ContextCompat.getColor(activity, R.color.text_color))
            val tvBatchThree = sheetBinding.tvBatchThree
            tvBatchThree.background = ContextCompat.getDrawable(activity, R.drawable.gradient_unselected)
            tvBatchThree.setTextColor(ContextCompat.getColor(activity, R.color.text_color))
            val tvBatchFour = sheetBinding.tvBatchFour
            tvBatchFour.background = ContextCompat.getDrawable(activity, R.drawable.gradient_unselected)
            tvBatchFour.setTextColor(ContextCompat.getColor(activity, R.color.text_color))

            // The label shows the stored GenerationConfig.coinsCost as it is; this method does not
            // recompute it from the batch size.
            when (GenerationConfig.generateImage.batch_size) {
                1 -> {
                    tvBatchOne.background = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    tvBatchOne.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                    fragment.binding.tvBatchCoins.text = "x${GenerationConfig.coinsCost}"
                }
                2 -> {
                    tvBatchTwo.background = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    tvBatchTwo.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                    fragment.binding.tvBatchCoins.text = "x${GenerationConfig.coinsCost}"
                }
                3 -> {
                    tvBatchThree.background = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    tvBatchThree.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                    fragment.binding.tvBatchCoins.text = "x${GenerationConfig.coinsCost}"
                }
                4 -> {
                    tvBatchFour.background = ContextCompat.getDrawable(activity, R.drawable.gradient_selected)
                    tvBatchFour.setTextColor(ContextCompat.getColor(activity, R.color.always_white))
                    fragment.binding.tvBatchCoins.text = "x${GenerationConfig.coinsCost}"
                }
            }
        }
    }

    /**
     * The parameter is the button whose icon is swapped; only the drawable changes, not
     * isFavorite.
     */
    fun updateFavoriteIcon(imge: ImageFilterView) {
        if (isFavorite) {
            imge.setImageResource(R.drawable.ic_heart_red)
        } else {
            imge.setImageResource(R.drawable.ic_heart)
        }
    }

    /**
     * Any ContextWrapper works for resolving the drawable; onViewCreated passes the host activity.
     */
    fun setGenerateButtonBackground(wrapper: ContextWrapper) {
        val btnGenerate = binding.viewGenerateBg
        btnGenerate.background =
            ContextCompat.getDrawable(wrapper, R.drawable.btn_generate_active_bg)
    }

    /**
     * Exactly one of the two groups ends up visible. The ad group needs both conditions: coins 1
     * with an ad available shows it, coins 0 with no ad available shows the coins group instead.
     */
    fun updateAdVisibility() {
        val binding = binding
        if (preferences().getCoins() <= 1 && preferences().isAdAvailable()) {
            binding.groupWithAd.isVisible = true
            binding.groupWithCoins.isVisible = false
        } else {
            binding.groupWithAd.isVisible = false
            binding.groupWithCoins.isVisible = true
        }
    }

    /**
     * Finds the current model by generation_id and the current style by sid; with no match the
     * name is set to null and the loader gets null data. The image loaders are posted so they run
     * after the views are laid out.
     */
    fun setupModelsAndStyles(
        activity: FragmentActivity,
        layout: ModelsStylesLayoutBinding,
    ) {

        modelsStylesAdapter.onItemSelected = ModelStyleSelectionListener(activity, layout)
        layout.rvStylesAndModels.adapter = modelsStylesAdapter

        val modeldata: GenModelData? =
            GenerationConfig.models.find { it.id == GenerationConfig.generateImage.generation_id }
        layout.tvModelName.text = modeldata?.name
        layout.ivModel.post(ModelImageLoader(activity, modeldata, layout, 1))

        val styledata: GenStyleData? =
            GenerationConfig.styles.find { it.id == GenerationConfig.generateImage.sid }
        layout.tvStyleName.text = styledata?.title
        layout.ivStyle.post(StyleImageLoader(activity, styledata, layout, 1))

        // An empty model name, whether from no match or a matched model with an empty name, forces
        // the panel back to tab 0, where the list is hidden.
        if (layout.tvModelName.text.isNullOrEmpty()) {
            GenerationConfig.selectedTab = 0
        }

        // Tab 1 highlights the model card and fills the list with updateList(true); tab 2
        // highlights the style card and uses updateList(false). Any other value leaves the list,
        // cards and buttons as they were.
        when (GenerationConfig.selectedTab) {
            0 -> {
                layout.rvStylesAndModels.isVisible = false
                layout.cardModel.background =
                    ContextCompat.getDrawable(activity, R.drawable.white_card_large)
                layout.cardStyles.background = ContextCompat.getDrawable(activity, R.drawable.white_card_large)
                layout.btnFavStyles.isVisible = false
                layout.tvSeeAll.isVisible = false
            }
            1 -> {
                layout.rvStylesAndModels.isVisible = true
                modelsStylesAdapter.updateList(true)
                layout.cardModel.background =
                    ContextCompat.getDrawable(activity, R.drawable.blue_card_large)
                layout.cardStyles.background = ContextCompat.getDrawable(activity, R.drawable.white_card_large)
                layout.btnFavStyles.isVisible = true
                layout.tvSeeAll.isVisible = true
            }
            2 -> {
                layout.rvStylesAndModels.isVisible = true
                modelsStylesAdapter.updateList(false)
                layout.cardModel.background =
                    ContextCompat.getDrawable(activity, R.drawable.white_card_large)
                layout.cardStyles.background = ContextCompat.getDrawable(activity, R.drawable.blue_card_large)
                layout.btnFavStyles.isVisible = true
                layout.tvSeeAll.isVisible = true
            }
        }

        // Both cards share ModelStyleCardClick and differ only by index, 0 for the model card and
        // 1 for the style card.
        layout.cardModel.onClick(ModelStyleCardClick(this, layout, activity, 0))

        layout.cardStyles.onClick(ModelStyleCardClick(this, layout, activity, 1))

        // The icon is set from isFavorite before the click handler is attached, so it shows the
        // current state at once.
        updateFavoriteIcon(layout.btnFavStyles)
        layout.btnFavStyles.onClick(ModelStyleCardClick(this, activity, layout))

        layout.tvSeeAll.onClick(FragmentAction(this, 1))
    }

    /**
     * Detaching also clears both the preview and the blurred background, so an old image does not
     * stay on screen behind the add prompt.
     */
    fun setImageAttached(attached: Boolean) {
        val binding = binding
        if (attached) {
            binding.ivAdd.isVisible = false
            binding.tvAdd.isVisible = false
            binding.btnCross.isVisible = true
        } else {

            binding.btnCross.isVisible = false
            binding.ivAddImage.setImageDrawable(null)
            binding.ivBlurredImage.setImageDrawable(null)

            binding.ivAdd.isVisible = true
            binding.tvAdd.isVisible = true
        }
    }

    /**
     * Delegates the reload to FragmentAction index 14 through runAction.
     */
    override fun refreshContent() {
        runAction(FragmentAction(this, 14))
    }

    /**
     * Returning binding.root here creates the lazy binding, so later calls to binding see the same
     * views.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        group: ViewGroup?,
        bundle: Bundle?,
    ): View = binding.root

    /**
     * Removes the connectivity observer added in onViewCreated before the base class tears the
     * view down.
     */
    override fun onDestroyView() {
        connectivity().connectionStatus().removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * Runs on every return to the screen, so a coin balance changed while the screen was paused is
     * shown.
     */
    override fun onResume() {
        super.onResume()
        binding.toolbar.coinsLayout.tvCoins.text = preferences().getCoins().toString()
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        activeFragment = this

        val binding: FragmentImageToImageBinding = binding
        val activity = activity
        if (activity != null) {

            // Everything in this block needs a non-null host activity for resources, system
            // services and listeners; with none, this setup is skipped.
            setGenerateButtonBackground(activity)

            connectivity().connectionStatus().observe(viewLifecycleOwner, ScreenCallback(binding, 10))

            binding.noInternetContainer.btnRetryInternet.onClick(RetryClickAction(activity, 5))

            updateAdVisibility()

            // The coin cost is twice the batch size: batch 3 gives 6, shown below as "x6". A batch
            // size outside 1..4 keeps whatever cost was stored before. This must run before the
            // label is written on the next lines.
            when (GenerationConfig.generateImage.batch_size) {
                1 -> {
                    GenerationConfig.coinsCost = 2
                }
                2 -> {
                    GenerationConfig.coinsCost = 4
                }
                3 -> {
                    GenerationConfig.coinsCost = 6
                }
                4 -> {
                    GenerationConfig.coinsCost = 8
                }
            }

            binding.tvBatchCoins.text = "x${(GenerationConfig.coinsCost)}"

            Log.i("check_current_batch_size", "Coins: ${GenerationConfig.coinsCost}")


            setupModelsAndStyles(activity, binding.modelsStylesLayout)

            // -- PROMPT CONTENT ---------------------------------------------------------------------

            val contentBinding = binding.enterPromptLayout
            contentBinding.etPrompt.setOnTouchListener(PromptTouchListener(contentBinding.etPrompt, 0))

            // The default counter always shows 0, while the live counter shows the current length;
            // a prompt of 12 characters still in the field shows 12.
            contentBinding.tvTextCountDefault.text = activity.getString(R.string.text_count).format(0)
            contentBinding.tvEnterPrompt.post(PromptTitleRunnable(contentBinding.tvEnterPrompt))
            contentBinding.headingHistory.isVisible = false
            contentBinding.ivPromptEnd.visibility = View.INVISIBLE
            contentBinding.ivPromptStart.visibility = View.INVISIBLE

            contentBinding.tvTextCount.text =
                activity.getString(R.string.text_count).format(contentBinding.etPrompt.text.length)

            // Only switches to the prompt group when text is present; with empty text the groups
            // keep their layout visibility.
            if (contentBinding.etPrompt.text.isNotEmpty()) {
                contentBinding.groupNoPrompt.isVisible = false
                contentBinding.groupWithPrompt.isVisible = true
            }

            // The selected image is held by the view model, so after the view is recreated it is
            // shown again here.
            val imageFile = viewModel?.selectedImage

            if (imageFile != null) {
                setImageAttached(true)
                b_2.b(activity).c(activity)
                    .k(imageFile)
                    .y(binding.ivAddImage)

                // The same file is loaded a second time, this time with BlurredTransformation(5,
                // 25), into the background view behind the preview.
                b_2.b(activity).c(activity)
                    .k(imageFile)
                    .s(BlurredTransformation(5, 25), true)
                    .y(binding.ivBlurredImage)
            }

            binding.btnCross.onClick(FragmentAction(this, 13))
        }

        // Re-reads the activity; observers tied to viewLifecycleOwner stop when the view is
        // destroyed. Index 0 handles generated images and index 1 the generation status.
        val activityOne = this.activity
        if (activityOne != null) {
            viewModel?.generatedImages?.observe(
                viewLifecycleOwner,
                GenerationObserverAction(this, activityOne, binding, 0)
            )

            viewModel?.generationStatus?.observe(
                viewLifecycleOwner,
                GenerationObserverAction(this, activityOne, binding, 1)
            )

            val toolbarBinding = binding.toolbar
            toolbarBinding.coinsLayout.root.onClick(FragmentAction(this, 3))
            toolbarBinding.ivHelp.onClick(FragmentAction(this, 5))
            toolbarBinding.ivSettings.onClick(FragmentAction(this, 7))

            // The premium icon is hidden only when billing is ready and the premium value is
            // exactly true; in every other case it keeps its layout visibility, and its click
            // handler is attached either way.
            if (BillingState.isReady && BillingState.isPremium.value == true) {
                toolbarBinding.ivPremium.isVisible = false
            }

            toolbarBinding.ivPremium.onClick(FragmentAction(this, 8))

            val contentBindingOne = binding.enterPromptLayout
            // Two text watchers are attached to the prompt, this one with index 6 and a later one
            // with index 7; both receive every text change.
            contentBindingOne.etPrompt.addTextChangedListener(PromptTextWatcher(6, this, activityOne))

            // PromptClickAction indices 24, 25 and 26 pick the action, and each gets the objects
            // it needs: the prompt layout and activity, the prompt layout and fragment, or the
            // fragment and activity.
            contentBindingOne.layoutAddPrompt.onClick(PromptClickAction(24, contentBindingOne, activityOne))
            contentBindingOne.btnClearPrompt.onClick(PromptClickAction(25, contentBindingOne, this))
            contentBindingOne.btnMic.onClick(PromptClickAction(26, this, activityOne))

            contentBindingOne.etPrompt.addTextChangedListener(PromptTextWatcher(7, contentBindingOne, activityOne))

            activityOne.window

            binding.ivAddImage.onClick(FragmentAction(this, 9))

            binding.btnAdvanceSettings.onClick(FragmentAction(this, 11))

            // Generate image call
            binding.btnGenerate.onClick(FragmentAction(this, 12))
        }

        // Init other elements
        val context = context
        // The native ad loads only when a context is available; whether it shows and which unit ID
        // it uses come from RemoteConfig.
        if (context != null) {
            val adsBinding = binding.nativeContainer
            NativeAdLoader(context).loadNativeAd(
                adsBinding.nativeContainer,
                adsBinding.adsContainer,
                RemoteConfig.showNativeInner,
                RemoteConfig.nativeInnerId,
                120,
                getString(R.string.native_inner),
                handler = NativeAdHandlers.DEFAULT,
            )
        }

    }

}
