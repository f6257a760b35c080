/*
 * Inflates the prompt row and binds the prompt card included in it through LayoutAddPromptBinding,
 * so callers reach the card's views through layoutAddPrompt.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of layout_mive_van: the prompt row of the text-to-image list. */
class LayoutMiveVanBinding(val root: ConstraintLayout, val layoutAddPrompt: LayoutAddPromptBinding) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutMiveVanBinding {
            val root = inflater.inflate(R.layout.layout_mive_van, parent, false).also { if (attachToParent) parent?.addView(it) } as ConstraintLayout
            // The included card is found by its id in this row and bound as its own root.
            return LayoutMiveVanBinding(root, LayoutAddPromptBinding.bind(ViewCompat.requireViewById(root, R.id.layout_add_prompt)))
        }
    }
}
