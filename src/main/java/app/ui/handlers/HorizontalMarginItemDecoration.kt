/*
 * Gives every item of a RecyclerView the same left and right offset, read once from a dimension
 * resource in pixels.
 */
package app.ui.handlers

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dorlania.ai.image.generator.art.generator.R

/**
 * The result pager's page margin: every page is inset left and right by the current item's
 * horizontal margin (viewpager_current_item_horizontal_margin), which ResultPageTransformer's
 * translation fills with the neighbouring pages.
 */
class HorizontalMarginItemDecoration(context: Context) : RecyclerView.ItemDecoration() {
    /**
     * getDimension returns a float and toInt truncates it, for example 24.6 px becomes 24.
     */
    private val horizontalMarginInPx: Int =
        context.resources.getDimension(R.dimen.viewpager_current_item_horizontal_margin).toInt()

    /**
     * Top and bottom stay zero, and every position gets the same inset.
     */
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        outRect.right = horizontalMarginInPx
        outRect.left = horizontalMarginInPx
    }
}
