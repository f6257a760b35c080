/*
 * Binds a prompt card that is already inflated, for example inside another layout, instead of
 * inflating one. bind casts the given view to ConstraintLayout and finds its sixteen children by
 * id, so a caller must pass the card's own root, not a parent that merely contains it.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat.requireViewById
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R
import net.cachapa.expandablelayout.ExpandableLayout

/** View binding of layout_add_prompt: the prompt card with its editor, keyword lists and buttons. */
class LayoutAddPromptBinding(
    val root: ConstraintLayout, val ivArrow: ImageView, val expandableLayout: ExpandableLayout,
    val groupNoPrompt: Group, val groupWithPrompt: Group, val promptEditor: TextView, val tvCount2: TextView,
    val etPrompt: EditText, val tvCount: TextView, val btnClearPrompt: ImageView, val btnMic: ImageView,
    val headingHistory: TextView, val btnSurprisePrompt: ImageView, val btnPromptGenerator: TextView,
    val tvEnhancePrompt: TextView, val rvWords: RecyclerView, val rvTip: RecyclerView
) {
    companion object {
        /**
         * Arguments fill the constructor by position, so their order must follow its parameter
         * order. Each lookup's type comes from the parameter it fills, so two swapped views of the
         * same type would still compile but bind the wrong ids.
         */
        @JvmStatic
        fun bind(root: View) = LayoutAddPromptBinding(
            root as ConstraintLayout, requireViewById(root, R.id.iv_arrow), requireViewById(root, R.id.expandable_layout),
            requireViewById(root, R.id.group_no_prompt), requireViewById(root, R.id.group_with_prompt),
            requireViewById(root, R.id.prompt_editor), requireViewById(root, R.id.tv_count2),
            requireViewById(root, R.id.et_prompt), requireViewById(root, R.id.tv_count),
            requireViewById(root, R.id.btn_clear_prompt), requireViewById(root, R.id.btn_mic),
            requireViewById(root, R.id.heading_history), requireViewById(root, R.id.btn_surprise_prompt),
            requireViewById(root, R.id.btn_prompt_generator), requireViewById(root, R.id.tv_enhance_prompt),
            requireViewById(root, R.id.rv_words), requireViewById(root, R.id.rv_tip)
        )
    }
}
