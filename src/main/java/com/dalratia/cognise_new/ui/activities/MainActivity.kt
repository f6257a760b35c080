/*
 * Hosts the app's navigation graph behind a bottom navigation bar, shows a banner ad and a blurred
 * background, logs analytics events and prompts for immediate in-app updates. onCreate applies an
 * English fallback locale and a layout direction, wires the NavController, logs session and
 * open-count events, then requests ad visibility after Remote Config completes, right after
 * onCreate and on every destination change. updateAdVisibility checks premium state, ad-free
 * status, connectivity and a loading flag, then shows the containers and calls loadBannerAd, which
 * creates one AdView and discards it when a load fails. onResume logs an open and checks for
 * updates, and the result launcher checks again whenever the update flow does not end with
 * RESULT_OK.
 */
package com.dalratia.cognise_new.ui.activities

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.edit
import androidx.core.os.LocaleListCompat
import androidx.core.view.isVisible
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.ui.setupWithNavController

import ads.isPostAppOpenAdLoadingEnabled

import billing.PremiumState

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.ActivityMainBinding
import com.arm
import com.avm
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.dalratia.cognise_new.retrofit.art_generator_api.presentation.MiveVanViewModel
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.MobileAds
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.service

import dagger.hilt.android.AndroidEntryPoint

import java.util.Locale

import javax.inject.Inject

import jp.wasabeef.glide.transformations.BlurTransformation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import locale.getDeviceLanguage

import prefs.AppPreferences
import prefs.getLanguages

@SuppressLint("CommitPrefEdits")
@AndroidEntryPoint
class MainActivity : AppCompatActivity() {

    /**
     * Inflated on first use, which is the setContentView call in onCreate.
     */
    private val binding by lazy { ActivityMainBinding.inflate(layoutInflater) }
    private val viewModel by lazy { ViewModelProvider(this)[MiveVanViewModel::class.java] }
    /**
     * Set to true and not read anywhere in this class.
     */
    private var firstRun = true
    private var bannerAdView: AdView? = null
    val logTag = "ad_log_banner"
    /**
     * Assigned in init, during construction, so registration happens before the activity is
     * started, as the Activity Result API requires.
     */
    val launcher: ActivityResultLauncher<IntentSenderRequest>

    init {
        // A cancelled or failed immediate update gives a result other than RESULT_OK;
        // checkForUpdate then runs again and shows the flow again while the update is still
        // available.
        launcher = registerForActivityResult(ActivityResultContracts.StartIntentSenderForResult()) { result ->
            if (result.resultCode != Activity.RESULT_OK) {
                checkForUpdate()
            }
        }
    }

    /**
     * Navigates to the destination with an empty argument bundle and the fade options below.
     */
    fun navigateToTab(destinationId: Int) {
        val bundle = Bundle()

        // Launching on the main dispatcher posts the navigation rather than running it inside the
        // caller's callback.
        CoroutineScope(Dispatchers.Main).launch {
            navController.navigate(destinationId, bundle, navOptions)
        }
    }

    fun getBinding() = binding
    /**
     * Fade in and fade out for both forward and pop transitions.
     */
    val navOptions: NavOptions = NavOptions.Builder()
        .setEnterAnim(android.R.anim.fade_in)
        .setExitAnim(android.R.anim.fade_out)
        .setPopEnterAnim(android.R.anim.fade_in)
        .setPopExitAnim(android.R.anim.fade_out)
        .build()

    @Inject
    lateinit var preferences: AppPreferences

    lateinit var navController: NavHostController

