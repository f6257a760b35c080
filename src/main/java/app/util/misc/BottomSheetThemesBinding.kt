/*
 * Wraps the theme sheet's three radio buttons and two text buttons; bind finds all five by id from
 * the root view and passes them to the constructor.
 */
package app.util.misc

import android.view.View
import android.widget.RadioButton
import android.widget.TextView
import androidx.core.view.ViewCompat.requireViewById
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of bottom_sheet_themes: the three theme choices and the done and cancel buttons. */
class BottomSheetThemesBinding(
    val root: View,
    val systemDefaultButton: RadioButton,
    val lightButton: RadioButton,
    val darkButton: RadioButton,
    val btnDone: TextView,
    val btnCancel: TextView,
) {
    companion object {
        /**
         * requireViewById throws IllegalArgumentException when any id is missing, so an incomplete
         * layout fails here rather than later in use.
         */
        @JvmStatic
        fun bind(root: View) = BottomSheetThemesBinding(
            root, requireViewById(root, R.id.systemDefaultButton), requireViewById(root, R.id.lightButton),
            requireViewById(root, R.id.darkButton), requireViewById(root, R.id.btnDone),
            requireViewById(root, R.id.btnCancel),
        )
    }
}
