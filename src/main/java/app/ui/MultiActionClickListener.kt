/*
 * Handles three unrelated clicks chosen by kind, with host, target and item cast to the types that
 * kind expects. Kind 0 moves the language list's selection and updates the LanguagesFragment's
 * chosen language and Next button. Kind 1, built by the secondary constructor, picks the default
 * language row and clears the list's selection. Any other kind dismisses a trial dialog, sets
 * premium flags and starts the weekly subscription with its free-trial offer.
 */
package app.ui

import android.app.Dialog
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.View
import android.widget.RadioButton
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.billing.BillingManager
import androidx.appcompat.content.res.AppCompatResources
import app.binding.LanguageItemBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.LanguagesFragment
import com.dorlania.ai.image.generator.art.generator.ui.models.Language
import com.dorlania.ai.image.generator.art.generator.utils.LanguageSettings
import base.BaseFragment

class MultiActionClickListener(
    val kind: Int,
    val host: Any,
    val target: Any,
    val item: Any
) : View.OnClickListener {
    /**
     * Fixes the kind at 1 and reorders the arguments so that target is the binding and item is the
     * language.
     */
    constructor(host: LanguagesFragment, item: Language, target: LanguageItemBinding) : this(1, host, target, item)

    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                val adapter = host as LanguageAdapter
                val handler = target as LanguageViewHolder
                val selectedLanguage = item as Language
                // Both the old and the new row are notified so each one redraws its checked state.
                val oldPos = adapter.selectedPosition
                adapter.selectedPosition = handler.adapterPosition
                adapter.notifyItemChanged(oldPos)
                adapter.notifyItemChanged(adapter.selectedPosition)

                // The fragment is reached through the adapter's onCheckChange callback, whose
                // target must be a LanguagesFragment.
                val fragment = adapter.onCheckChange.target as LanguagesFragment
                fragment.hasSelection = true

                // The event uses the first word of the language name, so "English (US)" gives
                // language_selected_English; if building that throws, the language code is sent
                // instead.
                try {
                    fragment.sendAnalyticsEvent("language_selected_" + selectedLanguage.languageName.split(" ")[0])
                } catch (e: Exception) {
                    fragment.sendAnalyticsEvent("language_selected_" + selectedLanguage.languageCode)
                }

                // Picking the language already in use, while opened from settings, clears the
                // pending choice and greys out the Next button.
                if (LanguageSettings.selectedLanguage()?.languageCode == selectedLanguage.languageCode && fragment.isFromSettings == true) {
                    fragment.selectedLanguage = null
                    fragment.binding.nextLang.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#999999"))
                } else {
                    fragment.hasSelection = true
                    fragment.selectedLanguage = selectedLanguage
                    fragment.binding.nextLang.backgroundTintList = null
                    fragment.binding.nextLang.background =
                        AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.gradient_app_blue)
                    // The separate default-language row is unchecked, since it and the list share
                    // a single choice.
                    fragment.binding.selectedLanguages.languageRadio.isChecked = false
                    if (fragment.isFromSettings != false) {
                        fragment.binding.nextLang.backgroundTintList = null
                        fragment.binding.nextLang.background =
                            AppCompatResources.getDrawable(fragment.requireContext(), R.drawable.gradient_app_blue)
                    }

                }
            }

            1 -> {
                val owner = host as LanguagesFragment
                val language = item as Language
                val defaultItem = target as LanguageItemBinding
                owner.sendAnalyticsEvent("language_selected_default")
                owner.selectedLanguage = language
                if (owner.isFromSettings == true) {
                    owner.binding.nextLang.backgroundTintList =
                        ColorStateList.valueOf(Color.parseColor("#999999"))
                }
                // The list is cleared only when the default row was not already checked, and -1
                // matches no position. notifyDataSetChanged only schedules the rebind, so setting
                // the position after it still takes effect.
                if (!defaultItem.languageRadio.isChecked) {
                    defaultItem.languageRadio.isChecked = true
                    (owner.binding.languageList.adapter as LanguageAdapter).apply {
                        notifyDataSetChanged()
                        selectedPosition = -1
                    }
                }

            }

            else -> {
                val fragment = host as Fragment
                val dialog = target as Dialog
                val activity = item as FragmentActivity
                PremiumConstants.apply {
                    isFromTrialDialog = true
                }
                (fragment as BaseFragment).sendAnalyticsEvent("fob_miss_trial_dialouge_clicked")
                dialog.dismiss()

                PremiumConstants.apply {
                    isPurchasedFromDialog = true
                    isTrialOfferAvailable = true
                }
                // Starts the proweekly subscription with the free-trial offer from the given
                // activity; its completion callback does nothing.
                BillingManager.launchSubscription(activity, "proweekly", "free-trial") {}
            }
        }
    }
}
