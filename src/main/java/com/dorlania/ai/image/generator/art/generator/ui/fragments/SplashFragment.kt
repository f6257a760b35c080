/*
 * Runs the launch screen. On view creation it counts the start, logs analytics and applies the
 * stored night mode. It then starts attribution, gathers consent when online, animates a welcome
 * line, fetches remote config and plays a looping video. Non-premium users also get a splash
 * interstitial loaded. Every exit goes through navigateFromSplash. It is reached from the
 * interstitial's onAdFinished seven seconds later, after four seconds for premium users, from
 * either start button, or from an interstitial shown when the app returns from background.
 * splashDelay must be settled before the progress animator and the enabling coroutine read it.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ads.InterstitialAdHelper
import app.appsflyer.AppFlyer
import android.animation.ValueAnimator
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import animation.TextAnimator
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.net.toUri
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.lifecycleScope
import androidx.media3.common.MediaItem
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import base.GenerateFragment
import com.dorlania.ai.image.generator.art.generator.MApp
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.fragments.mivevan.MiveVanFragment
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.google.firebase.Firebase
import com.google.firebase.remoteconfig.remoteConfig
import com.google.firebase.remoteconfig.remoteConfigSettings
import config.AdConfig2
import app.layout.binding.SplashBinding
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SplashFragment : GenerateFragment() {
    private val binding: SplashBinding by lazy { SplashBinding.inflate(layoutInflater) }
    private var progressAnimator: ValueAnimator? = null
    /**
     * Milliseconds before btnStart is enabled. It is 10000 by default and lowered to 4000 for
     * premium users in onViewCreated, before the animator and the delayed coroutine read it.
     */
    private var splashDelay: Int = 10000
    private var exoPlayer: ExoPlayer? = null
    /**
     * Turns true only on the main thread once splashDelay has elapsed. btnStart's click handler
     * ignores taps until then.
     */
    private var canPress = false
    /**
     * Set in onPause and cleared in onResume. If it is true on resume, an interstitial is shown
     * and its finish leads out of the splash.
     */
    private var isBackground = false
    private val isSplashCompleted = MutableLiveData(false)

    companion object {
        var isFirstTime = true
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
    ): View {
        MiveVanFragment.isGenerated = false
        // Incremented before any event is sent, so the first launch logs Session_1 and
        // navigateFromSplash sees 1 on that start.
        preferences.appStartCount += 1

        sendAnalyticsEvent("Session_${preferences.appStartCount}")
        // Stored theme 0 maps to the AppCompat follow-system mode, 1 to always light and 2 to
        // always dark. Any other value leaves the current night mode unchanged.
        when (preferences.appTheme) {
            0 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
            }

            1 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
            }

            2 -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
            }
        }

        logScreenView("splash_fragment")
        sendAnalyticsEvent("splash_screen_start_${preferences.appStartCount}")


        // Return the root view from the generated binding class
        return binding.root
    }

    override fun onDestroyView() {
        // Releases the player created in onViewCreated, since it is tied to this view's lifetime.
        exoPlayer?.release()
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Pauses playback without releasing the player, so onResume can restart the same looping
        // video.
        exoPlayer?.playWhenReady = false
        isBackground = true
    }


    override fun onResume() {
        super.onResume()
        if (exoPlayer != null && exoPlayer?.isPlaying != true) {
            exoPlayer?.playWhenReady = true
        }
        // Only a return from the background shows an interstitial here. onAdFailed does nothing,
        // so after a failed ad the user stays on the splash with the start buttons.
        if (isBackground) {
            Log.i("splash_fragment", "onResume: 1")
            activity?.let {
                InterstitialAdHelper.showInterstitial(
                        it,
                        onAdFinished = {
                            navigateFromSplash()
                        },
                        onAdFailed = {}
                )
            }
        }
        isBackground = false
        Log.i("navigation_checker_move", "onResume: $isBackground")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        try {
            context?.let {
                // A failure to start attribution is logged and the splash continues.
                AppFlyer.initMyAppFlyer(it)
            }
        } catch (e: Exception) {
            Log.i("apps_flyer", "${e.message}")
        }
        // Consent is gathered only when a network is available, and its completion callback is
        // empty.
        if (InterstitialAdHelper.isNetworkAvailable(requireContext())) {
            activity?.let { activity ->
                MApp.consentHelper?.gatherConsent(activity) { }
            }
        }
        Log.i("fasfsfggegrrgrgerg", "initializeFragment: ")
        val welcomeText = "${getString(R.string.welcome_to)} ${getString(R.string.cognise)}"
        TextAnimator.animateText(binding.textView35, welcomeText)

        if (preferences.isPremiumUser) {
            binding.premiumBadge.visibility = View.INVISIBLE
        }
        sendAnalyticsEvent("splash_screen_on_app_opening")

        // Non-premium users load the splash interstitial and navigate seven seconds after it
        // finishes. Premium users skip ads and leave after four seconds. Both waits run in
        // lifecycleScope, so they stop if the fragment's lifecycle ends.
        if (!preferences.isPremiumUser) {
            activity?.let {
                InterstitialAdHelper.loadInterstitial(
                        adUnitId = R.string.splash_interstitial,
                        activity = it,
                        onAdFinished = {
                            lifecycleScope.launch {
                                delay(7000)
                                navigateFromSplash()
                            }
                        }

                )
            }
        } else {
            lifecycleScope.launch {
                delay(4000) // Delay for splash screen

                navigateFromSplash()

            }
        }


        binding.apply {
            Log.i("selected_language_checker", "Splash: ")

            // Check the integer value and show/hide layouts accordingly
            if (preferences.splashDayCounter == 1) {
                btnStart.visibility = View.GONE
            }

            activity?.let {
                val remoteConfig = Firebase.remoteConfig
                val configSettings = remoteConfigSettings {
                    // An interval of one second lets fetchAndActivate contact the server on nearly
                    // every launch instead of reusing cached values. Defaults from
                    // R.xml.remote_config apply until a fetch succeeds.
                    minimumFetchIntervalInSeconds = 1
                }
                remoteConfig.setConfigSettingsAsync(configSettings)
                remoteConfig.setDefaultsAsync(R.xml.remote_config)
                remoteConfig.fetchAndActivate().addOnCompleteListener { task ->
                    if (task.isSuccessful) {
                        // Only a successful fetch hands getString to AdConfig2.updateModelsPrice.
                        // On failure the earlier prices stay.
                        AdConfig2.updateModelsPrice(remoteConfig::getString)
                    }
                }
            }


            // This button navigates at any time and does not wait for canPress.
            startButton.setOnOneClickListener {
                navigateFromSplash()
            }

            if (activity != null) {
                context?.let { context ->
                    val player = ExoPlayer.Builder(context).build()
                    val videoUri =
                            "android.resource://${context.packageName}/${R.raw.loader_video}"
                    val mediaItem = MediaItem.fromUri(videoUri.toUri())
                    player.apply {
                        prepare()
                        setMediaItem(mediaItem)
                        playWhenReady = true
                        repeatMode = Player.REPEAT_MODE_ONE
                    }
                    exoPlayer = player
                }

                preferences.canUserGiveGoogleInAppReview = true
                if (preferences.isPremiumUser) {
                    splashDelay = 4_000
                } else {
                    activity?.let { activity ->
                        val splashTexts = listOf(
                                activity.getString(R.string.initializing),
                                activity.getString(R.string.fetching_resources),
                                activity.getString(R.string.finalizing),
                                activity.getString(R.string.this_action_may_contains_ad)
                        )

                        // Cycle the loading texts while the splash is shown
                        CoroutineScope(Dispatchers.Main).launch {
                            // Shows each of the four texts for 2.5 seconds, ten seconds in all,
                            // which matches the non-premium splashDelay of 10000.
                            splashTexts.forEach { text ->
                                activity.findViewById<TextView>(R.id.startButton)?.text = text
                                delay(2500)
                            }
                        }
                    }
                }

                // Stays disabled until the delayed coroutine below enables it and sets canPress.
                btnStart.isEnabled = false

                btnStart.setOnOneClickListener {
                    if (canPress) {
                        // Disabling before navigating keeps a second quick tap from navigating
                        // twice.
                        btnStart.isEnabled = false
                        navigateFromSplash()
                    }
                }
            }

        }


        // Initialize ValueAnimator
        val durationMillis = splashDelay // Duration of the animation in milliseconds
        // Counts from 0 to splashDelay over splashDelay milliseconds. For 10000, the listener's
        // division by 1000 yields whole seconds 0 to 10.
        activity?.let { it ->
            progressAnimator = ValueAnimator.ofInt(0, durationMillis).apply {
                duration = durationMillis.toLong()
                addUpdateListener { animation ->
                    val progress = animation.animatedValue as Int
                    val seconds = progress / 1000

                }
            }

            // Start the animation when the fragment is created
            progressAnimator?.start()
        }


        // The wait runs on Dispatchers.Default. The view is touched only after confirming the
        // activity exists, is not finishing and the fragment is added, and then only on
        // Dispatchers.Main.
        lifecycleScope.launch(Dispatchers.Default) {
            delay(splashDelay.toLong())

            if (activity != null && !requireActivity().isFinishing) {
                // Check if the fragment is still attached
                if (isAdded) {
                    withContext(Dispatchers.Main) {
                        canPress = true
                        binding.btnStart.isEnabled = true
                    }
                }
            }


        }


    }

    /**
     * Chooses the next screen and pops the splash with popCurrent. On the first start, the
     * language screen comes first, then onboarding, and only then the premium check. On later
     * starts, premium users go to MiveVan and others see the premium screen for modes 1 to 3. For
     * example, premiumScreenMode 2 shows the premium screen on later starts but sends a
     * first-start non-premium user to MiveVan.
     */
    fun navigateFromSplash() {
        if (preferences.appStartCount == 1) {
            if (AdConfig2.showLanguageScreen) {
                navigateTo(null, R.id.languageFragment, popCurrent = true)
            } else if (AdConfig2.showOnBoarding) {
                navigateTo(null, R.id.onBoardingFragment, popCurrent = true)
            } else {

                if (preferences.isPremiumUser) {
                    navigateTo(null, R.id.miveVanFragment, popCurrent = true)
                } else {

                    if (AdConfig2.premiumScreenMode == 1 || AdConfig2.premiumScreenMode == 3) {

                        navigateTo(null, R.id.newPremiumFragment2, popCurrent = true)
                    } else {
                        navigateTo(null, R.id.miveVanFragment, popCurrent = true)
                    }

                }
            }


        } else if (preferences.isPremiumUser) {
            navigateTo(null, R.id.miveVanFragment, popCurrent = true)
        } else if (AdConfig2.premiumScreenMode in 1..3) {
            navigateTo(null, R.id.newPremiumFragment2, popCurrent = true)
        } else {
            navigateTo(null, R.id.miveVanFragment, popCurrent = true)

        }

    }
}
