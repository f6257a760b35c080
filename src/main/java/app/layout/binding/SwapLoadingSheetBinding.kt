/*
 * Inflates bottom_sheet_swap_loading without a parent, binds its close button and wraps its
 * native_container in AdItemBinding. The root is kept as a plain View with no cast, so any root
 * type works. A missing id makes requireViewById throw IllegalArgumentException.
 */
package app.layout.binding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.core.view.ViewCompat
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of bottom_sheet_swap_loading, the sheet shown while a face swap runs: its close button and ad slot. */
class SwapLoadingSheetBinding(val root: View, val btnCross: ImageView, val nativeContainer: AdItemBinding) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): SwapLoadingSheetBinding {
            val root = inflater.inflate(R.layout.bottom_sheet_swap_loading, null, false)
            return SwapLoadingSheetBinding(
                root,
                ViewCompat.requireViewById(root, R.id.btnCross),
                AdItemBinding.bind(ViewCompat.requireViewById(root, R.id.native_container))
            )
        }
    }
}
