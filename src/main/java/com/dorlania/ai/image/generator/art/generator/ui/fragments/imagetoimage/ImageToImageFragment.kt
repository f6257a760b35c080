/*
 * Runs the image-to-image screen: the user brings in a picture from the gallery or camera, writes
 * a prompt, picks a model and a style, and starts a generation whose coin cost is shown on the
 * button. A picked image goes first to imageToImageViewModel through processImage, then into two
 * previews, one sharp and one blurred. onViewCreated wires the toolbar, prompt box, model and
 * style picker, connectivity banner and native ad. Both the generate card and onReady lead into
 * startGeneration, which checks the image and prompt, shows the generate bottom sheet and sends
 * the shared Constants.generateImageToImageModel to the view model. Shared state lives in
 * Constants (request model, coin cost, open picker list) and in the companion's currentFragment.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.imagetoimage

import app.imagetoimage.actions.FileProvider
import app.imagetoimage.actions.ImageToImageAction
import app.imagetoimage.actions.ImageToImageResultHandler
import app.imagetoimage.actions.ToggleSelectionLambda
import androidx.core.os.bundleOf

import app.ui.CharCountWatcher
import app.ui.ModelImageLoader
import app.ui.ModelsStylesAdapter
import app.ui.StyleImageLoader
import config.AdConfig2
import app.imagetoimage.actions.InjectableImageFragment
import app.imagetoimage.actions.ReadyCallback
import app.imagetoimage.actions.bindCompose2
import jp.wasabeef.glide.transformations.BlurTransformation
import app.ads.NativeAdManager
import app.ui.callbacks.BottomSheetFragment.Companion.showGenerateImageBottomSheet
import app.billing.BillingManager
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.layout.binding.DetailScreenBinding
import app.layout.binding.StylePickerBinding
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Constants.gradientText
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.keyBoardStateListener
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setupScroll
import com.bumptech.glide.Glide
import app.util.misc.MixedHelpers

/**
 * Also serves as the ReadyCallback for this screen: onReady starts a generation with fromAd =
 * true, while the generate card passes false.
 */
class ImageToImageFragment : InjectableImageFragment(), ReadyCallback {

    // Use ViewBinding instead of findViewById
    val binding: DetailScreenBinding by lazy { bindCompose2() }

    /**
     * Gallery result: a null uri means the user cancelled and nothing changes. The same image
     * fills the thumbnail and, with BlurTransformation(5, 25), the right-hand preview.
     */
    val imagePickerLauncher = registerForActivityResult(
        ActivityResultContracts.PickVisualMedia()
    ) { uri ->
        uri?.let {
            // The view model gets the uri before either preview loads; startGeneration later
            // checks imageToImageViewModel.imageFile, not these image views, to decide whether an
            // image is present.
            imageToImageViewModel?.processImage(it)
            // true hides the add prompts (closeIcon, titleText) and shows imageView, whose click
            // handler in onViewCreated clears the selection again.
            setAddImageVisible(true)
            Glide.with(requireActivity())
                .load(it)
                .into(binding.imageLeft)
            Glide.with(requireActivity())
                .load(it)
                .transform(BlurTransformation(5, 25))
                .into(binding.imageRight)
        }
    }

    /**
     * TakePicture only reports success or failure, not the uri, so the picture is read back from
     * imageToImageViewModel.cameraUri. That field must hold the uri the camera wrote to. On false,
     * nothing changes.
     */
    private val cameraLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            // Use the cameraUri field directly
            val uri = imageToImageViewModel?.cameraUri