    private lateinit var myFirebaseAnalytics: FirebaseAnalytics

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        // These three calls run before super.onCreate, in this order.
        arm.show(this)
        avm.get(this)
        service.chk(this)
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Falls back to English when the device is not in English and no app language was chosen
        try {

            // Only the first two characters are compared, so a value such as "en-GB" counts as
            // English.
            val prefLanguage = getDeviceLanguage(this).take(2)


            if (prefLanguage != "en") {
                // A blank saved code means the user never chose a language, so a previous choice
                // is never overridden.
                if (preferences.getLanguageCode().isBlank()) {
                    val languages = getLanguages()
                    // first throws if the list has no "en" entry; the catch below swallows that,
                    // and the locale is left unchanged.
                    val engLang = languages.first { it.languageCode == "en" }

                    val appLocale: LocaleListCompat = LocaleListCompat.forLanguageTags(engLang.languageCode)
                    AppCompatDelegate.setApplicationLocales(appLocale)
                }
            }

        } catch (_: Exception) {
        }

        // Uses the saved code, not the device language. A blank code, or any code other than these
        // three, gives left-to-right layout.
        if (preferences.getLanguageCode() in arrayOf("ar", "ur", "fa")) {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_RTL
        } else {
            window.decorView.layoutDirection = View.LAYOUT_DIRECTION_LTR
        }
        val navHostFragment = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as NavHostFragment
        navController = navHostFragment.navController

        // Null when there is no active network.
        val networkCapabilities = (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).run {
            activeNetwork?.let { getNetworkCapabilities(it) }
        }

        // "== true" turns a null result into false, so a missing network counts as offline.
        val isConnected = networkCapabilities?.let {
            it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                    it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        } == true

        if (isConnected) {
            postAnalytic("session_start_internet_on")
        } else {
            postAnalytic("session_start_internet_off")
        }

        // Read before the increment below. On first launch the default 1 logs "app_open_count_1"
        // and stores 2.
        val openCount = preferences.getSharedPrefs().getInt("app_open_count", 1)
        postAnalytic("app_open_count_$openCount")
        CoroutineScope(Dispatchers.IO).launch {
            // Runs on a background thread so that ad SDK startup does not block onCreate.
            MobileAds.initialize(this@MainActivity)
        }
        with(preferences) {

            getSharedPrefs().edit {
                putInt(
                    "app_open_count",
                    getSharedPrefs().getInt("app_open_count", 1) + 1
                )
            }
            // Shared through the companion object, so other code can see that analytics may be
            // sent.
            postponeAnalytics = false

            val onRemoteConfigFetched = { updateAdVisibility(true) }
            val firebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
            val builder = FirebaseRemoteConfigSettings.Builder()
            // A 1-second minimum interval lets fetchAndActivate go to the network on nearly every
            // launch.
            builder.setMinimumFetchIntervalInSeconds(1L)
            firebaseRemoteConfig.setConfigSettingsAsync(builder.build())
            firebaseRemoteConfig.setDefaultsAsync(R.xml.remote_config)
            firebaseRemoteConfig.fetchAndActivate()
                .addOnCompleteListener { onRemoteConfigFetched() }
        }
        CoroutineScope(Dispatchers.IO).launch {
            // The main dispatcher is busy until onCreate returns, so this check runs after it and
            // does not wait for Remote Config.
            withContext(Dispatchers.Main) {
                updateAdVisibility(true)
            }
        }
        viewModel.loadHistory()
        viewModel.loadSwapHistory()
        // Avatars are fetched only when the state exists, is not loading and has an empty list; a
        // null state value fails both comparisons and skips the fetch.
        with (viewModel) {
            val avatarState = this@with.avatarState
            if (avatarState.value?.isLoading == false && avatarState.value?.items?.isEmpty() == true) {
                viewModelScope.launch(Dispatchers.IO) {
                    fetchAvatars()
                }
            }
        }

        with(binding) {

            // Only the explicit day and night modes load a background; an undefined night mode
            // leaves it as it is.
            when (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK) {
                Configuration.UI_MODE_NIGHT_NO -> Glide.with(this@MainActivity)
                    .load(R.drawable.main_layer_blur)
                    .apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(50, 3)
                        )
                    )
                    .into(this.background)

