/*
 * Shows the app-language picker, which serves both an onboarding flow and, when the "setting"
 * argument is true, the settings section. When the view is created, it may load a native ad for
 * users who are not premium and are online. It then sets up the header and buttons for the current
 * mode, puts the resolved current language in the highlighted top row and fills the list with
 * every other language. Resume and destroy-view set MyApp.isLanguageScreenVisible and notify
 * MainActivity, and each mode registers its back-press callback with its own destination id.
 */
package com.obbetor.aigenerator.presentation.settings.language

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.os.Bundle
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import a1.MyApp
import com.dorlania.ai.image.generator.art.generator.R
import com.obbetor.aigenerator.domain.model.Language
import com.obbetor.aigenerator.presentation.activities.MainActivity
import com.obbetor.aigenerator.utils.RemoteConfig
import com.google.android.material.bottomnavigation.BottomNavigationView
import k1.LanguageListener
import k1.NavigationHelper
import k7.LanguageBackHandler
import k8.LanguageAdapter
import k8.LanguageCallback
import k8.LanguageClickListener
import l7.LanguageUtils
import l8.LanguageFlags
import l8.LanguageProvider
import mb.LocaleHelper
import o8.BackPressedCallback
import q7.BaseBindingFragment
import s3.SelectedLanguageClickListener
import s5.LanguageBinding
import s5.LanguageItemBinding
import v3.ObserverAdapter

class LanguageFragment : BaseBindingFragment<LanguageBinding>(LanguageBinding::inflate) {

    /**
     * Set by resolveCurrentLanguage during onViewCreated; it stays null before that or if
     * resolution throws.
     */
    var selectedLanguage: Language? = null

    /**
     * Read fresh on every access; missing arguments or a missing key give false, which means the
     * onboarding layout.
     */
    val isSettingsMode: Boolean get() = arguments?.getBoolean("setting") ?: false

    override fun onDestroyView() {
        // Reset here to pair with onResume, which sets it to true each time the screen comes back.
        MyApp.isLanguageScreenVisible = false
        (activity)?.let {
            (it as MainActivity).onSubScreenDestroyed()
        }
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        MyApp.isLanguageScreenVisible = true
        activity?.let {
            (it as MainActivity).onSubScreenResumed()
        }
        // requireParentFragment throws if a level is missing, and the catch only logs that; the
        // bar is hidden only in settings mode.
        try {
            if (isSettingsMode) {
                requireParentFragment().requireParentFragment().view?.findViewById<BottomNavigationView>(
                    R.id.bottomDashboard
                )?.visibility = View.GONE
            }
        } catch (e: Exception) {
            Log.d("find", e.toString())
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.let { MyApp.configureWindow(it) }
        activity?.let { MyApp.configureStatusBar(it) }

        // Premium status is read from the private "app_data" preferences; a missing key counts as
        // not premium.
        val sharedPrefs =
            preferences().context.getSharedPreferences("app_data", Context.MODE_PRIVATE)
        val isUserPremium: Boolean = sharedPrefs.getBoolean("premium_user", false)
        // The native ad is only offered to non-premium users
        if (!isUserPremium) {

            // Online means the active network reports Wi-Fi, cellular or Ethernet transport. A
            // null context, a null ConnectivityManager, or null capabilities (as with no active
            // network) all give false.
            val isConnected = if (context != null) {
                val connectivityManager =
                    context?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
                if (connectivityManager != null) {
                    val network: Network? = connectivityManager.activeNetwork
                    val capabilities = connectivityManager.getNetworkCapabilities(network)
                    capabilities != null && (capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_CELLULAR
                    ) || capabilities.hasTransport(
                        NetworkCapabilities.TRANSPORT_ETHERNET
                    ))
                } else false
            } else false
            // The ad container is shown only when online and the remote flag is on; otherwise it
            // is set to GONE so it takes no space.
            if (isConnected && RemoteConfig.language_native_show_strategy) {
                binding.nativeAdLayout.root.visibility = View.VISIBLE
                activity?.let {
                    (it as MainActivity).isNativeLoading.postValue(true)
                    // postValue delivers on the main thread later, so the value logged here can
                    // still be the earlier one.
                    Log.i(
                        "native_ad_log",
                        "loadNative:frag  ${(it as MainActivity).isNativeLoading.value}"
                    )
                    // Example: with language_native_cta_top false, isTop is true and loadNative
                    // gets 115; with it true, it gets 60.
                    val isTop: Boolean = !RemoteConfig.language_native_cta_top
                    val topCtaMargin = if (isTop) 115 else 60

                    nativeAdLoader()?.loadNative(
                        binding.nativeAdLayout.root,
                        (binding.nativeAdLayout.adPlaceHolder),
                        topCtaMargin,
                        getString(R.string.language_native),
                        LanguageCallback(this, 0)
                    )
                }
            } else {
                binding.nativeAdLayout.root.visibility = View.GONE
            }

            // Registered whenever the user is not premium, even if no ad was requested; binding to
            // viewLifecycleOwner stops it together with the view.
            LanguageUtils.nativeAdState.observe(viewLifecycleOwner, ObserverAdapter(LanguageCallback(this, 1), 10))

        }

        binding.apply {

            if (isSettingsMode) {

                // In settings mode the Next button is swapped for Done, which starts disabled with
                // the disabled-button tint.
                nextLang.visibility = View.GONE
                tvDone.visibility = View.VISIBLE
                tvDone.isEnabled = false
                tvDone.backgroundTintList =
                    ContextCompat.getColorStateList(requireContext(), R.color.button_disable_color)
                toolbarTitle.text = activity?.getString(R.string.app_language)

                icBack.visibility = View.VISIBLE
                flLanguageSystemDefault.setPadding(20, 0, 10, 0)
                flLanguageSystemDefault.setOnClickListener(LanguageClickListener(this@LanguageFragment, 0))

            } else {

                // In onboarding there is no back icon, and the system-default row gets 40-pixel
                // side margins instead of padding.
                txtSystemDefault.text = getString(R.string.system_default)
                icBack.visibility = View.GONE
                val params =
                    flLanguageSystemDefault.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(40, 0, 40, 0)
            }

            try {
                // The order matters: resolving fills selectedItem and checks its radio, and
                // showLanguages then reads that checked state and leaves the resolved language out
                // of the list.
                selectedLanguage = resolveCurrentLanguage()
                selectedLanguage?.let { showLanguages(language = it) }
                // Both modes use the same save handler, attached to whichever button the mode
                // shows.
                val save = if (isSettingsMode) tvDone else nextLang
                save.setOnClickListener(LanguageClickListener(this@LanguageFragment, 1))
            } catch (e: Exception) {
                Log.d("find", e.toString())
            }

        }

        // These label margins apply in both modes, after the mode-specific setup.
        val params: ViewGroup.MarginLayoutParams =
            binding.txtSystemDefault.layoutParams as ViewGroup.MarginLayoutParams
        params.setMargins(50, 30, 50, 0)

        val params2: ViewGroup.MarginLayoutParams =
            binding.txtOther.layoutParams as ViewGroup.MarginLayoutParams
        params2.setMargins(50, 60, 50, 0)

        // Both branches register the same callback type; only the destination id and the handler
        // passed differ by mode.
        if (isSettingsMode) {
            activity?.let {
                val navController = findNavController()
                try {
                    requireActivity().onBackPressedDispatcher.addCallback(
                        viewLifecycleOwner, BackPressedCallback(
                            R.id.languageFragment2,
                            navController,
                            NavigationHelper(this, 15)
                        )
                    )
                } catch (e: Exception) {
                    Log.d("find", e.toString())
                }
            }
        } else {
            activity?.let {
                val navController = findNavController()
                try {
                    requireActivity().onBackPressedDispatcher.addCallback(
                        viewLifecycleOwner, BackPressedCallback(
                            R.id.languageFragment,
                            navController,
                            LanguageBackHandler.INSTANCE
                        )
                    )
                } catch (e: Exception) {
                    Log.d("find", e.toString())
                }
            }
        }

        // The analytics event is logged only when the screen is opened from settings.
        if (isSettingsMode) {
            logEvent("settings_app_language")
        }

    }


