/*
 * Gives typed access to one result page. inflate inflates the page detached, adds it to parent
 * only when asked, and passes the root to the constructor. The constructor then finds all seven
 * views once, in declaration order, while the object is built, so a missing id or a view of
 * another type fails right there rather than later.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/**
 * View binding of item_result_pager, one page of the result pager: the image, the blurred copy
 * behind it, the loading spinner, the flag button and the remove-watermark button with its cost
 * icon.
 */
class ItemResultPagerBinding(val root: ConstraintLayout) {
    /**
     * T is inferred from the field being set, so each field's declared type decides the cast of
     * its view.
     */
    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)

    val previewImageView: ImageFilterView = find(R.id.preview_image_view)
    val imageView: ImageFilterView = find(R.id.image_view)
    val progressBar: ProgressBar = find(R.id.progress_bar)
    val btnRemoveWatermark: LinearLayout = find(R.id.btn_remove_watermark)
    val ivWatermarkCost: ImageView = find(R.id.iv_watermark_cost)
    val tvRemoveWatermark: TextView = find(R.id.tv_remove_watermark)
    val imageFlag: ImageView = find(R.id.image_flag)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemResultPagerBinding(inflater.inflate(R.layout.item_result_pager, parent, false).also { if (attachToParent) parent?.addView(it) } as ConstraintLayout)
    }
}
