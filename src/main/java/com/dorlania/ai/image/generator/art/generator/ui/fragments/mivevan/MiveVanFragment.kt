/*
 * Runs the text-to-image screen: a two-column list of prompt, ratio and generate rows plus
 * inspirations, a coin counter in the app bar, and the dialogs and ads around them. onCreateView
 * takes the activity-scoped MiveVanViewModel before onViewCreated registers five state observers
 * on it, and onDestroyView removes those same five. The prompt and ratio live in the shared
 * Constants.generateImageModel, which the popups, surprise and inspiration picks write and the
 * adapter rows read back after a notify. A generate tap passes through onGenerateClick's checks
 * (prompt, ad offer, coins, content check) before startGenerating shows the progress sheet and
 * asks the ViewModel for images. Coins are read from preferences and from coinDao's coinState, and
 * refreshCoinState turns the low-coin ad offer on the generate row on or off.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.PopupWindow
import android.widget.TextView
import android.widget.Toast

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.BottomSheetExitBinding
import com.dorlania.ai.image.generator.art.generator.databases.AppDatabase
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.ui.activities.MainActivity
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.domain.model.inspiration.InspirationData
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.skydoves.balloon.ArrowPositionRules
import com.skydoves.balloon.Balloon
import com.skydoves.balloon.BalloonAnimation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import app.ads.InterstitialAdHelper
import app.ads.NativeAdManager
import app.billing.BillingManager
import app.layout.binding.RatioCardsBinding
import app.layout.binding.SearchPanelBinding
import app.layout.binding.StylePickerBinding
import app.mivevan.actions.NoOpUnitFunction
import app.ui.callbacks.BottomSheetFragment
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.hideKeyboard
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setAnimation
import app.mivevan.actions.ArtSpanSizeLookup
import app.mivevan.actions.GenerateImageCallback
import app.mivevan.actions.GeneratorFragmentAction
import app.mivevan.actions.HiltArtFragmentBase
import app.mivevan.actions.MiveVanActions
import app.mivevan.actions.MiveVanCallbacks
import app.mivevan.actions.ArtResultCallback
import app.mivevan.actions.ClearHistoryAction
import app.mivevan.actions.FragmentRunnable
import app.mivevan.actions.NativeAdLambda
import app.mivevan.actions.PremiumObserver
import app.mivevan.actions.RetryAction
import app.mivevan.actions.ViewModelTask
import app.mivevan.actions.delayedFlagCoroutine
import app.ui.ImageSizeClickListener
import app.ui.MiveVanAdapter
import app.ui.callbacks.BottomSheetFragment.Companion.showGenerateImageBottomSheet
import app.ui.MixedItemAdapter
import app.ui.ModelsStylesAdapter

import config.AdConfig2

/**
 * The companion flags are static, so they outlive each fragment instance; this class only ever
 * sets isActive to true, in onViewCreated.
 */
class MiveVanFragment : HiltArtFragmentBase() {

    companion object {
        /** Set while this screen is shown; the app-open ad waits for it. */
        var isActive = false

        /** Whether an image was generated since the app started; the splash clears it. */
        var isGenerated = false
    }

    /**
     * Built on first read, which is onCreateView returning its root; since the lazy value belongs
     * to the fragment instance, a later onCreateView on the same instance returns the same views.
     */
    val binding: SearchPanelBinding by lazy { MiveVanActions(this, 0).invoke() as SearchPanelBinding }
    /**
     * Reading a lateinit before it is set throws UninitializedPropertyAccessException;
     * refreshCoinState in onViewCreated already reads adapter, so it must be set before the view
     * is created.
     */
    lateinit var adapter: MiveVanAdapter
    lateinit var modelStyleAdapter: ModelsStylesAdapter
    lateinit var miveVanHistoryPromptAdapter: MixedItemAdapter
    lateinit var appDatabase: AppDatabase

    /**
     * Set only when the host is MainActivity, and scoped to that activity, so other screens of it
     * see the same state; every use here is a safe call, so with another host no observers or
     * generation run.
     */
    var viewModel: MiveVanViewModel? = null

