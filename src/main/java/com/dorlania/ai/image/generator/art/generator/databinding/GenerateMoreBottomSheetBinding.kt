/*
 * Binding for generate_more_bottom_sheet. Its properties are found by id during construction, and
 * the nested model and style picker gets its own binding from its included view.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import app.layout.binding.StylePickerBinding
import com.dorlania.ai.image.generator.art.generator.R

/**
 * View binding of generate_more_bottom_sheet, the result screen's edit-and-generate sheet: the
 * prompt, the aspect ratio, the models and styles, advance settings and the generate button with
 * its cost.
 */
class GenerateMoreBottomSheetBinding(val root: ConstraintLayout) {
    /**
     * This is the same typed lookup as the result binding: a missing id throws
     * IllegalArgumentException and a wrong view class throws ClassCastException.
     */
    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)

    val etPrompt: EditText = find(R.id.et_prompt)
    val btnClearPrompt: ImageView = find(R.id.btn_clear_prompt)
    val tvTextCount: TextView = find(R.id.tv_text_count)
    val aspectRatioDrop: LinearLayout = find(R.id.aspect_ratio_drop)
    val ivHomeRatio: ImageView = find(R.id.iv_home_ratio)
    val tvHomeRatio: TextView = find(R.id.tv_home_ratio)
    val btnAdvanceSettings: TextView = find(R.id.btn_advance_settings)
    /**
     * The included picker view is handed whole to StylePickerBinding.bindStylePicker, which builds
     * the nested binding.
     */
    val layoutModelsAndStyles: StylePickerBinding = StylePickerBinding.bindStylePicker(find(R.id.layout_models_and_styles))
    val tvNoOfGenerations: TextView = find(R.id.tv_no_of_generations)
    val btnGenerate: LinearLayout = find(R.id.btn_generate)
    val tvCost: TextView = find(R.id.tv_cost)
    val tvNoOfGenerationsInView: TextView = find(R.id.tv_no_of_generations_in_view)
    /**
     * groupWithAd and groupWithCoins each switch the visibility of all their referenced views at
     * once.
     */
    val groupWithAd: Group = find(R.id.group_with_ad)
    val groupWithCoins: Group = find(R.id.group_with_coins)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            GenerateMoreBottomSheetBinding(inflater.inflate(R.layout.generate_more_bottom_sheet, null, false) as ConstraintLayout)
    }
}
