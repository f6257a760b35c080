/*
 * Hand-written binding for bottom_sheet_exit: inflate builds the layout with no parent and looks
 * up the exit button and the native ad slot by id.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.core.view.ViewCompat
import app.util.misc.AdItemBinding
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of bottom_sheet_exit: the exit sheet with its native ad slot. */
class BottomSheetExitBinding(val root: View, val btnTapHereToExit: TextView, val layoutExitNative: AdItemBinding) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): BottomSheetExitBinding {
            // With a null parent the root's own layout attributes are not applied, so the sheet
            // that hosts root provides its layout.
            val root = inflater.inflate(R.layout.bottom_sheet_exit, null, false)
            return BottomSheetExitBinding(
                root,
                ViewCompat.requireViewById(root, R.id.btn_tap_here_to_exit),
                AdItemBinding.bind(ViewCompat.requireViewById(root, R.id.layout_exit_native))
            )
        }
    }
}
