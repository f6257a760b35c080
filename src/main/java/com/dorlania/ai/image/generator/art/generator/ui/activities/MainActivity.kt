/*
 * Main screen that hosts the navigation graph, the bottom navigation bar, the bottom banner ad and
 * the analytics logging. attachBaseContext builds preferences and applies the saved language
 * before onCreate runs, so later reads of preferences depend on that order. onCreate connects the
 * NavController to the bottom bar and two listener objects, logs connectivity and open-count
 * events, starts style and crypto loads on the view models, and blurs the background image to
 * match night mode. The banner is shared state: loadBannerAd creates bannerAdView, its failure
 * callback clears it, and the lifecycle methods pause, resume and destroy it. setBannerVisible,
 * updateFullScreen, showInterstitial and navigateTo are public so other classes can drive the
 * screen.
 */
package com.dorlania.ai.image.generator.art.generator.ui.activities

import config.AdConfig2
import app.ads.AdManager
import app.ads.AppOpenAdManager
import com.dorlania.ai.image.generator.art.generator.MApp
import app.ads.InterstitialAdHelper
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.content.Intent
import android.os.Bundle
import android.speech.RecognizerIntent
import app.mivevan.actions.MiveVanActions
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import android.util.DisplayMetrics
import android.util.Log
import android.view.Display
import android.view.View
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.NavController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController
import app.startup.BaseActivity
import app.startup.MainNavigationListener
import app.startup.NavDestinationChangeListener
import app.billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.dorlania.ai.image.generator.art.generator.retrofit.crypto_appi.presentation.CryptoViewModel
import com.dorlania.ai.image.generator.art.generator.utils.ContextUtils
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.forceUpdate
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.removeFullScreen
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setFullScreen
import com.dorlania.ai.image.generator.art.generator.utils.MyPreferences
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.firebase.analytics.FirebaseAnalytics
import databinding.ActivityMainBinding
import java.util.Locale
import jp.wasabeef.glide.transformations.BlurTransformation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.ui.callbacks.BottomSheetFragment

/**
 * Main screen of the app. Hosts the navigation graph with the bottom navigation bar,
 * shows the banner ad and interstitial ads, and logs analytics events.
 **/
class MainActivity : BaseActivity() {

    /**
     * Inflated on first access, which is setContentView in onCreate; every later view lookup uses
     * this same instance.
     */
    val binding: ActivityMainBinding by lazy {
        ActivityMainBinding.inflate(layoutInflater)
    }


    /**
     * Assigned in attachBaseContext, which the framework calls before onCreate, so onCreate and
     * setBannerVisible can read it; any read before that throws
     * UninitializedPropertyAccessException.
     */
    lateinit var preferences: MyPreferences
    /**
     * Created on the first logEvent or logScreenView call, which checks isInitialized first, so no
     * setup step is needed before logging.
     */
    private lateinit var myFirebaseAnalytics: FirebaseAnalytics;

    /**
     * Set in onCreate from the NavHostFragment; navigateTo and the listeners assume onCreate has
     * already run.
     */
    lateinit var navController: NavController

    /**
     * ViewModelProvider(this) scopes the model to this activity, so it survives configuration
     * changes and other requests scoped to this activity get the same instance.
     */
    private val miveVanViewModel: MiveVanViewModel by lazy {
        ViewModelProvider(this)[MiveVanViewModel::class.java]
    }

    /**
     * Public and activity-scoped, so others holding this activity read the same crypto state that
     * onCreate may start loading.
     */
    val cryptoViewModel: CryptoViewModel by lazy {
        ViewModelProvider(this)[CryptoViewModel::class.java]
    }



    /**
     * Null until loadBannerAd creates a banner, and null again after a failed load; onPause,
     * onResume and onDestroy forward to it only when it exists.
     */
    private var bannerAdView: AdView? = null

    private val _premiumStatus = MutableLiveData(false)

    var adsEnabled: Boolean = true

    /**
     * Starts as true and is replaced in onCreate by the stored value from preferences.
     */
    var isHomeTutorial: Boolean = true

    /**
     * Log tag shared by every banner message in this class.
     */
    val tag = "ad_log_banner"

    /**
     * Runs before onCreate, so the context, and every resource string loaded through it, uses the
     * stored language; a stored code such as "fr" becomes Locale.forLanguageTag("fr").
     */
    override fun attachBaseContext(newBase: Context) {
        preferences = MyPreferences(newBase)
        val lang = preferences.languageCode
        Log.i("langPref", "attachBaseContext: $lang")
        super.attachBaseContext(ContextUtils.updateLocale(newBase, Locale.forLanguageTag(lang)))
    }


