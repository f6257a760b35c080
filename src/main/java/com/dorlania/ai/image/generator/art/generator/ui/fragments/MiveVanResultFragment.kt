/*
 * Shows and acts on the results in the shared text-to-image view model. onAttach makes the styles
 * and pager adapters, onCreateView takes the MainActivity-scoped view models and the openFrom
 * argument, and onViewCreated copies fileList into the pager and thumbnail lists and wires the
 * buttons. Those lists are copies, so removeResultItem cuts the same index from all three.
 * Requests come from the global Constants.generateImageModel and generateImageToImageModel, which
 * regenerate and the ratio popup change in place. currentPosition and selectedResultData pick the
 * result that regenerate, generateFromImage and the upscales use, and the coin balance and
 * rewarded flow from preferences set costs and icons.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.di.AppComponent
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.RatioCardsBinding
import app.layout.binding.StylePickerBinding
import app.mivevan.actions.NoOpUnitFunction
import app.ui.ImageResultAdapter
import app.ui.ModelsStylesAdapter
import app.ui.MultiClickListener
import app.ui.callbacks.BottomSheetFragment
import app.ui.handlers.ArtResultLambda
import app.ui.handlers.GenerationResultHandler
import app.ui.handlers.GenerationResultHandler2
import app.ui.handlers.HorizontalMarginItemDecoration
import app.ui.handlers.ImageResultAction
import app.ui.handlers.MiveVanResultLambda
import app.ui.handlers.ResultPageChangeListener
import app.ui.handlers.ResultPageTransformer
import app.ui.handlers.SizeOptionClickListener
import app.ui.handlers.UpscaleClickListener
import app.ui.handlers.UpscaleErrorAction
import app.ui.handlers.UpscaleResultLambda
import app.ui.handlers.loadFavorites
import app.ui.handlers.saveImageResults
import app.ui.handlers.shareImagesJob
import app.ui.handlers.watermarkRemovedChecker
import base.GenerateFragment
import com.dorlania.ai.image.generator.art.generator.MApp
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentResultBinding
import com.dorlania.ai.image.generator.art.generator.databinding.GenerateMoreBottomSheetBinding
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.image_to_image_api.presentation.ImageToImageViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.lama_api.presentation.LamaApiViewModel
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.ui.adapters.MiveVanResultViewPagerAdapter
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.play.core.review.ReviewManagerFactory
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation
import config.AdConfig2
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * The text-to-image result screen: a pager of the generated images with their thumbnails, the
 * prompt, variate and generate-more, upscale x2/x3/x4, remove watermark, save and share. Its lazy
 * values and click actions are MiveVanResultLambda, its upscale-sheet actions ArtResultLambda, its
 * answer handlers GenerationResultHandler, GenerationResultHandler2 and UpscaleResultLambda, its
 * failure and analytics callbacks UpscaleErrorAction.
 */
class MiveVanResultFragment : GenerateFragment() {
    /** Leaves the screen; the back button and system back both come here. */
    override fun goBack() {
        sendAnalyticsEvent("back_from_result")
        val shouldNavigate = Ref.BooleanRef()
        shouldNavigate.element = true
        // shouldNavigate starts as true; the screen is left on the main thread while it stays true.
        CoroutineScope(Dispatchers.Main).launch { if (shouldNavigate.element) navigateBack() }
    }

    /**
     * Both stay null unless the host activity is MainActivity. Every use goes through ?., so with
     * another host the pager and thumbnails start empty and no generation request is sent.
     */
    var imageToImageViewModel: ImageToImageViewModel? = null
    var miveVanViewModel: MiveVanViewModel? = null
    /**
     * A lazy value is made once per fragment instance, so a recreated view gets this same binding,
     * whose root onCreateView returns again. The pager and thumbnail list therefore keep what
     * earlier onViewCreated runs added to them, which is why the item decoration is guarded by
     * isFirstLaunch.
     */
    val binding: FragmentResultBinding by lazy { MiveVanResultLambda(this, 0).invoke() as FragmentResultBinding }
    /**
     * Built on first use by MiveVanResultLambda kind 17; in this file only the three upscale
     * methods read it.
     */
    val lamaApiViewModel: LamaApiViewModel by
        lazy {
            MiveVanResultLambda(this, 17).invoke() as LamaApiViewModel
        }
    val horizontalAdapter: ImageResultAdapter by lazy { ImageResultAdapter() }
    /**
     * The prompt carried by regenerate's keepSeed copy; resetPrompts reloads it from the request
     * of the screen's mode and copies it into etPrompt.
     */
    var prompt = ""
    val advanceSettingsDialog: BottomSheetDialog by lazy { MiveVanResultLambda(this, 2).invoke() as BottomSheetDialog }
    val generateMoreDialog: BottomSheetDialog by lazy { MiveVanResultLambda(this, 1).invoke() as BottomSheetDialog }
    val discardDialog: BottomSheetDialog by lazy { MiveVanResultLambda(this, 3).invoke() as BottomSheetDialog }
    /**
     * Created fresh in onAttach, so it must not be read before attach; onViewCreated refills it
     * from fileList.
     */
    lateinit var miveVanResultViewPagerAdapter: MiveVanResultViewPagerAdapter
    /**
     * The result behind the current page. Upscales and image-to-image use its first image:
     * upscaleX2 returns at once when it is null, while upscaleX3, upscaleX4 and generateFromImage
     * then send an empty image path.
     */
    var selectedResultData: GenerateImageResultData? = null
    /**
     * Index of the shown result: regenerate and generateFromImage read fileList at it, and
     * showUpscaled receives it.
     */
    var currentPosition = 0
    /**
     * Marks a pending save-all. onPermissionGranted resumes saveAllImages only while it is true,
     * and the single-image save path below API 33 clears it.
     */
    var waitingForPermission = false