    /**
     * In settings mode the whole tag list from AppCompatDelegate must equal a language code, so an
     * empty list or several locales such as "fr,de" match nothing, first throws, and English is
     * used. In both modes the result is drawn into selectedItem as the checked, styled row before
     * it is returned.
     */
    fun resolveCurrentLanguage(): Language {
        return if (isSettingsMode) {
            try {
                LanguageProvider.languages.first { it.languageCode == AppCompatDelegate.getApplicationLocales().toLanguageTags() }
            } catch (e: Exception) {
                LanguageProvider.languages.first { it.languageCode == "en" }
            }
        } else {
            // Only the first two characters are compared, so "pt-BR" would match "pt". No match
            // falls back to "en".
            LanguageProvider.languages.firstOrNull { it.languageCode == LocaleHelper.localeCode(requireActivity()).take(2) }
                ?: LanguageProvider.languages.first { it.languageCode == "en" }
        }
            .also { language ->
                binding.selectedItem.apply {
                    // The flag text comes from the country code, not the language code.
                    code.text = LanguageFlags.forCountry(language.countryCode)
                    lang.text = language.languageName
                    radioButton.isChecked = true
                    updateRadioStyle(this)
                    root.setOnClickListener(SelectedLanguageClickListener(this@LanguageFragment, language, this, 6))
                }
            }
    }

    /**
     * Builds a new adapter on every call from all languages except the given one. It also passes
     * whether the top row is checked. Any exception is only logged.
     */
    fun showLanguages(language: Language) {
        try {
            activity?.let {
                binding.rel.apply {
                    adapter = LanguageAdapter(
                        LanguageProvider.languages.filter { it != language },
                        binding.selectedItem.radioButton.isChecked,
                        LanguageListener(this@LanguageFragment, binding, it, 7)
                    )
                }
            }
        } catch (e: Exception) {
            Log.d("find", e.toString())
        }
    }

    /**
     * Styles a row by its radio state: checked rows get a white tint, white text and an orange
     * background, while unchecked rows get a gray tint, textColor text and a transparent
     * background.
     */
    fun updateRadioStyle(binding: LanguageItemBinding) {

        binding.radioButton.buttonTintList = if (binding.radioButton.isChecked) {
            ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.white))
        } else {
            ColorStateList.valueOf(ContextCompat.getColor(binding.root.context, R.color.gray))
        }

        val isSelected = binding.radioButton.isChecked

        if (isSelected) {
            binding.lang.setTextColor(Color.WHITE)

            binding.root.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.orange
                )
            )
        } else {
            binding.lang.setTextColor(
                ContextCompat.getColor(
                    binding.root.context,
                    R.color.textColor
                )
            )

            binding.root.backgroundTintList = ColorStateList.valueOf(Color.TRANSPARENT)
        }
    }
}
