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
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.recyclerview.widget.GridLayoutManager

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.BottomSheetExitBinding
import com.dorlania.ai.image.generator.art.generator.databinding.FragmentMiveVanBinding
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutStyleBinding
import com.dalratia.cognise_new.databases.AppDatabase
import com.dalratia.cognise_new.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dalratia.cognise_new.ui.activities.MainActivity

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import adapters.ArtGeneratorAdapter
import adapters.GenerateImageCallback
import adapters.ModelStyleAdapter
import adapters.RatioAdapter

import ads.InterstitialAdState
import ads.NativeAdHelper

import callbacks.DefaultAdCallback
import callbacks.GenerationCallback
import callbacks.PremiumObserver
import callbacks.RetryAction

import config.AdConfig2

import extensions.setSafeOnClickListener

import generator.BaseFragment
import generator.ExitLambda
import generator.FragmentLambda
import generator.FragmentRunnable
import generator.GridListener
import generator.LauncherCallback
import generator.StartupTask
import generator.StateObserver

import handlers.BackPressHandler

import loading.ImageSaver

import premium.PremiumState

import state.GenerateState

import viewmodels.ViewModelTask

class MiveVanFragment : BaseFragment(), GenerateImageCallback, BackPressHandler {

    val binding: FragmentMiveVanBinding by lazy(FragmentLambda(this, 0))
    lateinit var adapter: ArtGeneratorAdapter
    lateinit var modelStyleAdapter: ModelStyleAdapter
    lateinit var ratioAdapter: RatioAdapter
    lateinit var appDatabase: AppDatabase

    var viewModel: MiveVanViewModel? = null

    private val helpDialog: ta.h_2 by lazy(FragmentLambda(this, 3))
    val progressDialog: ta.h_2 by lazy(FragmentLambda(this, 1))
    val warningDialog: ta.h_2 by lazy(FragmentLambda(this, 6))
    private val noInternetDialog: ta.h_2 by lazy(FragmentLambda(this, 5))
    private val retryDialog: ta.h_2 by lazy(FragmentLambda(this, 2))
    private val exitDialog: ta.h_2 by lazy(FragmentLambda(this, 4))

    var hasLoadedAd = false

    var isExitEnabled = false

    var tooltip: xe.m_2? = null
    val items = ArrayList<Any>()

    val pickImageLauncher = registerForActivityResult(g.e_2(), LauncherCallback(this, 0))