            // A null view model or a null cameraUri skips the update silently, leaving the
            // previous image, if any, in place.
            uri?.let {
                imageToImageViewModel?.processImage(it)
                setAddImageVisible(true)
                Glide.with(requireActivity())
                    .load(it)
                    .into(binding.imageLeft)
                Glide.with(requireActivity())
                    .load(it)
                    .transform(BlurTransformation(5, 25))
                    .into(binding.imageRight)
            }
        }
    }

    /** Speech input for the prompt; ImageToImageResultHandler's speech branch takes the result. */
    val speechLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        ImageToImageResultHandler(this, 1).onActivityResult(it)
    }

    /**
     * Picks the heart drawable from isFavorite alone. setupModelsAndStyles calls it on each run,
     * so the icon follows the flag whenever the picker is rebuilt.
     */
    fun updateFavoriteIcon(imageView: ImageFilterView) {
        if (isFavorite) {
            imageView.setImageResource(R.drawable.ic_heart_red) // Set filled icon
        } else {
            imageView.setImageResource(R.drawable.ic_heart) // Set unfilled icon
        }
    }

    /**
     * The parameter named requireActivity is only used as a Context to resolve the drawable. It is
     * called once per view creation and always applies the active background; nothing here
     * switches it back.
     */
    fun updateGenerateButton(requireActivity: Context) {
        binding.bodyContainer.background = ContextCompat.getDrawable(requireActivity, R.drawable.btn_generate_active_bg)
    }

    /**
     * Exactly one of buttonRow and contentGroup is visible after this call. Example: coins 1 and
     * getDontAskToWatchAd() true shows buttonRow; coins 2, or the flag false, shows contentGroup.
     * It runs only from onViewCreated, so later coin changes do not re-evaluate it until the view
     * is rebuilt.
     */
    fun updateAdVisibility() {
        if (preferences.getUserCoins() <= 1 && preferences.getDontAskToWatchAd()) {
            binding.buttonRow.visibility = View.VISIBLE
            binding.contentGroup.visibility = View.GONE
        } else {
            binding.buttonRow.visibility = View.GONE
            binding.contentGroup.visibility = View.VISIBLE
        }
    }

    /**
     * lateinit: setupModelsAndStyles reads it on its first line, so if it is not assigned before
     * onViewCreated, that call throws UninitializedPropertyAccessException.
     */
    lateinit var modelsStylesAdapter: ModelsStylesAdapter
    /**
     * Starts false, so the unfilled heart is shown until the favourite toggle changes it.
     */
    var isFavorite = false

    /**
     * runCatching only catches exceptions thrown before startGeneration returns; the generateImage
     * result callback runs later and is outside it.
     */
    override fun onReady() {
        runCatching {
            startGeneration(true)
        }
    }

    /**
     * binding is lazy, so the first access here creates it through bindCompose2, and later calls
     * reuse that same instance for the fragment's lifetime.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = binding.root

    override fun onDestroyView() {
        // Called before super.onDestroyView so viewLifecycleOwner is still available when the
        // observers tied to it are removed.
        internetViewModel.isConnectedToInternet.removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Update coins display
        val coins = preferences.getUserCoins()
        // Refreshed on every resume, so coins changed on the coins, premium or other screens show
        // when the user comes back.
        binding.toolbar.coinsLayout.tvCoins.text = coins.toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Stored in the companion, so it is visible to code that has no reference to this
        // fragment.
        currentFragment = this
        activity?.let { activityContext ->
            updateGenerateButton(activityContext)
            // The value is an Int, not a Boolean: 0 shows the error overlay, and any other value
            // hides it.
            internetViewModel.isConnectedToInternet.observe(viewLifecycleOwner) { isConnected ->
                binding.errorState.root.visibility = if (isConnected != 0) View.GONE else View.VISIBLE
            }

            binding.errorState.btnRetryInternet.setOnOneClickListener {
                // Recreating the activity rebuilds this fragment's view, which re-registers the
                // connectivity observer and re-reads all state above.
                activityContext.recreate()
            }

            updateAdVisibility()

            // Cost is twice the batch size: batch 3 gives 6 coins. A batch_size outside 1..4
            // leaves coinsForGeneration at whatever it held before.
            when (Constants.generateImageToImageModel.batch_size) {
                1 -> Constants.coinsForGeneration = 2
                2 -> Constants.coinsForGeneration = 4
                3 -> Constants.coinsForGeneration = 6
                4 -> Constants.coinsForGeneration = 8
            }
            // With batch 3 this shows "x6"; updateBatchSelection rewrites the same text when the
            // batch changes in advanced settings.
            binding.subtitleText.text = "x${Constants.coinsForGeneration}"
            Log.i(
                "check_current_batch_size",
                "Coins: ${Constants.coinsForGeneration}"
            )
            // -----------------------------------------------------------------------------------------------
            // Models and Styles Management
            // -----------------------------------------------------------------------------------------------

            val stylePicker = binding.secondaryState

            // First build of the picker; the two observers below rebuild it when the model or
            // style lists arrive non-empty.
            setupModelsAndStyles(activityContext, stylePicker)

            // -----------------------------------------------------------------------------------------------
            // Users Input and Flow Management
            // -----------------------------------------------------------------------------------------------

            val primary = binding.primaryState
            // Optimize this Edit Text for the scrollable thing
            val promptEditText = primary.topEdge as EditText
            // setupScroll is applied before the watchers are added further down, on the same
            // EditText that startGeneration later validates.
            promptEditText.setupScroll()

            // 1) Read your template
            val messageTemplate = activityContext.getString(R.string.text_count)
            // 2) Prepare the single argument
            val charCount = 0
            // 3) Format it
            (primary.bottomLeftSpring as TextView).text = messageTemplate.format(charCount)

            (primary.topRightCorner as TextView).gradientText(
                R.color.app_gradient_start, R.color.app_gradient_end)
            (primary.topLeftCorner as View).visibility = View.GONE

            // Above All Set with texts and gradients

            (primary.bottomRightSpring as View).visibility = View.INVISIBLE
            (primary.bottomLeftCorner as View).visibility = View.INVISIBLE

            // 1) Read your template with one placeholder
            val countTemplate = activityContext.getString(R.string.text_count)
            // 2) Prepare the single argument
            val currentCount = promptEditText.text.length
            // 3) Format the string
            (primary.bottomRightCorner as TextView).text = countTemplate.format(currentCount)

            // Restored prompt text gets the same layout as the keyboard-closed branch below:
            // bottomEdge shown, rightEdge hidden. An empty prompt leaves both as the layout
            // defines them.
            if (promptEditText.text.isNotEmpty()) {
                (primary.rightEdge as View).visibility = View.GONE
                (primary.bottomEdge as View).visibility = View.VISIBLE
            }

            // Reloads the view model's imageFile, if any, into both previews, so a selection kept
            // by the view model reappears when this view is rebuilt.
            imageToImageViewModel?.let { viewModel ->
                viewModel.imageFile?.let { imageFile ->
                    setAddImageVisible(true)
                    Glide.with(activityContext)
                        .load(imageFile) // Load from file
                        .into(binding.imageLeft)

                    Glide.with(activityContext)
                        .load(imageFile)
                        .transform(BlurTransformation(5, 25))
                        .into(binding.imageRight)
                }
            }

            // Clearing resets the views and then the view model; both steps are needed, since
            // startGeneration checks the view model and not the previews.
            binding.imageView.setOnOneClickListener {
                setAddImageVisible(false)
                imageToImageViewModel?.clearImage()
            }
        }

        activity?.let { context ->

            miveVanViewModel?.stylesStateView?.observe(viewLifecycleOwner) { models ->
                if (models.genModelData.isNotEmpty()) {
                    // Empty emissions are ignored, so the picker is only rebuilt once real model
                    // data exists. This lets a model name that was missing at first show once the
                    // list loads.
                    setupModelsAndStyles(context, binding.secondaryState)
                }
            }
            miveVanViewModel?.avatarStylesStateView?.observe(viewLifecycleOwner) { styles ->
                if (styles.genStyleData.isNotEmpty()) {
                    // Same rule for styles: only a non-empty style list triggers a rebuild.
                    setupModelsAndStyles(context, binding.secondaryState)
                }
            }

            // -----------------------------------------------------------------------------------------------
            // App bar Management
            //  -----------------------------------------------------------------------------------------------

            val toolbar = binding.toolbar

            // Coins
            toolbar.coinsLayout.root.setOnOneClickListener {
                // safeNavigate gets an action id and its destination id; the premium button passes
                // null for the action and only a destination.
                safeNavigate(R.id.action_imageToImageFragment_to_coinsFragment, R.id.coinsFragment)
            }

            // Help Button
            toolbar.ivHelp.setOnOneClickListener {
                safeNavigate(R.id.action_imageToImageFragment_to_helpFragment, R.id.helpFragment)
            }

            // Settings Button
            toolbar.ivSettings.setOnOneClickListener {
                // Navigate to settings
                safeNavigate(R.id.action_imageToImageFragment_to_settingsFragment, R.id.settingsFragment)
            }

            // Premium Button
            if (BillingManager.isPremium) {
                // The icon is hidden only when isPremium is true and premiumStatus.value is
                // exactly true; a null value keeps it visible. It is read once here, not observed,
                // so a later purchase shows only after the view is rebuilt.
                val isPremium = BillingManager.premiumStatus.value
                if (isPremium == true) {
                    // User is subscribed, hide the icon
                    toolbar.ivPremium.visibility = View.GONE
                }
            }
            toolbar.ivPremium.setOnOneClickListener {
                safeNavigate(null, R.id.premiumFragment)
            }

            // -----------------------------------------------------------------------------------------------
            //  Secondary States Management
            // -----------------------------------------------------------------------------------------------

            val secondary = binding.primaryState

            (secondary.topEdge as EditText).addTextChangedListener(
                CharCountWatcher(
                    6,
                    this,
                    context
                )
            )
            (secondary.mainLayout as View).setOnOneClickListener {
                (secondary.topEdge as EditText).requestFocus()
            }

            (secondary.topLeftSpring as View).setOnOneClickListener {
                // Clear button
                (secondary.topEdge as EditText).text.clear()
            }

            // The mic asks the speech recognizer; its answer comes back through speechLauncher into
            // the prompt.
            (secondary.topRightSpring as View).setOnOneClickListener {
                FileProvider(this, context, 1)()
            }

            (secondary.topEdge as EditText).addTextChangedListener(CharCountWatcher(7, secondary, context))

            // secondary is the same binding.primaryState as primary above. With no window, no
            // keyboard listener is registered and the toolbar stays visible even while typing.
            context.window?.let { window ->
                window.keyBoardStateListener { open ->
                    if (open) {
                        // While the keyboard is open, the toolbar is hidden and bottomEdge
                        // replaces rightEdge, whatever the prompt holds.
                        binding.toolbar.root.visibility = View.GONE
                        (secondary.bottomEdge as View).visibility = View.VISIBLE
                        (secondary.rightEdge as View).visibility = View.GONE
                    } else {
                        binding.toolbar.root.visibility = View.VISIBLE
                        val promptEditText = secondary.topEdge as EditText
                        val promptCurrentString = promptEditText.text.toString()

                        // The text is not trimmed here, so a prompt of only spaces counts as
                        // non-empty and shows bottomEdge, although startGeneration will reject it
                        // after trimming.
                        if (promptCurrentString.isNotEmpty()) {
                            (secondary.bottomEdge as View).visibility = View.VISIBLE
                            (secondary.rightEdge as View).visibility = View.GONE
                        } else {
                            (secondary.bottomEdge as View).visibility = View.GONE
                            (secondary.rightEdge as View).visibility = View.VISIBLE
                        }
                    }
                }
            }

            // -----------------------------------------------------------------------------------------------
            // Image Input and Generation Management
            // -----------------------------------------------------------------------------------------------

            binding.imageLeft.setOnOneClickListener {
                ImageToImageAction(this, 9)()
            }

            binding.headerContainer.setOnOneClickListener {
                // advance settings (batch size, steps, guidance, negative prompt), after an interstitial
                ImageToImageAction(this, 11)()
            }

            binding.cardView.setOnOneClickListener {
                // fromAd = false here; onReady is the path that passes true.
                startGeneration(false)
            }
        }

        // The ad setup has its own activity?.let, so with no activity no native ad is requested,
        // just as the blocks above are skipped.
        activity?.let { context ->
            // -----------------------------------------------------------------------------------------------
            // Ads and Bars Management
            // -----------------------------------------------------------------------------------------------
            // NativeAd Manager
            val adManager = NativeAdManager(context)

            // Native Ads
            val bottomNativeContainer = binding.footer.nativeContainer as ConstraintLayout
            val adContainer = binding.footer.adsContainer as FrameLayout
            // The native flag and ad unit id are read from AdConfig2 once at view creation; the
            // placement name comes from string resources, and the trailing callback is left empty.
            val isNative = AdConfig2.isNative
            val idNativeAd = AdConfig2.idNativeAd
            val placement = getString(R.string.native_inner)

            // Show Native Ads
            adManager.showNativeInContainer(
                bottomNativeContainer,
                adContainer,
                isNative,
                idNativeAd,
                120,
                placement
            ) { }
        }
    }

    /**
     * Requests the gallery permission if needed, then opens the image picker.
     */
    private fun imagePicker() {
        // run on the activity makes this the Activity, so the permission result is delivered to
        // the activity's onRequestPermissionsResult with request code 1001, not to this fragment.
        // After a grant, the picker opens only on a later call.
        requireActivity().run {

            // granted is a nullable Boolean: a null view model gives null, which goes to the
            // request branch like false.
            val granted = imageToImageViewModel?.hasGalleryPermission()

            if (granted == true) {
                imagePickerLauncher.launch(
                    PickVisualMediaRequest(
                        ActivityResultContracts.PickVisualMedia.ImageOnly
                    )
                )
            } else {
                // If the view model returns no permission name, or is null, nothing is requested
                // and the picker does not open.
                val perm = imageToImageViewModel?.getGalleryPermission()
                if (perm != null) {
                    ActivityCompat.requestPermissions(this, arrayOf(perm), 1001)
                }
            }

        }
    }

    /**
     * Rebuilds the whole model and style picker from Constants: adapter and listener, the selected
     * model and style names and images, which list is open, and every tab click handler. It runs
     * from onViewCreated and from both observers, so each call replaces the earlier listeners
     * instead of adding to them.
     */
    fun setupModelsAndStyles(context: Context, stylePicker: StylePickerBinding) {
        modelsStylesAdapter.listener = MixedHelpers(false, stylePicker, context)
        val recyclerView = stylePicker.bottomEdge as RecyclerView

        recyclerView.adapter = modelsStylesAdapter
        // find returns the first entry whose id matches, or null; a null model gives a null name
        // and an empty label.
        val model = Constants.genModelsList.find { it.id == Constants.generateImageToImageModel.generation_id }
        // The image loaders are posted to the views' message queues, so they run after the current
        // pass, once the views are attached.
        val modelsText = model?.name
        (stylePicker.topRightCorner as TextView).text = modelsText
        (stylePicker.topEdge as View)
            .post(ModelImageLoader(context, model, stylePicker, 1))
        val style = Constants.genStylesList.find { it.id == Constants.generateImageToImageModel.sid }
        val styleText = style?.title
        (stylePicker.bottomRightCorner as TextView).text = styleText
        (stylePicker.rightEdge as View)
            .post(StyleImageLoader(context, style, stylePicker, 1))

        // Example: if generation_id is not yet in genModelsList, the name is null, the label
        // empty, and the selection is forced to 0, so both lists close. The model observer reruns
        // this method once the list is non-empty.
        if ((stylePicker.topRightCorner as TextView).text.isNullOrEmpty()) {
            Constants.selectionOnModelOrStyle = 0
        }

        // 0 closes the list and whitens both tabs; 1 opens it with setListType(true) and the top
        // tab blue; 2 opens it with setListType(false) and the bottom tab blue. Any other value
        // matches no branch and leaves the views as they were.
        when (Constants.selectionOnModelOrStyle) {
            0 -> {
                recyclerView.visibility = View.GONE
                (stylePicker.topRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                (stylePicker.bottomRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                (stylePicker.topLeftSpring as View).visibility = View.GONE
                (stylePicker.topLeftCorner as View).visibility = View.GONE
            }
            1 -> {
                recyclerView.visibility = View.VISIBLE
                ModelsStylesAdapter.setListType(modelsStylesAdapter, true)
                (stylePicker.topRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                (stylePicker.bottomRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                (stylePicker.topLeftSpring as View).visibility = View.VISIBLE
                (stylePicker.topLeftCorner as View).visibility = View.VISIBLE
            }
            2 -> {
                recyclerView.visibility = View.VISIBLE
                ModelsStylesAdapter.setListType(modelsStylesAdapter, false)
                (stylePicker.bottomRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.blue_card_large)
                (stylePicker.topRightSpring as View).background = ContextCompat.getDrawable(context, R.drawable.white_card_large)
                (stylePicker.topLeftSpring as View).visibility = View.VISIBLE
                (stylePicker.topLeftCorner as View).visibility = View.VISIBLE
            }
        }

        // Tapping a tab opens its list, or closes it when it is already open.
        (stylePicker.topRightSpring as View).setOnOneClickListener(action = ToggleSelectionLambda(this, stylePicker, context, 0))

        (stylePicker.bottomRightSpring as View).setOnOneClickListener(action = ToggleSelectionLambda(this, stylePicker, context, 1))

        // Run after the selection branches so the favourite icon shows the current flag even when
        // state 0 has just hidden it.
        updateFavoriteIcon(stylePicker.topLeftSpring as ImageFilterView)

        // Toggling favourite shows the saved favourites of the open list; isFavorite is not
        // saved, so it resets when the fragment is recreated.
        (stylePicker.topLeftSpring as View).setOnOneClickListener(action = ToggleSelectionLambda(this, context, stylePicker))

        (stylePicker.topLeftCorner as View).setOnOneClickListener {
            ImageToImageAction(this, 1)()
        }
    }

    /**
     * Only changes views; it never touches the view model. The clear path in onViewCreated calls
     * clearImage separately, and the pickers call processImage before calling this with true.
     */
    fun setAddImageVisible(isVisible: Boolean) {
        if (isVisible) {
            binding.closeIcon.visibility = View.GONE
            binding.titleText.visibility = View.GONE
            binding.imageView.visibility = View.VISIBLE
        } else {
            binding.closeIcon.visibility = View.VISIBLE
            binding.titleText.visibility = View.VISIBLE
            binding.imageView.visibility = View.GONE
            // Passing false empties both previews, so no old image stays visible after a clear.
            binding.imageLeft.setImageDrawable(null)
            binding.imageRight.setImageDrawable(null)
        }

    }


    /**
     * startGeneration is an extension declared inside the companion: within ImageToImageFragment
     * it can be called directly, but outside code needs the companion's scope or an import of it.
     */
    companion object {
        const val DEFAULT_INDEX = 0

        /** The image-to-image screen last shown. */
        var currentFragment: Fragment? = null

        /**
         * Initiates image generation if prerequisites are met.
         */
        fun ImageToImageFragment.startGeneration(fromAd: Boolean) {
            // Dismiss keyboard if open
            hideKeyboard()

            // Ensure an image has been selected
            if (imageToImageViewModel?.imageFile == null) {
                // No image selected: show toast
                Toast.makeText(context, context?.getString(R.string.upload_image), Toast.LENGTH_SHORT).show()
                // Returns before the bottom sheet and generateImage, so a missing image costs
                // nothing and only shows the toast.
                return
            }

            // Validate prompt text
            val promptCurrent = binding.primaryState.topEdge as EditText
            // The trimmed text is only checked here; it is not passed to generateImage, which gets
            // the shared Constants.generateImageToImageModel instead.
            val promptCurrentString = promptCurrent.text.trim()

            if (promptCurrentString.isBlank()) {
                // Prompt is empty: show toast and exit
                Toast.makeText(context, getString(R.string.prompt_should_not_be_empty), Toast.LENGTH_SHORT).show()
                return
            }

            // The sheet is shown before the request and closed in the result callback through
            // getGenerateImageDialog(); its cancel and dismiss callbacks do nothing.
            showGenerateImageBottomSheet(
                this,
                cancelRequest = {},
                dismissCallback = {}
            )


            // Invoke the ViewModel generation call with the selected image and prompts
            imageToImageViewModel?.generateImage(
                Constants.generateImageToImageModel,
                imageToImageViewModel?.imageFile!!,
                null,
                fromAd
            ) { result ->
                // The answer comes on the main thread. Results go on to the result screen as
                // image-to-image results; too few coins opens the coins dialog, else the message shows.
                getGenerateImageDialog().dismiss()
                // Any non-null data counts as success, whatever the status; a null result falls
                // through to the toast branch with the fallback message.
                if (result?.data != null) {
                    // fileList is replaced, not appended to, so the result screen shows only this
                    // run's images; a null imageList becomes an empty list through orEmpty.
                    miveVanViewModel?.fileList?.run { clear(); addAll(imageToImageViewModel?.imageList.orEmpty()) }
                    navigateTo(null, R.id.miveVanResultFragment, bundleOf("openFrom" to 1))
                } else if (result?.status == "9199") {
                    // Of the four callbacks, only the second and third act, each running an
                    // ImageToImageAction; the first and last are empty.
                    showNotEnoughCoinsDialog({}, { ImageToImageAction(this, 16)() }, { ImageToImageAction(this, 18)() }, {})
                } else {
                    // The server message is preferred; with a null result or null message, the
                    // generic error string is shown.
                    Toast.makeText(context, result?.message ?: getString(R.string.some_error_occurred), Toast.LENGTH_SHORT).show()
                }
            }
        }


        /**
         * Highlights the option matching the current batch size
         * and refreshes the coins text.
         */
        fun updateBatchSelection(
            fragment: ImageToImageFragment,
            advanceSettingsBinding: BottomSheetAdvanceSettingsBinding,
            context: Context
        ) {
            // Clears all four batch buttons back to the unselected look, then highlights only the
            // one matching batch_size. A batch outside 1..4 leaves none highlighted and the
            // subtitle unchanged. The subtitle uses Constants.coinsForGeneration as it stands, so
            // callers must update that value before calling, or the shown cost is stale.
            fragment.hideKeyboard()

            // Resetting first matters: without it, the button for the previous batch size would
            // stay highlighted next to the new one.
            advanceSettingsBinding.noOne.background =
                ContextCompat.getDrawable(context, R.drawable.gradient_unselected)
            advanceSettingsBinding.noOne.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color
                )
            )
            advanceSettingsBinding.noTwo.background =
                ContextCompat.getDrawable(context, R.drawable.gradient_unselected)
            advanceSettingsBinding.noTwo.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color
                )
            )
            advanceSettingsBinding.noThree.background =
                ContextCompat.getDrawable(context, R.drawable.gradient_unselected)
            advanceSettingsBinding.noThree.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color
                )
            )
            advanceSettingsBinding.noFour.background =
                ContextCompat.getDrawable(context, R.drawable.gradient_unselected)
            advanceSettingsBinding.noFour.setTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_color
                )
            )

            // Example: batch_size 2 makes noTwo use gradient_selected with white text, and shows
            // "x4" if coinsForGeneration was already set to 4.
            when (Constants.generateImageToImageModel.batch_size) {
                1 -> {
                    advanceSettingsBinding.noOne.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                    advanceSettingsBinding.noOne.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.always_white
                        )
                    )
                    fragment.binding.subtitleText.apply {
                        text = "x${Constants.coinsForGeneration}"
                    }
                }
                2 -> {
                    advanceSettingsBinding.noTwo.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                    advanceSettingsBinding.noTwo.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.always_white
                        )
                    )
                    fragment.binding.subtitleText.apply {
                        text = "x${Constants.coinsForGeneration}"
                    }

                }
                3 -> {
                    advanceSettingsBinding.noThree.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                    advanceSettingsBinding.noThree.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.always_white
                        )
                    )
                    fragment.binding.subtitleText.apply {
                        text = "x${Constants.coinsForGeneration}"
                    }

                }
                4 -> {
                    advanceSettingsBinding.noFour.background =
                        ContextCompat.getDrawable(context, R.drawable.gradient_selected)
                    advanceSettingsBinding.noFour.setTextColor(
                        ContextCompat.getColor(
                            context,
                            R.color.always_white
                        )
                    )
                    fragment.binding.subtitleText.apply {
                        text = "x${Constants.coinsForGeneration}"
                    }
                }
            }

        }
    }
}
