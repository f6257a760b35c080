/*
 * Gives typed access to one result thumbnail: inflate builds it detached and adds it to parent
 * only when asked, and the constructor finds the image and the remove button once, while the
 * object is built.
 */
package com.dorlania.ai.image.generator.art.generator.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.utils.widget.ImageFilterView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.ViewCompat
import com.dorlania.ai.image.generator.art.generator.R

/** View binding of item_result_thumbnail, one thumbnail under the result pager. */
class ItemResultThumbnailBinding(val root: ConstraintLayout) {
    /**
     * The field's declared type picks T, and a missing id fails during construction.
     */
    private fun <T : View> find(id: Int): T = ViewCompat.requireViewById(root, id)

    val ivThumbnail: ImageFilterView = find(R.id.iv_thumbnail)
    val btnRemove: ImageView = find(R.id.btn_remove)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemResultThumbnailBinding(inflater.inflate(R.layout.item_result_thumbnail, parent, false).also { if (attachToParent) parent?.addView(it) } as ConstraintLayout)
    }
}
