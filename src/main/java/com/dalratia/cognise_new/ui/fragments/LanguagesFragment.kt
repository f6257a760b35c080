/*
 * Shows a language picker in two modes, chosen by the "fromSettings" argument. Opened from
 * settings, it shows a title and a back button; otherwise it runs as an onboarding step that turns
 * off the boarding flag and hides back. onViewCreated resolves the current language, pins it in a
 * checked item at the top, and hands the other languages to a RecyclerView adapter along with
 * whether that top item is checked. Next leads premium users to the main generator screen and
 * everyone else to a weekly or standard premium screen, and back navigates only in settings mode.
 */
package com.dalratia.cognise_new.ui.fragments

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatDelegate
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R
import com.applovin.impl.adview.activity.b.m_2
import com.dalratia.cognise_new.ui.models.Language
import ads.NativeAdHelper
import adapters.LanguagesAdapter
import base.ImageSaver
import bindings.LanguageItemBinding
import config.AppConfig
import databinding.LanguagesBinding
import extensions.setOnClick
import listeners.LanguageAdapterCallback
import utils.FlagUtils
import utils.LanguageRepository
import java.util.Locale

class LanguagesFragment : ImageSaver() {
    var selectedLanguage: Language? = null
    /**
     * Inflated once on first access and then reused, so every onCreateView call returns the same
     * root view.
     */
    val binding: LanguagesBinding by lazy { LanguagesBinding.inflate(layoutInflater) }