    /**
     * Each sheet is built on first use by the action of its kind and then reused; promptDialog
     * differs, being a getter that calls getGenerateImageDialog on every read.
     */
    val selectionDialog: BottomSheetDialog by lazy { MiveVanActions(this, 1).invoke() as BottomSheetDialog }
    val errorDialog: BottomSheetDialog by lazy { MiveVanActions(this, 2).invoke() as BottomSheetDialog }
    val inspirationDialog: BottomSheetDialog by lazy { MiveVanActions(this, 3).invoke() as BottomSheetDialog }
    val exitDialog: BottomSheetDialog by lazy { MiveVanActions(this, 4).invoke() as BottomSheetDialog }
    val promptDialog: BottomSheetDialog get() = getGenerateImageDialog()
    val activeDialog: BottomSheetDialog by lazy { MiveVanActions(this, 6).invoke() as BottomSheetDialog }

    var hasLoadedAd = false

    /**
     * Read by showExitDialog and showInterstitialAd, which return without acting while it is
     * false; onViewCreated resets it to false each time the view is made.
     */
    var isExitDialogEnabled = false

    /** Whether the see-all sheet lists the favourites only. */
    var isNotificationDeferred = false
    var isReviewPending = false
    var hasUserViewed30DialogPrompt = false
    /**
     * The pool showSurprisePrompt draws from; with it empty, or with no entry holding a prompt,
     * the surprise does nothing.
     */
    val pendingImages = ArrayList<InspirationData>()

    /**
     * Holds at most the latest balloon, so showTooltip can close an open one before building the
     * next.
     */
    var tooltip: Balloon? = null

