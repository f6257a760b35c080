/*
 * Binds an inflated top bar by resolving its children by id, with the coins area bound as a nested
 * LayoutCoinsBinding.
 */
package app.database.query

import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R
import com.dorlania.ai.image.generator.art.generator.databinding.LayoutCoinsBinding

/** View binding of layout_app_bar, the screens' top bar: coins, premium, help and settings. */
class AppBarBinding(
    val root: View,
    val coinsLayout: LayoutCoinsBinding,
    val ivPremium: ImageView,
    val ivHelp: ImageView,
    val ivSettings: ImageView
) {
    companion object {
        /**
         * requireViewById throws IllegalArgumentException for any missing id, so a layout without
         * one of these views fails here rather than on first use.
         */
        @JvmStatic
        fun bind(root: View) = AppBarBinding(
            root,
            LayoutCoinsBinding.bind(ViewCompat.requireViewById(root, R.id.coins_layout)),
            ViewCompat.requireViewById(root, R.id.iv_premium),
            ViewCompat.requireViewById(root, R.id.iv_help),
            ViewCompat.requireViewById(root, R.id.iv_settings)
        )
    }
}
