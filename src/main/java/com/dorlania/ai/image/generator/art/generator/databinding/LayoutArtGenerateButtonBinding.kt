/*
 * Gives typed access to the generate button row. inflate inflates it detached, adds it to parent
 * only when asked, and finds twelve child views by id, passing them with the root to the
 * constructor. Nothing is looked up later, so the fields stay fixed for the binding's life.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat.requireViewById
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of layout_art_generate_button: the generate button row with ratio, cost and advanced settings. */
class LayoutArtGenerateButtonBinding(
    val root: ConstraintLayout, val clBtnGenerate: ConstraintLayout, val btnGenerate: ConstraintLayout,
    val groupWithAd: LinearLayout, val groupWithCoins: Group, val tvCost: TextView, val tvNoOfGenerations: TextView,
    val tvNoOfGenerationsInView: TextView, val btnAdvanceSettings: ConstraintLayout, val tvAdvanceSettingHeading: TextView,
    val aspectRatioDrop: LinearLayout, val ivHomeRatio: ImageView, val tvHomeRatio: TextView
) {
    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): LayoutArtGenerateButtonBinding {
            // Attach false makes inflate return the row itself, so the cast to ConstraintLayout
            // holds.
            val root = inflater.inflate(R.layout.layout_art_generate_button, parent, false).also { if (attachToParent) parent?.addView(it) } as ConstraintLayout
            // Lookups fill the constructor by position, so their order must match its parameters.
            // A missing id fails here, at inflation time.
            return LayoutArtGenerateButtonBinding(
                root, requireViewById(root, R.id.cl_btn_generate), requireViewById(root, R.id.btn_generate),
                requireViewById(root, R.id.group_with_ad), requireViewById(root, R.id.group_with_coins),
                requireViewById(root, R.id.tv_cost), requireViewById(root, R.id.tv_no_of_generations),
                requireViewById(root, R.id.tv_no_of_generations_in_view), requireViewById(root, R.id.btn_advance_settings),
                requireViewById(root, R.id.tv_advance_setting_heading), requireViewById(root, R.id.aspect_ratio_drop),
                requireViewById(root, R.id.iv_home_ratio), requireViewById(root, R.id.tv_home_ratio)
            )
        }
    }
}