    /**
     * Launcher passed to the forced update check.
     */
    val updateLauncher =
        registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult(), MainNavigationListener(this))

    // Basic navigation animation options for fragment transitions
    private val navOptions = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in)
        .setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in)
        .setPopExitAnim(android.R.anim.fade_out)
        .build()

    /**
     * Sets up the system bars, the view binding, AdMob, navigation and analytics components.
     * @param savedInstanceState Activity's last saved state.
     */
    @Suppress("DEPRECATION")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Edge-to-edge is turned on only from API 35; older versions keep the default window
        // insets.
        if (Build.VERSION.SDK_INT >= 35) {
            enableEdgeToEdge()
        }

        setContentView(binding.root)

        // The completion callback is empty, and nothing here waits for initialization before a
        // banner load is requested.
        MobileAds.initialize(this@MainActivity) { }
        (application as? MApp)?.run {
            // One app-open manager is kept on the Application, so a recreated activity reuses it;
            // if the application is not MApp, this step is skipped.
            if (appOpenAdManager == null) appOpenAdManager = AppOpenAdManager(this, this@MainActivity, getString(R.string.app_open_id))
        }

        // The cast throws if the fragment with this id is not a NavHostFragment.
        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        val connectivityManager =
            getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this is null, getNetworkCapabilities returns null, and the elvis
        // branch logs the "off" event.
        val network = connectivityManager.activeNetwork
        connectivityManager.getNetworkCapabilities(
            network
        )
            ?.let {
                // A network counts as online only if it reports Wi-Fi, cellular or Ethernet
                // transport; any other mix of transports is logged as off.
                if (!it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                    !it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) &&
                    !it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                ) {
                    logEvent("session_start_internet_off")
                } else {
                    logEvent("session_start_internet_on")
                }
            } ?: logEvent("session_start_internet_off")
        // Logs the next open number without storing it: a stored appStartCount of 4 logs
        // "app_open_count_5".
        logEvent("app_open_count_" + (preferences.appStartCount + 1))

        CoroutineScope(Dispatchers.IO).launch { }
        // Companion flag, so this reset affects every instance for the rest of the process.
        sessionActive = false
        CoroutineScope(Dispatchers.IO).launch { }
        CoroutineScope(Dispatchers.IO).launch { }

        // Copied into a static field on BottomSheetFragment before the check below, which reads
        // that field back.
        BottomSheetFragment.ethereumEnabled = preferences.gsiUserForAlways
        isHomeTutorial = preferences.getIsHomeTutorial()
        miveVanViewModel.loadStylesIfEmpty()
        miveVanViewModel.loadAvatarStylesIfEmpty()
        val avatarState = miveVanViewModel.avatarState

        // Reload the styles only when nothing is loading and the loaded list is empty
        if (avatarState.value?.isLoading == false && avatarState.value?.data?.isEmpty() == true) {
            miveVanViewModel.retryLoadingStyles()
        }

        if (BottomSheetFragment.ethereumEnabled) {
            // Starts a request only when nothing is loading and no data exists yet; a null state
            // value skips the request.
            if (cryptoViewModel.uiState.value?.isLoading == false
                && cryptoViewModel.uiState.value?.data == null
            ) {
                cryptoViewModel.getCrypto()
            }
        }

        binding.apply {
            // UI_MODE_NIGHT_UNDEFINED matches neither branch, so the background then keeps
            // whatever the layout sets.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_YES -> {
                    // BlurTransformation takes a radius of 50 and a downsampling factor of 3, so
                    // the bitmap is shrunk before blurring.
                    Glide.with(this@MainActivity)
                        .load(R.drawable.main_layer_blur_night)
                        .apply(
                            RequestOptions.bitmapTransform(
                                BlurTransformation(
                                    50,
                                    3
                                )
                            )
                        )
                        .into(backgroundView)
                }

                Configuration.UI_MODE_NIGHT_NO -> {
                    Glide.with(this@MainActivity)
                        .load(R.drawable.main_layer_blur).apply(
                            RequestOptions.bitmapTransform(
                                BlurTransformation(
                                    50,
                                    3
                                )
                            )
                        ).into(backgroundView)
                }
            }
        }

        // Order matters: setupWithNavController installs its own item-selected listener, which the
        // call below replaces, while its destination-to-selection syncing stays active.
        binding.bottomNavigation.setupWithNavController(navController)
        // Full screen, the banner and the bottom bar follow each destination.
        navController.addOnDestinationChangedListener(NavDestinationChangeListener(this))

        // Bottom navigation shows an interstitial before navigating
        binding.bottomNavigation.setOnItemSelectedListener(MainNavigationListener(this))
    }

    /**
     * Resumes the banner ad and checks for a forced update.
     */
    override fun onResume() {
        super.onResume()
        // Only a banner that was already created is resumed; no new load starts here.
        bannerAdView?.resume()
        // Companion flag, paired with onPause, that tells other code whether an activity is in the
        // foreground.
        isPaused = false
        // Runs on every resume, so the update check repeats each time the screen returns to the
        // foreground.
        forceUpdate(updateLauncher)
    }

    /**
     * Clears the interstitial ad state and destroys the banner ad.
     */
    override fun onDestroy() {
        // Resets the static interstitial state, so a later MainActivity starts with a zero ad
        // count and no ad marked as showing.
        AdManager.interstitialAd = null
        InterstitialAdHelper.adCounter = 0;
        InterstitialAdHelper.isAdShowing = false;
        bannerAdView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // Set before super.onPause, so the flag is already true while the pause callbacks run.
        isPaused = true
        bannerAdView?.pause()
        super.onPause()
    }


    /**
     * Shows the banner area and loads the banner when ads may be shown and a network
     * is available; otherwise hides the banner area.
     */

    fun setBannerVisible(isVisible: Boolean) {
        Log.i(
            tag,
            "canShowBannerAd:request" + AdConfig2.canRequestAds + " "
        )
        // Each of the four premium sources must say "not premium"; if premiumStatus.value is null,
        // then "null == false" is false, so the banner is hidden while status is unknown.
        if (isVisible && !BillingManager.isPremium && BillingManager.premiumStatus.value == false && !preferences.getIsPremiumUser()) {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            // Uses the same transport rule as onCreate: Wi-Fi, cellular or Ethernet.
            val hasInternet =
                (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            if (hasInternet && AdConfig2.canRequestAds) {
                // The load starts before the area is shown; if it fails later, the failure
                // callback hides the area again.
                loadBannerAd()
                binding.bottomLayout.visibility = View.VISIBLE
                binding.adContainer.visibility = View.VISIBLE
                return
            }
        }
        // Reached on every path that does not return above, including isVisible false, so a call
        // with false always hides both views.
        binding.bottomLayout.visibility = View.GONE
        binding.adContainer.visibility = View.GONE

    }


    /**
     * Repeats the premium and network checks, so it is also safe to call directly; every rejected
     * path calls setBannerVisible(false), which only hides views and does not call back here.
     */
    fun loadBannerAd() {
        if (BillingManager.premiumStatus.value == false && !BillingManager.isPremium) {
            val connectivityManager =
                getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            val network = connectivityManager.activeNetwork
            val capabilities = connectivityManager.getNetworkCapabilities(network)
            val hasInternet =
                (capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                        capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)))
            if (hasInternet && AdConfig2.canRequestAds) {
                // The AdView is created once; later calls with an existing banner do nothing until
                // a failed load clears it, so a loaded banner is not re-added or asked for again.
                if (bannerAdView == null) {
                    Log.i(tag, "loadBannerAd: with id: ${getString(R.string.banner_id)}")
                    bannerAdView = AdView(this)
                    bannerAdView!!.adUnitId = getString(R.string.banner_id)
                    binding.bannerContainer.removeAllViews()
                    binding.bannerContainer.addView(bannerAdView)
                    // The container width is 0 before the first layout, so the screen width is
                    // used instead: 1080 px at density 2.75 gives an adWidth of 392 dp.
                    val display: Display = windowManager.defaultDisplay
                    val outMetrics = DisplayMetrics()
                    display.getMetrics(outMetrics)
                    val density = outMetrics.density
                    var adWidthPixels = binding.bannerContainer.width.toFloat()
                    if (adWidthPixels == 0f) {
                        adWidthPixels = outMetrics.widthPixels.toFloat();
                    }
                    val adWidth = (adWidthPixels / density).toInt()
                    // Asks for an anchored adaptive banner whose height suits this width in the
                    // current orientation.
                    val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                        this,
                        adWidth
                    )
                    bannerAdView?.setAdSize(adSize)
                    val adRequest = AdRequest.Builder().build()
                    bannerAdView?.loadAd(adRequest)
                    bannerAdView?.adListener = object : AdListener() {
                        override fun onAdLoaded() {
                            super.onAdLoaded()
                            Log.i(tag, "onAdLoaded: banner");
                        }

                        override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                            super.onAdFailedToLoad(loadAdError)
                            // A failed load clears bannerAdView, so the next screen's call loads a
                            // new one, and hides the banner area through setBannerVisible(false).
                            bannerAdView?.destroy()
                            bannerAdView = null
                            // Hides the area, and setBannerVisible(false) never calls
                            // loadBannerAd, so a failure does not start a retry loop.
                            setBannerVisible(false)
                            Log.i(tag, "onAdFailedToLoad: banner:----> ${loadAdError.message}")
                        }

                        override fun onAdOpened() {
                            super.onAdOpened()
                            Log.i(tag, "onAdOpened: banner");
                        }

                        override fun onAdClosed() {
                            super.onAdClosed()
                            Log.i(tag, "onAdClosed: banner");
                        }

                        override fun onAdImpression() {
                            super.onAdImpression()
                            Log.i(tag, "onAdImpression: banner");
                        }
                    }
                }
            } else {
                setBannerVisible(false)
            }
        } else {
            setBannerVisible(false)
        }
    }

    /**
     * Event names are normalized before logging: "Style & Art " becomes "style_&_art" and then
     * "style___art"; "C++" becomes "c_plus"; anything past 40 characters is cut off.
     */
    fun logEvent(name: String) {
        try {
            if (!this::myFirebaseAnalytics.isInitialized) {
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            }

            val str = name.trim().lowercase()
                .replace(" ", "_")
                .replace("++", "_plus")
                .replace(
                    "&", "_"
                )
                .take(40)

            // The bundle uses the normalized name as both key and value.
            val param = Bundle().apply {
                putString(str, str)
            }
            // An IllegalStateException or IllegalArgumentException from setup or logging is
            // caught, and the event is dropped without a log entry.
            myFirebaseAnalytics.logEvent(str, param)
        } catch (e: IllegalStateException) {

        } catch (e: IllegalArgumentException) {
        }
    }

    /**
     * Logs a screen view, as BaseFragment and BottomSheetFragment report their screens.
     */
    fun logScreenView(screenName: String) {
        // Uses the same lazy analytics setup as logEvent, but only IllegalStateException is caught
        // here.
        try {
            if (!this::myFirebaseAnalytics.isInitialized) {
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            }
            myFirebaseAnalytics.logEvent("screen_view", Bundle().apply { putString("screen_name", screenName) })
        } catch (e: IllegalStateException) {
        }
    }

    /**
     * Displays an interstitial ad and runs a callback upon its dismissal.
     * @param onAdDismissed A lambda function to execute after the ad is closed.
     */
    fun showInterstitial(onAdDismissed: () -> Any?) {

        // SplashInterstitialAd setup for MainActivity
        InterstitialAdHelper.show(
            this,
            R.string.splash_interstitial,
            callback = { onAdDismissed() },
            dismissAction = { }
        )
    }

    fun updateFullScreen(isFullScreenEnabled: Boolean, isBottomNavigation: Boolean) = with(binding) {
        // Posted to the root view's queue, so the banner visibility changes after the current
        // frame's work, while the full-screen call below runs at once.
        root.post {
            bannerLayout.visibility =
                if (isFullScreenEnabled) View.GONE else View.VISIBLE
        }
        val mainContainer = mainLayout
        val bottomNavigation = this.bottomNavigation

        // isBottomNavigation alone decides between setFullScreen and removeFullScreen;
        // isFullScreenEnabled only affects the banner layout.
        if (isBottomNavigation) {
            this@MainActivity.setFullScreen(
                mainContainer,
                bottomNavigation
            )
        } else {
            this@MainActivity.removeFullScreen(
                mainContainer,
                bottomNavigation
            )
        }
    }

    /** The text-to-image screen when it is the one shown. */
    private fun textToImageScreen() =
        supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.primaryNavigationFragment as? MiveVanFragment

    /** Opens the prompt history sheet of the text-to-image screen. */
    fun openFullPrompts() {
        // Does nothing when the primary navigation fragment is not a MiveVanFragment.
        textToImageScreen()?.let { MiveVanActions(it, 29).invoke() }
    }

    /** Asks the speech recognizer for a prompt; the text-to-image screen appends what was said. */
    fun requestSpeechInput() {
        // Nothing launches if the current screen is not a MiveVanFragment or its resultLauncher is
        // null; the intent asks for free-form speech recognition.
        textToImageScreen()?.resultLauncher?.launch(
            Intent(RecognizerIntent.ACTION_RECOGNIZE_SPEECH)
                .putExtra(RecognizerIntent.EXTRA_LANGUAGE_MODEL, RecognizerIntent.LANGUAGE_MODEL_FREE_FORM)
        )
    }

    fun navigateTo(destinationId: Int, args: Bundle = bundleOf()) {
        // runOnUiThread lets background threads call this; on the main thread the navigation runs
        // at once, using the fade-in and fade-out options.
        runOnUiThread {
            navController.navigate(destinationId, args, navOptions)
        }
    }

    /**
     * Process-wide flags shared by every MainActivity instance; they are not saved in the instance
     * state bundle.
     */
    companion object {
        var startTimestamp: Long = 0L
        var isPaused: Boolean = false
        var sessionActive: Boolean = false
    }

}
