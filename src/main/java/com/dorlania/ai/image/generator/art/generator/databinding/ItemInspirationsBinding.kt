/*
 * Gives typed access to one inspiration card: inflate builds the card, finds its image and text
 * views by id, and passes them with the root to the constructor.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat.requireViewById
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of item_inspirations: one inspiration card, its image and prompt. */
class ItemInspirationsBinding(val root: ConstraintLayout, val ivInspiration: ImageView, val tvInspiration: TextView) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ItemInspirationsBinding {
            // Inflating with attach false returns the card itself, so the cast holds. The card is
            // added to parent by hand only when asked, and a null parent is skipped.
            val root = inflater.inflate(R.layout.item_inspirations, parent, false).also { if (attachToParent) parent?.addView(it) } as ConstraintLayout
            return ItemInspirationsBinding(root, requireViewById(root, R.id.iv_inspiration), requireViewById(root, R.id.tv_inspiration))
        }
    }
}