    companion object {
        const val DEFAULT_MODE = 0

        /**
         * Styles one language row from its radio state: a checked row gets blue text over a dark
         * tinted background, and an unchecked row gets the normal text color with a transparent
         * tint. Call it after changing isChecked so the look and the state stay in step.
         */
        fun styleLanguageItem(item: LanguageItemBinding) {
            if ((item.radioButton as RadioButton).isChecked) {
                (item.txtLanguageName as TextView).setTextColor(ContextCompat.getColor(item.root.context, R.color.app_blue))
                item.root.backgroundTintList =
                    ColorStateList.valueOf(
                        ContextCompat.getColor(
                            item.root.context,
                            R.color.text_color_dark
                        )
                    )
            } else {
                (item.txtLanguageName as TextView).setTextColor(ContextCompat.getColor(item.root.context, R.color.text_color))
                item.root.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        logScreen("language_fragment")
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        logEvent("language page")
        with(binding) {

            Log.i("check_back_press_call", "onViewCreated: $fromSettingsArg")

            // Configure UI based on where the screen was opened from
            if (fromSettingsArg == true) {
                txtTitle.text = activity?.getString(R.string.app_language)
                icBack.visibility = View.VISIBLE
                headerLayout.setPadding(20, 0, 10, 0)
            } else {
                // Disable boarding screen and show the language label
                preferences().sharedPreferences().edit().putBoolean("can_show_boarding_screen", false).apply()
                // Picks the label by comparing the saved language code with the device locale's
                // language. For example, a saved "en" on a device set to English shows the system
                // default label, and any other pairing shows the current language label.
                val isSystemDefault = preferences().languageCode() == Locale.getDefault().language
                txtLanguageLabel.text =
                    activity?.getString(if (isSystemDefault) R.string.system_default else R.string.current_language)
                icBack.visibility = View.GONE
                (headerLayout.layoutParams as ViewGroup.MarginLayoutParams).setMargins(
                    40,
                    0,
                    40,
                    0
                )
            }

            // Setup language list
            try {
                // Both steps throw if no repository entry matches the wanted code, because first()
                // finds nothing; the empty catch then leaves selectedLanguage null and the list
                // without an adapter.
                selectedLanguage = selectCurrentLanguage()
                setupLanguageList(selectedLanguage)
            } catch (_: Exception) {
            }


            // Back button click listener
            icBack.setOnClick {
                goBack()
            }

            // Next button click listener
            nextLang.setOnClick {
                navigateToPremium()
            }

            // Show the native ad
            activity?.run {
                val nativeAdHelper = NativeAdHelper(this)
                nativeAdHelper.showNativeAd(
                    nativeAdContainer.nativeContainer as ConstraintLayout,
                    nativeAdContainer.adsContainer as FrameLayout,
                    AppConfig.isNativeLanguagesEnabled,
                    AppConfig.nativeLanguagesAdId,
                    120,
                    this@LanguagesFragment.getString(R.string.native_languages),
                    onResult = {}
                )

            }
        }
    }

    fun navigateToMiveVan() {
        // Acts only while the language screen is the current destination, so a call made after
        // this screen has left the top is ignored; popping first removes this screen, so back from
        // the main screen does not return here.
        findNavController().apply {
            val current = currentDestination?.id
            if (current == R.id.languageFragment) {
                popBackStack()
                navigate(R.id.miveVanFragment)
            }
        }
    }

    fun navigateToPremium() {
        // Check if user is premium
        if (preferences().isPremium()) {
            // Navigate to art generator
            navigateToMiveVan()
        } else {
            // Navigate to premium screen with boarding flag
            val bundle = bundleOf("fromBoarding" to true)
            // Non-premium users get fromBoarding set to true on either premium screen, and the
            // weekly flag in the app config decides which screen they see.
            if (AppConfig.isWeeklyPremium) {
                navigateTo(
                    navOptions = null,
                    id = R.id.premiumWeeklyFragment,
                    args = bundle
                )
            } else {
                navigateTo(
                    navOptions = null,
                    id = R.id.premiumFragment,
                    args = bundle
                )
            }
        }
    }

    /**
     * Null when the fragment has no arguments and false when the arguments lack the key, which is
     * why callers compare with == true.
     */
    val fromSettingsArg: Boolean?
        get() = arguments?.getBoolean("fromSettings", false)


    fun selectCurrentLanguage(): Language {
        // In settings mode the code is matched against the app-wide locale tags, falling back to
        // "en" when nothing matches; for example, an empty locale list gives "" and so English. In
        // onboarding mode the saved preference code is used with no fallback, so an unknown code
        // throws.
        val currentLanguage = if (fromSettingsArg == true) {
            try {
                LanguageRepository.getLanguages()
                    .first { it.languageCode == AppCompatDelegate.getApplicationLocales().toLanguageTags() }
            } catch (e: Exception) {
                LanguageRepository.getLanguages().first { it.languageCode == "en" }
            }
        } else {
            LanguageRepository.getLanguages().first { it.languageCode == preferences().languageCode() }
        }

        // Show the current language in the item at the top
        val directLayoutBinding = binding.currentLanguageItem
        (directLayoutBinding.txtFlag as TextView).text = FlagUtils.countryCodeToFlag(currentLanguage.countryCode)
        (directLayoutBinding.txtLanguageName as TextView).text = currentLanguage.languageName
        (directLayoutBinding.radioButton as RadioButton).isChecked = true
        // The top item was just checked, so this styling always takes the checked branch.
        styleLanguageItem(item = directLayoutBinding)

        // Set a click listener on the item's root view
        directLayoutBinding.root.setOnClickListener(m_2(this, currentLanguage, directLayoutBinding, 2))

        return currentLanguage
    }

    /**
     * Shows every repository language except the current one, compared by equality, so the pinned
     * top entry does not appear twice. The adapter's default-mode flag is read from the top item's
     * radio button, which selectCurrentLanguage has already checked, so it is true in the normal
     * flow. Any exception leaves the list without an adapter.
     */
    fun setupLanguageList(currentLanguage: Language?) {
        try {
            // Skipped when the fragment is not attached to an activity.
            if (activity != null) {
                val languageListRV: RecyclerView = binding.languageListRV

                // Languages other than the current one
                val languages = LanguageRepository.getLanguages()
                    .filter { it != currentLanguage }

                // Whether the current language item is checked
                val isDefaultMode = (binding.currentLanguageItem.radioButton as RadioButton).isChecked

                // Setup RecyclerView with adapter
                with(languageListRV) {
                    adapter = LanguagesAdapter(
                        languages,
                        isDefaultMode,
                        LanguageAdapterCallback(this@LanguagesFragment)
                    )
                }
            }
        } catch (_: Exception) {
        }
    }

    override fun goBack() {
        Log.i("check_back_press_call", "goBack: $fromSettingsArg")
        // In onboarding mode back does nothing, which keeps the user on this step until Next is
        // pressed.
        if (fromSettingsArg == true) {
            super.goBack()
        }
    }
}
