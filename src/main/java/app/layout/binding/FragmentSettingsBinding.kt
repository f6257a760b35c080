/*
 * Both factories are static members usable from Java; inflate makes a detached layout and bind
 * looks up every row, passing the ad slot on to AdItemBinding.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat.requireViewById
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of fragment_settings: the settings rows, the premium card and the ad slot. */
class FragmentSettingsBinding(
    val root: ConstraintLayout,
    val btnBack: ImageView,
    val premiumCard: View,
    val btnPremium: View,
    val btnLanguages: View,
    val tvLanguage: TextView,
    val btnImageFormat: View,
    val tvImageFormat: TextView,
    val btnAppTheme: View,
    val tvTheme: TextView,
    val btnShareApp: View,
    val btnRateUs: View,
    val btnFeedback: View,
    val btnPrivacyPolicy: View,
    val adItem: AdItemBinding,
) {
    companion object {
        /**
         * JvmStatic lets Java code call FragmentSettingsBinding.inflate without the Companion
         * qualifier.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): FragmentSettingsBinding =
            bind(inflater.inflate(R.layout.fragment_settings, null, false))

        /**
         * Arguments follow constructor order and root must be a ConstraintLayout; each
         * requireViewById infers its view type from the parameter, so a missing id throws
         * IllegalArgumentException and a view of another type throws ClassCastException.
         */
        @JvmStatic
        fun bind(root: View) = FragmentSettingsBinding(
            root as ConstraintLayout, requireViewById(root, R.id.btnBack), requireViewById(root, R.id.premiumCard),
            requireViewById(root, R.id.btnPremium), requireViewById(root, R.id.btnLanguages),
            requireViewById(root, R.id.tvLanguage), requireViewById(root, R.id.btnImageFormat),
            requireViewById(root, R.id.tvImageFormat), requireViewById(root, R.id.btnAppTheme),
            requireViewById(root, R.id.tvTheme), requireViewById(root, R.id.btnShareApp),
            requireViewById(root, R.id.btnRateUs), requireViewById(root, R.id.btnFeedback),
            requireViewById(root, R.id.btnPrivacyPolicy), AdItemBinding.bind(requireViewById(root, R.id.adItem)),
        )
    }
}