    val resultLauncher = registerForActivityResult(g.g_2(), LauncherCallback(this, 1))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        logScreen("text_to_image_fragment")
        activity?.let {
            if (it is MainActivity) viewModel = ViewModelProvider(it)[MiveVanViewModel::class.java]
        }
        return binding.root
    }

    /**
     * The view-owned observers are removed before super.onDestroyView(), while viewLifecycleOwner
     * can still be read.
     */
    override fun onDestroyView() {
        viewModel?.imageStateLive?.removeObservers(viewLifecycleOwner)
        viewModel?.historyLiveData?.removeObservers(viewLifecycleOwner)
        viewModel?.swapHistoryLiveData?.removeObservers(viewLifecycleOwner)
        viewModel?.templateLiveData?.removeObservers(viewLifecycleOwner)
        coinDao().coinState().removeObservers(viewLifecycleOwner)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // The coin count can change while this screen is in the background, so it is re-read from
        // preferences on every resume.
        binding.header.coinsLayout.tvCoins.text = preferences.getCoins().toString()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        logEvent("text_to_image_page")


        refreshCoinState()
        // Any cached native ads are destroyed and cleared before this screen loads its own, so old
        // ad objects are not reused or kept alive.
        activity?.let { activity ->
            NativeAdHelper.primaryNativeAd?.let { nativeAd ->
                nativeAd.destroy()
                NativeAdHelper.primaryNativeAd = null
            }

            NativeAdHelper.secondaryNativeAd?.let { nativeAd ->
                nativeAd.destroy()
                NativeAdHelper.secondaryNativeAd = null
            }

            Log.i("check_current_batch_size", "ART Batch Size: ${GenerateState.model.batch_size} Coins: ${GenerateState.coins}")
            // Each image in a batch costs 2 coins, so batch sizes 1 to 4 give 2, 4, 6 or 8. Any
            // other batch size leaves GenerateState.coins at its previous value.
            when (GenerateState.model.batch_size) {
                1 -> GenerateState.coins = 2
                2 -> GenerateState.coins = 4
                3 -> GenerateState.coins = 6
                4 -> GenerateState.coins = 8
            }
            Log.i("check_current_batch_size", "Coins: ${GenerateState.coins}")

            PremiumState.coinState.observe(viewLifecycleOwner, Observer(PremiumObserver(activity, 1)))

        }

        viewModel?.let { model ->
            val loadState = model.loadState
            // The initial load starts only when the state is known, not loading, and empty. A null
            // state value makes both checks false, so nothing is launched, and a load already in
            // flight is not started twice.
            if (loadState.value?.isLoading == false && loadState.value?.items?.isEmpty() == true) {
                model.viewModelScope.launch(Dispatchers.IO, block = ViewModelTask(model, 40, null))
            }
        }
        currentFragment = this

        context?.let { ctx ->
            val isGranted = Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU ||
                    ContextCompat.checkSelfPermission(ctx, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
            // POST_NOTIFICATIONS is a runtime permission only from API 33 (TIRAMISU). On older
            // devices isGranted is already true, so no request is made.
            if (!isGranted && Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                permissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
            }
        }


        binding.let { binding ->
            coinDao().coinState().observe(viewLifecycleOwner) { coin -> binding.header.coinsLayout.tvCoins.text = coin.toString() }

            activity?.let { activity ->
                NativeAdHelper(activity).let { nativeAdHelper ->

                    nativeAdHelper.loadAd(getString(R.string.native_exit), AdConfig2.exitNativeConfig) {

                    }

                    binding.noInternetContainer.btnRetryInternet.setSafeOnClickListener(RetryAction(activity, 2))

                    // The help tooltip is shown only once per install. The flag is written right
                    // after the post is queued, so it is set even if the view goes away before the
                    // tooltip appears.
                    if (!preferences.prefs().getBoolean("isShowToolTipHelp", false)) {
                        binding.header.root.post(com.applovin.impl.sdk.c0_2(23, this, binding))
                        preferences.prefs().edit().putBoolean("isShowToolTipHelp", true).apply()
                    }

                    binding.header.coinsLayout.tvCoins.text = preferences.getCoins().toString()
                    adapter.let { artAdapter ->
                        binding.recyclerView.let { recyclerView ->

                            recyclerView.adapter = artAdapter
                            adapter.activity = activity as MainActivity

                            // The grid has 2 spans. GridListener decides how many spans each item
                            // takes, so single items can fill a full row.
                            val gridLayoutManager = GridLayoutManager(activity, 2)
                            gridLayoutManager.spanSizeLookup = GridListener(this)
                            recyclerView.layoutManager = gridLayoutManager

                            // The list starts empty and is filled later by the LiveData observers
                            // registered below.
                            adapter.setItems(emptyList())
                            MainActivity.isMiveVanOpened = true
                        }
                    }
                }
            }

            viewModel?.imageStateLive?.observe(viewLifecycleOwner, Observer(StateObserver(this, 0)))
            viewModel?.historyLiveData?.observe(viewLifecycleOwner, Observer(StateObserver(this, 1)))
            viewModel?.swapHistoryLiveData?.observe(viewLifecycleOwner, Observer(StateObserver(this, 2)))
            viewModel?.templateLiveData?.observe(viewLifecycleOwner, Observer(StateObserver(this, 3)))

            binding.header.coinsLayout.root.setSafeOnClickListener(FragmentLambda(this, 9))

            binding.header.ivHelp.setSafeOnClickListener(FragmentLambda(this, 11))

            binding.header.ivSettings.setSafeOnClickListener(FragmentLambda(this, 13))

            // The premium icon is hidden only when premium is enabled and coinState is true. A
            // null coinState value keeps the icon visible.
            binding.header.let { state ->
                if (PremiumState.enabled && PremiumState.coinState.value == true) state.ivPremium.visibility = View.GONE
            }

            binding.header.ivPremium.setSafeOnClickListener(FragmentLambda(this, 14))
        }


        // The adapter callback is set only after the adapter has been attached and configured
        // above.
        adapter.callback = this

        // Exit handling starts disabled. showExitDialog and showInnerInterstitial do nothing until
        // isExitEnabled is set to true.
        isExitEnabled = false

        // The startup work runs on the main thread, after all observers and click listeners are in
        // place.
        CoroutineScope(Dispatchers.Main).launch(block = StartupTask(this, null))

    }

    fun applyDarkStyles(context: Context, l0: LayoutStyleBinding) {
        styleDarkTextView(context, l0.tvSquareMain, l0.tvSquare)
        styleDarkTextView(context, l0.tvPortraitMain, l0.tvPortrait)
        styleDarkTextView(context, l0.tvPostMain, l0.tvPost)
        styleDarkTextView(context, l0.tvReelMain, l0.tvReel)
        styleDarkTextView(context, l0.tvCoverMain, l0.tvCover)
        styleDarkTextView(context, l0.tvStoryMain, l0.tvStory)
        styleDarkTextView(context, l0.tvYoutubeMain, l0.tvYoutube)
    }

    /**
     * The main label and its compound drawables get the same dark colour. SRC_IN tints each icon
     * to that colour, and empty drawable slots are skipped.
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
     * This is the selected-state counterpart of styleDarkTextView: the same steps using the blue
     * colour and card.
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

    fun refreshCoinState() {
        Log.i("check_user_coins_count", "Coins: ${preferences.getCoins()} Dont-Ask: ${preferences.dontAsk()}")
        // The generate item shows as free only when the balance is at most 1 coin and the user has
        // set don't-ask. Both branches refresh the same adapter position, so the item is redrawn
        // with the current flag either way.
        if (preferences.getCoins() <= 1 && preferences.dontAsk()) {
            adapter.isFree = true
            adapter.notifyItemChanged(GenerateState.generateItemPosition)
        } else {
            adapter.isFree = false
            adapter.notifyItemChanged(GenerateState.generateItemPosition)
        }
    }

    fun showTooltip(text: String, view: TextView, show: Boolean) {
        context?.let { ctx ->
            tooltip?.let { current ->
                if (current.f) current.h()
            }
            val activity = ctx as `if`.i_2
            xe.h_2(activity).apply {
                d = 1.0f
                d()
                t = text
                u = ContextCompat.getColor(activity, R.color.text_color_dark)
                v = 12f
                n = xe.c_2.ALIGN_ANCHOR
                a()

                m = 0.9f
                e(6)
                c(10f)

                r = ContextCompat.getColor(activity, R.color.white)

                b(xe.o_2.FADE)
                J = viewLifecycleOwner
                E = xe.r_2 {}
                F = false
                T = false
            }.let { builder ->
                this.tooltip = xe.m_2(activity, builder)
                if (show)
                    xe.m_2.r(this.tooltip as xe.m_2, view)
                else xe.m_2.q(this.tooltip as xe.m_2, view)
            }
            tooltip?.j(3000L)
        }

    }

    fun toggleKeyboard(view: View?, show: Boolean) {
        if (show) {
            view?.let { target ->
                activity?.let { activity ->
                    if (target.requestFocus()) {
                        (activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager).toggleSoftInput(2, 0)
                    }
                }
            }
            // The runnable is posted so it runs after the focus change and the keyboard request
            // have been handled.
            binding.recyclerView.post(FragmentRunnable(this, 0))
        } else {
            getView()?.let { rootView ->
                activity?.let { activity ->
                    com.mbridge.msdk.c.b.c_2.q(rootView, activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager, 0)
                }
            }
        }
    }

    fun showInnerInterstitial() {
        if (isExitEnabled) {
            view?.let { view ->
                activity?.let { activity ->
                    com.mbridge.msdk.c.b.c_2.q(view, activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager, 0)
                }
            }
            activity?.let { activity ->
                InterstitialAdState.showInterstitial(activity, R.string.inner_interstitial, DefaultAdCallback.INSTANCE, FragmentLambda(this, 23), null)
            }
        }
    }

    fun startGenerating(fromAd: Boolean) {
        Log.i("check_is_from_ad", "startGenerating: $fromAd")
        view?.let { view ->
            activity?.let { activity ->
                com.mbridge.msdk.c.b.c_2.q(view, activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager, 0)
            }
        }

        // The loading UI is shown before the request starts, so it is already visible when the
        // callback reports the result.
        ImageSaver.showLoading(this, false, false, false, null, FragmentLambda(this, 25), FragmentLambda(this, 26))
        Log.i("check_during_generation", "generateImageModel: ${GenerateState.model}")

        // fromAd is passed both to the view model and to the callback, so the result handling
        // knows whether this run followed an ad.
        viewModel?.generateImage(GenerateState.model, false, fromAd, GenerationCallback(this, fromAd, 2))
    }

    override fun onBackPressed() {
        checkExit(FragmentLambda(this, 16))
    }

    override fun showExitDialog() {
        // The exit sheet is built only after exit handling has been enabled. Before that, back
        // presses open nothing.
        if (isExitEnabled.not()) return
        logEvent("app_exit_dialog")
        val sheet = BottomSheetExitBinding.inflate(layoutInflater)
        exitDialog.setContentView(sheet.root)
        sheet.btnTapHereToExit.setSafeOnClickListener(FragmentLambda(this, 19))
        context?.let { context ->
            NativeAdHelper(context).showNativeAd(
                sheet.layoutExitNative.nativeContainer,
                sheet.layoutExitNative.adsContainer,
                AdConfig2.isNativeEnabled,
                AdConfig2.nativeAdId,
                250,
                context.getString(R.string.native_exit),
                exit = ExitLambda.INSTANCE
            )
        }
        exitDialog.show()
    }

}