    val confirmDialog: BottomSheetDialog by lazy { MiveVanResultLambda(this, 20).invoke() as BottomSheetDialog }

    val imageDialog: Dialog by lazy { MiveVanResultLambda(this, 5).invoke() as Dialog }
    var isFirstResult = true
    lateinit var appDatabase: AppDatabase
    lateinit var modelsStylesAdapter: ModelsStylesAdapter
    /**
     * Guards the pager's item decoration. The lazy binding keeps the same pager across view
     * recreations, so adding the decoration on every onViewCreated would stack the margins.
     */
    var isFirstLaunch = true
    /**
     * Shared by the heart icon and the styles list. toggleFavorites flips it before loading and
     * updateFavoriteIcon draws it, but flipping does not redraw the icon by itself.
     */
    var isFavorite = false
    /**
     * Read from the "openFrom" argument, 0 when missing. A value of 1 makes resetPrompts and the
     * ratio popup use generateImageToImageModel; any other value uses generateImageModel.
     */
    var openFrom = 0
    /**
     * The one balloon on screen: showTooltip dismisses it if it is showing, so a new tooltip
     * replaces the old one.
     */
    var tooltip: Balloon? = null

    /** Set while the loading dialog has to come back when it is closed by an outside tap. */
    var keepDialogOpen = false

    /** Set once the prompt or the settings were edited on this screen. */
    var promptEdited = false

    /** The local paths of the results saved by the last save-all, by index. */
    val savedImagePaths = ArrayList<String>()

    /** The saved images that the share button sends. */
    val imagesToShare = ArrayList<String>()

    /** The ratio popup of the generate-more sheet, while it is open. */
    var ratioPopup: android.widget.PopupWindow? = null

