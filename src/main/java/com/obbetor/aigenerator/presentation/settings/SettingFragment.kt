/*
 * Builds the settings screen: rows that navigate to other destinations, rows for share, rate,
 * feedback and privacy policy, and a native ad shown only to users without the stored premium_user
 * flag. Premium state comes from two places. The stored flag is checked once when the view is
 * created, and BillingManager.isPremiumLiveData is observed afterwards; both hide the same four
 * go-premium views. onResume registers a back handler for the setting destination each time the
 * fragment resumes.
 */
package com.obbetor.aigenerator.presentation.settings

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.navigation.fragment.findNavController
import base.BaseBindingFragment
import billing.BillingManager
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.obbetor.aigenerator.utils.RemoteConfig
import common.AppUtils
import databinding.FragmentSettingBinding
import extensions.bindSettingItem
import ui.BackPressCallback
import ui.SafeClickListener

class SettingFragment : BaseBindingFragment<FragmentSettingBinding>(FragmentSettingBinding::inflate) {
    override fun onResume() {
        super.onResume()
        // Follows the same pattern as the premium screen: a callback is added on every resume and
        // dropped with the view, and only errors from building or adding it are caught and logged.
        activity?.let { hostActivity ->
            val owner = viewLifecycleOwner
            val navController = findNavController()
            try {
                hostActivity.onBackPressedDispatcher.addCallback(
                    owner,
                    BackPressCallback(R.id.setting, navController) {
                        findNavController().navigateUp()
                    }
                )
            } catch (e: Exception) {
                Log.d("find", e.toString())
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (activity as? MainActivity)?.logEvent("settings_button_click")

        // Premium users skip the ad block entirely. For other users, the active network must have
        // a Wi-Fi, cellular or Ethernet transport. If none is found, the ad view is left untouched
        // and keeps its layout visibility.
        if (!preferences.getValue("premium_user", false)) {
            // wifi, cellular or ethernet counts as connected
            val connectivityManager =
                view.context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            val capabilities =
                connectivityManager?.getNetworkCapabilities(connectivityManager.activeNetwork)
            val isConnected = capabilities != null &&
                    (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
            if (isConnected) {
                // Repeats the test through the fragment's context, which is null after detach; a
                // null context counts as not connected.
                val isContextConnected = context?.let { context ->
                    val manager =
                        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                    val networkCapabilities =
                        manager?.getNetworkCapabilities(manager.activeNetwork)
                    networkCapabilities != null &&
                            (networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET))
                } ?: false
                // The ad is shown only when both checks pass and the remote strategy flag is on.
                // The lambda given to loadNativeAd hides the container again.
                if (isContextConnected && RemoteConfig.setting_native_show_strategy) {
                    binding.nativeAd.root.visibility = View.VISIBLE
                    if (activity != null)
                        nativeAdHelper?.loadNativeAd(
                            binding.nativeAd.root,
                            binding.nativeAd.adPlaceHolder,
                            if (!RemoteConfig.setting_native_cta_top) 115 else 60,
                            getString(R.string.generate_setting_native)
                        ) {
                            binding.nativeAd.root.visibility = View.GONE
                        }
                } else {
                    binding.nativeAd.root.visibility = View.GONE
                }
            }
        }

        val settingBinding = binding
        // The stored flag hides the go-premium views at once, without waiting for billing, and
        // nothing here makes them visible again.
        if (preferences.getValue("premium_user", false)) {
            settingBinding.tvGoPremium.visibility = View.GONE
            settingBinding.textView3.visibility = View.GONE
            settingBinding.textView4.visibility = View.GONE
            settingBinding.imageView4.visibility = View.GONE
        }

        // Live billing updates hide the same views if premium arrives while the screen is open; a
        // false value changes nothing.
        BillingManager.isPremiumLiveData.observe(viewLifecycleOwner) { isPremium ->
            if (isPremium) {
                settingBinding.tvGoPremium.visibility = View.GONE
                settingBinding.textView3.visibility = View.GONE
                settingBinding.textView4.visibility = View.GONE
                settingBinding.imageView4.visibility = View.GONE
            }
        }

        binding.tvGoPremium.setOnClickListener {
            findNavController().navigate(R.id.premiumFragment)
        }

        // Each row's icon, title and navigation, wrapped in SafeClickListener, are set inline
        // here. The rows below use bindSettingItem with an icon, a string resource and an action.
        binding.apply {
            val onLanguageClick = { findNavController().navigate(R.id.languageFragment) }
            language.ivIcon.setImageResource(R.drawable.language)
            language.tvTitle.text = root.context.getString(R.string.app_language)
            language.root.setOnClickListener(SafeClickListener(600L) { onLanguageClick() })

            val onImageSettingClick = { findNavController().navigate(R.id.imageSetting) }
            imageSetting.ivIcon.setImageResource(R.drawable.image_search)
            imageSetting.tvTitle.text = root.context.getString(R.string.image_setting)
            imageSetting.root.setOnClickListener(SafeClickListener(600L) { onImageSettingClick() })

            val onThemeClick = { findNavController().navigate(R.id.settingThemeFragment) }
            theme.ivIcon.setImageResource(R.drawable.dark_mode)
            theme.tvTitle.text = root.context.getString(R.string.app_theme)
            theme.root.setOnClickListener(SafeClickListener(600L) { onThemeClick() })
        }

        binding.apply {
            bindSettingItem(shareApp, R.drawable.share, R.string.share) {
                // The share text is the download message, then a blank line, then url_start
                // followed by this app's package name.
                val shareTxt = "${
                    getString(R.string.download_this_app_from_over_play_store)
                }\n\n${getString(R.string.url_start)}${requireActivity().packageName}"
                val sharingIntent = Intent(Intent.ACTION_SEND)
                sharingIntent.type = "text/plain"
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareTxt)
                startActivity(Intent.createChooser(sharingIntent, "Choose Any One"))
            }

            bindSettingItem(rateUs, R.drawable.hotel_class, R.string.rate_us) {
                // The store page address is built from the package name, and ACTION_VIEW leaves it
                // to whichever app handles the link.
                val url = "https://play.google.com/store/apps/details?id=${requireActivity().packageName}"
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
            }

            bindSettingItem(feedback, R.drawable.rate_review, R.string.feedback) {
                AppUtils.sendFeedback(requireContext(), requireActivity())
            }

            bindSettingItem(privacyPolicy, R.drawable.verified_user, R.string.privacy_policy) {
                AppUtils.openPrivacyPolicy(requireContext())
            }
        }

    }


    companion object {
        const val defaultFlag = 0
    }
}