    /**
     * Registered as a field initializer because registerForActivityResult must be called while the
     * fragment is being created; picks arrive in ArtResultCallback kind 0, activity results in
     * kind 1.
     */
    val pickImageLauncher = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) { ArtResultCallback(this, 0).onActivityResult(it) }

    val resultLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { ArtResultCallback(this, 1).onActivityResult(it) }

    /**
     * The ViewModel is looked up here, before onViewCreated, so the observers registered there
     * already have it.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logScreenView("text_to_image_fragment")
        activity?.let {
            if (it is MainActivity) viewModel = ViewModelProvider(it)[MiveVanViewModel::class.java]
        }
        return binding.root
    }

    /**
     * Removes the observers that onViewCreated added on the same five streams plus the coin
     * stream, before the view lifecycle ends.
     */
    override fun onDestroyView() {
        viewModel?.generateImageStateView?.removeObservers(viewLifecycleOwner)
        viewModel?.generateAnalyticStateView?.removeObservers(viewLifecycleOwner)
        viewModel?.stylesStateView?.removeObservers(viewLifecycleOwner)
        viewModel?.avatarStylesStateView?.removeObservers(viewLifecycleOwner)
        viewModel?.avatarResultStateView?.removeObservers(viewLifecycleOwner)
        coinDao().coinState().removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    /**
     * The coin text is set again from preferences each time the screen returns, besides the live
     * coinState observer set in onViewCreated.
     */
    override fun onResume() {
        super.onResume()
        binding.appbar.coinsLayout.tvCoins.text = preferences.getCoins().toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        sendAnalyticsEvent("text_to_image_page")


        refreshCoinState()
        // Destroys the native ads kept in NativeAdManager's shared slots and clears the slots, so
        // neither can be shown again after this point.
        activity?.let { activity ->
            NativeAdManager.shownAd?.let { nativeAd ->
                nativeAd.destroy()
                NativeAdManager.shownAd = null
            }

            NativeAdManager.mainAd?.let { nativeAd ->
                nativeAd.destroy()
                NativeAdManager.mainAd = null
            }

            Log.i("check_current_batch_size", "ART Batch Size: ${Constants.generateImageModel.batch_size} Coins: ${Constants.coinsForGeneration}")
            // Each image in a batch costs 2 coins, so batch sizes 1 to 4 give 2, 4, 6 or 8. Any
            // other batch size leaves Constants.coinsForGeneration at its previous value.
            when (Constants.generateImageModel.batch_size) {
                1 -> Constants.coinsForGeneration = 2
                2 -> Constants.coinsForGeneration = 4
                3 -> Constants.coinsForGeneration = 6
                4 -> Constants.coinsForGeneration = 8
            }
            Log.i("check_current_batch_size", "Coins: ${Constants.coinsForGeneration}")

            // Premium changes are handled by PremiumObserver kind 1 for as long as the view lives.
            BillingManager.premiumStatus.observe(viewLifecycleOwner, Observer(PremiumObserver(activity, 1)))

        }

        // The inspirations load runs only when the state is settled and its list is empty: with no
        // state yet the value is null, both comparisons fail and nothing is launched, and a load
        // in progress is not started twice.
        viewModel?.let { model ->
            val loadState = model.generateImageStateView
            if (loadState.value?.isLoading == false && loadState.value?.inspirationsData?.isEmpty() == true) {
                model.viewModelScope.launch(Dispatchers.IO, block = ViewModelTask(model, 40, null))
            }
        }
        miveVanFragment = this

        // Below Android 13 (TIRAMISU) there is no runtime notification permission, so it counts as
        // granted and no request is made.
        context?.let { ctx ->
            val isGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestNotificationPermission()
            }
        }


        binding.let { binding ->
            coinDao().coinState().observe(viewLifecycleOwner) { coin -> binding.appbar.coinsLayout.tvCoins.text = coin.toString() }

            activity?.let { activity ->
                NativeAdManager(activity).let { nativeAdHelper ->

                    nativeAdHelper.loadAd(getString(R.string.native_exit), AdConfig2.exitNativeConfig) {

                    }

                    binding.noInternetContainer.btnRetryInternet.setOnOneClickListener { RetryAction(activity, 2).invoke() }

                    // The help tooltip appears once per install: the flag is saved right after
                    // posting, and post defers the runnable until after the current layout pass so
                    // the app-bar views have their positions.
                    if (!preferences.prefs().getBoolean("isShowToolTipHelp", false)) {
                        binding.appbar.root.post(FragmentRunnable(this, 23))
                        preferences.prefs().edit().putBoolean("isShowToolTipHelp", true).apply()
                    }

                    binding.appbar.coinsLayout.tvCoins.text = preferences.getCoins().toString()
                    // The list uses a two-column grid whose per-row span comes from
                    // ArtSpanSizeLookup; the cast to MainActivity throws ClassCastException for
                    // any other host.
                    adapter.let { artAdapter ->
                        binding.recyclerView.let { recyclerView ->

                            recyclerView.adapter = artAdapter
                            adapter.mainActivity = activity as MainActivity

                            val gridLayoutManager = GridLayoutManager(activity, 2)
                            gridLayoutManager.spanSizeLookup = ArtSpanSizeLookup(this)
                            recyclerView.layoutManager = gridLayoutManager

                            // Starts with no inspirations; the generateImageStateView observer
                            // fills them in later.
                            adapter.setInspirations(emptyList())
                            isActive = true
                        }
                    }
                }
            }

            // Observer kinds 1 to 5 match the five streams removed again in onDestroyView.
            viewModel?.generateImageStateView?.observe(viewLifecycleOwner, Observer(MiveVanCallbacks(this, 1)))
            viewModel?.generateAnalyticStateView?.observe(viewLifecycleOwner, Observer(MiveVanCallbacks(this, 2)))
            viewModel?.stylesStateView?.observe(viewLifecycleOwner, Observer(MiveVanCallbacks(this, 3)))
            viewModel?.avatarStylesStateView?.observe(viewLifecycleOwner, Observer(MiveVanCallbacks(this, 4)))
            viewModel?.avatarResultStateView?.observe(viewLifecycleOwner, Observer(MiveVanCallbacks(this, 5)))

            binding.appbar.coinsLayout.root.setOnOneClickListener { MiveVanActions(this, 11).invoke() }

            binding.appbar.ivHelp.setOnOneClickListener { MiveVanActions(this, 13).invoke() }

            binding.appbar.ivSettings.setOnOneClickListener { MiveVanActions(this, 15).invoke() }

            // The premium icon is hidden only when both the flag and the LiveData value say
            // premium; otherwise it is left as the layout has it, not made visible here.
            binding.appbar.let { state ->
                if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) state.ivPremium.visibility = View.GONE
            }

            binding.appbar.ivPremium.setOnOneClickListener { MiveVanActions(this, 16).invoke() }
        }


        adapter.miveVanFragment = this

        // Exit handling starts disabled. showExitDialog and showInnerInterstitial do nothing until
        // isExitDialogEnabled is set to true.
        isExitDialogEnabled = false

        // Runs delayedFlagCoroutine on the main thread in a scope of its own, not in the view
        // lifecycle scope.
        CoroutineScope(Dispatchers.Main).launch { delayedFlagCoroutine(this@MiveVanFragment) }

    }

    /**
     * Puts all seven ratio cards back to the dark look; each call pairs a card's main view with
     * its label.
     */
    fun applyDarkStyles(context: Context, l0: RatioCardsBinding) {
        styleDarkTextView(context, l0.tvSquareMain, l0.tvSquare)
        styleDarkTextView(context, l0.tvPortraitMain, l0.tvPortrait)
        styleDarkTextView(context, l0.tvPostMain, l0.tvPost)
        styleDarkTextView(context, l0.tvReelMain, l0.tvReel)
        styleDarkTextView(context, l0.tvCoverMain, l0.tvCover)
        styleDarkTextView(context, l0.tvStoryMain, l0.tvStory)
        styleDarkTextView(context, l0.tvYoutubeMain, l0.tvYoutube)
    }

    /**
     * The main view gets text colour, card background and a tint on its compound drawables; SRC_IN
     * keeps each drawable's shape and alpha but paints it in the given colour, and the ?. skips
     * the sides with no drawable. The label only gets its text colour.
     */
    fun styleDarkTextView(context: Context, textMain: TextView, textView: TextView) {
        textMain.let { text ->
            text.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
            text.background = ContextCompat.getDrawable(context, R.drawable.white_card_small)

            text.compoundDrawables.forEach {
                it?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.text_color_dark), PorterDuff.Mode.SRC_IN)
            }
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.text_color_dark))
    }

    /**
     * Mirrors styleDarkTextView with app_blue and the blue card, so calling one after the other
     * switches a card between the two looks.
     */
    fun styleBlueTextView(context: Context, textMain: TextView, textView: TextView) {
        textMain.let { text ->
            text.setTextColor(ContextCompat.getColor(context, R.color.app_blue))
            text.background = ContextCompat.getDrawable(context, R.drawable.blue_card_small)

            text.compoundDrawables.forEach {
                it?.colorFilter = PorterDuffColorFilter(ContextCompat.getColor(context, R.color.app_blue), PorterDuff.Mode.SRC_IN)
            }
        }
        textView.setTextColor(ContextCompat.getColor(context, R.color.app_blue))
    }

    /**
     * The ad offer shows only when coins are at most 1 and dontAsk is true: 1 coin with dontAsk
     * gives true, 2 coins gives false. Both branches refresh just the generate-button row, and
     * onGenerateClick reads showAdGroup to choose the rewarded-ad path.
     */
    fun refreshCoinState() {
        Log.i("check_user_coins_count", "Coins: ${preferences.getCoins()} Dont-Ask: ${preferences.dontAsk()}")
        if (preferences.getCoins() <= 1 && preferences.dontAsk()) {
            adapter.showAdGroup = true
            adapter.notifyItemChanged(Constants.artGenerateButtonPos)
        } else {
            adapter.showAdGroup = false
            adapter.notifyItemChanged(Constants.artGenerateButtonPos)
        }
    }

    /**
     * Any open balloon is closed first, so only one shows. The new one spans the full width with
     * its arrow at 0.9 along the anchor, sits above the view when show is true and below it
     * otherwise, ignores outside touches, follows the view lifecycle and closes itself after 3000
     * ms.
     */
    fun showTooltip(text: String, view: TextView, show: Boolean) {
        context?.let { ctx ->
            tooltip?.let { current ->
                if (current.isShowing) current.dismiss()
            }
            Balloon.Builder(ctx).apply {
                setWidthRatio(1.0f)
                setText(text)
                setTextColor(ContextCompat.getColor(ctx, R.color.text_color_dark))
                setTextSize(12f)
                setArrowPositionRules(ArrowPositionRules.ALIGN_ANCHOR)
                setArrowPosition(0.9f)
                setPadding(6)
                setCornerRadius(10f)
                setBackgroundColor(ContextCompat.getColor(ctx, R.color.white))
                setBalloonAnimation(BalloonAnimation.FADE)
                setLifecycleOwner(viewLifecycleOwner)
                setOnBalloonDismissListener {}
                setDismissWhenTouchOutside(false)
            }.let { builder ->
                this.tooltip = builder.build()
                if (show) tooltip?.showAlignTop(view) else tooltip?.showAlignBottom(view)
            }
            tooltip?.dismissWithDelay(3000L)
        }

    }

    /**
     * Showing needs the view to take focus before the keyboard is asked for, but the posted
     * runnable runs either way; hiding uses the root view's window token, so it closes the
     * keyboard whatever view holds focus.
     */
    fun toggleKeyboard(view: View?, show: Boolean) {
        if (show) {
            view?.let { target ->
                activity?.let { activity ->
                    if (target.requestFocus()) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(2, 0)
                    }
                }
            }
            binding.recyclerView.post(FragmentRunnable(this, 0))
        } else {
            getView()?.let { rootView ->
                activity?.let { activity ->
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(rootView.windowToken, 0)
                }
            }
        }
    }

    /**
     * Gated by the same flag as the exit sheet; the keyboard is closed before the interstitial,
     * whose callbacks do nothing.
     */
    fun showInterstitialAd() {
        if (isExitDialogEnabled) {
            view?.let { view ->
                activity?.let { activity ->
                    (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
                }
            }
            activity?.let { activity ->
                InterstitialAdHelper.show(activity, R.string.inner_interstitial, callback = {}, dismissAction = {})
            }
        }
    }

    /**
     * Order matters: the keyboard is closed, then the progress sheet is shown with cancel and
     * dismiss actions kinds 1 and 2, then the request is sent; fromAd goes to both the ViewModel
     * and GenerateImageCallback kind 0.
     */
    fun startGenerating(fromAd: Boolean) {
        Log.i("check_is_from_ad", "startGenerating: $fromAd")
        view?.let { view ->
            activity?.let { activity ->
                (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        showGenerateImageBottomSheet(this, cancelRequest = GeneratorFragmentAction(this, 1), dismissCallback = GeneratorFragmentAction(this, 2))
        Log.i("check_during_generation", "generateImageModel: ${Constants.generateImageModel}")

        viewModel?.generateImage(Constants.generateImageModel, false, fromAd, MiveVanCallbacks(this, 6), GenerateImageCallback(this, fromAd, 0))
    }

    /** Shows or hides the notification permission row (its margin, text and allow button). */
    fun setNotificationGroupVisible(visible: Boolean) {
        binding.notificationGroup.visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * While isExitDialogEnabled is false, back presses do nothing here, since showExitDialog
     * returns at once.
     */
    override fun handleBackPressed() {
        showExitDialog()
    }

    /**
     * A fresh sheet is inflated on each call and set into the cached exitDialog, so the exit
     * button and native ad are bound again every time it opens.
     */
    fun showExitDialog() {
        if (isExitDialogEnabled.not()) return
        sendAnalyticsEvent("app_exit_dialog")
        val sheet = BottomSheetExitBinding.inflate(layoutInflater)
        exitDialog.setContentView(sheet.root)
        sheet.btnTapHereToExit.setOnOneClickListener { MiveVanActions(this, 25).invoke() }
        context?.let { context ->
            NativeAdManager(context).showNativeInContainer(
                sheet.layoutExitNative.nativeContainer,
                sheet.layoutExitNative.adsContainer,
                AdConfig2.isNativeEnabled,
                AdConfig2.nativeAdId,
                250,
                context.getString(R.string.native_exit),
                exit = NativeAdLambda.BOOL_IGNORE_1
            )
        }
        exitDialog.show()
    }


    /** The ratio popup has closed: the generate row shows the ratio now chosen. */
    fun onPopupDismissed() {
        adapter.notifyItemChanged(Constants.artGenerateButtonPos)
    }

    fun openSeeAll() = GeneratorFragmentAction(this, 0).invoke()

    fun openAdvanceSettings() {
        MiveVanActions(this, 24).invoke()
    }

    fun openPremiumScreen() = navigateTo(null, R.id.newPremiumFragment2)

    /** Runs [action] when photos may be read, else asks for the permission first. */
    fun checkPermission(action: () -> Unit) {
        if (BottomSheetFragment.hasStoragePermission(this)) action() else BottomSheetFragment.requestStoragePermissions(this)
    }

    /** The prompt generator: a picked photo is turned into a prompt (ArtResultCallback kind 0). */
    fun openPromptGenerator() = checkPermission {
        // ImageOnly limits the system picker to images; the result goes to ArtResultCallback kind
        // 0.
        pickImageLauncher.launch(PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly))
    }

    /** Replaces the prompt with the enhanced one from the server; an empty prompt is refused. */
    fun enhancePrompt(prompt: String) {
        if (prompt.isEmpty()) {
            Toast.makeText(context, R.string.please_write_something_to_enhance, Toast.LENGTH_SHORT).show()
            return
        }
        val model = viewModel ?: return
        // The request runs on the IO dispatcher and its result is applied on the UI thread; if the
        // fragment has no activity by then, the enhanced prompt is dropped.
        model.viewModelScope.launch(Dispatchers.IO) {
            app.imagegen.enhancePrompt(prompt, model) { enhanced ->
                activity?.runOnUiThread {
                    Constants.generateImageModel.generation_prompt = enhanced
                    adapter.notifyItemChanged(Constants.artPromptPos)
                }
            }
        }
    }

    /** Puts the prompt of a random inspiration in the prompt field. */
    fun showSurprisePrompt() {
        // Inspirations without a prompt are skipped, and randomOrNull gives null for an empty
        // pool, which returns with the prompt unchanged.
        val prompt = pendingImages.mapNotNull { it.generation_info?.prompt }.randomOrNull() ?: return
        Constants.generateImageModel.generation_prompt = prompt
        adapter.notifyItemChanged(Constants.artPromptPos)
    }

    /** Takes over an inspiration's prompt and ratio and brings the prompt row into view. */
    fun showInspiration(inspiration: InspirationData) {
        sendAnalyticsEvent("try_this_inspiration")
        // A missing prompt clears the field, but a missing ratio keeps the current one.
        Constants.generateImageModel.generation_prompt = inspiration.generation_info?.prompt ?: ""
        inspiration.generation_info?.image_ratio?.let { Constants.generateImageModel.img_ratio = it }
        // Refreshes every row from 0 through the generate row: with artGeneratePos at 3 that is
        // rows 0 to 3, four items.
        adapter.notifyItemRangeChanged(0, Constants.artGeneratePos + 1)
        binding.recyclerView.smoothScrollToPosition(Constants.artPromptPos)
    }

    /**
     * A popup of the seven ratios under [anchor] (the adapter's popupWindow); a pick is stored in
     * the generate model, the premium-only ones (ImageSizeClickListener) only for premium users.
     */
    fun showAspectRatioPopup(anchor: View) {
        val ratios = StylePickerBinding.inflatePopup(layoutInflater)
        // The true flag makes the popup focusable, so it takes key events and a touch outside
        // closes it, which still runs onPopupDismissed.
        val popup = PopupWindow(ratios.bottomLeftSpring as View, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        val onSelect: (String) -> Unit = { ratio -> Constants.generateImageModel.img_ratio = ratio; popup.dismiss() }
        // Each option gets its index, so the listener can tell the seven ratios apart and call
        // onSelect with the one chosen.
        ratios.ratioOptions().forEachIndexed { index, option -> option.setOnClickListener(ImageSizeClickListener(adapter, onSelect, index)) }
        popup.setOnDismissListener { onPopupDismissed() }
        adapter.popupWindow = popup
        popup.showAsDropDown(anchor)
    }

    /**
     * Generate: an empty prompt is refused; with the ad offer shown a rewarded ad pays for it,
     * else the coins do, and too few coins open the not-enough-coins sheet.
     */
    fun onGenerateClick() {
        // The checks run in order: a blank prompt, whitespace included, stops first; while the ad
        // offer shows, coins are not checked at all; with batch size 3 the cost is 6, so 5 coins
        // open the not-enough-coins sheet.
        if (Constants.generateImageModel.generation_prompt.isBlank()) {
            Toast.makeText(context, R.string.please_enter_prompt, Toast.LENGTH_SHORT).show()
        } else if (adapter.showAdGroup) {
            GeneratorFragmentAction(this, 5).invoke()
        } else if (preferences.getCoins() < Constants.coinsForGeneration) {
            showNotEnoughCoinsDialog(NoOpUnitFunction.NOOP_7, GeneratorFragmentAction(this, 3), GeneratorFragmentAction(this, 5), GeneratorFragmentAction(this, 6))
        } else {
            hideKeyboard()
            // Only a prompt that reaches this branch goes to the content check, whose result is
            // handled by GenerateImageCallback kind 1 with fromAd false.
            Constants.isAdultContent(Constants.generateImageModel.generation_prompt, GenerateImageCallback(this, false, 1))
        }
    }

    /** The history is gone: the list empties, then ClearHistoryAction says so and closes the sheet. */
    @Suppress("UNCHECKED_CAST")
    suspend fun refreshHistoryAfterClear() {
        // The list is emptied on the calling thread, which must be the main thread since
        // notifyDataSetChanged updates the views; only then does ClearHistoryAction run on Main.
        miveVanHistoryPromptAdapter.items.clear()
        miveVanHistoryPromptAdapter.notifyDataSetChanged()
        withContext(Dispatchers.Main, ClearHistoryAction(this, null) as suspend CoroutineScope.() -> Unit)
    }

    fun startAnimation(view: View) = view.setAnimation()

    fun onSliderChanged(setting: String) = Log.i("advance_settings", "changed: $setting")
}
