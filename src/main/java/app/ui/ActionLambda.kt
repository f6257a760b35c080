/*
 * Runs one screen action per instance, picked by the kind fixed at construction. host and arg are
 * untyped and cast only inside the chosen branch, so a mismatched pairing fails with
 * ClassCastException when the action runs, not when it is built. A kind with no branch does
 * nothing, because the when has no else.
 */
package app.ui

import android.view.View
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.FragmentActivity
import androidx.navigation.findNavController
import app.ads.AdManager
import app.mivevan.actions.NoOpUnitFunction
import app.ui.handlers.CoinsFragmentAction
import app.ui.handlers.FragmentActionLambda
import app.layout.binding.BottomSheetAdvanceSettingsBinding
import app.ui.handlers.PremiumPurchaseCallback2
import app.util.misc.BottomSheetThemesBinding
import com.dorlania.ai.image.generator.art.generator.ui.fragments.CoinsFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.PremiumFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SettingsFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants

/**
 * Click and dismiss actions picked by kind: 11 watches a rewarded ad for coins on the coins screen
 * (host: the coins screen, arg: its activity; an ad that cannot load or no network is told in a toast), 14 pays for the chosen premium plan in GSI through the
 * wallet (host: the premium screen), 16 leaves the weekly premium screen once the congratulations
 * dialog closes (arg: its view), 17 is the settings theme sheet's done button (host: the settings
 * screen, arg: the sheet's binding): it stores the checked theme (0 system default, 1 light,
 * 2 dark), closes the sheet and applies the theme, 20 resets the spotlight advanced-settings sheet
 * (arg: its binding): each control goes back to its default with the text-to-image request (no
 * negative prompt, one image, 20 steps, guidance 7, seed -1).
 */
class ActionLambda(val kind: Int, val host: Any, val arg: Any) : () -> Unit {
    override fun invoke() {
        when (kind) {
            11 -> (arg as FragmentActivity).let {
                // The reward callback builds a new CoinsFragmentAction of kind 4 each time it
                // fires. The activity goes to both FragmentActionLambda callbacks, kinds 0 and 1.
                AdManager.showRewardedAd(it, false, NoOpUnitFunction.NOOP_0, { CoinsFragmentAction(host as CoinsFragment, 4)() },
                    FragmentActionLambda(it, 0), FragmentActionLambda(it, 1))
            }
            // The selected round is read at click time, so the latest plan choice is the one paid
            // for.
            14 -> (host as PremiumFragment).let { it.handlePurchase(it.selectedGsiRound, PremiumPurchaseCallback2(it, 0)) }
            16 -> (arg as View).findNavController().navigateUp()
            17 -> {
                val fragment = host as SettingsFragment
                val binding = arg as BottomSheetThemesBinding
                // Light is tested before dark, and neither checked falls back to 0. For example,
                // dark checked gives 2, which maps to MODE_NIGHT_YES.
                val theme = if (binding.lightButton.isChecked) 1 else if (binding.darkButton.isChecked) 2 else 0
                // The choice is saved before the mode change, which can recreate running
                // activities, so a recreated screen reads the new value.
                fragment.preferences.appTheme = theme
                fragment.loadingDialog3.dismiss()
                AppCompatDelegate.setDefaultNightMode(
                    when (theme) {
                        1 -> AppCompatDelegate.MODE_NIGHT_NO
                        2 -> AppCompatDelegate.MODE_NIGHT_YES
                        else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
                    }
                )
            }
            20 -> {
                val binding = arg as BottomSheetAdvanceSettingsBinding
                binding.etNegativePrompt.text.clear()
                Constants.generateImageModel.negative_prompt = ""
                // Image count is reset by clicking the one-image button, so its own click handling
                // updates the request, unlike the fields written directly.
                binding.noOne.performClick()
                // Changing progress can fire the seek bar's listener, but the model write after it
                // still leaves the request at 20.
                binding.seekbarSamplingStep.progress = 20
                Constants.generateImageModel.generation_steps = 20
                binding.seekbarCfgScale.progress = 7
                Constants.generateImageModel.guidance_scale = 7
                binding.etSeed.setText("-1")
                Constants.generateImageModel.generation_seed = -1
            }
        }
    }
}
