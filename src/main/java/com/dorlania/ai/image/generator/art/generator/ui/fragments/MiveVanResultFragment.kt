package com.dorlania.ai.image.generator.art.generator.ui.fragments

import actions.ResultBindingAction
import adapters.ArtGeneratorResultViewPagerAdapter
import adapters.ModelsStylesAdapter
import adapters.ResultHorizontalAdapter
import adapters.ResultItemListener
import adapters.ResultThumbnailListener
import config.AdConfig2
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
import clicks.setOnSingleClickListener
import com.dorlania.ai.image.generator.art.generator.R
import com.dalratia.cognise_new.databases.AppDatabase
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image.GenerateImage
import com.dalratia.cognise_new.retrofit.art_generator_api.domain.model.text_to_image.GenerateImageResultData
import com.dalratia.cognise_new.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dalratia.cognise_new.retrofit.image_to_image_api.presentation.ImageToImageViewModel
import com.dalratia.cognise_new.retrofit.lama_api.presentation.LamaApiViewModel
import com.dalratia.cognise_new.ui.activities.MainActivity
import com.google.android.play.core.review.ReviewManagerFactory
import com.mbridge.msdk.c.b.c_2
import databinding.AspectRatioBinding
import databinding.BatchSizeBinding
import databinding.FragmentResultBinding
import extensions.ResultClickListener
import extensions.hasStoragePermission
import extensions.requestStoragePermission
import extensions.showLoadingDialog
import fragmentkit.BackNavigationTask
import fragmentkit.BaseFragment
import fragmentkit.RegenerateCallback
import fragmentkit.ResultCompletionCallback
import fragmentkit.ResultEventHandler
import fragmentkit.ResultPageTransformer
import fragmentkit.ResultRefreshTask
import fragmentkit.ResultScreenActions
import fragmentkit.ResultUpdateTask
import fragmentkit.SaveImageAction
import fragmentkit.UpscaleActions
import fragmentkit.UpscaleClickListener
import fragmentkit.UpscaleDialogContent
import fragmentkit.UpscaleResultCallback
import `if`.i_2
import kotlin.jvm.internal.Ref
import l5.x0_2
import lambdas.SharedCallbacks
import pager.ResultPageChangeCallback
import permissions.PermissionResultListener
import qc.g_2
import tooltips.TooltipCallbacks
import utils.GenerationData
import utils.HorizontalMarginItemDecoration
import xe.m_2
import xe.r_2

