/*
 * Binding for fragment_result, built from its root. Every property is looked up by id in
 * declaration order while the object is constructed, so a missing view makes inflate fail at once.
 * Two constraint Groups show or hide the with-ad and without-ad cost views together.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.dorlania.ai.image.generator.art.generator.R
import com.google.android.material.button.MaterialButton

/** View binding of fragment_result, the text-to-image result screen. */
class FragmentResultBinding(val root: ConstraintLayout) {
    /**
     * T is inferred from each property's declared type or from the parameter it feeds, and a view
     * of another class throws ClassCastException at that property.
     */
    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)

    val btnBack: ImageView = find(R.id.btn_back)
    /**
     * The included coins layout gets its own LayoutCoinsBinding, built over the view found here.
     */
    val coinsLayout = LayoutCoinsBinding.bind(find(R.id.coins_layout))
    val viewPager: ViewPager2 = find(R.id.view_pager)
    val rvThumbnails: RecyclerView = find(R.id.rv_thumbnails)
    val tvOriginal: TextView = find(R.id.tv_original)
    val tvUpscaleX2: TextView = find(R.id.tv_upscale_x2)
    val tvUpscaleX3: TextView = find(R.id.tv_upscale_x3)
    val tvUpscaleX4: TextView = find(R.id.tv_upscale_x4)

    /** The premium crowns on the upscale buttons, shown while that scale is not stored yet. */
    val crownTwo: ImageView = find(R.id.crown_two)
    val crownThree: ImageView = find(R.id.crown_three)
    val crownFour: ImageView = find(R.id.crown_four)
    val etPrompt: TextView = find(R.id.et_prompt)
    val btnCopyPrompt: ImageView = find(R.id.btn_copy_prompt)
    val btnVariate: LinearLayout = find(R.id.btn_variate)
    val ivCostIcon: ImageView = find(R.id.iv_cost_icon)
    val tvCost: TextView = find(R.id.tv_cost)
    val ivCostWithAd: ImageView = find(R.id.iv_cost_with_ad)
    val ivCostWithOutAd: ImageView = find(R.id.iv_cost_with_out_ad)
    /**
     * groupWithAd and groupWithOutAd each set the visibility of all the views they reference, so
     * toggling a group switches those views together.
     */
    val groupWithAd: Group = find(R.id.group_with_ad)
    val groupWithOutAd: Group = find(R.id.group_with_out_ad)
    val btnSaveShare: MaterialButton = find(R.id.btn_save_share)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater) =
            FragmentResultBinding(inflater.inflate(R.layout.fragment_result, null, false) as ConstraintLayout)
    }
}
