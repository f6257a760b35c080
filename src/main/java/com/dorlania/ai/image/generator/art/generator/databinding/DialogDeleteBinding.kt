/*
 * Hand-written binding for dialog_delete: inflate builds it without a parent, casts the root to
 * ConstraintLayout and finds the two buttons.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of dialog_delete: the delete confirmation sheet (cancel / delete). */
class DialogDeleteBinding(val root: ConstraintLayout, val btnCancel: TextView, val btnDelete: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): DialogDeleteBinding {
            val root = inflater.inflate(R.layout.dialog_delete, null, false) as ConstraintLayout
            // These ids are camel-case, R.id.btnCancel and R.id.btnDelete, unlike the snake-case
            // ids of the other layouts. requireViewById throws if the layout names them
            // differently.
            return DialogDeleteBinding(
                root,
                ViewCompat.requireViewById(root, R.id.btnCancel),
                ViewCompat.requireViewById(root, R.id.btnDelete)
            )
        }
    }
}