class MiveVanResultFragment :
    BaseFragment(),
    ResultItemListener,
    ResultThumbnailListener,
    PermissionResultListener {
    fun navigateBack() {
        logEvent("back_from_result")
        val shouldNavigate = Ref.BooleanRef()
        shouldNavigate.element = true
        // shouldNavigate starts as true and is handed to the task, which can change it before the
        // screen is left.
        g_2.c0(x0_2.a(ah.f0_2.b), null, BackNavigationTask(this, null, shouldNavigate), 3)
    }

    var imageToImageViewModel: ImageToImageViewModel? = null
    var miveVanViewModel: MiveVanViewModel? = null
    /**
     * The binding is created lazily, so it comes into being the first time onCreateView reads it.
     */
    val binding: FragmentResultBinding by lazy { ResultScreenActions(this, 0).invoke() as FragmentResultBinding }
    val lamaApiViewModel: LamaApiViewModel by
        lazy {
            ResultScreenActions(this, 17).invoke() as LamaApiViewModel
        }
    val horizontalAdapter: ResultHorizontalAdapter by lazy { SharedCallbacks.createHorizontalAdapter.invoke() as ResultHorizontalAdapter }
    var prompt = ""
    val shareTooltip: ta.h_2 by lazy { ResultScreenActions(this, 2).invoke() as ta.h_2 }
    val resultDialogTooltip: ta.h_2 by lazy { ResultScreenActions(this, 1).invoke() as ta.h_2 }
    val downloadTooltip: ta.h_2 by lazy { ResultScreenActions(this, 3).invoke() as ta.h_2 }
    lateinit var miveVanResultViewPagerAdapter: ArtGeneratorResultViewPagerAdapter
    var selectedResultData: GenerateImageResultData? = null
    var currentPosition = 0
    var waitingForPermission = false

    init {
        lazy(ResultScreenActions(this, 20))
    }

    val imageDialog: Dialog by lazy { ResultScreenActions(this, 4).invoke() as Dialog }
    var isFirstResult = true
    lateinit var appDatabase: AppDatabase
    lateinit var modelsStylesAdapter: ModelsStylesAdapter
    var isFirstLaunch = true
    var isFavorite = false
    var openFrom = 0
    var tooltip: m_2? = null

    companion object {
        const val DEFAULT_OPEN_FROM = 0

        @JvmStatic
        fun regenerate(fragment: MiveVanResultFragment, forGenerateButton: Boolean, keepSeed: Boolean) {
            fragment.view?.let { v ->
                fragment.activity?.let { activity ->
                    val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    c_2.q(v, imm, 0)
                }
            }
            val request = GenerationData.textToImageRequest
            // This copy is taken before the seed is cleared below, so when keepSeed is true it
            // carries the current seed and leaves the shared request untouched.
            val generateImage =
                GenerateImage(
                    id = request.id,
                    batch_size = request.batch_size,
                    generation_id = request.generation_id,
                    generation_prompt = fragment.prompt,
                    generation_seed = GenerationData.textToImageRequest.generation_seed,
                    generation_steps = request.generation_steps,
                    guidance_scale = request.guidance_scale,
                    hit_point = request.hit_point,
                    img_ratio = request.img_ratio,
                    negative_prompt = request.negative_prompt,
                    sampler_index = request.sampler_index,
                    sampler_name = request.sampler_name,
                    sid = request.sid,
                )
            fragment.showLoadingDialog(onClose = ResultScreenActions(fragment, 5))
            if (!keepSeed) {
                // Clearing the seed to -1 and overwriting the shared request's prompt happens
                // before the request is sent below, so this path sends the shared request itself
                // and later reads of GenerationData see the changed values.
                GenerationData.textToImageRequest.generation_seed = -1L
                val currentRequest = GenerationData.textToImageRequest
                val position = fragment.currentPosition
                val newPrompt =
                    if (position >= 0) {
                        // A negative position falls back to the fragment prompt; an index past the
                        // end of imageList still throws, as only null elements and fields are
                        // covered by the elvis.
                        fragment.miveVanViewModel?.imageList?.get(position)?.generation_info?.prompt
                            ?: fragment.prompt
                    } else {
                        fragment.prompt
                    }
                currentRequest.generation_prompt = newPrompt
            }
            Log.i("check_current_seed", "New seed: " + GenerationData.textToImageRequest.generation_seed)
            // keepSeed picks the untouched copy; otherwise the shared request, already changed
            // above, is sent.
            fragment.miveVanViewModel?.generateImage(
                if (!keepSeed) GenerationData.textToImageRequest else generateImage,
                true,
                forGenerateButton,
                RegenerateCallback(fragment, keepSeed, forGenerateButton),
            )
        }

        @JvmStatic
        fun updateBatchSelection(
            fragment: MiveVanResultFragment,
            binding: BatchSizeBinding,
            context: FragmentActivity,
        ) {
            fragment.view?.let { v ->
                fragment.activity?.let { activity ->
                    val imm =
                        activity.getSystemService(
                            Context.INPUT_METHOD_SERVICE
                        ) as
                                InputMethodManager
                    c_2.q(v, imm, 0)
                }
            }

            val batchButtons =
                listOf(
                    Pair(binding.tvBatch1, 1),
                    Pair(binding.tvBatch2, 2),
                    Pair(binding.tvBatch3, 3),
                    Pair(binding.tvBatch4, 4),
                )
            batchButtons.forEach { (button, _) ->
                button.background =
                    ContextCompat.getDrawable(
                        context,
                        com.dorlania.ai.image.generator.art.generator.R.drawable.gradient_unselected,
                    )
                button.setTextColor(ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color))
            }
            // The first pass resets every button, so here only the one matching batch_size stands
            // out; a size outside 1 to 4 leaves none selected.
            batchButtons.forEach { (button, batch) ->
                if (GenerationData.textToImageRequest.batch_size == batch) {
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
    }

    fun applyAspectRatioLabels(context: Context, binding: AspectRatioBinding) {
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
        // Resets every aspect ratio card to the unselected look; the selection style is applied
        // afterwards by the caller.
        mainCards.forEach { (textMain, textSub) ->
            styleUnselectedTab(context, textMain, textSub)
        }
    }

    fun styleUnselectedTab(context: Context, textMain: TextView, textSub: TextView) {
        textMain.setTextColor(
            ContextCompat.getColor(context, com.dorlania.ai.image.generator.art.generator.R.color.text_color_dark)
        )
        textMain.background =
            ContextCompat.getDrawable(
                context,
                com.dorlania.ai.image.generator.art.generator.R.drawable.white_card_small,
            )
        // SRC_IN tints the compound icons to the text colour; null slots are skipped.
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

    fun updateFavoriteIcon(favoriteIcon: ImageFilterView) {
        favoriteIcon.setImageResource(
            if (isFavorite) {
                com.dorlania.ai.image.generator.art.generator.R.drawable.ic_heart_red
            } else {
                com.dorlania.ai.image.generator.art.generator.R.drawable.ic_heart
            }
        )
    }

    fun updateActionButton(forShare: Boolean) {
        Log.i("for_share_checker", "forShare: $forShare")
        updateCostDisplay()

        if (forShare) {
            activity?.let { activ ->
                val manager = ReviewManagerFactory.create(activ)
                val reviewInfoTask = manager.requestReviewFlow()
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
            g_2.c0(
                x0_2.a(ah.f0_2.b),
                null,
                ResultUpdateTask(this@MiveVanResultFragment, null),
                3,
            )

            context?.let {
                binding.btnSaveShare.icon = ContextCompat.getDrawable(it, R.drawable.ic_download)
            }
        }
    }

    fun saveImageWithPermission(
        position: Int,
        imageUrl: String,
        showDialog: Boolean,
        generateImageResultData: GenerateImageResultData,
    ) {
        // Below API 33 the storage permission is checked first; if it is missing, only the request
        // is made and the save is not retried here. From API 33 on the image is saved straight
        // away.
        if (android.os.Build.VERSION.SDK_INT < 33) {
            // Cleared on this path so a later grant does not trigger a balance refresh in
            // onPermissionGranted.
            waitingForPermission = false
            if (!hasStoragePermission()) requestStoragePermission() else
                saveImageToGallery(
                    position,
                    imageUrl,
                    showDialog,
                    generateImageResultData,
                )
        } else saveImageToGallery(position, imageUrl, showDialog, generateImageResultData)
    }

    fun generateFromImage(forGenerateButton: Boolean, keepSeed: Boolean) {
        view?.let { v ->
            activity?.let { activity ->
                val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                c_2.q(v, imm, 0)
            }
        }
        val generatedImage = GenerationData.imageToImageRequest

        showLoadingDialog(onClose = ResultScreenActions(this, 8), onFinish = SharedCallbacks.loadingFinished)
        // The seed of the page on screen wins over the request's own seed; an index past the end
        // of imageList throws here before any request is made.
        val generationSeedValue =
            miveVanViewModel?.imageList?.get(currentPosition)?.generation_info?.seed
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
            model.generateImage(
                imageItem,
                null,
                selectedResultData?.images?.get(0)?.image ?: "",
                forGenerateButton,
                ResultCompletionCallback(this, keepSeed, 0),
            )
        }
    }

    fun removeWatermark(
        position: Int,
        generateImageResultData: GenerateImageResultData,
        isFreeUser: Boolean,
        onReward: () -> Unit,
    ) {
        logEvent("remove_watermark")
        // Only the first image of the result is flagged; the page is redrawn before the reward
        // callback runs.
        val watermarkItem = miveVanViewModel?.imageList?.get(position)?.images?.get(0)
        watermarkItem?.watermarkRemoved = true
        miveVanResultViewPagerAdapter.notifyItemChanged(position)
        onReward.invoke()
        logEvent("remove_watermark_successful")

        updateActionButton(false)

        // * Deducting a coin
        if (isFreeUser.not()) {
            preferences().deductCoins(1)
            updateCoinCount()
        }
    }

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

    fun refreshBalance() {
        g_2.c0(x0_2.a(ah.f0_2.b), null, ResultRefreshTask(this, null), 3)
    }

    /**
     * The same position is removed from three lists: the view model list, the pager items and the
     * thumbnail items. They stay in step only if all three held the same items beforehand.
     */
    override fun removeResultItem(position: Int, generateImageResultData: GenerateImageResultData) {
        // Remove from underlying model list
        miveVanViewModel?.imageList?.removeAt(position)

        // Remove from ViewPager2 adapter
        val viewPagerAdapter = miveVanResultViewPagerAdapter
        val list = viewPagerAdapter.items
        // An index out of range is swallowed here, so the pager can end up one item longer than
        // the model list.
        try {
            Log.i("MyTestingTag", "removeItem: ViewPager before -> $position -> ${list.size}")
            list.removeAt(position)
            // With one item or none left, a full refresh is used instead of a single removal
            // notice.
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
        // This block is guarded on its own, so a failure in the pager block does not stop the
        // thumbnails from being trimmed.
        try {
            Log.i("MyTestingTag", "removeItem: Horizontal before -> $position -> ${horizontalList.size}")
            horizontalList.removeAt(position)
            horizontalAdapter.notifyItemRemoved(position)
            Log.i("MyTestingTag", "removeItem: Horizontal after -> $position -> ${horizontalList.size}")
        } catch (_: Exception) {
        }

        g_2.c0(x0_2.a(ah.f0_2.b), null, ResultUpdateTask(this, null), 3)
    }

    fun saveImageToGallery(
        position: Int,
        imageUrl: String,
        showDialog: Boolean,
        data: GenerateImageResultData,
    ) {
        logEvent("save_image")
        val storeImage = SaveImageAction(this, imageUrl, data, showDialog, position)

        // The confirmation is shown only when the user turned on "ask_when_saving_image"; it
        // defaults to false.
        if (preferences().getSharedPreferences().getBoolean("ask_when_saving_image", false)) {
            showConfirmation(true) { storeImage.invoke() }
        } else {
            storeImage.invoke()
        }
    }

    override fun scrollToPage(position: Int) {
        binding.viewPager.setCurrentItem(position, true)
    }

    /**
     * Reacts only when waitingForPermission is set; the save path below API 33 clears it.
     */
    override fun onPermissionGranted() {
        if (waitingForPermission) {
            refreshBalance()
        }
    }

    fun updateCostDisplay() {
        val binding = this.binding

        // Below 1 coin in the rewarded flow, the cost icon switches to a watch-ad icon. For
        // example 0 coins gives the ad icon and 1 coin gives the coin icon.
        if (preferences().getCoins() < 1 && preferences().isRewardedFlow()) {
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

        // This test uses <= 1 while the one above uses < 1, so at exactly 1 coin the coin icon
        // shows together with the ad group.
        if (preferences().getCoins() <= 1 && preferences().isRewardedFlow()) {
            binding.tvCost.visibility = View.GONE
            binding.groupWithAd.visibility = View.VISIBLE
            binding.groupWithOutAd.visibility = View.GONE
            // Both icons are replaced only when the ad config is set up and double cost is on;
            // otherwise the icons set in the layout stay.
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

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Share ViewModel with MainActivity
        val activity = activity
        // Both view models are scoped to MainActivity so this screen reads the image list the
        // generating screen filled. Under any other host they stay null and the null-safe calls
        // below do nothing.
        if (activity != null && activity is MainActivity) {
            miveVanViewModel = ViewModelProvider(activity as ViewModelStoreOwner)[MiveVanViewModel::class.java]
            imageToImageViewModel = ViewModelProvider(activity as ViewModelStoreOwner)[ImageToImageViewModel::class.java]
        }
        openFrom =
            arguments?.getInt("openFrom", 0) ?: 0

        logScreen("generate_result_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        // The observer added in onViewCreated is tied to the view lifecycle, so it is removed
        // before the view goes away.
        sharedViewModel().getEvents().removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    fun updateCoinCount() {
        (binding.coinsLayout.tvCoins as TextView).text = preferences().getCoins().toString()
    }

    override fun onResume() {
        super.onResume()
        updateCoinCount()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("result_page_after_generation")
        permissionListener = this

        val firstLaunch = isFirstLaunch
        val binding = this.binding
        val dimension = resources.getDimension(R.dimen.viewpager_next_item_visible)
        val compositePageTransformer = ResultPageTransformer(
            resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin) + dimension
        )
        binding.viewPager.setPageTransformer(compositePageTransformer)
        val offscreen = binding.viewPager
        context?.let { activity ->
            val itemDecoration = HorizontalMarginItemDecoration(activity as i_2)
            // The decoration is added only on the first view creation. Recreating the view would
            // otherwise stack a second margin on the same pager.
            if (firstLaunch) {
                isFirstLaunch = false
                offscreen.addItemDecoration(itemDecoration)
            }
        }

        // * Setup ViewPager2 for main
        offscreen.apply {
            setOffscreenPageLimit(1)
            isSaveEnabled = true
            setAdapter(miveVanResultViewPagerAdapter)
        }

        // * Initialize ViewPager2
        miveVanResultViewPagerAdapter.apply {
            val viewPagerAdapter = this
            val data = miveVanViewModel?.imageList ?: emptyList()
            // The pager items are cleared and refilled from the view model every time, so a
            // recreated view shows the current list and not an old copy.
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
        miveVanResultViewPagerAdapter.listener = this@MiveVanResultFragment

        // * Setup Page change callback
        offscreen.registerOnPageChangeCallback(
            ResultPageChangeCallback(1, this@MiveVanResultFragment, binding)
        )

        // *(horizontal) Initialize RecyclerView
        val binding1 = this.binding
        binding1.tvCost.text = c_2.j("x").append(GenerationData.cost)
        val horizontalLayoutManager =
            LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
        binding1.rvThumbnails.apply {
            layoutManager = horizontalLayoutManager
            setAdapter(this@MiveVanResultFragment.horizontalAdapter)
        }
        horizontalAdapter.listener = this@MiveVanResultFragment

        // * Initialize RecyclerViewAdapter
        horizontalAdapter.apply {
            val horizontalAdapter = this
            val data = miveVanViewModel?.imageList ?: emptyList()
            try {
                // The thumbnails are filled from the same list as the pager, so the pager position
                // and the thumbnail index match.
                horizontalAdapter.items.clear()
                horizontalAdapter.items.addAll(data)
                horizontalAdapter.notifyItemRangeInserted(0, horizontalAdapter.items.size)
            } catch (e: Exception) {
            }
        }

        updateCostDisplay()

        // CLICK LISTENERS
        val selectTypeOfGenerationResult = this.binding
        selectTypeOfGenerationResult.btnBack.setOnSingleClickListener(ResultScreenActions(this, 11))

        val tvLabel = selectTypeOfGenerationResult.btnSaveShare
        tvLabel.isSelected = true
        tvLabel.setOnSingleClickListener(ResultScreenActions(this, 13))

        (selectTypeOfGenerationResult.coinsLayout.root as LinearLayout)
            .setOnSingleClickListener(ResultScreenActions(this, 14))
        selectTypeOfGenerationResult.btnCopyPrompt.setOnSingleClickListener(
            ResultBindingAction(10, this, selectTypeOfGenerationResult)
        )
        selectTypeOfGenerationResult.btnVariate.setOnSingleClickListener(ResultScreenActions(this, 15))
        selectTypeOfGenerationResult.etPrompt.setOnSingleClickListener(ResultScreenActions(this, 16))
        if (AdConfig2.isInitialized && AdConfig2.doubleCostEnabled.value == true) {
            selectTypeOfGenerationResult.ivCostWithAd.setImageResource(
                com.dorlania.ai.image.generator.art.generator.R.drawable.coin_minus_2
            )
            selectTypeOfGenerationResult.ivCostWithOutAd.setImageResource(
                com.dorlania.ai.image.generator.art.generator.R.drawable.coin_minus_2
            )
        }

        selectTypeOfGenerationResult.tvOriginal.setOnClickListener(
            ResultClickListener(1, this, selectTypeOfGenerationResult)
        )
        selectTypeOfGenerationResult.tvUpscaleX2.setOnClickListener(UpscaleClickListener(this, 0))
        selectTypeOfGenerationResult.tvUpscaleX3.setOnClickListener(UpscaleClickListener(this, 1))
        selectTypeOfGenerationResult.tvUpscaleX4.setOnClickListener(UpscaleClickListener(this, 2))

        val events = sharedViewModel().getEvents()
        val eventHandler = ResultEventHandler(this, 0)
        // Tied to viewLifecycleOwner, so events are only handled while the view exists.
        events.observe(viewLifecycleOwner) { eventHandler.invoke(it) }
    }

    fun upscaleX3(isFreeUser: Boolean) {
        val binding = this.binding
        val data3 =
            selectedResultData?.images?.get(0)?.upscaled3

        // The upscale is requested only if this scale is not yet stored. A stored result is just
        // shown and costs nothing.
        if (data3 == null) {
            // The X3 and X4 upscales need at least 2 coins unless the user is free; with 1 coin
            // the not-enough-coins dialog opens instead.
            if (
                2 >
                preferences().getCoins() &&
                isFreeUser.not()
            ) {
                showNotEnoughCoinsDialog(
                    UpscaleDialogContent.forX3,
                    UpscaleActions(this, 2),
                    UpscaleActions(this, 4),
                    UpscaleActions(this, 5),
                )
            } else {
                showLoadingDialog(forUpscale = true, onClose = UpscaleActions(this, 1))
                lamaApiViewModel.upscaleImage(
                    "3",
                    GenerationData.toRequestBody(
                        0,
                        selectedResultData?.images?.get(0)?.image ?: "",
                    ),
                    UpscaleResultCallback(this@MiveVanResultFragment, isFreeUser, binding, 1),
                    ResultEventHandler(this@MiveVanResultFragment, 2),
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

    override fun onBackPressed() {
        navigateBack()
    }

    fun upscaleX4(isFreeUser: Boolean) {
        val binding = this.binding
        val data4 =
            selectedResultData?.images?.get(
                0
            )?.upscaled4
        if (data4 == null) {
            if (
                2 >
                preferences().getCoins() &&
                isFreeUser.not()
            ) {
                showNotEnoughCoinsDialog(
                    SharedCallbacks.upscaleX4Content,
                    ResultScreenActions(this, 27),
                    ResultScreenActions(this, 29),
                    UpscaleActions(this, 0),
                )
            } else {
                showLoadingDialog(forUpscale = true, onClose = ResultScreenActions(this, 26))
                lamaApiViewModel.upscaleImage(
                    "4",
                    GenerationData.toRequestBody(
                        0,
                        selectedResultData?.images?.get(0)?.image ?: "",
                    ),
                    UpscaleResultCallback(this@MiveVanResultFragment, isFreeUser, binding, 0),
                    ResultEventHandler(this, 1),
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

    fun upscaleX2(isFreeUser: Boolean) {
        // Unlike X3 and X4, nothing happens here when no result is selected.
        val result = selectedResultData ?: return
        val data2 = result.images?.get(0)?.upscaled2

        if (data2 == null) {
            // X2 needs 1 coin; 0 coins with a non-free user opens the dialog.
            if (
                1 >
                preferences().getCoins() &&
                isFreeUser.not()
            ) {
                showNotEnoughCoinsDialog(
                    UpscaleDialogContent.forX2,
                    UpscaleActions(this, 7),
                    UpscaleActions(this, 9),
                    UpscaleActions(this, 10),
                )
            } else {
                showLoadingDialog(forUpscale = true, onClose = UpscaleActions(this, 6))
                lamaApiViewModel.upscaleImage(
                    "2",
                    GenerationData.toRequestBody(
                        0,
                        selectedResultData?.images?.get(0)?.image ?: "",
                    ),
                    ResultCompletionCallback(this, isFreeUser, 1),
                    ResultEventHandler(this, 3),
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

    fun showTooltip(text: String, anchor: TextView, isAbove: Boolean) {
        val context = context ?: return
        val current = tooltip
        // An open tooltip is closed before a new one is built, so only one shows at a time.
        if (current != null && current.f) {
            current.h()
        }
        val activity = context as i_2
        val builder = xe.h_2(activity)
        builder.d = 1.0f
        builder.d()
        builder.t = text
        builder.u = ContextCompat.getColor(activity, com.dorlania.ai.image.generator.art.generator.R.color.text_color_dark)
        builder.v = 12.0f
        builder.n = xe.c_2.ALIGN_ANCHOR
        builder.a()
        builder.m = 0.9f
        builder.e(6)
        builder.c(10.0f)
        builder.r = ContextCompat.getColor(activity, com.dorlania.ai.image.generator.art.generator.R.color.white)
        builder.b(xe.o_2.FADE)
        builder.J = viewLifecycleOwner
        builder.E = r_2(TooltipCallbacks.onDismiss)
        builder.F = false
        builder.T = false
        val balloon = m_2(activity, builder)
        tooltip = balloon
        if (isAbove) {
            m_2.r(balloon, anchor)
        } else {
            m_2.q(balloon, anchor)
        }
        // The tooltip is dismissed after 3000 ms.
        tooltip?.j(3000L)
    }
}
