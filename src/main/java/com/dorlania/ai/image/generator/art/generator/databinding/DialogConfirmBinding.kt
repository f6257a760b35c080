/*
 * Hand-written binding for dialog_confirm: inflate builds the layout without a parent and looks up
 * both buttons and both texts by id. The title and description TextViews are exposed, so each use
 * can set its own text.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.material.button.MaterialButton

/** View binding of dialog_confirm: the confirmation sheet (title, text, clear all / cancel). */
class DialogConfirmBinding(
    val root: ConstraintLayout, val btnClearAll: MaterialButton, val btnCancel: MaterialButton,
    val tvTitle: TextView, val tvDescription: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogConfirmBinding {
            // The cast requires the layout's root to be a ConstraintLayout; any other root type
            // throws ClassCastException.
            val root = inflater.inflate(R.layout.dialog_confirm, null, false) as ConstraintLayout
            // The arguments follow the constructor order, buttons first and then the title and
            // description. requireViewById throws IllegalArgumentException for any id the layout
            // lacks.
            return DialogConfirmBinding(
                root,
                ViewCompat.requireViewById(root, R.id.btn_clear_all),
                ViewCompat.requireViewById(root, R.id.btn_cancel),
                ViewCompat.requireViewById(root, R.id.tv_title),
                ViewCompat.requireViewById(root, R.id.tv_description)
            )
        }
    }
}
