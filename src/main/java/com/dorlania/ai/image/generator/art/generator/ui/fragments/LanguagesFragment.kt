package com.dorlania.ai.image.generator.art.generator.ui.fragments

import app.ui.LanguageAdapter
import app.ui.MultiActionClickListener
import app.ads.NativeAdManager
import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import callbacks.NativeAdCallback
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.ui.models.Language
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.CountryFlags
import com.dorlania.ai.image.generator.art.generator.utils.Extensions.setOnOneClickListener
import com.dorlania.ai.image.generator.art.generator.utils.LanguageSettings
import config.AdConfig2
import app.layout.binding.FragmentLanguagesBinding
import app.ui.callbacks.BottomSheetFragment
import app.media.FaqClickListener
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.os.LocaleListCompat
import java.util.Locale

/**
 * Language picker shown either during first-run onboarding or from settings; the mode comes from
 * the "fromSettings" argument.
 */
class LanguagesFragment : BaseFragment() {

    var selectedLanguage: Language? = null
    var hasSelection = false
    /**
     * Null when there are no arguments, so checks compare against true rather than testing the
     * value directly.
     */
    val isFromSettings: Boolean? get() = arguments?.getBoolean("fromSettings", false)
    val binding: FragmentLanguagesBinding by lazy { FragmentLanguagesBinding.inflate(layoutInflater) }
    private var initialLanguageName = ""

    /**
     * Companion fields outlive the fragment instance, so a navigation requested while the fragment
     * was paused is carried out on the next onResume.
     */
    companion object {
        var pendingOnBoardingNav =
            false  // Static so it persists across fragment recreation
        var pendingLanguageNav = false  // Flag for language fragment navigation
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        logScreenView("language_fragment")
        return binding.root

    }

    /**
     * Runs the navigation deferred while the screen was not resumed. Onboarding navigation takes
     * priority, and each flag is cleared before acting so it fires only once.
     */
    override fun onResume() {
        super.onResume()

        // Handle onboarding navigation first
        if (pendingOnBoardingNav) {
            pendingOnBoardingNav = false
            // Navigate to onboarding
            safeNavigate(null, R.id.onBoardingFragment, useSlideAnimation = true)
        } else if (pendingLanguageNav) {
            pendingLanguageNav = false
            // Leave the language screen if it is still the current destination
            if (findNavController().currentDestination?.id == R.id.languageFragment) {
                findNavController().popBackStack()
            }
        }

    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        sendAnalyticsEvent("language page")
        val binding = binding
        Log.i("check_back_press_call", "onViewCreated: $isFromSettings")

        if (isFromSettings == true) {
            binding.apply {
                titleTxt.text = activity?.getString(R.string.app_language)
                icBack.visibility = View.VISIBLE
                cardList.setPadding(20, 0, 10, 0)
            }
        } else {
            sendAnalyticsEvent("fob_language_screen_displayed")
            // Label the pinned language depending on whether it is the system default
            val isSystemLanguage =
                appPrefs().languageCode == Locale.getDefault().language

            // Opened from onboarding: if the saved language matches the device locale, the pinned
            // card is labelled as the system default.
            binding.currentLanguageLabel.text = if (isSystemLanguage) {
                activity?.getString(R.string.system_default)
            } else {
                activity?.getString(R.string.current_language)
            }
            binding.icBack.visibility = View.GONE

            (binding.cardList.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                40,
                0,
                40,
                0
            )

        }


        // Both the name and the selection call selectInitialLanguage, so the card is bound twice.
        // A failure, such as no list entry matching the saved code, is swallowed and leaves the
        // list empty.
        try {

            initialLanguageName = selectInitialLanguage().languageName

            selectedLanguage = selectInitialLanguage()

            populateLanguageList(selectedLanguage!!)

        } catch (e: Exception) {
        }

        binding.icBack.setOnOneClickListener { goBack() }
        // From settings, "next" makes the chosen language the app's (kept for the settings row and
        // set as the app locale, which the list preselects) and returns. From onboarding it moves
        // forward, because goBack does nothing in that mode.
        binding.nextLang.setOnOneClickListener {
            if (isFromSettings == true) {
                selectedLanguage?.let {
                    appPrefs().languageCode = it.languageCode
                    appPrefs().languageName = it.languageName
                    AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(it.languageCode))
                }
                goBack()
            } else {
                safeNavigate(null, R.id.onBoardingFragment, useSlideAnimation = true)
            }
        }

