/*
 * Runs settings-screen actions chosen by the integer source given at construction. invoke returns
 * an inflated settings binding for 0 and a bottom sheet dialog for 1. For every other source it
 * performs side effects and returns Unit: analytics events, navigation, a share intent, dialogs
 * and the theme picker. The theme picker (6) puts its content into the fragment's loadingDialog3.
 * It wires its cancel button back to this class with source 11, which falls into the else branch
 * that dismisses that dialog.
 */
package app.ui.handlers

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.layout.binding.FragmentSettingsBinding
import app.ui.ActionLambda
import app.util.misc.BottomSheetThemesBinding
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.remoteconfig.PremiumConstants
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SettingsFragment
import com.dorlania.ai.image.generator.art.generator.ui.fragments.SplashFragment
import com.dorlania.ai.image.generator.art.generator.utils.Constants
import com.dorlania.ai.image.generator.art.generator.utils.Extensions
import com.google.android.material.bottomsheet.BottomSheetDialog

// `source` selects which settings action this instance performs.
class SettingsActions(private val onCreateCalled: SettingsFragment, private val source: Int) : Function0<Any> {
    override fun invoke(): Any {
        when(this.source) {
            0 -> {
                // The layout is inflated without a parent and left unattached, so the caller must
                // place the returned view itself.
                return FragmentSettingsBinding.bind(onCreateCalled.layoutInflater.inflate(R.layout.fragment_settings, null as ViewGroup?, false))
            }
            1 -> {
                val context: Context = onCreateCalled.requireContext()
                // A new dialog is built on every call, and the caller decides when to show it.
                return BottomSheetDialog(context, R.style.BottomSheetDialog)
            }
            2 -> {
                onCreateCalled.refreshEthereumStatus()
            }
            3 -> {
                // isFirstTime is cleared before navigating away from settings, here and in case 4.
                SplashFragment.isFirstTime = false
                onCreateCalled.sendAnalyticsEvent("premium_screen_in_settings")
                // Only remote designs 1 and 2 navigate. Any other value still records the
                // analytics event but stays on settings.
                when(PremiumConstants.premium_screen_design) {
                    1 -> {
                        onCreateCalled.navigateTo(null, R.id.newPremiumFragment)
                    }
                    2 -> {
                        onCreateCalled.navigateTo(null, R.id.newPremiumFragment2)
                    }
                }
            }
            4 -> {
                SplashFragment.isFirstTime = false
                onCreateCalled.sendAnalyticsEvent("settings_app_language")
                onCreateCalled.navigateTo(null, R.id.languageFragment, bundleOf("fromSettings" to true))
            }
            5 -> {
                onCreateCalled.sendAnalyticsEvent("settings_image_set")
                onCreateCalled.showImageFormatDialog(false, UrlKt.imageFormatCallback)
            }
            6 -> {
                onCreateCalled.sendAnalyticsEvent("settings_app_theme")
                val dialogBinding: BottomSheetThemesBinding = BottomSheetThemesBinding.bind(onCreateCalled.layoutInflater.inflate(R.layout.bottom_sheet_themes, null as ViewGroup?, false))
                onCreateCalled.loadingDialog3.setContentView(dialogBinding.root)
                onCreateCalled.loadingDialog3.show()

                val btnSystemDefault = dialogBinding.systemDefaultButton
                val btnDark = dialogBinding.darkButton
                val btnLight = dialogBinding.lightButton

                // Stored theme codes here are 0 for system default, 1 for light and 2 for dark;
                // any other value leaves no button checked. The check is set before the listeners
                // are attached, so this initial setChecked does not trigger a ThemeSwitchListener.
                when(onCreateCalled.preferences.appTheme) {
                    0 -> {
                        btnSystemDefault.setChecked(true)
                    }
                    1 -> {
                        btnLight.setChecked(true)
                    }
                    2 -> {
                        btnDark.setChecked(true)
                    }
                }

                btnSystemDefault.setOnCheckedChangeListener(ThemeSwitchListener(onCreateCalled, 0))
                btnDark.setOnCheckedChangeListener(ThemeSwitchListener(onCreateCalled, 1))
                btnLight.setOnCheckedChangeListener(ThemeSwitchListener(onCreateCalled, 2))

                val btnDone = dialogBinding.btnDone
                val btnCancel = dialogBinding.btnCancel

                with(Extensions) {
                    // setOnOneClickListener comes from Extensions, brought into scope by with.
                    // Done passes the dialog binding to ActionLambda 17. Cancel reuses this class
                    // with source 11, which lands in the else branch.
                    btnDone.setOnOneClickListener { ActionLambda(17, onCreateCalled, dialogBinding).invoke() }
                    btnCancel.setOnOneClickListener { SettingsActions(onCreateCalled, 11).invoke() }
                }
            }
            7 -> {
                onCreateCalled.sendAnalyticsEvent("settings_share_app")
                val activity = onCreateCalled.activity
                // If the fragment is detached, activity is null and the share does nothing.
                if (activity != null) {
                    // The store link is built from the running package name, so it points at this
                    // app's own listing.
                    val link = "https://play.google.com/store/apps/details?id=" + activity.packageName
                    val shareMessage =
                        "I recently discovered ${onCreateCalled.getString(R.string.app_name)} and it's been a game-changer for Features like: \"Convert my thought to images, enhance images and lot more\".\n" +
                                "If you're looking for a App which have free premium features, give it a try!\n" +
                                "It's available on Android and has made a real difference in my life. Get it here\n" +
                                "$link\n" +
                                "\uD83D\uDCF1 #AppRecommendation"

                    // A plain ACTION_SEND with a text/plain body is started directly, without
                    // wrapping it in a chooser.
                    val intent = Intent()
                    intent.action = "android.intent.action.SEND"
                    intent.putExtra("android.intent.extra.TEXT", shareMessage)
                    intent.type = "text/plain"
                    activity.startActivity(intent)
                }
            }
            8 -> {
                onCreateCalled.sendAnalyticsEvent("settings_rate_us")
                onCreateCalled.showRateUsDialog(UrlKt.rateUsCallback)
            }
            9 -> {
                onCreateCalled.sendAnalyticsEvent("settings_feedback")
                // This is the only navigation here that passes an action id. The others pass null
                // and give only the destination.
                onCreateCalled.navigateTo(R.id.action_settings_to_feedback, R.id.feedbackFragment)
            }
            10 -> {
                onCreateCalled.sendAnalyticsEvent("settings_privacy_policy")
                Constants.openPrivacy(onCreateCalled.requireContext())
            }
            else -> {
                // This branch is reached for any unlisted source, including 11 from the theme
                // dialog's cancel button.
                onCreateCalled.sendAnalyticsEvent("app_theme_cancel")
                onCreateCalled.loadingDialog3.dismiss()
            }
        }

        // Only sources 0 and 1 return an object; every other case ends here with Unit.
        return Unit
    }
}