    companion object {
        const val DEFAULT_OPEN_FROM = 0

        /**
         * Sends a text-to-image request again and shows the loading sheet. With keepSeed, a copy
         * of the shared request is sent, carrying the fragment's prompt and the shared seed, and
         * Constants.generateImageModel is left as it is. Otherwise that shared object gets seed -1
         * and the current page's prompt, and the object itself is sent. Example: keepSeed false,
         * currentPosition 2 and fileList[2] prompt "cat" send generateImageModel with seed -1 and
         * prompt "cat".
         */
        @JvmStatic
        fun regenerate(fragment: MiveVanResultFragment, forGenerateButton: Boolean, keepSeed: Boolean) {
            // Hides the keyboard first; with no view or activity this step is skipped.
            fragment.view?.let { v ->
                fragment.activity?.let { activity ->
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }
            // request is the shared object itself, not a copy. The GenerateImage below is the only
            // copy, and it is made before any field changes.
            val request = Constants.generateImageModel
            val generateImage =
                GenerateImage(
                    id = request.id,
                    batch_size = request.batch_size,
                    generation_id = request.generation_id,
                    generation_prompt = fragment.prompt,
                    generation_seed = Constants.generateImageModel.generation_seed,
                    generation_steps = request.generation_steps,
                    guidance_scale = request.guidance_scale,
                    hit_point = request.hit_point,
                    img_ratio = request.img_ratio,
                    negative_prompt = request.negative_prompt,
                    sampler_index = request.sampler_index,
                    sampler_name = request.sampler_name,
                    sid = request.sid,
                )
            // The sheet is shown before the request is sent, so its close action
            // (MiveVanResultLambda kind 6) is in place for the whole wait.
            fragment.showLoadingDialog(onClose = { MiveVanResultLambda(fragment, 6).invoke() })
            if (!keepSeed) {
                // Clearing the seed to -1 and overwriting the shared request's prompt happens
                // before the request is sent below, so this path sends the shared request itself
                // and later reads of Constants.generateImageModel see the changed values.
                Constants.generateImageModel.generation_seed = -1L
                val currentRequest = Constants.generateImageModel
                val position = fragment.currentPosition
                val newPrompt =
                    if (position >= 0) {
                        // A negative position falls back to the fragment prompt; an index past the
                        // end of fileList still throws, as only null elements and fields are
                        // covered by the elvis.
                        fragment.miveVanViewModel?.fileList?.get(position)?.generation_info?.prompt
                            ?: fragment.prompt
                    } else {
                        fragment.prompt
                    }
                currentRequest.generation_prompt = newPrompt
            }
            Log.i("check_current_seed", "New seed: " + Constants.generateImageModel.generation_seed)
            // keepSeed picks the untouched copy; otherwise the shared request, already changed
            // above, is sent.
            // The view model appends the answer to fileList (load-more); forGenerateButton is its
            // free-generation flag.
            fragment.miveVanViewModel?.generateImage(
                if (!keepSeed) Constants.generateImageModel else generateImage,
                true,
                forGenerateButton,
                UpscaleErrorAction(fragment, 0),
                GenerationResultHandler(fragment, keepSeed, forGenerateButton),
            )
        }

        /**
         * Highlights the batch button matching the shared request's batch_size, after hiding the
         * keyboard. All four buttons are first reset to the unselected look, then the one whose
         * number equals batch_size is selected. A batch_size of 3 selects noThree; a value outside
         * 1 to 4 leaves none selected.
         */
        @JvmStatic
        fun updateBatchSelection(
            fragment: MiveVanResultFragment,
            binding: BottomSheetAdvanceSettingsBinding,
            context: FragmentActivity,
        ) {
            fragment.view?.let { v ->
                fragment.activity?.let { activity ->
                    val imm =
                        activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as
                                InputMethodManager
                    imm.hideSoftInputFromWindow(v.windowToken, 0)
                }
            }

            val batchButtons =
                listOf(
                    Pair(binding.noOne, 1),
                    Pair(binding.noTwo, 2),
                    Pair(binding.noThree, 3),
                    Pair(binding.noFour, 4),
                )
            batchButtons.forEach { (button, _) ->
                button.background =
                    ContextCompat.getDrawable(
                        context,
                        com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_unselected,
                    )
                button.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color))
            }
            // Runs after the reset loop, so a button selected before is not left highlighted next
            // to the new one.
            batchButtons.forEach { (button, batch) ->
                if (Constants.generateImageModel.batch_size == batch) {
                    button.background =
                        ContextCompat.getDrawable(
                            context,
                            com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_selected,
                        )
                    button.setTextColor(
                        ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.always_white)
                    )
                }
            }
        }

        /** After a discard: the prompt fields take the (cleared) prompt of the screen's mode. */
        @JvmStatic
        fun resetPrompts(fragment: MiveVanResultFragment) {
            fragment.prompt =
                if (fragment.openFrom == 1) Constants.generateImageToImageModel.generation_prompt
                else Constants.generateImageModel.generation_prompt
            fragment.binding.etPrompt.text = fragment.prompt
            fragment.promptEdited = false
        }

        /**
         * Shows the aspect ratio of the request: its proportion icon and its proportion text
         * (the names and proportions of the text-to-image ratio cards); an unknown ratio shows
         * square.
         */
        @JvmStatic
        fun setRatioIcon(icon: android.widget.ImageView, label: TextView, ratio: String) {
            // Example: "story" shows ratio_9_16 and 9:16; "square" and any unlisted string fall to
            // the 1:1 branch.
            val (iconRes, text) =
                when (ratio) {
                    "portrait" -> Pair(R.drawable.ratio_2_3, "2:3")
                    "post" -> Pair(R.drawable.ratio_3_2, "3:2")
                    "reel" -> Pair(R.drawable.ratio_3_4, "3:4")
                    "cover" -> Pair(R.drawable.ratio_4_3, "4:3")
                    "story" -> Pair(R.drawable.ratio_9_16, "9:16")
                    "youtube" -> Pair(R.drawable.ratio_16_9, "16:9")
                    else -> Pair(R.drawable.ratio_1_1, "1:1")
                }
            icon.setImageResource(iconRes)
            label.text = text
        }

        /** The rate-us sheet; closing it turns the in-app review prompts off. */
        @JvmStatic
        fun showRateUsDialog(fragment: MiveVanResultFragment) {
            fragment.showRateUsDialog { MiveVanResultLambda(fragment, 4).invoke() }
        }
    }

    /**
     * Resets all seven ratio cards to the unselected look. It selects none, so a highlighted card
     * needs styleSelectedTab afterwards.
     */
    fun applyAspectRatioLabels(context: Context, binding: RatioCardsBinding) {
        val mainCards =
            listOf(
                Pair(binding.tvSquareMain, binding.tvSquare),
                Pair(binding.tvPortraitMain, binding.tvPortrait),
                Pair(binding.tvPostMain, binding.tvPost),
                Pair(binding.tvReelMain, binding.tvReel),
                Pair(binding.tvCoverMain, binding.tvCover),
                Pair(binding.tvStoryMain, binding.tvStory),
                Pair(binding.tvYoutubeMain, binding.tvYoutube),
            )
        mainCards.forEach { (textMain, textSub) ->
            styleUnselectedTab(context, textMain, textSub)
        }
    }

    /**
     * Unselected look: dark text on the white card. The compound drawables are tinted with SRC_IN,
     * so each icon takes the text colour whatever its own colours are; empty drawable slots are
     * null and skipped.
     */
    fun styleUnselectedTab(context: Context, textMain: TextView, textSub: TextView) {
        textMain.setTextColor(
            ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color_dark)
        )
        textMain.background =
            ContextCompat.getDrawable(
                context,
                com.dorlania.ai.image.generator.art.generator.R.drawable.white_card_small,
            )
        textMain.compoundDrawables.forEach { drawable ->
            drawable?.colorFilter =
                android.graphics.PorterDuffColorFilter(
                    ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color_dark),
                    android.graphics.PorterDuff.Mode.SRC_IN,
                )
        }
        textSub.setTextColor(
            ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color_dark)
        )
    }

    /**
     * Mirror of styleUnselectedTab in app blue with the blue card, so the two calls can switch a
     * card back and forth.
     */
    fun styleSelectedTab(context: Context, textMain: TextView, textSub: TextView) {
        textMain.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.app_blue))
        textMain.background = ContextCompat.getDrawable(context, com.dorlania.ai.image.generator.art.generator.R.drawable.blue_card_small)
        textMain.compoundDrawables.forEach { drawable ->
            drawable?.colorFilter =
                android.graphics.PorterDuffColorFilter(
                    ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.app_blue),
                    android.graphics.PorterDuff.Mode.SRC_IN,
                )
        }
        textSub.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.app_blue))
    }

    /**
     * Draws isFavorite as it is now; toggleFavorites changes the flag without calling this.
     */
    fun updateFavoriteIcon(favoriteIcon: ImageFilterView) {
        favoriteIcon.setImageResource(
            if (isFavorite) {
                com.dorlania.ai.image.generator.art.generator.R.drawable.ic_heart_red
            } else {
                com.dorlania.ai.image.generator.art.generator.R.drawable.ic_heart
            }
        )
    }

    /**
     * Refreshes the costs, then sets the save/share button. With forShare, the button reads share
     * and Play's in-app review is requested. Without it, only the download icon is set here, and
     * the label is left to watermarkRemovedChecker, which runs on an IO coroutine.
     */
    fun updateActionButton(forShare: Boolean) {
        Log.i("for_share_checker", "forShare: $forShare")
        updateCostDisplay()

        if (forShare) {
            activity?.let { activ ->
                val manager = ReviewManagerFactory.create(activ)
                val reviewInfoTask = manager.requestReviewFlow()
                // The review flow is launched only when the request succeeds. A failed request is
                // dropped without a message, and Play may still choose to show nothing.
                reviewInfoTask.addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        val reviewInfo = task.result
                        manager.launchReviewFlow(activ, reviewInfo)
                    }
                }
            }

            // * Update UI
            binding.btnSaveShare.text = getString(R.string.share)
            context?.let {
                binding.btnSaveShare.icon = ContextCompat.getDrawable(it, R.drawable.ic_share)
            }
        } else {
            // The stored results decide between save, save all and share.
            CoroutineScope(Dispatchers.IO).launch { watermarkRemovedChecker(this@MiveVanResultFragment) }

            context?.let {
                binding.btnSaveShare.icon = ContextCompat.getDrawable(it, R.drawable.ic_download)
            }
        }
    }

    /**
     * Below API 33 (Android 13), saving needs the storage permission. If it is missing, the
     * permission is requested and this call saves nothing, and waitingForPermission is cleared so
     * that a grant does not start save-all. From API 33 on, the save goes straight ahead.
     */
    fun saveImageWithPermission(
        position: Int,
        imageUrl: String,
        showDialog: Boolean,
        generateImageResultData: GenerateImageResultData,
    ) {
        if (android.os.Build.VERSION.SDK_INT < 33) {
            waitingForPermission = false
            if (!BottomSheetFragment.hasStoragePermission(this)) BottomSheetFragment.requestStoragePermissions(this) else
                saveImageToGallery(
                    position,
                    imageUrl,
                    showDialog,
                    generateImageResultData,
                )
        } else saveImageToGallery(position, imageUrl, showDialog, generateImageResultData)
    }

    /**
     * Sends the image-to-image request for the current result. The seed is the current page's
     * seed, or else the shared image-to-image request's seed. keepSeed sends a copy carrying that
     * seed; otherwise the shared Constants.generateImageToImageModel goes unchanged with its own
     * seed. The source is the first image of selectedResultData. Example: with page seed 42 and
     * shared seed -1, keepSeed true sends 42 and false sends -1.
     */
    fun generateFromImage(forGenerateButton: Boolean, keepSeed: Boolean) {
        view?.let { v ->
            activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(v.windowToken, 0)
            }
        }
        val generatedImage = Constants.generateImageToImageModel

        // The sheet's manual close runs MiveVanResultLambda kind 9; nothing runs on its dismissal.
        showLoadingDialog(onClose = { MiveVanResultLambda(this, 9).invoke() }, onFinish = NoOpUnitFunction.NOOP_0)
        // currentPosition must lie inside fileList. The elvis covers only null values, and an
        // index past the list's end throws.
        val generationSeedValue =
            miveVanViewModel?.fileList?.get(currentPosition)?.generation_info?.seed
                ?: generatedImage.generation_seed
        val generateImage =
            GenerateImage(
                id = generatedImage.id,
                batch_size = generatedImage.batch_size,
                generation_id = generatedImage.generation_id,
                generation_prompt = generatedImage.generation_prompt,
                generation_seed = generationSeedValue,
                generation_steps = generatedImage.generation_steps,
                guidance_scale = generatedImage.guidance_scale,
                hit_point = generatedImage.hit_point,
                img_ratio = generatedImage.img_ratio,
                negative_prompt = generatedImage.negative_prompt,
                sampler_index = generatedImage.sampler_index,
                sampler_name = generatedImage.sampler_name,
                sid = generatedImage.sid,
            )
        imageToImageViewModel?.let { model ->
            val imageItem = if (keepSeed) generateImage else generatedImage
            // The answer comes on an IO thread; its handler runs on the main thread.
            model.generateImage(
                imageItem,
                null,
                selectedResultData?.images?.get(0)?.image ?: "",
                forGenerateButton,
            ) { result -> runOnMain { GenerationResultHandler2(this, keepSeed, 0).invoke(result) } }
        }
    }

    /**
     * Marks the first image of the result at position as watermark-free, redraws that page, runs
     * onReward, then refreshes the action button. A coin is taken last, and only when isFreeUser
     * is false: a paying user with 5 coins ends with 4, and the counter shows it.
     */
    fun removeWatermark(
        position: Int,
        generateImageResultData: GenerateImageResultData,
        isFreeUser: Boolean,
        onReward: () -> Unit,
    ) {
        sendAnalyticsEvent("remove_watermark")
        val watermarkItem = miveVanViewModel?.fileList?.get(position)?.images?.get(0)
        watermarkItem?.watermarkRemoved = true
        miveVanResultViewPagerAdapter.notifyItemChanged(position)
        onReward.invoke()
        sendAnalyticsEvent("remove_watermark_successful")

        updateActionButton(false)

        // * Deducting a coin
        if (isFreeUser.not()) {
            preferences.deductCoins(1)
            updateCoinCount()
        }
    }

    /**
     * Puts the original button and the three upscale buttons in the unselected look. The upscale
     * methods call it before selecting their own button, so only one stays highlighted.
     */
    fun resetActionButtons(context: FragmentActivity) {
        val binding = this.binding
        binding.tvOriginal.background =
            ContextCompat.getDrawable(
                context,
                com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_unselected,
            )
        binding.tvOriginal.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color))
        binding.tvUpscaleX2.background =
            ContextCompat.getDrawable(
                context,
                com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_unselected,
            )
        binding.tvUpscaleX2.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color))
        binding.tvUpscaleX3.background =
            ContextCompat.getDrawable(
                context,
                com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_unselected,
            )
        binding.tvUpscaleX3.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color))
        binding.tvUpscaleX4.background =
            ContextCompat.getDrawable(
                context,
                com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_unselected,
            )
        binding.tvUpscaleX4.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color))
    }

    /** The save-all job (also resumed by a storage-permission grant), off the main thread. */
    fun saveAllImages() {
        CoroutineScope(Dispatchers.IO).launch { saveImageResults() }
    }

    /**
     * Removes one result by index from the view model's list, the pager and the thumbnails. The
     * view model removal is outside any try, so an index past fileList's end throws before the
     * adapters are touched. Each adapter step has its own try, so a failure in the pager still
     * lets the thumbnails update.
     */
    fun removeResultItem(position: Int, generateImageResultData: GenerateImageResultData) {
        // Remove from underlying model list
        miveVanViewModel?.fileList?.removeAt(position)

        // Remove from ViewPager2 adapter
        val viewPagerAdapter = miveVanResultViewPagerAdapter
        val list = viewPagerAdapter.items
        try {
            Log.i("MyTestingTag", "removeItem: ViewPager before -> $position -> ${list.size}")
            list.removeAt(position)
            // With more than one item left, the removal is animated; otherwise the whole pager is
            // refreshed. From 3 items, removing one leaves 2 and animates; from 2, one is left and
            // the whole pager redraws.
            if (list.size > 1) {
                viewPagerAdapter.notifyItemRemoved(position)
            } else {
                viewPagerAdapter.notifyDataSetChanged()
            }
            Log.i("MyTestingTag", "removeItem: ViewPager after -> $position -> ${list.size}")
        } catch (_: Exception) {
        }

        // Remove from HorizontalAdapter
        val horizontalAdapter = this.horizontalAdapter
        val horizontalList = horizontalAdapter.items
        try {
            Log.i("MyTestingTag", "removeItem: Horizontal before -> $position -> ${horizontalList.size}")
            horizontalList.removeAt(position)
            horizontalAdapter.notifyItemRemoved(position)
            Log.i("MyTestingTag", "removeItem: Horizontal after -> $position -> ${horizontalList.size}")
        } catch (_: Exception) {
        }

        // The set of results has changed, so the choice between save, save all and share is worked
        // out again.
        CoroutineScope(Dispatchers.IO).launch { watermarkRemovedChecker(this@MiveVanResultFragment) }
    }

    fun saveImageToGallery(
        position: Int,
        imageUrl: String,
        showDialog: Boolean,
        data: GenerateImageResultData,
    ) {
        sendAnalyticsEvent("save_image")
        // Bundles the arguments once, so both branches below run the same save.
        val storeImage = ImageResultAction(this, imageUrl, data, showDialog, position)

        // The image-format sheet comes first only when the user turned on
        // "ask_when_saving_image"; it defaults to false.
        if (preferences.getSharedPreferences().getBoolean("ask_when_saving_image", false)) {
            showImageFormatDialog(true) { storeImage.invoke() }
        } else {
            storeImage.invoke()
        }
    }

    fun scrollToPage(position: Int) {
        binding.viewPager.setCurrentItem(position, true)
    }

    /**
     * Only a pending save-all resumes on a grant; a single save stopped for the permission does
     * not.
     */
    override fun onPermissionGranted() {
        if (waitingForPermission) {
            saveAllImages()
        }
    }

    /**
     * Sets the cost icons from the coin balance when the rewarded flow is on. Below 1 coin, the
     * generate cost shows the watch-ad icon and the pager enters watch-ad mode. At 1 coin or
     * fewer, the ad group replaces the plain cost. Example with the rewarded flow on: 0 coins give
     * the watch-ad icon and the ad group; 1 coin gives coin_minus_1 with the ad group; 2 coins
     * give coin_minus_1 and the plain cost. With the rewarded flow off, the coin icon and the
     * plain cost always show.
     */
    fun updateCostDisplay() {
        val binding = this.binding

        if (preferences.getCoins() < 1 && preferences.isRewardedFlow()) {
            binding.ivCostIcon.setImageResource(
                com.dorlania.ai.image.generator.art.generator.R.drawable.ic_watch_ad_16
            )
            miveVanResultViewPagerAdapter.setWatchAdMode(true)
        } else {
            binding.ivCostIcon.setImageResource(
                com.dorlania.ai.image.generator.art.generator.R.drawable.coin_minus_1
            )
            miveVanResultViewPagerAdapter.setWatchAdMode(false)
        }

        if (preferences.getCoins() <= 1 && preferences.isRewardedFlow()) {
            binding.tvCost.visibility = View.GONE
            binding.groupWithAd.visibility = View.VISIBLE
            binding.groupWithOutAd.visibility = View.GONE
            // The double-cost icons change only when AdConfig2 is initialized and the flag is
            // true. && stops before reading the flag when AdConfig2 is not initialized, and
            // otherwise the icons keep what they had.
            if (AdConfig2.isInitialized && AdConfig2.doubleCostEnabled.value == true) {
                binding.ivCostWithAd.setImageResource(
                    com.dorlania.ai.image.generator.art.generator.R.drawable.ic_watch_ad_16
                )
                binding.ivCostWithOutAd.setImageResource(
                    com.dorlania.ai.image.generator.art.generator.R.drawable.ic_watch_ad_16
                )
            }
        } else {
            binding.tvCost.visibility = View.VISIBLE
            binding.groupWithAd.visibility = View.GONE
            binding.groupWithOutAd.visibility = View.VISIBLE
            if (AdConfig2.isInitialized && AdConfig2.doubleCostEnabled.value == true) {
                binding.ivCostWithAd.setImageResource(
                    com.dorlania.ai.image.generator.art.generator.R.drawable.coin_minus_2
                )
                binding.ivCostWithOutAd.setImageResource(
                    com.dorlania.ai.image.generator.art.generator.R.drawable.coin_minus_2
                )
            }
        }
    }

    /**
     * The view models come from MainActivity's ViewModelProvider, so this screen shares the
     * instances held by any other owner that uses the activity. The binding's root is created here
     * on its first read.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Share ViewModel with MainActivity
        val activity = activity
        if (activity != null && activity is MainActivity) {
            miveVanViewModel = ViewModelProvider(activity as ViewModelStoreOwner)[MiveVanViewModel::class.java]
            imageToImageViewModel = ViewModelProvider(activity as ViewModelStoreOwner)[ImageToImageViewModel::class.java]
        }
        openFrom =
            arguments?.getInt("openFrom", 0) ?: 0

        logScreenView("generate_result_fragment")
        return binding.root
    }

    fun updateCoinCount() {
        (binding.coinsLayout.tvCoins as TextView).text = preferences.getCoins().toString()
    }

    /**
     * Refreshes the coin counter each time the screen comes back, so coins changed in the meantime
     * are shown.
     */
    override fun onResume() {
        super.onResume()
        updateCoinCount()
    }

    /**
     * Sets up the pager first: the transformer, the one-time decoration, the adapter, the items
     * copied from fileList and the page callback. The thumbnail list follows from the same data,
     * then the costs and click listeners, and the action button is refreshed last.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAnalyticsEvent("result_page_after_generation")

        val firstLaunch = isFirstLaunch
        val binding = this.binding
        // The page transformer gets the current page's margin plus the width of the next page left
        // in view; 16 px and 24 px give it 40 px.
        val dimension = resources.getDimension(R.dimen.viewpager_next_item_visible)
        val compositePageTransformer = ResultPageTransformer(
            resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin) + dimension
        )
        binding.viewPager.setPageTransformer(compositePageTransformer)
        val offscreen = binding.viewPager
        context?.let { activity ->
            val itemDecoration = HorizontalMarginItemDecoration(activity)
            if (firstLaunch) {
                isFirstLaunch = false
                offscreen.addItemDecoration(itemDecoration)
            }
        }

        // * Setup ViewPager2 for main
        offscreen.apply {
            // One page is kept on each side, so the neighbour pages the transformer lets peek in
            // are already laid out.
            setOffscreenPageLimit(1)
            isSaveEnabled = true
            setAdapter(miveVanResultViewPagerAdapter)
        }

        // * Initialize ViewPager2
        miveVanResultViewPagerAdapter.apply {
            val viewPagerAdapter = this
            // Copies the list: items get the current elements, so later fileList changes show only
            // through code that edits both, as removeResultItem does.
            val data = miveVanViewModel?.fileList ?: emptyList()
            viewPagerAdapter.items.apply {
                try {
                    clear()
                    addAll(data)
                    viewPagerAdapter.notifyItemRangeInserted(
                        0,
                        viewPagerAdapter.items.size,
                    )
                } catch (e: Exception) {
                }
            }
        }
        miveVanResultViewPagerAdapter.fragment = this@MiveVanResultFragment

        // * Setup Page change callback
        offscreen.registerOnPageChangeCallback(
            ResultPageChangeListener(this@MiveVanResultFragment, binding)
        )

        // *(horizontal) Initialize RecyclerView
        val binding1 = this.binding
        // Coin cost label; coinsForGeneration 2 reads x2.
        binding1.tvCost.text = StringBuilder("x").append(Constants.coinsForGeneration)
        val horizontalLayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding1.rvThumbnails.apply {
            layoutManager = horizontalLayoutManager
            setAdapter(this@MiveVanResultFragment.horizontalAdapter)
        }
        horizontalAdapter.fragment = this@MiveVanResultFragment

        // * Initialize RecyclerViewAdapter
        horizontalAdapter.apply {
            val horizontalAdapter = this
            val data = miveVanViewModel?.fileList ?: emptyList()
            try {
                horizontalAdapter.items.clear()
                horizontalAdapter.items.addAll(data)
                horizontalAdapter.notifyItemRangeInserted(0, horizontalAdapter.items.size)
            } catch (e: Exception) {
            }
        }

        updateCostDisplay()

        // CLICK LISTENERS
        val selectTypeOfGenerationResult = this.binding
        selectTypeOfGenerationResult.btnBack.setOnOneClickListener { goBack() }

        val tvLabel = selectTypeOfGenerationResult.btnSaveShare
        tvLabel.isSelected = true
        // The button reads share once the results are saved, save before.
        tvLabel.setOnOneClickListener {
            // The choice rests on the button's label matching the share string, as set by
            // updateActionButton and updateShareButton. Kind 12 runs for share, kind 13 otherwise.
            if (tvLabel.text.toString() == getString(R.string.share)) MiveVanResultLambda(this, 12).invoke()
            else MiveVanResultLambda(this, 13).invoke()
        }

        (selectTypeOfGenerationResult.coinsLayout.root as LinearLayout)
            .setOnOneClickListener { MiveVanResultLambda(this, 14).invoke() }
        selectTypeOfGenerationResult.btnCopyPrompt.setOnOneClickListener { copyPrompt() }
        selectTypeOfGenerationResult.btnVariate.setOnOneClickListener { MiveVanResultLambda(this, 15).invoke() }
        selectTypeOfGenerationResult.etPrompt.setOnOneClickListener { MiveVanResultLambda(this, 16).invoke() }
        if (AdConfig2.isInitialized && AdConfig2.doubleCostEnabled.value == true) {
            selectTypeOfGenerationResult.ivCostWithAd.setImageResource(
                com.dorlania.ai.image.generator.art.generator.R.drawable.coin_minus_2
            )
            selectTypeOfGenerationResult.ivCostWithOutAd.setImageResource(
                com.dorlania.ai.image.generator.art.generator.R.drawable.coin_minus_2
            )
        }

        selectTypeOfGenerationResult.tvOriginal.setOnClickListener(
            MultiClickListener(3, this, selectTypeOfGenerationResult)
        )
        selectTypeOfGenerationResult.tvUpscaleX2.setOnClickListener(UpscaleClickListener(this, 0))
        selectTypeOfGenerationResult.tvUpscaleX3.setOnClickListener(UpscaleClickListener(this, 1))
        selectTypeOfGenerationResult.tvUpscaleX4.setOnClickListener(UpscaleClickListener(this, 2))

        // The view model's analytics events come through the generateImage callback
        // (UpscaleErrorAction kind 0), so no events stream is observed here.
        updateActionButton(false)
    }

    /**
     * A stored x3 result is shown at once without cost, selecting its button after resetting the
     * others. Otherwise a paying user needs at least 2 coins: with 1, the not-enough-coins dialog
     * opens. With 2 or more, or as a free user with any balance, the loading sheet opens and the
     * "3" request is sent. A null selectedResultData counts as not stored and sends an empty image
     * path.
     */
    fun upscaleX3(isFreeUser: Boolean) {
        val binding = this.binding
        val data3 =
            selectedResultData?.images?.get(0)?.upscaled3

        if (data3 == null) {
            if (
                2 >
                preferences.getCoins() &&
                isFreeUser.not()
            ) {
                showNotEnoughCoinsDialog(
                    NoOpUnitFunction.NOOP_1,
                    ArtResultLambda(this, 3),
                    ArtResultLambda(this, 5),
                    ArtResultLambda(this, 2),
                )
            } else {
                showLoadingDialog(forUpscale = true, onClose = ArtResultLambda(this, 1))
                // The answer comes on the main thread.
                lamaApiViewModel.upscaleImage(
                    "3",
                    selectedResultData?.images?.get(0)?.image ?: "",
                    UpscaleResultLambda(this@MiveVanResultFragment, isFreeUser, binding, 1),
                    UpscaleErrorAction(this@MiveVanResultFragment, 4),
                )
            }
        } else {
            activity?.let { ctx ->
                resetActionButtons(ctx)
                binding.tvUpscaleX3.background =
                    ContextCompat.getDrawable(ctx, com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_selected)
                binding.tvUpscaleX3.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        com.dorlania.ai.image.generator.art.generator.R.color.always_white,
                    ),
                )
            }
            miveVanResultViewPagerAdapter.showUpscaled(3, currentPosition)
        }
    }

    /**
     * Same flow as upscaleX3 with level "4" and the same 2-coin minimum, using different handler
     * kinds; a stored upscaled4 is shown at once.
     */
    fun upscaleX4(isFreeUser: Boolean) {
        val binding = this.binding
        val data4 =
            selectedResultData?.images?.get(
                0
            )?.upscaled4
        if (data4 == null) {
            if (
                2 >
                preferences.getCoins() &&
                isFreeUser.not()
            ) {
                showNotEnoughCoinsDialog(
                    NoOpUnitFunction.NOOP_2,
                    ArtResultLambda(this, 8),
                    ArtResultLambda(this, 0),
                    ArtResultLambda(this, 7),
                )
            } else {
                showLoadingDialog(forUpscale = true, onClose = ArtResultLambda(this, 11))
                lamaApiViewModel.upscaleImage(
                    "4",
                    selectedResultData?.images?.get(0)?.image ?: "",
                    UpscaleResultLambda(this@MiveVanResultFragment, isFreeUser, binding, 0),
                    UpscaleErrorAction(this@MiveVanResultFragment, 3),
                )
            }
        } else {
            activity?.let { ctx ->
                resetActionButtons(ctx)
                binding.tvUpscaleX4.background =
                    ContextCompat.getDrawable(ctx, com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_selected)

                binding.tvUpscaleX4.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        com.dorlania.ai.image.generator.art.generator.R.color.always_white,
                    ),
                )
            }
            miveVanResultViewPagerAdapter.showUpscaled(4, currentPosition)
        }
    }

    /**
     * Same flow as upscaleX3 at level "2", with three differences. It returns at once when no
     * result is selected. It needs just 1 coin, so 0 coins opens the dialog for a paying user. Its
     * answer goes to GenerationResultHandler2 kind 1 instead of UpscaleResultLambda.
     */
    fun upscaleX2(isFreeUser: Boolean) {
        val result = selectedResultData ?: return
        val data2 = result.images?.get(0)?.upscaled2

        if (data2 == null) {
            if (
                1 >
                preferences.getCoins() &&
                isFreeUser.not()
            ) {
                showNotEnoughCoinsDialog(
                    NoOpUnitFunction.NOOP_3,
                    ArtResultLambda(this, 8),
                    ArtResultLambda(this, 10),
                    ArtResultLambda(this, 7),
                )
            } else {
                showLoadingDialog(forUpscale = true, onClose = ArtResultLambda(this, 6))
                lamaApiViewModel.upscaleImage(
                    "2",
                    selectedResultData?.images?.get(0)?.image ?: "",
                    GenerationResultHandler2(this, isFreeUser, 1),
                    UpscaleErrorAction(this, 5),
                )
            }
        } else {
            activity?.let { ctx ->
                resetActionButtons(ctx)
                binding.tvUpscaleX2.background =
                    ContextCompat.getDrawable(ctx, com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_selected)

                binding.tvUpscaleX2.setTextColor(
                    ContextCompat.getColor(
                        ctx,
                        com.dorlania.ai.image.generator.art.generator.R.color.always_white,
                    ),
                )
            }
            miveVanResultViewPagerAdapter.showUpscaled(2, currentPosition)
        }
    }

    /**
     * The loading sheet of a request (the upscale form with forUpscale); closing it by hand runs
     * onClose, which cancels the request, and its dismissal runs onFinish.
     */
    fun showLoadingDialog(onClose: () -> Unit, onFinish: () -> Unit = NoOpUnitFunction.NOOP_0, forUpscale: Boolean = false) {
        BottomSheetFragment.showGenerateImageBottomSheet(this, showUpscaling = forUpscale, cancelRequest = onClose, dismissCallback = onFinish)
    }

    /** The application component, which fills this screen's members on attach. */
    private val component: AppComponent
        get() = (requireContext().applicationContext as MApp).generatedComponent() as AppComponent

    /**
     * Fills the members needed before any view exists: the database from the application
     * component, the styles adapter over it, and a fresh pager adapter on each attach, which
     * onViewCreated then fills.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        appDatabase = component.appDatabaseProvider.get() as AppDatabase
        modelsStylesAdapter = ModelsStylesAdapter(appDatabase)
        miveVanResultViewPagerAdapter = MiveVanResultViewPagerAdapter()
    }

    /** Shares the saved images (the button reads share once they are saved). */
    fun shareResult() {
        // The job runs on the main dispatcher in a new scope of its own rather than the fragment's
        // lifecycle scope.
        CoroutineScope(Dispatchers.Main).launch { shareImagesJob(this@MiveVanResultFragment) }
    }

    /** Copies the prompt on screen to the clipboard. */
    fun copyPrompt() {
        // Returns quietly when detached. The clip carries the label "prompt" and whatever text
        // etPrompt holds, and a toast confirms the copy.
        val context = context ?: return
        sendAnalyticsEvent("copy_prompt_on_result")
        val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as android.content.ClipboardManager
        clipboard.setPrimaryClip(android.content.ClipData.newPlainText("prompt", binding.etPrompt.text))
        android.widget.Toast.makeText(context, getString(R.string.copied), android.widget.Toast.LENGTH_SHORT).show()
    }

    /**
     * A popup of the seven ratios under the sheet's ratio button; a pick (portrait and wider need
     * premium, see SizeOptionClickListener) is stored in the request of the screen's mode and
     * shown on the button.
     */
    fun showAspectRatioPopup(sheet: GenerateMoreBottomSheetBinding) {
        val ratios = StylePickerBinding.inflatePopup(layoutInflater)
        // A focusable popup: it takes input focus and closes on an outside tap or back, which runs
        // the dismiss listener below.
        val popup = android.widget.PopupWindow(ratios.bottomLeftSpring as View, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        ratioPopup = popup
        // Example: with openFrom 1, picking "story" sets generateImageToImageModel.img_ratio to
        // story, closes the popup and shows 9:16 on the sheet's button.
        val onSelect: (String) -> Unit = { ratio ->
            (if (openFrom == 1) Constants.generateImageToImageModel else Constants.generateImageModel).img_ratio = ratio
            popup.dismiss()
            setRatioIcon(sheet.ivHomeRatio, sheet.tvHomeRatio, ratio)
        }
        // Each option's index goes to its SizeOptionClickListener together with onSelect.
        ratios.ratioOptions().forEachIndexed { index, option -> option.setOnClickListener(SizeOptionClickListener(this, onSelect, index)) }
        // Clears ratioPopup however the popup closes, so the field holds only an open popup.
        popup.setOnDismissListener { ratioPopup = null }
        popup.showAsDropDown(sheet.aspectRatioDrop)
    }

    /** The favourites switch of the sheet's models and styles: the list shows all or the favourites. */
    fun toggleFavorites(context: Context, modelsStyles: StylePickerBinding) {
        // The flag flips before the load starts, so loadFavorites reads the new state; the load
        // runs on IO.
        isFavorite = !isFavorite
        CoroutineScope(Dispatchers.IO).launch { loadFavorites(this@MiveVanResultFragment, context, modelsStyles) }
    }

    /** After the advance-settings sheet: the cost of the chosen batch size is shown. */
    fun onSettingsChanged() {
        // Rebuilds the label as onViewCreated does, so coinsForGeneration 4 gives x4, then
        // refreshes the icons and groups.
        binding.tvCost.text = StringBuilder("x").append(Constants.coinsForGeneration)
        updateCostDisplay()
    }

    /** Save or share on the action button, without the watermark check of updateActionButton. */
    fun updateShareButton(forShare: Boolean) {
        binding.btnSaveShare.text = getString(if (forShare) R.string.share else R.string.save)
        context?.let {
            binding.btnSaveShare.icon = ContextCompat.getDrawable(it, if (forShare) R.drawable.ic_share else R.drawable.ic_download)
        }
    }

    /** The paywall, for the premium-only batch sizes, ratios and upscales. */
    fun openPremiumScreen() = navigateTo(null, R.id.newPremiumFragment2)

    /**
     * Shows one text balloon above or below the anchor. A showing tooltip is dismissed first. The
     * new one ignores taps inside and outside and fades out after 3000 ms. Because it is tied to
     * viewLifecycleOwner, it is also removed when the fragment's view is destroyed. When the
     * fragment is detached, nothing is shown.
     */
    fun showTooltip(text: String, anchor: View, isAbove: Boolean) {
        val context = context ?: return
        val current = tooltip
        if (current != null && current.isShowing) {
            current.dismiss()
        }
        val balloon =
            Balloon.Builder(context).apply {
                setWidthRatio(1.0f)
                setText(text)
                setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
                setTextSize(12.0f)
                setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                setArrowPosition(0.9f)
                setPadding(6)
                setCornerRadius(10.0f)
                setBackgroundColor(ContextCompat.getColor(context, R.color.white))
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(viewLifecycleOwner)
                setOnBalloonDismissListener {}
                setDismissWhenTouchOutside(false)
                setDismissWhenClicked(false)
            }.build()
        tooltip = balloon
        if (isAbove) balloon.showAlignTop(anchor) else balloon.showAlignBottom(anchor)
        balloon.dismissWithDelay(3000L)
    }
}
