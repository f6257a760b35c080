/*
 * Builds the settings screen. The current language, image format and theme are shown from
 * preferences, and a native ad is loaded into the ad card. Each settings row forwards to
 * SettingsActions with its own index. The premium card's visibility is refreshed on every resume
 * from the preferences premium flag. A loading dialog, also produced by SettingsActions, is
 * created lazily and dismissed when the view is destroyed if it is still showing.
 */
package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ads.NativeAdManager
import config.AdConfig2
import app.billing.BillingManager
import app.ui.handlers.SettingsActions
import app.ui.handlers.SettingsFragmentHiltBase
import app.layout.binding.FragmentSettingsBinding

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.isVisible
import com.google.android.material.bottomsheet.BottomSheetDialog

import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener

class SettingsFragment : SettingsFragmentHiltBase() {

    /**
     * Inflated once per fragment instance and kept by lazy, so onCreateView hands back the same
     * root on each call.
     */
    private val binding by lazy { FragmentSettingsBinding.inflate(layoutInflater) }
    /**
     * Obtained by invoking SettingsActions with index 1 and casting the result; the cast throws if
     * the result is not a BottomSheetDialog.
     */
    val loadingDialog3 by lazy { SettingsActions(this, 1)() as BottomSheetDialog }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        logScreenView("settings_fragment")
        return binding.root
    }

    override fun onDestroyView() {
        // Dismiss dialog if it is still showing
        if (loadingDialog3.isShowing) {
            loadingDialog3.dismiss()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Re-evaluated on each resume, so a change to isPremiumUser made while another screen was
        // in front shows up on return.
        binding.premiumCard.visibility = if (!preferences.isPremiumUser) View.VISIBLE else View.GONE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            // -------- Texts --------
            tvLanguage.text = preferences.languageName
            tvImageFormat.text = preferences.imageFormat

            // Theme codes 0, 1 and 2 map to system default, light and dark; any other stored value
            // leaves the label empty.
            tvTheme.text = when (preferences.appTheme) {
                0    -> getString(R.string.system_default)
                1    -> getString(R.string.light)
                2    -> getString(R.string.dark)
                else -> ""
            }

            // -------- Ads ----------
            activity?.let { activity ->
                run {
                    // The connectivity check runs only when BillingManager.isPremium is true and
                    // premiumStatus holds true; otherwise the ad setup below proceeds without it.
                    if (BillingManager.isPremium && BillingManager.premiumStatus.value == true) {
                        val connectivityManager =
                            activity.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

                        val network = connectivityManager.activeNetwork
                        val capabilities = network?.let { connectivityManager.getNetworkCapabilities(it) }

                        // Counts as connected only when an active network exists and has a Wi-Fi,
                        // cellular or Ethernet transport; any other transport on its own gives
                        // false.
                        val hasNetwork =
                            network != null &&
                                    capabilities != null &&
                                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                        if (!hasNetwork) {
                            adItem.root.isVisible = false
                            // Leaves only the run block, so the click listeners below are still
                            // set.
                            return@run
                        }
                    }

                    val b = adItem
                    val adsContainer = b.adsContainer
                    val nativeContainer = b.nativeContainer

                    // Any exception from these visibility and child-removal steps is swallowed,
                    // and ad loading continues.
                    try {
                        nativeContainer.isVisible = true
                        adsContainer.removeAllViews()
                        adsContainer.isVisible = true
                        b.ctaText.isVisible = true
                    } catch (e: Exception) {
                    }

                    // A new manager is made on each view creation. The enabled flag and ad id come
                    // from AdConfig2, and the layout name comes from a string resource.
                    val nativeAdManager = NativeAdManager(activity)
                    val adEnabled = AdConfig2.nativeAdEnabled
                    val adId = AdConfig2.nativeAdId
                    val layout = getString(R.string.native_settings)

                    nativeAdManager.showNativeInContainer(
                        nativeContainer,
                        adsContainer,
                        adEnabled,
                        adId,
                        120,
                        layout,
                        exit = {}
                    )

                }
            }

            // -------- Clicks -------
            btnBack.setOnOneClickListener { navigateBack() }
            btnPremium.setOnOneClickListener {
                // The flags are set before the premium screen opens.
                preferences.settingHaltPremium = true
                preferences.hasShownAdInSession = true
                SettingsActions(this@SettingsFragment, 3)()
            }

            btnLanguages.setOnOneClickListener {
                // The from-settings flag is stored before index 4 is dispatched, in the same order
                // the premium row uses for its flags.
                preferences.languageScreenFromSetting = true
                SettingsActions(this@SettingsFragment, 4)()
            }

            // Each remaining row dispatches its own index, 5 through 10, to a new SettingsActions
            // instance.
            btnImageFormat.setOnOneClickListener { SettingsActions(this@SettingsFragment, 5)() }
            btnAppTheme.setOnOneClickListener { SettingsActions(this@SettingsFragment, 6)() }
            btnShareApp.setOnOneClickListener { SettingsActions(this@SettingsFragment, 7)() }
            btnRateUs.setOnOneClickListener { SettingsActions(this@SettingsFragment, 8)() }
            btnFeedback.setOnOneClickListener { SettingsActions(this@SettingsFragment, 9)() }
            btnPrivacyPolicy.setOnOneClickListener { SettingsActions(this@SettingsFragment, 10)() }
        }
    }

}