                Configuration.UI_MODE_NIGHT_YES -> Glide.with(this@MainActivity)
                    .load(R.drawable.main_layer_blur_night)
                    .apply(
                        RequestOptions.bitmapTransform(
                            BlurTransformation(50, 3)
                        )
                    )
                    .into(this.background)
            }
        }
        val bottomNavigationView = binding.bottomNavigation
        // Syncs the checked item with the current destination.
        bottomNavigationView.run { setupWithNavController(navController) }
        // Replaces the selection listener installed by setupWithNavController, so taps go through
        // navigateToTab and get the fade options. Returning true marks the item as selected.
        bottomNavigationView.setOnItemSelectedListener { item ->
            navigateToTab(item.itemId)
            true
        }
        run {
            // Checks ad visibility again on every destination change; loadBannerAd's null check
            // keeps this from creating more AdViews.
            navController.addOnDestinationChangedListener { _, _, _ ->
                updateAdVisibility(true)
            }
        }

        CoroutineScope(Dispatchers.IO).launch {
            withContext(Dispatchers.Main) {
                updateBottomNavigation(visibility = true)
            }
        }

    }

    /**
     * Shows or hides the bottom bar. noLimits adds FLAG_LAYOUT_NO_LIMITS so that the window can
     * extend past the screen bounds, and the default false clears the flag again.
     */
    fun updateBottomNavigation(visibility: Boolean, noLimits: Boolean = false) {

        binding.apply {

            bottomNavigation.isVisible = visibility

            if (noLimits) {
                window.addFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            } else {
                window.clearFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS)
            }
        }
    }

    @SuppressLint("MissingSuperCall")
    override fun onContentChanged() {
        // Logs each content change and does nothing else.
        Log.i("on_change_configs", "onContentChanged: ")
    }

    override fun onDestroy() {
        // Dispose of the Banner Ad
        bannerAdView?.destroy()
        super.onDestroy()
    }

    override fun onPause() {
        // paused lives in the companion object, so it is visible outside this instance; it is set
        // before the ad pauses and cleared after the activity resumes.
        paused = true
        bannerAdView?.pause()
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        bannerAdView?.resume()
        paused = false
        postAnalytic("app_open")
        // Runs on every resume, including the return from the update flow.
        checkForUpdate()
    }

    fun checkForUpdate() {
        Log.i("check_update_checker_new", "forceUpdate: extension")
        // Creates a new AppUpdateManager on each call; the success listener starts the immediate
        // flow only when an update is available and the immediate type is allowed.
        val appUpdateManager = AppUpdateManagerFactory.create(this)
        appUpdateManager.appUpdateInfo.addOnSuccessListener { appUpdateInfo ->
            if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)
            ) {
                appUpdateManager.startUpdateFlowForResult(
                    appUpdateInfo,
                    launcher,
                    AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build()
                )
            }
        }
    }

    /**
     * Normalises the event name and logs it with one parameter whose key and value both equal that
     * name. Example: "Tier++ Pack" becomes "tier++ pack", then "tier++_pack", then
     * "tier_plus_pack".
     */
    fun postAnalytic(value: String) {
        try {
            // Created on first use, so calls made before onCreate assigns any field still work.
            if (!::myFirebaseAnalytics.isInitialized) {
                myFirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            }
            var cleanedName = value.trim()
            cleanedName = cleanedName.lowercase(Locale.ROOT)
            cleanedName = cleanedName.replace(" ", "_")
            cleanedName = cleanedName.replace("++", "_plus")
            val bundle = Bundle()
            bundle.putString(cleanedName, cleanedName)
            myFirebaseAnalytics.logEvent(cleanedName, bundle)
            Log.i("current_post_analytic", "postAnalytic:---> $cleanedName")

        } catch (_: IllegalStateException) {

        } catch (_: IllegalArgumentException) {

        }

    }

    /**
     * Every condition must hold to show the ad: visible is true, the user is not premium,
     * livePreferences is exactly false (null fails), the user is not ad-free, a Wi-Fi, cellular or
     * Ethernet network is active, and post-app-open ad loading is enabled. Otherwise both
     * containers are hidden.
     */
    fun updateAdVisibility( visible: Boolean) {
        if (visible && !PremiumState.isPremiumUser && PremiumState.livePreferences.value == false
            && !preferences.isAdFree()
            && (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { manager ->
                manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } == true
            }
            && isPostAppOpenAdLoadingEnabled
            ) {
            // Called before the containers are shown; it creates the AdView only once, and later
            // calls do nothing.
            loadBannerAd()
            binding.bottomLayout.visibility = View.VISIBLE
            binding.adContainer.visibility = View.VISIBLE
        } else {
            binding.bottomLayout.visibility = View.GONE
            binding.adContainer.visibility = View.GONE
        }

    }

    fun loadBannerAd() {
        // Repeats the premium, network and flag checks because it is also reached from paths other
        // than updateAdVisibility.
        if (PremiumState.livePreferences.value == false && !PremiumState.isPremiumUser
            && (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).let { manager ->
                manager.activeNetwork?.let { manager.getNetworkCapabilities(it) }?.let {
                    it.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            it.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                } == true
            }
            && isPostAppOpenAdLoadingEnabled
        ) {
            // The AdView is created once. Later calls skip this block until a failed load clears
            // it, so a loaded ad view is reused.
            if (bannerAdView == null) {
                Log.i(logTag, "loadBannerAd: with id: ${getString(R.string.banner_id)}")
                bannerAdView = AdView(this)
                bannerAdView?.adUnitId = getString(R.string.banner_id)
                binding.bannerContainer.removeAllViews()
                binding.bannerContainer.addView(bannerAdView)

                // Determine the screen width (to maximize the ad size when creating the ad view)
                val display = windowManager.defaultDisplay
                val outMetrics = DisplayMetrics()
                display.getMetrics(outMetrics)
                // Pixels per dp, used to turn the width in pixels into dp.
                val scaleDensity = outMetrics.density

                var adWidthPixels = binding.bannerContainer.width.toFloat()
                if (adWidthPixels == 0f) {
                    // If the ad hasn't been laid out, default to the full screen width.
                    adWidthPixels = outMetrics.widthPixels.toFloat()
                }
                // Example: a 1080-pixel container at density 2.75 gives 392.7, which truncates to
                // 392 dp.
                val adWidth = (adWidthPixels / scaleDensity).toInt()
                val adSize = AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth)

                bannerAdView?.setAdSize(adSize)

                // Load the Banner Ad
                val adRequest = AdRequest.Builder().build()
                bannerAdView?.loadAd(adRequest)
                // The listener is attached after loadAd is called; both happen synchronously on
                // the main thread.
                bannerAdView?.adListener = object : AdListener() {
                    override fun onAdClosed() {
                        super.onAdClosed()

                        Log.i(logTag, "onAdClosed: banner")
                    }

                    override fun onAdFailedToLoad(loadAdError: LoadAdError) {
                        super.onAdFailedToLoad(loadAdError)
                        // Clears bannerAdView so a later call creates and loads a new one, then
                        // hides the containers.
                        bannerAdView?.destroy()
                        bannerAdView = null
                        // Passing false goes straight to the hiding branch, so this does not call
                        // loadBannerAd again.
                        updateAdVisibility(false)
                        Log.i(logTag, "onAdFailedToLoad: banner:----> ${loadAdError.message}")
                    }

                    override fun onAdImpression() {
                        super.onAdImpression()
                        Log.i(logTag, "onAdImpression: banner")


                    }

                    override fun onAdLoaded() {
                        super.onAdLoaded()
                        Log.i(logTag, "onAdLoaded: banner")
                    }

                    override fun onAdOpened() {
                        super.onAdOpened()
                        Log.i(logTag, "onAdOpened: banner")

                    }
                }
            }
        } else {
            // Hides the containers when the conditions above fail; with false, updateAdVisibility
            // does not call back into this method.
            updateAdVisibility(visible = false)
        }
    }

    companion object {
        /**
         * Shared by every instance because it lives in the companion object; this class neither
         * reads nor writes it.
         */
        var lastBackgroundTime = 0L
        var paused: Boolean = false
        var postponeAnalytics = false
    }

}