        val safeActivity = activity

        // The ad is not loaded when a deferred navigation is pending, since the screen is about to
        // be left.
        if (safeActivity != null && !pendingOnBoardingNav && !pendingLanguageNav) {
            BottomSheetFragment.setNativeAdHeight(
                safeActivity,
                AdConfig2.languageNativeAdType,
                binding.nativeAdContainer
            )

            // Ad type 0 disables the ad; type 1 requests a 120 height, any other value 250.
            if (AdConfig2.languageNativeAdType == 0) {
                Log.i("ads_log_ad_type", "language ad off")

            } else {
                val nativeAdManager = NativeAdManager(safeActivity)
                val adContainer = binding.nativeAdContainer
                nativeAdManager.loadNativeAd(
                    adContainer.nativeContainer,
                    adContainer.adsContainer,
                    true,
                    AdConfig2.nativeAdUnitId,
                    if (AdConfig2.languageNativeAdType == 1) 120 else 250,
                    safeActivity.getString(R.string.native_languages),

                    isForLanguage = true,

                    onAdResult = NativeAdCallback(this, 1),
                )
            }
        }

    }


    /**
     * Picks the language shown on the selected-language card: the user's app language when
     * opened from settings (English if it cannot be resolved), otherwise the saved language.
     * Updates the UI to reflect the selected language.
     *
     * @return The selected language
     *
     */
    @SuppressLint("SetTextI18n")
    private fun selectInitialLanguage(): Language {
        // From settings, the saved locale tag must equal a list code exactly, otherwise English is
        // used. Outside settings, first throws when no code matches, and the caller catches it.
        val selectedLang = when {
            isFromSettings == true -> {
                // Get language from settings or default to English if not found
                try {
                    val savedLang = LanguageSettings.userSelectedAppLanguage()
                    Constants.LANGUAGES_LIST.firstOrNull {
                        it.languageCode == savedLang.toLanguageTags()
                    } ?: Constants.LANGUAGES_LIST.first {
                        it.languageCode == "en"
                    }
                } catch (e: Exception) {
                    Constants.LANGUAGES_LIST.first { it.languageCode == "en" }
                }
            }

            else -> Constants.LANGUAGES_LIST.first {
                it.languageCode == appPrefs().languageCode
            }
        }

        // Update the UI
        binding.apply {
            selectedLanguages.countryFlag.text =
                CountryFlags.getCountryFlag(selectedLang.countryCode)
            selectedLanguages.countryName.text = selectedLang.languageName
            selectedLanguages.languageRadio.isChecked = true

            // Background selection logic
            val filledBackground =
                AppCompatResources.getDrawable(requireContext(), R.drawable.langauge_btn_active)

            // The pinned card always looks selected: filled background with a blue tint, and a
            // white radio and text.
            selectedLanguages.cardLayoutSelected.apply {
                background = filledBackground
                backgroundTintList = ColorStateList.valueOf(Color.parseColor("#0085FF"))
            }
            selectedLanguages.languageRadio.buttonTintList =
                ColorStateList.valueOf(Color.parseColor("#ffffff"))

            selectedLanguages.countryName.setTextColor(Color.WHITE)

            // Click listener for the selected language
            selectedLanguages.root.setOnClickListener(
                MultiActionClickListener(
                    this@LanguagesFragment,
                    selectedLang,
                    selectedLanguages
                )
            )
        }
        return selectedLang
    }

    /**
     * Populates the language list in the UI.
     * Excludes the selected language from the main list since it's shown separately in the "selected_languages" section.
     *
     * @param selectedLanguageName The selected language, excluded from the main list.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun populateLanguageList(selectedLanguageName: Language) {
        try {
            activity?.let {
                // The pinned language is left out of the list so it does not appear twice; entries
                // are compared with equality.
                binding.languageList.adapter = LanguageAdapter(
                    // Only exclude the selected language from the main list
                    Constants.LANGUAGES_LIST.filter { language ->
                        language != selectedLanguageName
                    },
                    binding.selectedLanguages.languageRadio.isChecked, FaqClickListener(this, 2)
                )
            }

        } catch (e: Exception) {
        }


    }

    /**
     * From onboarding, back does nothing, so the user cannot leave without choosing a language.
     */
    override fun goBack() {
        Log.i("check_back_press_call", "goBack: $isFromSettings")
        if (isFromSettings == true) {
            super.goBack()
        }
    }

}
